/*
 * Plays a short voice clip from a URL while a loading animation runs. It closes itself when
 * playback completes. The Mp3Player is created lazily on first use. Its state callback dismisses
 * the dialog on STATE_COMPLETE and notifies the listener if one was set. Dismissing the dialog by
 * any path releases the player and stops the animation.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.util.Log
import app.viewutil.singleClick
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.Mp3Player
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import com.solnero.androidvideochanger.databinding.DialogTryListenShortBinding

/**
 *@description 试听短语音
 */
class TryListenShortDialog(context: Context, hint: String? = null) :
    HdBaseDialog<DialogTryListenShortBinding>(context, R.layout.dialog_try_listen_short, false) {
    private val mMp3Player: Mp3Player by lazy {
        Mp3Player {
            Log.d("TAG", "null() called with: state = $it")
            if (it == PlayState.STATE_COMPLETE) {
                dismiss()
                mDataBinding.loadingView.cancelAnimation()
                // The listener is optional, so this check avoids an exception when setOnListener
                // was never called.
                if (::onListener.isInitialized) {
                    onListener.playVoiceComplete()
                }
            }
        }
    }
    private lateinit var onListener: OnTryListenShortDialogListener


    init {
        mDataBinding.cancelButton.singleClick {
            dismiss()
            mDataBinding.loadingView.cancelAnimation()
        }
        // A null hint leaves the message text that the layout defines.
        hint?.let { mDataBinding.messageText.text = it }
    }

    override fun onDialogDismiss() {
        super.onDialogDismiss()
        // If playUrl was never called, this is the first access to the lazy player, which creates
        // it just before releasing it.
        mMp3Player.release()
        mDataBinding.loadingView.cancelAnimation()
    }

    fun playUrl(url: String) {
        // The dialog is shown before playback starts, so the completion callback always has a
        // visible dialog to dismiss.
        showFull()
        mMp3Player.playVoice(url)
        mDataBinding.loadingView.playAnimation()
    }

    interface OnTryListenShortDialogListener {
        fun playVoiceComplete()
    }

    fun setOnListener(listener: OnTryListenShortDialogListener) {
        this.onListener = listener
    }

    override fun show() {
        super.show()
        mDataBinding.loadingView.playAnimation()
    }

}
