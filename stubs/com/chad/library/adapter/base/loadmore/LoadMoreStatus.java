// Replacement for BaseRecyclerViewAdapterHelper v3's LoadMoreStatus: the states of a load-more footer.
package com.chad.library.adapter.base.loadmore;

public enum LoadMoreStatus {
    Complete, Loading, Fail, End
}
