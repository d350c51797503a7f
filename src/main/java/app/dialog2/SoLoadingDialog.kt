/*
 * Loading dialog for a staged process whose progress text and phase can be set at any time:
 * setters store the value and update views only once the binding exists, and onCreate replays the
 * stored values after inflating. Each phase picks a message string and whether the percentage text
 * is visible.
 */
package app.dialog2

import com.solnero.androidvideochanger.R
import android.os.Bundle
import android.content.Context
import android.view.Gravity
import android.view.View
import com.elvivik.allcommon.databinding.AllcomDialogSoDynamicLoadingBinding
import com.elvivik.allcommon.utils.SoDynamicLoadingUtils.Phase

class SoLoadingDialog(context: Context) : BaseDialog(context, R.style.dialog_style) {
    /**
     * Null until onCreate runs; setters called before that only update the fields below.
     */
    private var binding: AllcomDialogSoDynamicLoadingBinding? = null
    private var progressText: String = "0%"
    private var phase: Phase = Phase.Null

    fun setProgress(text: String) {
        progressText = text
        binding?.apply {
            // Inside apply this progressText is the binding's view, not the String field.
            progressText.text = text
        }
    }

    fun setPhase(phase: Phase) {
        this.phase = phase
        binding?.apply {
            val text = when (phase) {
                // Null returns early, leaving the message and percentage visibility as they were.
                Phase.Null -> null
                Phase.Start -> {
                    progressText.visibility = View.GONE
                    context.getString(R.string.allcom_dialog_so_loading_progress_start)
                }
                Phase.Download -> {
                    progressText.visibility = View.VISIBLE
                    context.getString(R.string.allcom_dialog_so_loading_progress_download)
                }
                Phase.Init -> {
                    progressText.visibility = View.GONE
                    context.getString(R.string.allcom_dialog_so_loading_progress_init)
                }
            } ?: return
            messageView.text = text
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AllcomDialogSoDynamicLoadingBinding.inflate(layoutInflater)
        // Replays the values set before the dialog was created.
        setProgress(progressText)
        setPhase(phase)
        setCancelable(false)
        setContentView(binding!!.root)
        window?.let {
            val lp = it.attributes
            lp.gravity = Gravity.CENTER
            onWindowAttributesChanged(lp)
        }
    }
}
