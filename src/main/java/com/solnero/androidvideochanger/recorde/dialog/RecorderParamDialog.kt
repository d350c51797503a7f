/*
 * Shows a bottom dialog that lists RecordParam options in a vertical RecyclerView, driven by
 * RecorderParamAdapter with defaultIndex and adapterFlag. An item click and the close icon only
 * forward to callbacks registered by the caller, and neither one dismisses the dialog itself. The
 * callbacks are read at click time, so they can be set before or after show.
 */
package com.solnero.androidvideochanger.recorde.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity.RecordParam
import com.solnero.androidvideochanger.recorde.ui.adapter.RecorderParamAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RecorderParamDialog(
    private val activity: Activity,
    private val title: String,
    private val defaultIndex: Int,
    private val recorderList: List<RecordParam>,
    private val bottomToast: String? = null, private val adapterFlag: Boolean = false
) :
    BaseDialog3(activity, R.style.dialog_style_bottom) {

    /**
     * This stays null until setItemClickListener is called, and clicks that come before then are
     * dropped by the safe call.
     */
    private var itemClickListener: ((Int, RecordParam?) -> Unit)? = null

    private var closeClickListener: (() -> Unit)? = null

    //关闭
    fun setCloseClick(closeClick: (() -> Unit)) {
        closeClickListener = closeClick
    }

    //点击item
    fun setItemClickListener(onClickItem: (position: Int, recordParam: RecordParam?) -> Unit) {
        itemClickListener = onClickItem
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(activity, R.layout.dialog_recorder_param, null)
        setCanceledOnTouchOutside(false)
        view.findViewById<TextView>(R.id.rp_title).text = this.title
        view.findViewById<ImageView>(R.id.rp_close)
            .setOnClickListener {
                // Nothing here dismisses the dialog, so the close callback has to do that itself.
                closeClickListener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        val adapter = RecorderParamAdapter(activity, defaultIndex, recorderList, adapterFlag)
        view.findViewById<RecyclerView>(R.id.rp_recyclerView).apply {
            layoutManager = LinearLayoutManager(this@RecorderParamDialog.context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        // The adapter's click is passed on unchanged, and the RecordParam it gives may be null.
        adapter.setOnClickItem { position, recordParam ->
            itemClickListener?.invoke(position, recordParam)
        }
        // The bottom hint row stays hidden unless a bottomToast text was passed in.
        if (bottomToast != null) {
            val toast = view.findViewById<TextView>(R.id.tv_bottom_toast)
            toast.visibility = View.VISIBLE
            toast.text = bottomToast
        }

        setContentView(view)

    }

    override fun show() {
        // Calling super.show first runs onCreate, so the content and window exist before gravity
        // and width are changed.
        super.show()
        val window = window!!
        window.setGravity(Gravity.BOTTOM) //此处可以设置dialog显示的位置
        //获取手机屏幕详细尺寸
        val display = activity.windowManager.defaultDisplay
        val params = window.attributes
        // The dialog's width is set to the full width of the activity's default display in pixels,
        // so it spans the bottom edge.
        params.width = display.width
        window.attributes = params
    }

}
