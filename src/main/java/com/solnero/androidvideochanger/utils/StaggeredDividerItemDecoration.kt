/*
 * Adds half of the spacing beside items in a staggered RecyclerView, so two neighbouring columns
 * end up a full spacing apart.
 */
package com.solnero.androidvideochanger.utils

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredDividerItemDecoration(
    /**
     * Current context, it will be used to access resources.
     */
    private val context: Context,

    /**
     * The divider's space in dp
     */
    private val spacing: Float,

    /**
     * number of staggered grid in StaggeredRecyclerView
     */
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // Throws ClassCastException unless the item is laid out by a StaggeredGridLayoutManager.
        val layoutParams =
            view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // The dp value is converted on every call. For example, 8 dp at density 2.0 gives 16 px.
        val spacePixels =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.resources.displayMetrics)
                .toInt()


        // All sides start at zero, so items skipped below get no offset.
        outRect.left = 0
        outRect.top = 0
        outRect.right = 0
        outRect.bottom = 0

        // With no adapter, no offsets are set. Only view type 0 is spaced: with spanCount 2 and 16
        // px, span 0 gets right = 8 and span 1 gets left = 8, leaving a 16 px gap.
        parent.adapter?.apply {
            val viewType = getItemViewType(parent.getChildAdapterPosition(view))
            if (viewType == 0) {
                if (layoutParams.spanIndex % spanCount == 0) {
                    outRect.right = spacePixels / 2
                } else {
                    outRect.left = spacePixels / 2
                }
            }
        }
    }


}
