/*
 * Shows a centered confirm/cancel dialog whose buttons report the choice through a single Boolean
 * callback: true for confirm, false for cancel. The callback runs before the dialog dismisses
 * itself, and each click is then reported to the analytics helper.
 */
package app.dialog2

import com.solnero.androidvideochanger.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.elvivik.allcommon.databinding.AllcomDialogAllFileAccessBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.alvaza.base.lib.utils.CoreUtils

/**
 * 通用确认取消弹窗
 */

class ConfirmDialog2 (
    context: Context,
    private val content: String,
    private val onClick: (Boolean) -> Unit
) : Dialog(context, R.style.dialog_style) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = AllcomDialogAllFileAccessBinding.inflate(layoutInflater)

        // An empty string keeps whatever text the layout already defines.
        if (content.isNotEmpty()) {
            binding.tvContent.text = content
        }

        binding.tvConfirm.setOnClickListener { view: View? ->
            onClick(true)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.tvCancel.setOnClickListener { view: View? ->
            onClick(false)
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        setContentView(binding.root)
        // Back or outside-touch cancellation closes the dialog without calling onClick.
        setCancelable(true)

        window?.apply {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                // 80% of screen width, truncated: a 1080 px screen gives 864 px.
                width = (CoreUtils.getMetrics().widthPixels * 0.8).toInt()
            }
        }
    }
}
