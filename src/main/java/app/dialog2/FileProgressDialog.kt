/*
 * Non-cancelable square loading dialog that shows the message passed in at construction. Its show
 * and dismiss check isShowing first and print any exception instead of throwing, so repeated calls
 * do nothing.
 */
package app.dialog2

import com.solnero.androidvideochanger.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

class FileProgressDialog(private val activity: Context, private var message: String) :
    Dialog(activity, R.style.allcom_manage_dialog) {

    private lateinit var messageView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val v = View.inflate(activity, R.layout.allcom_dialog_loading, null)
        val progress = v.findViewById<ProgressBar>(R.id.file_progress)
        messageView = v.findViewById(R.id.tx_empty)
        messageView.text = message

        setContentView(v)
        setCancelable(false)

        // Width and height both take 40% of screen width, so a 1080 px screen gives a 432 x 432 px
        // window.
        val lp = window!!.attributes
        lp.width = (activity.resources.displayMetrics.widthPixels * 0.4).toInt()
        lp.height = (activity.resources.displayMetrics.widthPixels * 0.4).toInt()
        window!!.attributes = lp
    }

    override fun show() {
        try {
            // Skips show when already visible, so a second call does nothing.
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            // Failures are only printed; the caller never sees the exception.
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
