/*
 * Provides data binding adapters so layout XML attributes can toggle a strike-through, render HTML
 * into a TextView, switch a seek button's text colour and background, set a view's selected state
 * and attach a debounced click listener. Each adapter is a JvmStatic function on a Kotlin object,
 * so the binding library can call it as a static method.
 */
package app.analytics

import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.analytics.ClickDebounce.setDebouncedClickListener
import com.solnero.androidvideochanger.R

/**
 * @Desc: xml布局中的一些绑定属性
 */
object BindingAdapters {

    @BindingAdapter("textStrikeThru")
    @JvmStatic
    fun setStrikeThrough(textView: TextView, strikeThrough: Boolean) {
        // Only the strike-through bit is set with or, or cleared with and-inv, so other paint
        // flags such as underline keep their state.
        if (strikeThrough) {
            // 给text view 中间画一条删除线, 增加删除线标志
            textView.paintFlags = textView.paintFlags or (Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            // 去掉删除线
            textView.paintFlags = textView.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG.inv())
        }
    }

    @BindingAdapter("htmlText")
    @JvmStatic
    fun setHtmlText(textView: TextView, webString: String) {
        textView.text = Html.fromHtml(webString)
    }

    /**
     * 快进按钮
     */
    @BindingAdapter(value = ["isSeekSelected"], requireAll = true)
    @JvmStatic
    fun setSeekSelected(view: TextView, isSelected: Boolean) {
        Log.d("BindingAdapter", "isSeekSelected selected:$isSelected")
        if (isSelected) {
            view.setTextColor(Color.parseColor("#1675FE"))
            view.setBackgroundResource(R.drawable.bg_is_seek_selected)
        } else {
            view.setTextColor(Color.parseColor("#ff898c9a"))
            view.setBackgroundResource(R.color.white)
        }
    }

    @BindingAdapter(value = ["aeIsSelected"], requireAll = true)
    @JvmStatic
    fun setSelected(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    @BindingAdapter("singleClick")
    @JvmStatic
    fun setSingleClick(view: View, listener: View.OnClickListener?) {
        // A null listener returns early, which leaves any listener already on the view in place.
        listener ?: return
        view.setDebouncedClickListener(listener)
    }
}
