/*
 * Shows the background audio entries that belong to one id, lets the user preview them, and stores
 * the one they pick. The host must call initModel before initView runs, because both view models
 * are lateinit. initView asks BackGroundVoiceViewModel for the entries matching the "key.arg"
 * argument and passes them to the adapter. Play taps go to PlayVoiceViewModel. Choosing an item
 * writes a new BackgroundSetItem into ProfileTextToVoiceConfig, saves a JSON snapshot through
 * BackgroundListBeanDbUtil, sets result 11002 and finishes the activity. onPause stops playback.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.DialogDismissEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.PermissionEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.ToastEvent

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.SelectBgAudioAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoice
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.bean.BackgroundListBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.BackgroundListBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.BackGroundVoiceViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.PlayVoiceViewModel
import com.solnero.androidvideochanger.databinding.FragmentSelectBgAudioBinding

import java.util.ArrayList

class SelectAudioFragment : BaseFragment() {

    companion object {
        private const val TAG = "SelectAudioFragment"
    }

    override fun getName(): String {
        return TAG
    }

    private lateinit var mPlayVoiceViewModel: PlayVoiceViewModel
    private lateinit var mBackGroundVoiceViewModel: BackGroundVoiceViewModel

    private lateinit var mBinding: FragmentSelectBgAudioBinding
    /**
     * Starts empty and is replaced by the lookup result in initView.
     */
    private var mList: ArrayList<BackGroundVoice> = ArrayList()


    /**
     * Builds and returns a separate fragment; the receiver itself is not touched. The id is put
     * into the bundle after the bundle is attached, which still works because it is the same
     * Bundle object.
     */
    fun newInstance(
        id: String
    ): SelectAudioFragment {
        val args = Bundle()
        val fragment = SelectAudioFragment()
        fragment.arguments = args
        args.putString("key.arg", id)
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = FragmentSelectBgAudioBinding.inflate(inflater)
        mBinding = view
        return view.root
    }

    /**
     * Read on first use, which is in initView. Without arguments, or without the key, it becomes
     * an empty string and is passed as-is to the lookup.
     */
    private val id by lazy {
        arguments?.getString("key.arg") ?: ""
    }


    override fun initData() {
        super.initData()
    }

    /**
     * Created on first access in initView, so mContext must be non-null by then or the !! throws.
     */
    private val mSelectBgAudioAdapter by lazy {
        SelectBgAudioAdapter(mContext!!).apply {
            // Play taps hand the item, the adapter and the row position to the view model, which
            // can then update that row's state.
            block = { data, position ->
                mPlayVoiceViewModel.playOrPause(data, this, position)
            }
            // Starts from the current config item and overrides only the music fields. The choice
            // counts as local when the entry's id equals its url. The state is forced to pause
            // before Gson serializes the entry, so the saved JSON never records a playing state.
            checkBlock = {
                val backgroundSetItem = BackgroundSetItem(
                    ProfileTextToVoiceConfig.getInstance().backgroundSetItem
                )
                backgroundSetItem.backgroundMusicExtPath = it.url
                backgroundSetItem.backgroundMusicName = it.name
                backgroundSetItem.enableBackgroundMusic = true
                backgroundSetItem.enableAddExtBackgroundMusic = true
                backgroundSetItem.isNewBackgroundMusic = true
                backgroundSetItem.isLocalBackgroundMusic = it.id == it.url
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem = backgroundSetItem

                val backgroundListBean = BackgroundListBean()
                it.state = PlayState.STATE_PAUSE
                val background = Gson().toJson(it)
                backgroundListBean.background = background
                backgroundListBean.backgroundId = it.id
                backgroundListBean.backgroundUrl = it.url
                backgroundListBean.saveTime = System.currentTimeMillis()
                BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)

                activity?.setResult(11002)
                activity?.finish()

            }
        }
    }

    /**
     * Must run before initView and onPause; otherwise reading either lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun initModel(
        playVoiceViewModel: PlayVoiceViewModel,
        backGroundVoiceViewModel: BackGroundVoiceViewModel
    ) {
        mPlayVoiceViewModel = playVoiceViewModel
        mBackGroundVoiceViewModel = backGroundVoiceViewModel
    }


    override fun initView() {
        super.initView()
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(mAppContext)
            adapter = mSelectBgAudioAdapter
        }

        Log.e("Avery", "id = $id")
        mList = mBackGroundVoiceViewModel.findBackGroundVoiceById(id) as ArrayList<BackGroundVoice>
        if (mList.size == 0) {
            // Only the "-1000" id keeps the layout's default empty text. Any other id with no
            // entries, for example "7", shows the load-failed message instead.
            if ("-1000" != id) {
                mBinding.tvRecyclerViewEmpty.text =
                    getString(R.string.loadfailed_yet_start_experience)
            }
            mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            mBinding.recyclerView.visibility = View.GONE

        } else {
            mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
            mBinding.recyclerView.visibility = View.VISIBLE
        }
        val itemAnimator = mBinding.recyclerView.itemAnimator
        // A zero change duration makes row updates, such as play and pause toggles, appear at once
        // with no cross-fade.
        itemAnimator!!.changeDuration = 0
        // Runs even when the list is empty, so the adapter is always handed the current result.
        mSelectBgAudioAdapter.update(mList)
    }


    override fun onPause() {
        super.onPause()
        // Stops any preview and drops its callback when the fragment leaves the foreground.
        mPlayVoiceViewModel.pauseAndClearBlock()
    }

    /**
     * This fragment ignores this and the next two base hooks.
     */
    override fun dismissDialog(dialogDismissEvent: app.activity.Created) {
    }

    override fun permissionCheck(permissionEvent: app.activity.Started) {
    }

    override fun showToast(toastEvent: app.activity.Stopped) {
    }

}
