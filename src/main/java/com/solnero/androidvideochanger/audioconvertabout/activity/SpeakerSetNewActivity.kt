/*
 * Lets the user pick a dubbing speaker and preview each speaker's sample audio.
 * SpeakerNewViewModel loads the speaker classifications. For each classification the activity
 * builds one SpeakerSetNewFragment page in a ViewPager, with a custom TabLayout tab. Fragments ask
 * for a preview by posting an SSA_PLAYER_BTN event that carries a SpeakerNewBean. The activity
 * then starts or stops the single HdExoPlayer, tracks that bean in mPlayingBean and posts
 * SSA_ADAPTER_CHANGE so the lists redraw. A Handler checks the play position while a preview runs
 * and cuts it off after 20 seconds.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FragmentAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.HttpRepository
import com.solnero.androidvideochanger.audioconvertabout.api.SpeakerClassify
import com.solnero.androidvideochanger.audioconvertabout.api.SpeakerNewBean
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.dialog.AudioFormatSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.fragment.SpeakerSetNewFragment
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer.HdExoPlayer
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.exoplayer.callback.HdMediaPlayerAListener
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioConversionModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioExtractModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioFileSelectViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.HdBaseViewModel
import com.solnero.androidvideochanger.databinding.ActivitySpeaketSetNewBinding
import com.solnero.androidvideochanger.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidvideochanger.videomodel.SingleModule
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.launch

/**
 * The activity serves as its own tab listener, page listener and player callback, which keeps the
 * tabs and the pager in step: picking a tab sets the pager item, and swiping the pager selects the
 * tab.
 */
