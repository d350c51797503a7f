/*
 * Shows the speakers of one classification, fetched through a view model, and lets the user
 * preview or pick one. initView builds the repository and view model. It observes the speaker list
 * to fill the adapter and switch between the list and the empty layout, then requests the list for
 * the classification id taken from the arguments. The play button posts an event, while the set
 * button stores the chosen speaker in the shared text-to-voice config and the database, then
 * finishes the host activity with a result. Player callbacks clear the playing bean's flag and
 * post an adapter-change event, which onXEventRecv turns into a full refresh.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.isActive
import app.activity.Created
import app.activity.Started
import app.activity.Stopped
import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.activity.SpeakerSetNewActivity
import com.solnero.androidvideochanger.audioconvertabout.adapter.SpeakerSetNewAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.SpeakerClassify
import com.solnero.androidvideochanger.audioconvertabout.api.SpeakerNewBean
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.dialog.DefaultTipDialog
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SpeakerListBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.VoiceSetItem
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer.HdExoPlayer
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.ChineseUtils
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.SpeakerListBeanDbUtil
import com.solnero.androidvideochanger.databinding.FragmentSelectBgAudioBinding
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.videomodel.SingleModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class SpeakerSetNewFragment : BaseFragment(), SpeakerSetNewAdapter.SpeakerSetAdapterCallback, HdMediaPlayerAListener {
    /**
     * Assigned in onCreateView, so initView and every other reader must run after the view has
     * been created.
     */
    private lateinit var mBinding: FragmentSelectBgAudioBinding
    private var mSpeakerAdapter: SpeakerSetNewAdapter? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * runnable is posted to it and removed from it.
     */
    private var mHandler: Handler = Handler()
    lateinit var mDefaultTipDialog: DefaultTipDialog
    /**
     * Built with this fragment, which implements HdMediaPlayerAListener, so the onHdMediaPlayer
     * methods below are its callbacks.
     */
    private val mPlayer: HdExoPlayer = HdExoPlayer(this)
    /**
     * Read lazily from the bundle that newInstance fills; requireArguments throws when no
     * arguments were set, and the cast fails if "key.arg" holds another type.
     */
    val mSpeakerClassify: SpeakerClassify by lazy {
        requireArguments().getSerializable("key.arg") as SpeakerClassify
    }
    /**
     * Text being edited; onSpeakerSetAdapterSetBtn checks it with ChineseUtils before accepting an
     * English-only speaker.
     */
    val mEditText: String by lazy {
        requireArguments().getString("key.edit.text") as String
    }
    /**
     * Bean whose audio was last started; playSpeaker compares ids against it to choose pause or
     * stop, and the completion and error callbacks clear its isPlaying flag.
     */
    private var mPlayingBean: SpeakerNewBean? = null
    /**
     * Cleared and refilled on each emission, so the adapter only ever receives the latest result.
     */
    private val mList = ArrayList<SpeakerNewBean>()


    private var mSpeakerNewViewModel: SpeakerSetNewActivity.SpeakerNewViewModel? = null
    override fun getName(): String {
        return TAG
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        mDefaultTipDialog = DefaultTipDialog(requireContext())
        val httpRepository = SingleModule.provideUserRepository(
            SingleModule.provideNormalService(),
            SingleModule.provideLocalService(),
            SingleModule.provideText2VoiceService(),
            SingleModule.provideOcpcService(),
            SingleModule.provideSpeakerService(),
        )
        // The empty layout shows until the first list emission arrives.
        mBinding.layoutRecyclerViewEmpty.visibility = (View.VISIBLE)
        mBinding.recyclerView.visibility = (View.GONE)
        mSpeakerNewViewModel = SpeakerSetNewActivity.SpeakerNewViewModel(httpRepository)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mAppContext)
        mSpeakerAdapter = SpeakerSetNewAdapter(mAppContext, this)
        mBinding.recyclerView.adapter = mSpeakerAdapter
        // A zero change duration makes the frequent notifyDataSetChanged refreshes of play state
        // redraw rows without a change animation.
        mBinding.recyclerView.itemAnimator!!.changeDuration = 0
        // Observed with the fragment as lifecycle owner, so updates stop after it is destroyed.
        mSpeakerNewViewModel!!.mLiveSpeakerBean.observe(this) {
            mList.clear()
            mList.addAll(it)
            mSpeakerAdapter?.update(mList)
            if (mList.size == 0) {
                // For an empty list, the text is replaced unless the classification id is "-1000",
                // in which case the layout's own text stays.
                if ("-1000" != mSpeakerClassify.classifyid) {
                    mBinding.tvRecyclerViewEmpty.setText(getString(R.string.loadfailed_yet_start_experience))
                }
                mBinding.layoutRecyclerViewEmpty.visibility = (View.VISIBLE)
                mBinding.recyclerView.visibility = (View.GONE)
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = (View.GONE)
                mBinding.recyclerView.visibility = (View.VISIBLE)
            }
        }
        // Requested only after the observer is attached, so the result reaches it.
        mSpeakerNewViewModel!!.requestVoiceList(mSpeakerClassify.classifyid)
    }

    fun newInstance(speakerClassify: SpeakerClassify, editText: String): SpeakerSetNewFragment {
        val bundle = Bundle()
        val speakFragment = SpeakerSetNewFragment()
        // The bundle is attached before it is filled; because it is the same object, the later
        // puts still land in the fragment's arguments.
        speakFragment.arguments = bundle
        bundle.putSerializable("key.arg", speakerClassify)
        bundle.putString("key.edit.text", editText)
        return speakFragment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events are received for the whole span
        // between them.
        registerEventBus()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSelectBgAudioBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        // The self-posting runnable is removed before the player is released, so it does not keep
        // re-posting afterwards.
        mHandler.removeCallbacks(runnable)
        mPlayer.onRelease()
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onHdMediaPlayerACompletion() {
        mHandler.removeCallbacks(runnable)
        if (mPlayingBean != null) {
            mPlayingBean!!.isPlaying = false
            // The adapter learns of the change through the SSA_ADAPTER_CHANGE event, not through a
            // direct notify.
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
    }

    override fun onHdMediaPlayerAError(error: String) {
        mHandler.removeCallbacks(runnable)
        if (mPlayingBean != null) {
            mPlayingBean!!.isPlaying = false
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
    }

    override fun onHdMediaPlayerAPause() {

    }

    override fun onHdMediaPlayerAStart() {
        // Starts the runnable at once; from then on it re-posts itself until completion, error or
        // onDestroy removes it.
        mHandler.postDelayed(runnable, 0)
    }

    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {

    }

    override fun onSpeakerSetAdapterPlayerBtn(bean: SpeakerNewBean, position: Int) {
        // The play button does not touch mPlayer here; it only posts the SSA_PLAYER_BTN event carrying the bean.
        val solneRoEvent = SolneRoEvent(EventBusId.SSA_PLAYER_BTN, bean, SpeakerNewBean::class.java)
        postSolneRoEvent(solneRoEvent)
    }

    override fun onSpeakerSetAdapterSetBtn(bean: SpeakerNewBean, position: Int) {
        // True only when the tags are exactly ["en"]; for example, ["en", "zh"] gives false.
        val isEn = bean.languagetag.size == 1 && bean.languagetag[0] == "en"
        // When the check on the edited text passes for an English-only speaker, a tip dialog is
        // shown and nothing is saved.
        if (ChineseUtils.checkCountName(mEditText) && isEn) {
            showTipsDialog("该主播仅支持纯英文播报", "更换主播")
            return
        }
        // The shared config item is changed and then written back, so later readers of
        // ProfileTextToVoiceConfig see the new speaker.
        val setItem: VoiceSetItem = ProfileTextToVoiceConfig.getInstance().voiceSetItem
        setItem.speakerId = bean.id.toString()
        setItem.speakername = bean.voicename
        setItem.mp3_url = bean.listen
        setItem.setSetSpeaker(true)
        setItem.setEnglishSpeaker(isEn)
        setItem.setNewSpeaker(true)
        ProfileTextToVoiceConfig.getInstance().voiceSetItem = setItem

        val speakerListBean = SpeakerListBean()
        speakerListBean.saveTime = System.currentTimeMillis()
        // Cleared before serializing, so the stored JSON never records a playing state.
        bean.isPlaying= false
        speakerListBean.newSpeaker = Gson().toJson(bean)
        speakerListBean.newSpeakerId = bean.id.toString()
        // Each pick saves a fresh SpeakerListBean stamped with the current time.
        SpeakerListBeanDbUtil.insertOrReplace(speakerListBean)

        activity?.let {
            // When the activity is no longer active, the config and database writes remain but no
            // result is set.
            if (it.isActive) {
                val intent = Intent()
                intent.putExtra("key.result", setItem.speakername)
                it.setResult(Activity.RESULT_OK, intent)
                it.finish()
            }
        }
    }

    override fun onXEventRecv(xEvent: SolneRoEvent<*>) {
        super.onXEventRecv(xEvent)
        if (xEvent.eventCode == EventBusId.SSA_ADAPTER_CHANGE) {
            if (mSpeakerAdapter != null) {
                mSpeakerAdapter!!.notifyDataSetChanged()
            }
        }
        // Every received event is removed from the sticky store after handling, whatever its code,
        // so it is not delivered again.
        EventBus.getDefault().removeStickyEvent(xEvent)
    }

    /**
     * Returns true only for SSA_PLAYER_BTN; the cast throws if that event's data is not a
     * SpeakerNewBean.
     */
    private fun isNeedEvent(xEvent: SolneRoEvent<*>): Boolean {
        var isNeed = false
        when (xEvent.eventCode) {
            EventBusId.SSA_PLAYER_BTN -> {
                val lastBean: SpeakerNewBean = xEvent.data as SpeakerNewBean
                isNeed = true
            }
        }
        return isNeed
    }

    // Re-posts itself every 300 ms once started
    private inner class NewRunnable : Runnable {
        override fun run() {
            mHandler.postDelayed(runnable, 300)
        }
    }

    private val runnable: Runnable = NewRunnable()
    /**
     * The bean's isPlaying flag is the requested state. If audio is running, the previous bean's
     * flag is cleared, and the player pauses for the same id or stops for another. For example,
     * with A playing and B requested, A is cleared, the player stops, B.listen is set and started,
     * and mPlayingBean becomes B. If bean is the same object as mPlayingBean, clearing the flag
     * sends it down the else path, which leaves it paused.
     */
    fun playSpeaker(bean: SpeakerNewBean) {
        if (mPlayer.isPlaying) {
            if (mPlayingBean != null) {
                mPlayingBean!!.isPlaying = false
                if (bean.id == mPlayingBean!!.id) {
                    mPlayer.pause()
                } else {
                    mPlayer.stop(true)
                }
            }
        }
        if (bean.isPlaying) {
            if (mPlayer.audioUrl != null) {
                // A new URL is set only for a different id, so starting the same bean again
                // resumes the paused audio.
                if (bean.id != mPlayingBean?.id) {
                    mPlayer.setAudioUrl(bean.listen)
                }
            } else {
                mPlayer.setAudioUrl(bean.listen)
            }
            mPlayer.start()
            mPlayingBean = bean
            // The runnable first runs after 100 ms and then keeps re-posting itself every 300 ms.
            mHandler.postDelayed(runnable, 100)
        } else {
            if (bean.id != mPlayingBean?.id) {
                mPlayer.stop(true)
            }
        }
    }

    override fun permissionCheck(pCheckEvent: Started) {

    }

    override fun dismissDialog(pDissEvent: Created) {

    }

    override fun showToast(pToastEvent: Stopped) {

    }

    private fun showTipsDialog(tips: String, btnOkSrt: String) {
        // Shown on Main through lifecycleScope, so it is cancelled if the lifecycle ends first;
        // the single mDefaultTipDialog instance has its text overwritten on each call.
        lifecycleScope.launch(Dispatchers.Main) {
            val tipDialog: DefaultTipDialog = mDefaultTipDialog
                .setContent(tips)
                .setStrBtnOk(btnOkSrt)
            DialogUtil2.showDialog(tipDialog)
        }
    }


    companion object {
        /**
         * Returned by getName.
         */
        private const val TAG = "SelectAudioFragment"
    }
}
