/*
 * Shows a paged, pull-to-refresh grid of templates for one sort category or for a search text,
 * both taken from the fragment arguments. onAttach reads the arguments, and onCreateView builds
 * the grid and a PageDataHandler that asks for further pages. init then creates a SortModel whose
 * callback fills or extends the adapter and hides or shows the mask view. In book mode with an
 * empty-id category, page 1 gets a default edit item at the top, which TemplateItemClickListener
 * skips when it builds its list. Scroll-driven paging is attached only while the fragment is
 * resumed.
 */
package com.pelvovik.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.helper.PageDataHandler;

import java.util.List;

public class TemplateWebFragment extends BaseV4Fragment {
    private final static String DATA_URL = "data_url";
    private final static String ISORTAPI = "ISortApi";
    private final static String EXTRA_BOOK = "book";
    private final static String DELUXE = "deluxe";
    private static final String SEARCH_TEXT = "search_text";
    public static final String DEFAULT_EDIT = "-1";
    /**
     * Minimum gap in milliseconds between the last load and a new one started by pull-to-refresh;
     * 5000 ms here.
     */
    private static final long LOAD_TIME = 5 * 1000;//加载时间
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    ISortApi mISortApi;
    String mDataUrl;
    String mSearchText;
    boolean isDeluxe;
    boolean mIsBook;
    TemplateAdapter mTemplateAdapter;
    PageDataHandler mPageDataHandler;
    AEPageListener mListener;
    private long mLoadTime;
    private SortModel mSortModel;

    /**
     * Returns the sort entry's id, or an empty string when no sort entry was given, as with the
     * search variant of newInstance.
     */
    final String getCategoryId() {
        return mISortApi != null ? mISortApi.getId() : "";
    }

