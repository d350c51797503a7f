/*
 * Shows a full-width bottom dialog for the player's speed and loop settings. Each show() reads the
 * current values from ProfileAppKt.INSTANCE into the speed seek bar and loop switch. Each change
 * is written back there and into the view model's observable fields. show(playerSpeed,
 * playerLooper) can replace those fields with the caller's own.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import app.viewutil.clickWithDebounce
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.configs.profiles.ProfileAppKt
import com.solnero.androidvideochanger.databinding.DialogPlayerSetBinding
import com.solnero.androidvideochanger.record.utils.DialogUtil2

class PlayerSetDialog(context: Context) : BaseDialog(context, R.style.dialog) {

    companion object {
        private const val TAG = "PlayerSetDialog"
    }

    private lateinit var binding: DialogPlayerSetBinding
    /**
     * Bound to the layout in onCreate; its fields may be swapped by show(playerSpeed,
     * playerLooper).
     */
    val viewModel = PlayerSetDialogViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        setFullWidthScreen()
        setDefaultDialogAnim()
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_player_set, null, false
        )
        binding.viewModel = viewModel
        setContentView(binding.root)
        setBottomDialog()
    }

    override fun show() {
        super.show()
        // Gives the content area an empty handler, while taps on mainLayout dismiss the dialog.
        binding.displayLayout.clickWithDebounce { }
        binding.mainLayout.clickWithDebounce {
            Log.d(TAG, "mainLayout ${Looper.myLooper()}")
            dismiss()
        }
        binding.cancel.clickWithDebounce {
            Log.d(TAG, "cancel ${Looper.myLooper()}")
            dismiss()
        }
        // Listeners are set again on every show(); each initial value is applied before its new
        // listener is attached.
        binding.speedSeek.setDefaultPosition(ProfileAppKt.INSTANCE.getPlayerSpeed())
        binding.speedSeek.setChangeCallbackListener {
            Log.d(TAG, "speedSeek $it ${Looper.myLooper()}")
            ProfileAppKt.INSTANCE.setPlayerSpeed(it)
            viewModel.playerSpeed.set(it)
            trackPlayerSpeed(it)
        }
        binding.switchLooper.isChecked = ProfileAppKt.INSTANCE.playerLoop
        binding.switchLooper.setOnCheckedChangeListener { _, isChecked ->
            Log.d(TAG, "switchLooper $isChecked ${Looper.myLooper()}")
            ProfileAppKt.INSTANCE.playerLoop = isChecked
            viewModel.playerLooper.set(isChecked)
        }

    }

    fun show(
        playerSpeed: ObservableField<Int>,
        playerLooper: ObservableField<Boolean>
    ) {
        // Swapping the fields means later speed and loop changes are set on the caller's
        // ObservableFields.
        viewModel.playerSpeed = playerSpeed
        viewModel.playerLooper = playerLooper
        DialogUtil2.showDialog(this)
    }

    private fun trackPlayerSpeed(playerSpeed: Int) {
    }

}
