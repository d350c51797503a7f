/*
 * Shows the sound effects of one category as a list, where the user can preview an effect or pick
 * one to return. The category comes from the fragment arguments and is read lazily. initView reads
 * mBinding, so onCreateView must have run first. initView then builds both view models, wires the
 * adapter and asks for the category's effects. Each delivered list is filtered into mList, and the
 * empty layout or the list is shown. Picking an effect stores it locally, hands it back as the
 * activity result and closes the activity.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.SoundEffectAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffect
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffectClassify
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.SoundEffectListBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.SoundEffectListBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.PlayVoiceViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.SoundEffectViewModel
import com.solnero.androidvideochanger.databinding.FragmentSoundEffectBinding
import com.solnero.androidvideochanger.videomodel.SingleModule
import app.activity.Created
import app.activity.Started
import app.activity.Stopped

class SoundEffectFragment : BaseFragment() {

    private lateinit var mBinding: FragmentSoundEffectBinding

    val soundEffectClassify: SoundEffectClassify by lazy {
        // Read on first access; it fails if the arguments or the "key.arg" entry are missing, or
        // hold another type.
        requireArguments().getSerializable("key.arg") as SoundEffectClassify
    }

    private var mSoundEffectViewModel: SoundEffectViewModel? = null
    /**
     * Both view models stay null until initView runs.
     */
    internal var mPlayVoiceViewModel: PlayVoiceViewModel? = null
    /**
     * The filtered items the adapter shows; it is cleared and refilled on each delivery.
     */
    private val mList = ArrayList<SoundEffect>()
    private val mSoundEffectAdapter: SoundEffectAdapter by lazy {
        SoundEffectAdapter(mContext!!).apply {
            // A tap on an item passes the item, this adapter and its position to the play view
            // model, which plays or pauses it.
            block = { data, position ->
                mPlayVoiceViewModel!!.playOrPause(data, this, position)
            }

            // The state is set to paused before the effect is serialized to JSON, so the stored
            // record never holds a playing state. The record also keeps the save time, id and wav
            // URL.
            this.checkBlock = {
                val soundEffectListBean = SoundEffectListBean()
                it.state = PlayState.STATE_PAUSE
                soundEffectListBean.soundEffect = Gson().toJson(it)
                soundEffectListBean.saveTime = System.currentTimeMillis()
                soundEffectListBean.soundEffectId = it.id
                soundEffectListBean.soundEffectUrl = it.urlwav
                SoundEffectListBeanDbUtil.insertOrReplace(soundEffectListBean)
                val intent = Intent()
                intent.putExtra("sound_effect", it)

                activity?.run {
                    // The caller receives result code 11004 with the picked effect under
                    // "sound_effect".
                    setResult(11004, intent)
                }
                activity?.run {
                    finish()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        val userRepository = SingleModule.provideUserRepository(
            SingleModule.provideNormalService(),
            SingleModule.provideLocalService(),
            SingleModule.provideText2VoiceService(),
            SingleModule.provideOcpcService(),
            SingleModule.provideSpeakerService()
        )
        mSoundEffectViewModel = SoundEffectViewModel(userRepository)
        mPlayVoiceViewModel = PlayVoiceViewModel(userRepository)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mAppContext)
        mBinding.recyclerView.adapter = mSoundEffectAdapter
        // The empty layout shows until the first delivery.
        mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
        mBinding.recyclerView.visibility = View.GONE
        //取消点击刷新Item闪烁
        mBinding.recyclerView.itemAnimator!!.changeDuration = 0
        // Each delivery replaces mList rather than appending, because removeNoUserEffect only adds
        // to it.
        mSoundEffectViewModel!!.mLiveSoundEffect.observe(this) {
            mList.clear()
            removeNoUserEffect(it as ArrayList<SoundEffect>)
            mSoundEffectAdapter.update(mList)

            if (mList.size == 0) {
                // For classify id "-1000" the empty text keeps its layout default; any other id
                // shows the load-failed text.
                if ("-1000" != soundEffectClassify.classifyid) {
                    mBinding.tvRecyclerViewEmpty.text =
                        getString(R.string.loadfailed_yet_start_experience)
                }
                mBinding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                mBinding.recyclerView.visibility = View.GONE
            } else {
                mBinding.layoutRecyclerViewEmpty.visibility = View.GONE
                mBinding.recyclerView.visibility = View.VISIBLE
            }
        }
        mSoundEffectViewModel!!.requestSoundEffect(soundEffectClassify.classifyid)
    }


    /**
     * This is a member function, so it is called on an existing instance and returns a new
     * fragment. The category is put into the bundle after the bundle is attached, which still
     * works because it is the same Bundle object.
     */
    fun newInstance(soundEffectClassify: SoundEffectClassify): SoundEffectFragment {
        val args = Bundle()
        val fragment = SoundEffectFragment()
        fragment.arguments = args
        args.putSerializable("key.arg", soundEffectClassify)
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentSoundEffectBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback whenever the fragment leaves the foreground.
        mPlayVoiceViewModel!!.pauseAndClearBlock()
    }

    /**
     * Copies into mList every item whose name matches no entry of the NoCanUserEffect array,
     * keeping their order. For example, names [A, B, C] with B in the array give mList [A, C].
     * Duplicate items are kept.
     */
    fun removeNoUserEffect(list: ArrayList<SoundEffect>) {
        val mStrings = resources.getStringArray(R.array.NoCanUserEffect)
        for (i in 0 until list.size) {
            var isRemove = false
            val mName = list[i].name
            for (name in mStrings) {
                if (mName == name) {
                    isRemove = true
                }
            }
            if (!isRemove) {
                mList.add(list[i])
            }
        }
    }

    override fun getName(): String = TAG
    override fun dismissDialog(dialogDismissEvent: Created) {
    }

    override fun permissionCheck(permissionEvent: Started) {
    }

    override fun showToast(toastEvent: Stopped) {
    }

    companion object {
        /**
         * The tag is returned by getName.
         */
        private const val TAG = "SelectAudioFragment"
    }
}
