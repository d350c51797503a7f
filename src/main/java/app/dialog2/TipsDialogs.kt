/*
 * Builds and shows a two-button tips dialog from a layout, filling a blank title, content and
 * button labels with Chinese defaults. Each button calls its listener method, dismisses the
 * dialog, then reports the click to analytics. The last dialog created is kept in a static field,
 * and its width is set to 80% of screen width after it is shown.
 */
package app.dialog2

import com.solnero.androidvideochanger.R
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object TipsDialogs {

    /**
     * Replaced on every call; earlier dialogs are no longer referenced here.
     */
    private var tipsDialog: Dialog? = null

    // 点击回调接口
    interface DialogClickListener {
        fun onLeft()
        fun onRight()
    }

    // 显示提示对话框
    fun showTipsDialog(
        context: Context,
        title: String?,
        content: String?,
        leftText: String?,
        rightText: String?,
        onDialogItemClick: DialogClickListener
    ) {
        // 创建对话框
        val dialog: Dialog = BaseDialog(context, R.style.allcom_dialog_style)
        tipsDialog = dialog
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_allcom_tips, null)

        // 获取控件
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val tvTipsContent = view.findViewById<TextView>(R.id.tv_tipsContent)
        val tvLeft = view.findViewById<TextView>(R.id.tv_left)
        val tvRight = view.findViewById<TextView>(R.id.tv_right)

        // 设置内容
        tvTitle.text = if (title.isNullOrEmpty()) "温馨提示" else title
        // Null and empty both fall back to the default text.
        tvTipsContent.text = if (content.isNullOrEmpty()) "确定取消吗？" else content
        tvLeft.text = if (leftText.isNullOrEmpty()) "取消" else leftText
        tvRight.text = if (rightText.isNullOrEmpty()) "确定" else rightText

        // 设置点击事件
        tvLeft.setOnClickListener {
            onDialogItemClick.onLeft()
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tvRight.setOnClickListener {
            onDialogItemClick.onRight()
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tipsDialog!!.setContentView(view)

        if (!tipsDialog!!.isShowing) {
            tipsDialog!!.show()
        }

        // 设置宽度
        val window = tipsDialog!!.window
        val lp = window!!.attributes
        val size = context.resources.displayMetrics.widthPixels
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (size * 0.8).toInt()
        // Applied after show, so the already displayed window is resized.
        tipsDialog!!.window!!.attributes = lp
    }
}
