/*
 * Concrete LoadMoreView that inflates the brvah load-more layout and finds its four status
 * children by id. LoadMoreView.updateStatusViews then shows one of them at a time. The getters
 * depend on the holder being built from the view that createQuickView returns, because only that
 * layout is sure to contain these ids.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidvideochanger.R
import inflater.inflate

internal class DefaultLoadMoreView : LoadMoreView() {

    /**
     * Inflates against parent, which supplies the layout params, and returns the root that the
     * holder wraps.
     */
    public override fun createQuickView(parent: ViewGroup): View {
        return parent.inflate(R.layout.brvah_quick_view_load_more)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }
}
