/*
 * Plays a voice preview for one list row at a time. playOrPause pauses any previous row and marks
 * the new one loading. It then gets an audio URL, synthesizing the sample TEXT when the item has
 * none, and passes it to a shared Mp3Player. The player's state callback writes each state back
 * onto the tracked row. A single Job holds the latest load.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidvideochanger.audioconvertabout.api.HttpRepository
import com.solnero.androidvideochanger.audioconvertabout.api.IPlayable
import com.solnero.androidvideochanger.audioconvertabout.exception.AppException
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.Mp3Player
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

class PlayVoiceViewModel(
    private val mHttpRepository: HttpRepository
) : HdBaseViewModel() {


    /**
     * Together with currentPlayAble and currentPosition, this identifies the one row the player
     * callback updates. playOrPause sets all three together and pauseAndClearBlock clears them
     * together.
     */
    private var currentAdapter: RecyclerView.Adapter<*>? = null
    private var currentPlayAble: IPlayable? = null

    fun onCreate() {}

    private var mJob: Job? = null


    fun onDestroy() {
        // Cancelling before release makes a load suspended in text2voice stop instead of resuming.
        mJob?.cancel("")
        mMp3Player.release()
    }

    fun pauseAndClearBlock() {
        mJob?.cancel("")
        mMp3Player.pause()
        // With no tracked row, later player callbacks do nothing; -1 marks no position.
        currentAdapter = null
        currentPlayAble = null
        currentPosition = -1
    }

    private var currentPosition = -1


    private val mMp3Player by lazy {
        // This callback notifies without a payload, so the row is fully rebound, unlike the
        // payload updates below.
        Mp3Player { state ->
            currentPlayAble?.apply {
                this.state = state
                currentAdapter?.notifyItemChanged(currentPosition)
            }
        }
    }

    /**
     * adapter 为播放音频的来源列表
     * position 为来源列表中的位置
     */
    fun playOrPause(playAble: IPlayable, adapter: RecyclerView.Adapter<*>, position: Int) {
        // Both launchWithError and the result's catch use this handler: it sets the tracked row
        // back to paused. Code 9006 skips the failure toast.
        val handlerError: (AppException) -> Unit = {
            it.printStackTrace()
            currentPlayAble?.apply {
                this.state = PlayState.STATE_PAUSE
                currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
            }
            //错误码 9006 不进行 toast 提示
            when (it.code) {
                9006 -> {
                }
                else -> {
                    toast("音频获取失败")
                }
            }


        }
        // Cancelling here lets only the newest tap's load continue.
        mJob?.cancel("")
        mJob = launchWithError(handlerError) {
            call(showToast = ToastType.NONE) {
                //如果本次交互的对象和之前的不同，先暂停之前的
                if (currentPlayAble != playAble) {
                    currentPlayAble?.apply {
                        mMp3Player.pause()
                        this.state = PlayState.STATE_PAUSE
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                    // E.g. tapping row 3 while row 1 plays: row 1 is paused and refreshed at 1,
                    // then tracking moves to 3, which shows loading. A repeat tap on the same item
                    // skips this block.
                    currentAdapter = adapter
                    currentPosition = position
                    currentPlayAble = playAble
                    currentPlayAble?.apply {
                        this.state = PlayState.STATE_LOADING
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                }

                //开始加载音频
                val voices = playAble.voices
                var play = playAble.play
                // With no stored URL but voices set, synthesize the sample TEXT and store the
                // result on the item through setVoiceUrl.
                if (play.isNullOrEmpty() && voices != null) {
                    val voiceSupplier = playAble.voiceSupplier
                    val voiceUrl = text2voice(TEXT, voices, voiceSupplier)
                    playAble.setVoiceUrl(voiceUrl)
                    play = voiceUrl
                }
                // Still no URL (no voices, or an empty result): return the row to paused instead
                // of playing.
                if (play.isNullOrEmpty()) {
                    currentPlayAble?.apply {
                        this.state = PlayState.STATE_PAUSE
                        currentAdapter?.notifyItemChanged(currentPosition, currentPlayAble)
                    }
                } else {
                    mMp3Player.playVoice(play)
                }
            }.catch(handlerError)
        }
    }

    suspend fun text2voice(text: String, voice: String, voiceSupplier: String) =
        mHttpRepository.texttoaudio(text, voice, voiceSupplier)


    /**
     * This is a raw string, so the \n sequences and &#160; entities stay literal text, and the
     * indentation is part of the value.
     */
    companion object {
        //试听时合成语音用的示例文本
        const val TEXT = """制作教程：\n
    1、点此输入文字\n
        &#160;&#160;（可以导入文档、输入/粘贴文字，或从文本模板选择）\n
    2、调整转语音设置\n
        &#160;&#160;（在下方切换主播、背景音乐，调整播放设置等）\n
    3、试听及保存音频"""
    }
}
