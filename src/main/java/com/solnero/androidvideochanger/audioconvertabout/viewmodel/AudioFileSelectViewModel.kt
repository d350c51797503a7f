/*
 * Takes the audio task the user picked from a shared use-case store, shows a matching title, and
 * then sends each tapped file to extraction, conversion, or an editor screen. initModel must run
 * before the ON_CREATE handler, because that handler reads the context and store that initModel
 * sets. The activity must be set before a tap leads to conversion, cut or voice change. mAudioType
 * is assigned only when the store returns a use case, so a tap before that fails on the
 * uninitialized lateinit property.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.media.MediaPlayer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import app.ralletia.RouteNavigator
import app.broadcast.UseCaseStore
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.enums.AudioFileSelectType
import com.solnero.androidvideochanger.audioconvertabout.enums.AudioFileTypeUseCase
import com.solnero.androidvideochanger.audioconvertabout.enums.EnFileSource
import com.solnero.androidvideochanger.audioconvertabout.inter.AudioFileSelectInterface
import com.solnero.androidvideochanger.record.utils.isNonEmptyFile
import java.io.File
import java.util.ArrayList

class AudioFileSelectViewModel : BaseViewModel(), AudioFileSelectInterface {

    /**
     * The default collaborators are replaced by whatever initModel receives, so tests or callers
     * can supply their own.
     */
    private var audioExtractModel: AudioExtractModel = AudioExtractModel()
    private var audioConversionModel: AudioConversionModel = AudioConversionModel()
    private lateinit var context: Context
    private var transientDataProvider = UseCaseStore()

    lateinit var activity: FragmentActivity
    lateinit var mAudioType: AudioFileSelectType
    /**
     * This string resource id is passed unchanged to every extraction, conversion and editor call.
     */
    var hdName = R.string.statistic_file_library


    val mTitleBarText = MutableLiveData<String>()
    private var mFilePathCache: String? = null

    /**
     * The third argument 0 matches the AUDIO_EXTRACT_APM branch in onItemClickBtn, and 1 matches
     * the human-voice branch.
     */
    fun exatApm(pathList:ArrayList<String>) {
        audioExtractModel.extractAudio(pathList, hdName, 0)
    }

    fun humanVoice(pathList:ArrayList<String>) {
        audioExtractModel.extractAudio(pathList, hdName, 1)
    }

    fun selectConversion(
        activity: FragmentActivity,
        nameRes: Int,
        srcFilePath: ArrayList<String>
    ) {
        audioConversionModel.selectConversion(activity, nameRes, srcFilePath)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun getUseCaseAndSetTitle() {
        // If the store returns null, neither the type nor the title is set.
        val useCase = transientDataProvider.remove(
            AudioFileTypeUseCase::class.java
        )
        if (useCase != null) {
            mAudioType = useCase.audioFileSelectType
            // The when is used as an expression over the enum without an else branch, so a new
            // AudioFileSelectType value will not compile until it gets a title here.
            mTitleBarText.value = context.getString(
                when (mAudioType) {
                    AudioFileSelectType.AUDIO_CONVERSION -> R.string.tool_fm_recorder_format_conver
                    AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.tool_fm_recorder_extract_apm
                    AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.tool_fm_recorder_extract_human_voice
                    AudioFileSelectType.AUDIO_MERGE -> R.string.home_item_audio_merge
                    AudioFileSelectType.AUDIO_MIXING -> R.string.tool_fm_recorder_mixing
                    AudioFileSelectType.AUDIO_CUT -> R.string.home_item_audio_cut
                    AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.home_item_audio_change_voice
                }
            )
        }
    }

    /**
     * This must be called before the lifecycle owner reaches ON_CREATE, otherwise
     * getUseCaseAndSetTitle reads an unset context.
     */
    fun initModel(
        context: Context,
        transientDataProvider: UseCaseStore,
        audioExtractModel: AudioExtractModel,
        audioConversionModel: AudioConversionModel
    ) {
        this.context = context
        this.transientDataProvider = transientDataProvider
        this.audioExtractModel = audioExtractModel
        this.audioConversionModel = audioConversionModel
    }

    /**
     * The file is checked first and rejected with a toast, then handled by the selected type;
     * position and source are not used.
     */
    override fun onItemClickBtn(source: EnFileSource, filePath: String, position: Int) {
        val audioType = mAudioType

        val mTapFile = File(filePath)
        // Missing or empty files stop here, before the path is cached or any task starts.
        if (!isNonEmptyFile(mTapFile)) {
            ToastUtils2.showToastRes(R.string.error_audio_select_again)
            return
        }

       mFilePathCache = filePath

        // The models take lists, so the single path is wrapped. AUDIO_MERGE and AUDIO_MIXING fall
        // to the else branch and do nothing on a tap.
        val filePathList = arrayListOf(filePath)
        //类别
        when(audioType){
            AudioFileSelectType.AUDIO_EXTRACT_APM->{
                // Preparing a player first makes an unplayable file fail here
                val mp = MediaPlayer()
                try {
                    mp.setDataSource(filePath)
                    mp.prepare()
                } catch (e: Exception) {
                    ToastUtils2.showToastRes(R.string.error_audio_select_again)
                    return
                } finally {
                    // The player is released even when prepare() throws. A failure shows an error
                    // and extraction is skipped.
                    mp.release()
                }
                // This line is reached only when prepare() succeeded, because the catch block
                // returns.
                audioExtractModel.extractAudio(filePathList, hdName, 0)
            }
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE->{
                audioExtractModel.extractAudio(filePathList, hdName, 1)
            }
            AudioFileSelectType.AUDIO_CONVERSION->{
                selectConversion(
                    activity,
                    hdName,
                    filePathList
                )
            }
            // The editor screens get the raw path rather than the list, and the !! throws if the
            // activity is null.
            AudioFileSelectType.AUDIO_CUT->{
                RouteNavigator.openAudioEditor(
                    activity!!,
                    filePath,
                    hdName
                )
            }
            AudioFileSelectType.AUDIO_CHANGE_VOICE->{
                RouteNavigator.openAudioChangeVoice(
                    activity!!,
                    filePath,
                    hdName
                )
            }
            else->{}
        }

    }
}
