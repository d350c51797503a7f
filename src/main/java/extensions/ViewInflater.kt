package extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * 以当前 ViewGroup 为父布局加载布局，但不添加到其中
 * @param layoutId  layout id
 */
fun ViewGroup.inflate2(@LayoutRes layoutId: Int): View {
    // attachToRoot is false: this parent only supplies layout params, so the caller must add the
    // view.
    return LayoutInflater.from(context).inflate(layoutId, this, false)
}
