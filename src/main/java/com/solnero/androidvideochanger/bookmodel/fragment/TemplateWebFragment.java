/*
 * Loads pages of templates through SortModel and shows them in a two-column staggered grid, or
 * five columns on large screens. newInstance stores arguments that onAttach reads; onCreateView
 * builds the views, then a PageDataHandler that asks for further pages through queryDataImp, then
 * init creates the model and requests page 1. Page 1 replaces the adapter list and later pages
 * append to it; in book mode with an empty category id, page 1 gets a leading entry with id "-1"
 * whose tap calls onEdit instead of opening the detail screen. Pull-to-refresh is throttled to one
 * load per 5 seconds, and scrolling reports reaching or leaving the top to topStateCallback and
 * DailyLimiter.
 */
package com.solnero.androidvideochanger.bookmodel.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvivik.allcommon.utils.DailyLimiter;
import com.bumptech.glide.Glide;
import com.solnero.androidvideochanger.R;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.helper.PageDataHandler;

import java.util.ArrayList;
import java.util.List;

import app.net.subscriber.StateListener2;

public class TemplateWebFragment extends BaseV4Fragment {
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TemplateAdapter adapter;
    private ISortApi sortApi;
    private SortModel sortModel;
    private PageDataHandler pageHandler;
    private long lastRefreshTime;
    private String dataUrl;
    private String searchText;
    private boolean deluxe;
    private boolean bookMode;
    private FragmentCallback fragmentCallback;
    private StateListener2 topStateCallback;

    /**
     * An empty string stands for no category; it is also the book-mode condition for adding the
     * add-new entry.
     */
    private String getCategoryId() {
        return sortApi != null ? sortApi.getId() : "";
    }

    /**
     * Needs a context and either a category or search text; otherwise the mask stays visible and
     * sortModel stays null, which also makes pull-to-refresh do nothing.
     */
    private void init() {
        Context context = getContext();
        if (context == null
                || (sortApi == null && TextUtils.isEmpty(searchText))) {
            $(R.id.mask).setVisibility(View.VISIBLE);
            return;
        }
        sortModel = new SortModel(context, null, dataUrl, "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String info, int page, int count) {
                // The request is marked complete first so the page handler can issue the next page
                // request.
                pageHandler.onRequstCompleted();
                pageHandler.setPage(page, count);
                // An empty page leaves the list and the mask as they were but still notifies the
                // callback and stops the refresh spinner.
                if (list.size() > 0) {
                    if (bookMode) {
                        if (sortApi != null && TextUtils.isEmpty(sortApi.getId())) {
                            if (page == 1) {
                                TemplateShowInfo newEntity = new TemplateShowInfo();
                                newEntity.setId("-1");
                                newEntity.setWidth(720);
                                // 720 by 1280 gives the placeholder a 9:16 portrait shape.
                                newEntity.setHeight(1280);
                                // Insertion at index 0 is why the click handler drops the first
                                // item and shifts the index in the same condition.
                                list.add(0, newEntity);
                            }
                        }
                    }
                    $(R.id.mask).setVisibility(View.GONE);
                    if (page == 1) {//刷新
                        adapter.setList(list, pageHandler.getLoading());
                    } else {
                        adapter.addList(list, pageHandler.getLoading());
                    }
                }
                if (fragmentCallback != null) {
                    fragmentCallback.onComplete();
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailed(String msg) {
                // A failure shows the mask even when earlier pages are already on screen.
                $(R.id.mask).setVisibility(View.VISIBLE);
                pageHandler.onRequstCompleted();

                if (fragmentCallback != null) {
                    fragmentCallback.onComplete();
                }

                pageHandler.onRequstCompleted();
                swipeRefresh.setRefreshing(false);
                // The footer returns to LOADING after the in-progress LOADING_ING state set by
                // queryDataImp.
                adapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING);
            }
        });
        // Counting the first load as a refresh makes a pull within 5 seconds of opening be
        // ignored.
        lastRefreshTime = System.currentTimeMillis();

