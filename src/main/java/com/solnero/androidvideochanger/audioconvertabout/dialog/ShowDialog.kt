/*
 * Builds the audio-format picker dialog and two confirmation prompts. The picker is a NormalDialog
 * with a three-column grid. Its convertView keeps the chosen format in a local variable that
 * adapter clicks update, and the listener only receives it when the confirm button is pressed. The
 * other two prompts are SafeDialogs inflated from layouts. Each is shown first, then its window is
 * centred and widened to 80% of the display width, so the window attributes are changed after
 * show().
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import app.analytics.SensorsReporter
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.bindOnNotQuickClick
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.DialogFormatAdapter
import com.solnero.androidvideochanger.audioconvertabout.callback.ViewConvertListener
import com.solnero.androidvideochanger.audioconvertabout.enums.SelectFormat
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil
import com.solnero.androidvideochanger.audioconvertabout.view.GridItemDecoration
import com.solnero.sensors.bean.HdClickType

object ShowDialog {

    interface SelectFormatListener {
        /**
         * 返回
         * @param format SelectFormat 用户选中的格式 默认MP3
         */
        fun format(format: SelectFormat)
    }  //选择格式

    /**Dialog */
    fun selectFormatDialog(activity: FragmentActivity, listener: SelectFormatListener) {
        NormalDialog.init()
            .setLayoutId(R.layout.dialog_audio_format_select)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseDialog2) {
                    // Starts as MP3 and is captured by the click lambdas below, so confirming
                    // without tapping an item reports MP3.
                    var selectFormat = SelectFormat.MP3
                    val list: ArrayList<SelectFormat> = ArrayList()
                    // Fills the grid with every SelectFormat value in enum declaration order.
                    SelectFormat.values().mapTo(list) { it }
                    val rvFormat = holder.getView<RecyclerView>(R.id.rv_format)
                    // The column count of 3 here must match the GridLayoutManager span count on
                    // the next line. The 28dp spacing is converted to pixels first.
                    rvFormat.addItemDecoration(GridItemDecoration(3, DensityUtil.dp2px(28f), false))
                    rvFormat.layoutManager = GridLayoutManager(activity, 3)
                    // The adapter is given the initial selection so that MP3 can be shown as
                    // selected before any click.
                    val adapter = DialogFormatAdapter(selectFormat)
                    // A tap only updates the local selection and sends an analytics click with the
                    // format name; the caller's listener is not notified here.
                    adapter.setOnItemClickListener {
                        selectFormat = it
                        SensorsReporter.trackClick(
                            "音频格式转换",
                            "输出格式",
                            it.name,
                            HdClickType.Button
                        )
                    }
                    rvFormat.adapter = adapter
                    // The data is set after the adapter is attached, so the grid renders the full
                    // list at once.
                    adapter.setNewInstance(list)
                    // Confirm reports whichever format was tapped last, then closes. Cancel closes
                    // without calling the listener at all.
                    holder.setOnClickListener(R.id.btn_format_confirm) {
                        listener.format(selectFormat)
                        dialog.dismiss()
                    }
                    holder.setOnClickListener(R.id.btn_format_cancel) {
                        dialog.dismiss()
                    }
                }
            })
            .setMargin(29)
            .show(activity.supportFragmentManager)
    }


    /**
     * 授权提示弹窗
     */
    fun showAuthority(activity: Activity, cancel: () -> Unit, confirm: () -> Unit) {
        val dialog = SafeDialog(activity, R.style.new_dialog_style)
        val showView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_audio_auth, null)
        // The caller's callback runs before the dialog is dismissed, for both buttons.
        bindOnNotQuickClick(showView.findViewById<View>(R.id.tv_cancel)) {
            cancel.invoke()
            dialog.dismiss()
        }
        bindOnNotQuickClick(showView.findViewById<View>(R.id.tv_confirm)) {
            confirm.invoke()
            dialog.dismiss()
        }
        dialog.setContentView(showView)
        dialog.show()
        // The window is used after show(); the !! throws if the dialog has no window.
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setCancelable(true)
        val display = activity.windowManager.defaultDisplay
        val lp = dialog.window!!.attributes
        // 80% of the display width; for example, a display 1080 px wide gives 864 px. The height
        // stays as the layout defines it.
        lp.width = (display.width * 0.80).toInt()    //宽高可设置具体大小
        dialog.window!!.setAttributes(lp)
    }

    /**
     * VIP绑定账号弹窗，点击后回调所点按钮的id
     */
    fun vipBindAccount(activity: Activity, event: (id: Int) -> Unit) {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val showView =
            LayoutInflater.from(activity).inflate(R.layout.dialog_vip_bind_account, null)
        // Unlike showAuthority, this dismisses first and then calls back. Both buttons pass their
        // own view id, so the caller tells R.id.textNoBind from R.id.textBindNow by id.
        showView.findViewById<TextView>(R.id.textNoBind).setOnClickListener {
            dialog.dismiss()
            event.invoke(it.id)
        }
        showView.findViewById<TextView>(R.id.textBindNow).setOnClickListener {
            dialog.dismiss()
            event.invoke(it.id)
        }
        dialog.setContentView(showView)
        dialog.show()
        dialog.window!!.setGravity(Gravity.CENTER)
        val display = activity.windowManager.defaultDisplay
        val lp = dialog.window!!.attributes
        lp.width = (display.width * 0.80).toInt()    //宽高可设置具体大小
        dialog.window!!.setAttributes(lp)
    }
}
