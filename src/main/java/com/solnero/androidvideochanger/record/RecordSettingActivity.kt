/*
 * A settings screen for MP3 output that starts from an Mp3OutputConfig passed in the intent extra
 * "data", or a default one. It shows bit, channel mode and sample rate choices as titled sections
 * in a two-column grid. Picking a bit or a mode refreshes the sample list for the current pair. On
 * back, the three current selections are returned as a new config with RESULT_OK.
 */
package com.solnero.androidvideochanger.record

import app.analytics.DeviceIdentity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityRecordSettingBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.adapter.ChannelModeItem
import com.solnero.androidvideochanger.record.adapter.ConfigBitAdapter
import com.solnero.androidvideochanger.record.adapter.ConfigItemSampleAdapter
import com.solnero.androidvideochanger.record.adapter.ConfigTitleAdapter
import com.solnero.androidvideochanger.record.adapter.RecyclerViewAdapter
import com.solnero.androidvideochanger.record.adapter.ViewModuleItemDecoration
import com.solnero.androidvideochanger.record.config.Mp3OutputConfig
import app.viewutil.setOnClick

class RecordSettingActivity : LbBaseNetActivity(){
    private lateinit var mBinding: ActivityRecordSettingBinding
    /**
     * If the extra is missing or is not an Mp3OutputConfig, the safe cast gives null and the
     * default config is used.
     */
    private val config by lazy {
        val intent = intent
        val data = intent?.getSerializableExtra("data")
        (data as? Mp3OutputConfig) ?: Mp3OutputConfig.defaultConfig()
    }
    private val qualityItem = ConfigTitleAdapter("音质")
    /**
     * Lazy, so config and therefore the intent are read only on first use, which is in onCreate,
     * not during construction.
     */
    private val mBitAdapter by lazy {
        ConfigBitAdapter(config.bit)
    }
    private val channelItem = ConfigTitleAdapter("声道")
    private val mChannelAdapter by lazy {
        ChannelModeItem(config.mode)
    }
    private val sampleItem = ConfigTitleAdapter("采样率")
    private val sampleAdapter = ConfigItemSampleAdapter()
    /**
     * A result is set only when all three selections are non-null. Otherwise setResult is never
     * called and the caller gets the default RESULT_CANCELED with no data.
     */
    override fun onBackPressed() {
        val bit = mBitAdapter.getSelectedItem()
        val sample = sampleAdapter.getSelectedItem()
        val mode = mChannelAdapter.getSelectedItem()
        if (bit != null && sample != null && mode != null){
            val config = Mp3OutputConfig(mode,bit,sample)
            val intent = Intent()
            intent.putExtra("data",config)
            setResult(Activity.RESULT_OK,intent)
        }
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_record_setting)
        mBinding.titleBar.titleBarText.text = "录音机"
        mBinding.titleBar.backButton.setOnClick {
            onBackPressed()
        }
        // The clicked mode is selected first, then samples are refreshed with the current bit. If
        // no bit is selected, the sample list stays as it was.
        mChannelAdapter.setOnItemClickListener { item, position, adapter ->
            mChannelAdapter.selectPosition(position)
            mBitAdapter.getSelectedItem()?.let { its ->
                sampleAdapter.refreshSamples(
                    its,
                    item
                )
            }
        }
        // This mirrors the channel handler: the clicked bit is paired with the current mode, and
        // nothing is refreshed while no mode is selected.
        mBitAdapter.setOnItemClickListener { item, position, adapter ->
            mBitAdapter.selectPosition(position)
            mChannelAdapter.getSelectedItem()?.let { its ->
                sampleAdapter.refreshSamples(
                    item,
                    its
                )
            }
        }
        // Two spans per row. How many spans each item takes is left to the adapters.
        mBinding.recyclerView.layoutManager = GridLayoutManager(this,2)
        val adapter = RecyclerViewAdapter(
            qualityItem,
            mBitAdapter,
            channelItem,
            mChannelAdapter,
            sampleItem,
            sampleAdapter
        )
        mBinding.recyclerView.adapter = adapter
        // The same 10dp and 16dp pixel spacings are passed to a decoration for each of the three
        // option adapters.
        val px10 = DeviceIdentity.dpToPx(App.getInstance(), 10f)
        val px16 = DeviceIdentity.dpToPx(App.getInstance(), 16f)
        mBinding.recyclerView.addItemDecoration(ViewModuleItemDecoration(mBitAdapter,px10,px16))
        mBinding.recyclerView.addItemDecoration(ViewModuleItemDecoration(mChannelAdapter,px10,px16))
        mBinding.recyclerView.addItemDecoration(ViewModuleItemDecoration(sampleAdapter,px10,px16))
        // This is the initial fill. Only here is the saved config.sample passed; the click
        // handlers pass just the bit and the mode.
        mBitAdapter.getSelectedItem()?.let { bit ->
            mChannelAdapter.getSelectedItem()?.let { mode ->
                sampleAdapter.refreshSamples(bit,mode,config.sample)
            }
        }
    }
}
