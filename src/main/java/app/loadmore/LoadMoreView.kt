/*
 * Template for a load-more row. Subclasses supply the row view and its four status children:
 * loading, complete, end and fail. updateStatusViews then shows the child that matches a
 * LoadMoreStatus. Each getter is called anew on every update, so subclasses should return children
 * of the holder passed in rather than cached views.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {

    abstract fun createQuickView(parent: ViewGroup): View

    abstract fun getLoadingView(holder: BaseViewHolder): View
    abstract fun getLoadComplete(holder: BaseViewHolder): View
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    abstract fun getLoadFailView(holder: BaseViewHolder): View

    private fun setViewVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden status views take no layout space and the shown
        // one sits alone in the row.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateStatusViews(holder: BaseViewHolder, position: Int, status: LoadMoreStatus) {
        // Each named status shows exactly one of the four views and hides the other three. For
        // example, Fail makes only the fail view visible. Any other status changes no visibility.
        when (status) {
            LoadMoreStatus.Complete -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadComplete(holder), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Loading -> {
                setViewVisible(getLoadingView(holder), true)
                setViewVisible(getLoadComplete(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.Fail -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadComplete(holder), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadMoreStatus.End -> {
                setViewVisible(getLoadingView(holder), false)
                setViewVisible(getLoadComplete(holder), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
            }
            else -> {
            }
        }
    }
}