    private void init() {
        Context activity = getContext();
        // With no context, or with neither a category nor a search text, nothing can be queried.
        // The mask is shown and mSortModel stays null, which also makes pull-to-refresh skip its
        // query.
        if (activity == null || (mISortApi == null && TextUtils.isEmpty(mSearchText))) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }
        mSortModel = new SortModel(activity, null, mDataUrl, "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(final List<TemplateShowInfo> objects, String keyCode, final int currentPage, final int lastPage) {
                // The request is marked finished and the page bounds from the callback are stored
                // before the adapter is touched.
                mPageDataHandler.onRequstCompleted();
                mPageDataHandler.setPage(currentPage, lastPage);
                // An empty result leaves the list and the mask as they were, but the listener is
                // still notified and the spinner stopped.
                if (objects.size() > 0) {
                    // Only page 1 gets the 720 by 1280 default edit item at index 0, so the item
                    // appears once, at the top, and only for an empty-id category in book mode.
                    if (mIsBook && mISortApi != null && TextUtils.isEmpty(mISortApi.getId()) && currentPage == 1) {
                        TemplateShowInfo info = new TemplateShowInfo();
                        info.setId(DEFAULT_EDIT);
                        info.setWidth(720);
                        info.setHeight(1280);
                        objects.add(0, info);
                    }
                    $(R.id.mask).setVisibility(View.GONE);
                    // Page 1 replaces the adapter contents, as on the first load or a refresh; any
                    // later page is appended.
                    if (currentPage == 1)
                        mTemplateAdapter.setList(objects, mPageDataHandler.getLoading());
                    else
                        mTemplateAdapter.addList(objects, mPageDataHandler.getLoading());
                }
                if (mListener != null)
                    mListener.onComplete();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(String backinfo) {
                // A failed request shows the mask and sets the footer back to LOADING.
                $(R.id.mask).setVisibility(View.VISIBLE);
                mPageDataHandler.onRequstCompleted();
                if (mListener != null)
                    mListener.onComplete();
                mPageDataHandler.onRequstCompleted();
                mRefreshLayout.setRefreshing(false);
                mTemplateAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING);
            }
        });
        mLoadTime = System.currentTimeMillis();
        queryDataImp(1);
    }

    private void initView() {
        recyclerView = ($(R.id.rv_ae));
        RecyclerView.LayoutManager manager;
        // Pad-sized screens get five staggered columns; others get two.
        if (isPad(mContext))
            manager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        else
            manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(manager);

        mTemplateAdapter = new TemplateAdapter(getContext(), Glide.with(this));
        mTemplateAdapter.setHideName(mIsBook);
        recyclerView.setAdapter(mTemplateAdapter);
        // The click listener reads this fragment's package-private fields directly, so it sees
        // their current values at tap time.
        mTemplateAdapter.setListener(new TemplateItemClickListener(this));

        mRefreshLayout = ($(R.id.swipe_ae));
        mRefreshLayout.setOnRefreshListener(() -> {
            // A refresh is ignored and the spinner stopped when under LOAD_TIME has passed or the
            // mask is showing; for example, a pull 3000 ms after the last load only hides the
            // spinner.
            if (System.currentTimeMillis() - mLoadTime >= LOAD_TIME && $(R.id.mask).getVisibility() != View.VISIBLE) {
                mLoadTime = System.currentTimeMillis();
                if (mSortModel != null) {
                    queryDataImp(1);
                }
            } else {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /*
     * 屏幕尺寸类别不小于 large 时视为平板
     * */
    public static boolean isPad(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Only the size bits of screenLayout are compared, so both large and xlarge count.
        int layout = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Category variant: stores a sort entry and no search text, so queries use the category id.
     */
    public static TemplateWebFragment newInstance(String url, ISortApi isortApi, boolean isBook, boolean isDeluxe) {
        TemplateWebFragment copyFragment = new TemplateWebFragment();
        Bundle arg = new Bundle();
        arg.putString(DATA_URL, url);
        arg.putBoolean(DELUXE, isDeluxe);
        arg.putParcelable(ISORTAPI, isortApi);
        arg.putBoolean(EXTRA_BOOK, isBook);
        copyFragment.setArguments(arg);
        return copyFragment;
    }

    /**
     * Search variant: stores no sort entry, so getCategoryId returns an empty string and queries
     * use the search text.
     */
    public static TemplateWebFragment newInstance(String url, boolean isBook, boolean isDeluxe, String searchText) {
        TemplateWebFragment copyFragment = new TemplateWebFragment();
        Bundle arg = new Bundle();
        arg.putString(DATA_URL, url);
        arg.putBoolean(DELUXE, isDeluxe);
        arg.putBoolean(EXTRA_BOOK, isBook);
        arg.putString(SEARCH_TEXT, searchText);
        copyFragment.setArguments(arg);
        return copyFragment;
    }

    private void queryDataImp(final int page) {
        // A non-empty search text takes precedence over the category id. The book flag picks the
        // API name, and the footer is switched to LOADING_ING as soon as the request goes out.
        boolean isSearch = !TextUtils.isEmpty(mSearchText);
        mSortModel.getTemplate(isSearch ? mSearchText : getCategoryId(), mIsBook ? "templateapi_books" : "templateapi", isSearch, page);
        mTemplateAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Read in onAttach, which runs before onCreateView, so the fields are set when init
            // issues the first query.
            mISortApi = getArguments().getParcelable(ISORTAPI);
            mDataUrl = getArguments().getString(DATA_URL);
            isDeluxe = getArguments().getBoolean(DELUXE);
            mIsBook = getArguments().getBoolean(EXTRA_BOOK);
            mSearchText = getArguments().getString(SEARCH_TEXT, null);
        }
    }

    public int onBackPressed() {
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_template_web, container, false);
        initView();

        // Created after initView because it wraps the adapter, and before init because the
        // SortModel callback calls into it.
        mPageDataHandler = new PageDataHandler(mTemplateAdapter, new PageDataHandler.Callback() {
            @Override
            public void queryData(final int page) {
                queryDataImp(page);
            }

            @Override
            public void isLastItem(boolean isLast) {

            }
        });
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        // The SortModel is released only when init created one.
        if (mSortModel != null) {
            mSortModel.recycle();
        }
        super.onDestroy();
        System.runFinalization();
        System.gc();
        mRoot = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the scroll listener on pause and adding it back on resume keeps page requests
        // from scrolling to the resumed state only.
        if (mPageDataHandler != null) {
            mPageDataHandler.removeOnScrollListener(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPageDataHandler != null) {
            mPageDataHandler.addOnScrollListener(recyclerView);
        }
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    /**
     * Host callbacks: onComplete after every load that succeeds or fails, and onEdit raised
     * through TemplateItemClickListener.notifyEdit.
     */
    public interface AEPageListener {
        void onComplete();

        void onEdit();
    }
}