class SpeakerSetNewActivity : BaseActivity(),TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener,
    HdMediaPlayerAListener {

   private lateinit var mBinding:ActivitySpeaketSetNewBinding
    private var mFragmentAdapter:FragmentAdapter<*>?=null
    /**
     * One player serves the whole screen; it is released in onDestroy and must not be used after
     * that.
     */
    private val mPlayer= HdExoPlayer(this)
    /**
     * The bean whose sample was last started. Its isPlaying and state fields are changed here, and
     * the adapters read them when SSA_ADAPTER_CHANGE arrives.
     */
    private var mPlayingBean:SpeakerNewBean?=null
    private val mFragmentList= mutableListOf<BaseFragment>()
    lateinit var mSpeakerNewViewModel:SpeakerNewViewModel
    private var viewModel = AudioFileSelectViewModel()
    private var audioExtractModel = AudioExtractModel()
    private var audioConversionModel = AudioConversionModel()
    private var mSpeakerClassifyList= mutableListOf<SpeakerClassify>()
    /**
     * mLines and mTabTexts are filled in initViewPager in tab order, so index i refers to the
     * views of tab i.
     */
    private val mLines= mutableListOf<View>()
    private var mEditTxt=""
    /**
     * The last selected tab index. onTabUnselected reads it before onTabSelected overwrites it.
     */
    private var tabPosition:Int=0
    private var mTabList=arrayListOf<TabLayout.Tab>()
    private val mTabTexts= mutableListOf<TextView>()
    private lateinit var okCancelDialog: OkCancelDialog
    private lateinit var loadingDialog: FfmpegProgressDialog
    private lateinit var audioFormatSelectDialog: AudioFormatSelectDialog
    private val runnable:Runnable= NewRunnable()
    /**
     * A no-argument Handler binds to the creating thread's Looper, here the main thread, so the
     * runnable touches the player and the beans on the UI thread.
     */
    private var mHandler=Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding= ActivitySpeaketSetNewBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initModel()
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        // The `!!` throws if the launching intent has no "key.edit.text" extra. The text is passed
        // on to every page fragment.
        mEditTxt=intent.getStringExtra("key.edit.text")!!
        // Must run after initModel, because it observes the lateinit mSpeakerNewViewModel.
        intView()
        registerEventBus()
        // Starts the classification request. Its result comes back through mLiveSpeakerClassify,
        // which intView observes and which builds the pager.
        initRequest()
    }


    override fun onDestroy() {
        if (mPlayer.isPlaying){
            mPlayer.stop(true)
        }
        mPlayer.onRelease()
        // Removing the polling task keeps it from calling the player after release.
        mHandler.removeCallbacks(runnable)
        unregisterEventBus()
        super.onDestroy()
    }
    private fun intView(){
        mBinding.titleBar.titleBarText.text ="选择配音主播"
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        observe(mSpeakerNewViewModel)
        // Each emitted classification list builds the tabs and pages.
        observe(mSpeakerNewViewModel.mLiveSpeakerClassify) {
            initViewPager(it)
        }
    }

    /**
     * A finished sample ends the polling and clears the bean's isPlaying flag, then the lists are
     * told to redraw.
     */
    override fun onHdMediaPlayerACompletion() {
        mHandler.removeCallbacks(runnable)
        mPlayingBean?.let {
            it.isPlaying=false
            it.state=PlayState.STATE_PLAYING
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
    }
    /**
     * Buffering maps to STATE_LOADING and anything else to STATE_PLAYING, so the list can show a
     * loading state for the playing item.
     */
    override fun onHdMediaPlayerLoadChanged(isLoading: Boolean) {
        mPlayingBean?.let {
            if (isLoading){
                it.state=PlayState.STATE_LOADING
            }else{
                it.state=PlayState.STATE_PLAYING
            }
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
    }

    /**
     * Handles an error like completion, except that the bean's state field is left as it was.
     */
    override fun onHdMediaPlayerAError(error: String) {
        mHandler.removeCallbacks(runnable)
        mPlayingBean?.let {
            it.isPlaying=false
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
    }
    override fun onHdMediaPlayerAPause() {

    }
    /**
     * Polling starts as soon as the player reports that playback has started.
     */
    override fun onHdMediaPlayerAStart() {
        mHandler.postDelayed(runnable,0)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int) {

    }
    /**
     * Selecting the tab fires onTabSelected, which sets viewPager.currentItem to this same
     * position.
     */
    override fun onPageSelected(position: Int) {
        mBinding.tabLayout.getTabAt(position)!!.select()

    }
    /**
     * Puts a fixed classification with id "-1000" in front of the server list. For example, 3
     * server classifications give 4 pages and 4 tabs, and index 0 is always the fixed entry.
     */
    private fun initViewPager(list:MutableList<SpeakerClassify>){

        mSpeakerClassifyList.clear()
        mSpeakerClassifyList.add(SpeakerClassify("-1000","最近使用", 10 ))
        mSpeakerClassifyList.addAll(list)
        for (i in 0 until mSpeakerClassifyList.size){
             val fragment= SpeakerSetNewFragment().newInstance(mSpeakerClassifyList[i],this.mEditTxt)
            mFragmentList.add(fragment)
        }

        this.mFragmentAdapter=FragmentAdapter(this.supportFragmentManager,this.mFragmentList)
        mBinding.viewPager.adapter = this.mFragmentAdapter
        for (i in 0 until this.mFragmentList.size){
            val itemTab:TabLayout.Tab=mBinding.tabLayout.newTab()
            val tabBinding = TabImportBgAudioActivityBinding.inflate(this.layoutInflater)
            val tabTextView = tabBinding.tabTextView
            tabTextView.text=mSpeakerClassifyList[i].classifyname
            // Tab 0 starts with a visible indicator and accent colour to match the selection made
            // at the end of this method.
            if (i==0){
                tabBinding.selectIndicator.visibility=View.VISIBLE
                tabTextView.setTextSize(14F)
                tabTextView.setTextColor(resources.getColor(R.color.colorAccent))
            }else{
                tabBinding.selectIndicator.visibility=View.INVISIBLE
                tabTextView.setTextSize(14F)
                tabTextView.setTextColor(resources.getColor(R.color.textColorBlack ))
            }
            mTabTexts.add(tabTextView)
            itemTab.customView=tabBinding.root
            mBinding.tabLayout.addTab(itemTab)
            mTabList.add(itemTab)
            this.mLines.add(tabBinding.selectIndicator)
        }
        // The tab listener is registered only after every tab and its views exist, so the index
        // checks in the listeners can find them.
        mBinding.tabLayout.addOnTabSelectedListener(this)
        mBinding.tabLayout.getTabAt(0)!!.select()
        this.mBinding.viewPager.addOnPageChangeListener(this)
    }

    override fun  onTabReselected(p0: TabLayout.Tab?) {

    }
    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // `tab!!` throws if TabLayout passes null. The stored position is what onTabUnselected
        // reads on the next change.
        tabPosition = tab!!.position
        mBinding.viewPager.currentItem = tabPosition
        // The size checks skip styling for a position whose views are not yet in the lists.
        if(this.mLines.size>tabPosition){
            this.mLines[tabPosition].setVisibility(View.VISIBLE)
        }
        if(this.mTabTexts.size>tabPosition){
            this.mTabTexts[tabPosition].setTextSize(14F)
            this.mTabTexts[tabPosition].setTextColor(resources.getColor(R.color.colorAccent ))
        }
        // Changing tabs stops any running preview and redraws the lists, so no item stays marked
        // as playing.
        if (mPlayer.isPlaying){
            mPlayingBean?.let {
                it.isPlaying=false
            }
            mPlayer.stop(true)
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this,tab)
    }

    /**
     * TabLayout reports the old tab as unselected before the new one as selected, so tabPosition
     * still holds the old index here. The blocks below therefore reset the previously selected
     * tab.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if(this.mLines.size>tab!!.position){
            this.mLines[tab!!.position].visibility=View.INVISIBLE
        }
        if (this.mTabTexts.size>tabPosition){
            this.mTabTexts[tabPosition].setTextSize(14F)
            this.mTabTexts[tabPosition].setTextColor(resources.getColor(R.color.textColorBlack ))
        }
        if(this.mLines.size>tabPosition){
            this.mLines[tabPosition].visibility=View.INVISIBLE
        }
    }

    /**
     * Both requests use the same repository call: an empty id returns the classification list, and
     * a classification id returns that classification's speakers.
     */
    class SpeakerNewViewModel constructor( val mHttpRepository: HttpRepository):HdBaseViewModel(){
        val mLiveSpeakerClassify = MutableLiveData<MutableList<SpeakerClassify>>()
         val mLiveSpeakerBean = MutableLiveData<MutableList<SpeakerNewBean>>()
        fun requestSpeakeList(){
            launch {
                call(true,request = {
                    mHttpRepository.requestVoiceList("")
                }).then {
                    // `classify!!` throws if the response has no classification list.
                    mLiveSpeakerClassify.value = it.classify!!.toMutableList()
                }
            }
        }

        fun requestVoiceList(classifyid:String){
            launch {
                call(true,request = {
                    mHttpRepository.requestVoiceList(classifyid)
                }).then {
                    // Publishes the speakers of one classification. This activity does not observe
                    // it here.
                    mLiveSpeakerBean.value = it.data.toMutableList()
                }
            }
        }
    }
    /**
     * Runs on the lifecycle's ON_CREATE event. The observer body does nothing with the title text.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.mTitleBarText.observe(this) {

        }
    }
    /**
     * Builds the speaker view model and the dialogs. The same okCancelDialog and loadingDialog are
     * handed to both the extract model and the conversion model.
     */
    fun initModel(){

        mSpeakerNewViewModel = SpeakerNewViewModel(
            SingleModule.provideUserRepository(
                SingleModule.provideNormalService(),
                SingleModule.provideLocalService(),
                SingleModule.provideText2VoiceService(),
                SingleModule.provideOcpcService(),
                SingleModule.provideSpeakerService()

            )
        )
        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        audioExtractModel.initView(this, okCancelDialog, loadingDialog)
        audioFormatSelectDialog = AudioFormatSelectDialog(this)
        audioConversionModel.initViewModel(
            this,
            audioFormatSelectDialog,
            okCancelDialog,
            loadingDialog
        )
        // Runs last, after both models have received their dialogs.
        viewModel.initModel(this, transientDataProvider, audioExtractModel, audioConversionModel)
    }

    override fun initRequest() {
        super.initRequest()
        mSpeakerNewViewModel.requestSpeakeList()
    }

    override fun onXEventRecv(event: SolneRoEvent<*>) {
        super.onXEventRecv(event)
        // Only SSA_PLAYER_BTN passes, so the cast below runs just for that event.
        if (!isNeedEvent(event)) {
            return
        }
        var speakerNewBean=event.data as SpeakerNewBean
        when (event.eventCode) {
            EventBusId.SSA_PLAYER_BTN -> {
                // Trace: A is playing and the user taps B with B.isPlaying true. The player stops,
                // A is flagged false, B's listen URL loads and starts, mPlayingBean becomes B and
                // polling begins.
                if (speakerNewBean.isPlaying){
                    mPlayer.stop(true)
                    // A speaker with no sample URL only stops playback. mPlayingBean may still be
                    // unset at this point.
                    if (TextUtils.isEmpty(speakerNewBean.listen)){
                        mPlayingBean?.isPlaying=false
                        postStickySolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
                        return
                    }

                    if (mPlayingBean!=null&&speakerNewBean.id!=mPlayingBean!!.id){
                        mPlayingBean!!.isPlaying=false
                        postStickySolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
                    }
                    mPlayer.setAudioUrl(speakerNewBean.listen)
                    mPlayer.start()
                    mPlayingBean=speakerNewBean
                    // This first check comes 100 ms after start; after that, NewRunnable posts
                    // itself again every 300 ms.
                    mHandler.postDelayed(runnable,100)

                }else{
                    // If the incoming bean is not the tracked one, the tracked bean is flagged off
                    // as well. Either way the player stops.
                    if (speakerNewBean.id!=mPlayingBean!!.id){
                        mPlayingBean!!.isPlaying=false
                    }
                    mPlayer.stop(true)
                }
                // The event is sticky, so a subscriber that registers later still gets the latest
                // redraw request.
                postStickySolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))

            }
            else -> {

            }
        }
    }
    /**
     * Returns true only for SSA_PLAYER_BTN. The cast there throws early if the event's data is not
     * a SpeakerNewBean.
     */
    private fun isNeedEvent(event: SolneRoEvent<*>): Boolean = when (event.eventCode) {
        EventBusId.SSA_PLAYER_BTN -> {
            var feedFlowsBean = event.data as SpeakerNewBean
            true

        }
        else -> false
    }

    // Stops the preview once it has played past 20 seconds, otherwise checks again later
    private inner class NewRunnable : Runnable {
        override fun run() {
            // The position is in milliseconds, so 20000 means 20 s. With 300 ms checks, a check at
            // 19,900 ms posts again, and the check near 20,200 ms stops playback.
            if (mPlayer.getCurrentPosition()>20000){
                mPlayer.stop(true)
                mPlayingBean!!.isPlaying=false
                postStickySolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
                // Drops any other queued copy of the runnable, for example one posted by
                // onHdMediaPlayerAStart.
                mHandler.removeCallbacks(runnable)
            }else{
                mHandler.postDelayed(runnable,300)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the preview and clears the bean's isPlaying flag.
        if (mPlayer.isPlaying){
            mPlayer.stop(true)
            mPlayingBean?.isPlaying=false
            // The event is sticky so that the fragments still get it when they return to the
            // foreground.
            postStickySolneRoEvent(SolneRoEvent<Any>(EventBusId.SSA_ADAPTER_CHANGE))
        }
    }
}
