/*
 * Callback the footer calls whenever the next items should be loaded.
 */
package app.adapter;

public interface LoadMoreListener
{
    void onLoadMore();
}
