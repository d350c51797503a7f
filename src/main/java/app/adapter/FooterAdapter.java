/*
 * Shows a one-item load-more footer in a list, where the single LoadState object decides both the
 * layout and the holder used. getItemType returns the current state code as the view type, and
 * getLayoutId and onCreateViewHolder map that code to a layout and a holder. Binding the footer in
 * the normal state (or code 5) starts a load when auto-load is on. Clicking a retry or
 * click-to-load footer also starts a load. retryLoad posts the loading state through the captured
 * RecyclerView and then calls the listener, and setFooterState rebinds item 0.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.adapter.BaseViewHolder;
import com.telrolin.frame.adapter.Section;

import com.solnero.androidvideochanger.R;
import app.common.StringResources;
import util.ResourceUtils;

/**
 * Footer Adapter
 * 在RecyclerView中显示FooterView
 */
public class FooterAdapter extends Section<LoadState> {

    /**
     * The section's only data item, changed in place; its state code is the view type.
     */
    private LoadState footerState;

    private boolean autoLoadEnabled = true;

    /**
     * These state codes double as view types. Code 5 has no constant but is LoadState's starting
     * value and is handled like STATE_NORMAL.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 3;
    private static final int STATE_NORMAL = 4;
    private static final int STATE_CLICK_LOAD = 7;
    private static final int STATE_NO_MORE_DATA = 2;

    private LoadMoreListener loadMoreListener;

    private RecyclerView recyclerView;

    public FooterAdapter() {
        footerState = new LoadState();
        setSingleData(footerState);
    }

    @Override
    public BaseViewHolder<LoadState> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first parent seen is kept because postFooterState needs a RecyclerView to post on.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) parent;
        }
        View view = createView(parent, viewType);
        BaseViewHolder<LoadState> holder;
        switch (viewType) {
            case STATE_LOADING:
                holder = new LoadingViewHolder(view);
                break;
            case STATE_CLICK_LOAD:
            case STATE_ERROR:
                holder = new RetryViewHolder(view);
                break;
            default:
                holder = new BaseViewHolder<LoadState>(view) {
                    @Override
                    public void onBindItem(LoadState item, int dataType, int position) {
                        // The default holder serves the normal state, code 5 and no-more-data.
                        // Only STATE_NORMAL and code 5 may start a load.
                        if (viewType != STATE_NORMAL && viewType != 5) {
                            // Types other than 4 and 5 that reach the default holder (2, 0 and
                            // unknown codes) show the no-more-data text.
                            bindNoMoreData(this, viewType, item, dataType, position);
                        } else {
                            // With auto-load off, a normal footer only displays; nothing is
                            // requested until a state change or a retry click.
                            if (autoLoadEnabled) {
                                retryLoad();
                            }
                        }
                    }
                };
        }

        return holder;
    }


    /**
     * Subclasses can override this; the default sets the no-more-data string on R.id.text whatever
     * the type.
     */
    protected void bindNoMoreData(BaseViewHolder holder, int type,
                                  LoadState item, int dataType, int position) {
        holder.setText(R.id.text, ResourceUtils.getString(StringResources.no_more_data));
    }

    private class LoadingViewHolder extends BaseViewHolder<LoadState> {

        public LoadingViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindItem(LoadState item, int dataType, int position) {
            setText(R.id.loading_tv, ResourceUtils.getString(StringResources.tip_loading));
        }
    }


    private class RetryViewHolder extends BaseViewHolder<LoadState> {

        public RetryViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindItem(LoadState item, int dataType, int position) {
            setText(R.id.loading_text, ResourceUtils.getString(StringResources.click_reload));
            // A new listener is set on each bind and replaces the one from the previous bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    retryLoad();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case STATE_CLICK_LOAD:
                return R.layout.rv_item_footer_click_more;
            case STATE_ERROR:
                return R.layout.rv_item_footer_error;
            case STATE_LOADING:
                return R.layout.rv_item_footer_loading;
            case STATE_NORMAL:
            case 5:
                return R.layout.rv_item_footer_normal;
            default:
                return R.layout.rv_item_footer_nomoredata;
        }
    }

    /**
     * For code 5 the state becomes STATE_NORMAL with no rebind. For example, setFooterState(1)
     * stores 1 and rebinds item 0 as a LoadingViewHolder.
     */
    public void setFooterState(int state) {
        if (state == 5) {
            footerState.setState(STATE_NORMAL);
        } else {
            footerState.setState(state);
            notifyItemChangedAt(0);
        }

    }


    @Override
    public int getSpanCount() {
        return 1;
    }

    /**
     * An absent item gives type 0, which leads to the no-more-data layout and text.
     */
    @Override
    public int getItemType(int position) {
        return getItem(position) == null ? 0 : getItem(position).getState();
    }

    /**
     * Posting defers the state change and its notifyItemChangedAt until after the current bind
     * pass, since retryLoad is called from inside onBindItem.
     */
    private void postFooterState(int state) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                setFooterState(state);
            }
        });
    }

    public boolean isLoading() {
        return footerState.getState() == STATE_LOADING;
    }


    /**
     * Without a listener, the footer switches to no-more-data. Otherwise onLoadMore runs right
     * away, while the posted loading state is applied later, after any state set synchronously
     * inside onLoadMore.
     */
    private void retryLoad() {
        if (loadMoreListener == null) {
            postFooterState(STATE_NO_MORE_DATA);
        } else {
            postFooterState(STATE_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Only affects the automatic load on bind; retry clicks still load.
     */
    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }
}