        queryDataImp(1);
    }

    private void initView() {
        recyclerView = (RecyclerView) $(R.id.rv_ae);
        // layoutManager is the field declared at the end of the class.
        if (isPad(mContext)) {
            layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        } else {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//2列
        }
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(getContext(), Glide.with(this));
        // In book mode the template names are hidden on the cards.
        adapter.setHideName(bookMode);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index, TemplateShowInfo info) {
                if ("-1".equals(info.getId())) {
                    if (fragmentCallback != null) fragmentCallback.onEdit();
                } else {
                    TemplateManager.getInstance().setBook(bookMode);
                    List<TemplateShowInfo> datas = adapter.getList();
                    ArrayList<TemplateShowInfo> list = new ArrayList<>();
                    if (bookMode) {
                        // Example: the adapter holds [add-new, A, B] and B is tapped at index 2;
                        // the list passed on is [A, B] and the index becomes 1, still pointing at
                        // B.
                        if (sortApi != null && TextUtils.isEmpty(sortApi.getId())) {
                            int size = datas.size();
                            for (int i = 1; i < size; i++)
                                list.add(datas.get(i));
                            --index;
                        } else {
                            list.addAll(datas);
                        }
                    } else {
                        list.addAll(datas);
                    }
                    // The page numbers, search text, category id and data URL are passed so the
                    // detail screen receives the same query state.
                    TemplateDetailActivity.newInstance(mContext, list, index, deluxe,
                            pageHandler.getCurrentPage(),
                            pageHandler.getLastPage(),
                            searchText,
                            getCategoryId(),
                            dataUrl, bookMode, 2030);
                }
            }

            @Override
            public void onDelete(int index) {

            }
        });
        swipeRefresh = (SwipeRefreshLayout) $(R.id.swipe_ae);
        swipeRefresh.setOnRefreshListener(() -> {
            // Example: loaded at t=0 and pulled at t=3000 ms gives 3000 < 5000, so the spinner is
            // stopped with no request; a visible mask blocks refresh too.
            if (System.currentTimeMillis() - lastRefreshTime < 5000 || $(R.id.mask).getVisibility() == View.VISIBLE) {
                swipeRefresh.setRefreshing(false);
            } else {
                lastRefreshTime = System.currentTimeMillis();
                // sortModel is null when init returned early.
                if (sortModel != null) {
                    queryDataImp(1);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the list moves and resumes once it is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        //检测是否已经滚到顶
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) rv.getLayoutManager();
                if (layoutManager != null) {
                    // Returns the first visible position of each span; a first entry of 0 means
                    // the top item is on screen.
                    int[] lastItems = layoutManager.findFirstVisibleItemPositions(null);
                    if (lastItems != null && lastItems.length > 0 && lastItems[0] == 0) {
                        // Reaching the top is reported on every scroll event that ends there.
                        if (topStateCallback != null) {
                            Log.e("Amity2","setIsTopBook true");

                            topStateCallback.onTopStateChanged(true);
                            DailyLimiter.INSTANCE.setSusEnabled(true);
                        }
                    } else {
                        // Leaving the top is reported once, because the DailyLimiter flag gates it
                        // and is cleared here until the top is reached again.
                        if (topStateCallback != null&& DailyLimiter.INSTANCE.isSusEnabled()) {
                            Log.e("Amity2","setIsTopBook false");
                            topStateCallback.onTopStateChanged(false);
                            DailyLimiter.INSTANCE.setSusEnabled(false);
                        }
                    }
                }

            }
        });
    }

    //判断是否为ipad
    public static boolean isPad(Context context) {
        // True for the large and xlarge screen size buckets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * info is the page number to load, 1 for a refresh; search text takes priority over the
     * category id, and book mode selects the books API name.
     */
    private void queryDataImp(int info) {
        boolean search = !TextUtils.isEmpty(searchText);
        sortModel.getTemplate(search ? searchText : getCategoryId(), bookMode ? "templateapi_books" : "templateapi", search, info);
        adapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
    }

    /**
     * search_text is not put here, so searchText stays null unless the caller adds it to the
     * arguments.
     */
    public static TemplateWebFragment newInstance(String dataUrl, ISortApi sortApi,
                                                  boolean bookMode, boolean bDeluxe) {
        TemplateWebFragment fragment = new TemplateWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_url", dataUrl);
        bundle.putBoolean("deluxe", bDeluxe);
        bundle.putParcelable("ISortApi", sortApi);
        bundle.putBoolean("book", bookMode);
        fragment.setArguments(bundle);
        return fragment;

    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // Re-enabling the flag lets the next departure from the top be reported.
            DailyLimiter.INSTANCE.setSusEnabled(true);
        }
    }

    public void setTopStateCallback(StateListener2 callback) {
        this.topStateCallback = callback;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Arguments are read here so they are set before onCreateView uses bookMode, sortApi and
        // searchText.
        if (getArguments() != null) {
            sortApi = getArguments().getParcelable("ISortApi");
            this.dataUrl = getArguments().getString("data_url");
            this.deluxe = getArguments().getBoolean("deluxe");
            this.bookMode = getArguments().getBoolean("book");
            searchText = getArguments().getString("search_text", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_template_web, container, false);
        // initView must come first because it creates the adapter PageDataHandler needs, and
        // pageHandler must exist before init since onData uses it.
        initView();
        pageHandler = new PageDataHandler(adapter,
                new PageDataHandler.Callback() {
                    @Override
                    public void queryData(int page) {
                        queryDataImp(page);
                    }

                    @Override
                    public void isLastItem(boolean last) {

                    }
                });
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        if (sortModel != null) {
            // Releases the model so its callbacks stop after the fragment is destroyed.
            sortModel.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The paging scroll listener is removed while paused and added back in onResume, so no
        // page loads are triggered off screen.
        if (pageHandler != null) {
            pageHandler.removeOnScrollListener(recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageHandler != null) {
            pageHandler.addOnScrollListener(recyclerView);
        }
    }

    /**
     * Assigned in initView; the onScrolled handler reads its own manager from the RecyclerView
     * instead.
     */
    StaggeredGridLayoutManager layoutManager = null;

    /**
     * onComplete follows every load, successful or failed; onEdit follows a tap on the add-new
     * entry.
     */
    public interface FragmentCallback {

        void onComplete();

        void onEdit();

    }
}
