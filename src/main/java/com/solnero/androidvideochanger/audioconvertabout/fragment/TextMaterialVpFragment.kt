/*
 * Shows a vertical list of text-material entries and returns the one the user picks to the calling
 * activity. The fragment implements the adapter's callback, so a tap on an item's set button comes
 * back here and ends the activity with that entry as its result. The adapter can be created by
 * either initData or update, and both keep an existing one, so data pushed in before the view is
 * built still reaches the list. An event-bus subscription lives from onActivityCreated to
 * onDestroy and lets other screens collapse every item.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.Created
import app.activity.Started
import app.activity.Stopped
import app.activity.isActive
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.TextMaterialAdapter
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextMaterialResult
import com.solnero.androidvideochanger.databinding.FragmentTextMaterialVpBinding

class TextMaterialVpFragment : BaseFragment(), TextMaterialAdapter.SpeakerSetAdapterCallback {
    companion object {
        private const val TAG = "TextMaterialVpFragment"
    }

    /**
     * Nullable and created lazily; initData, update and initRecyclerView all use this one
     * instance, so it must not be replaced once the RecyclerView holds it.
     */
    private var mAdapter: TextMaterialAdapter? = null
    /**
     * Set only in onCreateView; initView and initRecyclerView read it, so they must not run before
     * the view is inflated.
     */
    private lateinit var mBinding: FragmentTextMaterialVpBinding

    override fun getName(): String {
        return TAG
    }


    /**
     * Creates the adapter only when update has not already done so, which keeps any list it was
     * given.
     */
    override fun initData() {
        super.initData()
        if (mAdapter == null) {
            mAdapter = TextMaterialAdapter(this)
        }
    }

    override fun initView() {
        super.initView()
        val recyclerView = mBinding.recyclerView

        initRecyclerView(recyclerView)
    }

    /**
     * Registers for bus events here; the matching unregister is in onDestroy, so events can arrive
     * while the fragment is off screen.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        registerEventBus()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentTextMaterialVpBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    /**
     * The chosen entry goes back under the extra key "key.result" with RESULT_OK, and the activity
     * then finishes; nothing happens if the fragment is detached or the activity is no longer
     * active.
     */
    override fun onTextMaterialAdapterSetBtn(bean: TextMaterialResult.DataBean.TextMaterialBean, position: Int) {
        activity?.also {
            if (it.isActive) {
                val intent = Intent()
                intent.putExtra("key.result", bean)
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }

    override fun onXEventRecv(event: SolneRoEvent<*>) {
        super.onXEventRecv(event)
        // Codes other than the collapse code are ignored; if the adapter does not exist yet, the
        // collapse does nothing.
        when(event.eventCode) {
            // 事件码100: 收起所有Item
            EventBusId.TMA_COLLAPSE_ALL_ITEM -> {
                mAdapter?.collapseAll()
            }
        }
    }

    /**
     * These overrides are required by the base class and do nothing on this screen.
     */
    override fun permissionCheck(permissionEvent: Started) {
    }

    override fun showToast(toastEvent: Stopped) {
    }

    /**
     * Uses a vertical, non-reversed layout; the divider keeps the default drawable if the custom
     * one cannot be loaded.
     */
    private fun initRecyclerView(xRecyclerView: RecyclerView) {
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false).apply {
            isAutoMeasureEnabled = true
        }
        xRecyclerView.layoutManager = linearLayoutManager

        val dividerItemDecoration =
            DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        // mContext is forced non-null here, so this throws if the fragment has no context.
        ContextCompat.getDrawable(mContext!!, R.drawable.divider_file_manager)
            ?.let { dividerItemDecoration.setDrawable(it) }

        xRecyclerView.addItemDecoration(dividerItemDecoration)

        xRecyclerView.adapter = mAdapter
    }

    /**
     * Can be called before the view exists; the adapter is built on demand and attached to the
     * RecyclerView later in initRecyclerView.
     */
    fun update(list: List<TextMaterialResult.DataBean.TextMaterialBean>) {
        if (mAdapter == null) {
            mAdapter = TextMaterialAdapter(this)
        }
        mAdapter!!.update(list)
    }

    override fun dismissDialog(dialogDismissEvent: Created) {
    }
}
