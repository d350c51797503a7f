/*
 * Shows template search results as a vertically paged list in which the item on screen plays its
 * video through the shared PlaybackController. onAttach reads the search text, book flag and data
 * link from the arguments. onCreateView then calls initView, which creates the adapter, before
 * initPage, which wires that adapter to a PageDataHandler and a SortModel; only then does it
 * request page 1. Each reply to SortModel goes to onData, which records the page range and fills
 * the adapter, and further pages are requested through the handler's queryData callback. The pager
 * listener stops playback when a page is released and starts the player of the page that is then
 * selected.
 */
package com.pelvovik.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateDetailAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.dalrivio.publik.listener.OnViewPagerListener;
import com.dalrivio.publik.layoutmanager.LinearManager;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.IntentUtils;
import com.pelvovik.utils.helper.PageDataHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import playback.PlaybackController;

/**
 * 特效搜索页面
 */

public class TemplateExtSearchFragment extends BaseV4Fragment {
    private String mDataUrl;//请求数据链接
    private LinearManager mLinearManager;
    private PageDataHandler mPageDataHandler;
    private TemplateDetailAdapter mDetailAdapter;
    /**
     * Handed to the adapter in initPage before any request returns, so the list starts out empty.
     */
    private final ArrayList<TemplateShowInfo> mAEInfoList = new ArrayList<>();
    private RecyclerView mRvDetail;
    private String mSearchText;
    private boolean mIsBook;
    private String mCategoryId;
    private int mPosition;
    private SortModel mSortModel;
    /**
     * Looked up in onCreateView before initView and initPage run, because the paging callbacks
     * show and hide it.
     */
    private View ivUpPage;

    /**
     * Relies on mDetailAdapter from initView. The handler reports whether the last page has been
     * reached, which hides the hint, and asks for more pages through queryDataImp.
     */
    private void initPage() {
        mPageDataHandler = new PageDataHandler(mDetailAdapter, new PageDataHandler.Callback() {
            @Override
            public void isLastItem(boolean isLast) {
                if (isLast) {
                    ivUpPage.clearAnimation();
                    ivUpPage.setVisibility(View.GONE);
                } else {
                    showUpPage();
                }
            }

            @Override
            public void queryData(int pageIndex) {
                queryDataImp(pageIndex);
            }
        });
        // Placeholder range of current page 1 and last page 1 until the first reply supplies the
        // real range in onData.
        mPageDataHandler.setPage(1, 1);

        mDetailAdapter.setList(mAEInfoList, mPageDataHandler.getLoading());

        mSortModel = new SortModel(getContext(), null, mDataUrl, "videoae", new SortModel.PageCallBack<TemplateShowInfo>() {
            @Override
            public void onData(List<TemplateShowInfo> list, String category, int currentPage, int lastPage) {
                // The request is marked done and the new range stored before getLoading is read
                // for the adapter footer below.
                mPageDataHandler.onRequstCompleted();
                mPageDataHandler.setPage(currentPage, lastPage);
                if (list.size() > 0) {
                    // Page 1 replaces the adapter contents and later pages are appended; for
                    // example a reply with currentPage 3 and lastPage 5 is added after the first
                    // two pages.
                    if (currentPage == 1) {
                        mDetailAdapter.setList(list, mPageDataHandler.getLoading());
                    } else {
                        mDetailAdapter.addList(list, mPageDataHandler.getLoading());
                    }
                    onDataUI(true);
                } else {
                    // An empty reply on any page, not only page 1, hides the hint and shows the
                    // mask.
                    onDataUI(false);
                }
            }

            @Override
            public void onFailed(String msg) {
                mPageDataHandler.onRequstCompleted();
                // On failure the footer goes back to LOADING rather than to an error state, and
                // the stored page range is left unchanged.
                mDetailAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING);
            }
        });
    }

    public static boolean isPad(Context context) {
        // Masks out the size bits of screenLayout, so both SCREENLAYOUT_SIZE_LARGE (3) and
        // SCREENLAYOUT_SIZE_XLARGE (4) count as a pad.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void initView() {
        mRvDetail = $(R.id.rv_ae);

        mLinearManager = new LinearManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mLinearManager.setOnViewPagerListener(new OnViewPagerListener() {
            // This listener field shadows the isNext parameter of onPageRelease, so onPageSelected
            // only acts after some page has been released.
            boolean isNext = false;

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Set to true whatever value the isNext argument has.
                this.isNext = true;
                PlaybackController.getInstance().stop();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                if (isNext) {
                    // When a different item is selected, its own player is started. When the
                    // controller's current item is selected again, playback simply restarts.
                    if (position != PlaybackController.getInstance().getCurrentPosition()) {
                        View view = mLinearManager.findViewByPosition(position);
                        if (view != null) {
                            // Wraps the already laid-out view in a new DetailHolder only to reach
                            // its player view.
                            TemplateDetailAdapter.DetailHolder holder = new TemplateDetailAdapter.DetailHolder(view);
                            if (holder.mPlayerView != null) {
                                holder.mPlayerView.startPlayLogic();
                            }
                        }
                    } else {
                        PlaybackController.getInstance().start();
                    }
                    getActivity().runOnUiThread(() -> mDetailAdapter.setChecked(position));
                    this.isNext = false;
                }
            }
        });
        mRvDetail.setLayoutManager(mLinearManager);

        // Created here so that initPage, which runs afterwards, can hand it to the PageDataHandler
        // and the SortModel callbacks.
        mDetailAdapter = new TemplateDetailAdapter(requireContext(), com.bumptech.glide.Glide.with(this));
        mDetailAdapter.setListener(new TemplateDetailAdapter.OnDetailListener() {
            @Override
            public void onClickItem(int position, TemplateShowInfo mAeInfo) {
                // A template that already exists is passed straight to the host activity.
                // Otherwise the adapter starts the download for that row.
                if (mAeInfo.isExists()) {
                    onSelectMedia(mAeInfo);
                } else {
                    mDetailAdapter.startDown(position);
                }
            }

            @Override
            public void onShare(String path) {
                if (!TextUtils.isEmpty(path)) {
                    // Paths that start with "content" are shared as a Uri, and any other path is
                    // shared as a File.
                    if (path.startsWith("content")) {
                        IntentUtils.shareVideo(requireActivity(), Uri.parse(path), getString(R.string.app_name));
                    } else {
                        IntentUtils.shareVideo(requireActivity(), new File(path), getString(R.string.app_name));
                    }
                }
            }
        });
        mRvDetail.setAdapter(mDetailAdapter);
        mRvDetail.scrollToPosition(mPosition);
        // Posted so that it runs after the RecyclerView has laid out its children, because
        // findViewByPosition finds no view for the item until then.
        mRvDetail.post(() -> {
            View view = mLinearManager.findViewByPosition(mPosition);
            if (view != null) {
                TemplateDetailAdapter.DetailHolder holder = new TemplateDetailAdapter.DetailHolder(view);
                if (holder.mPlayerView != null) {
                    holder.mPlayerView.startPlayLogic();
                }
            }
        });
    }

    /**
     * Search text, book flag and data link are carried in the arguments and read back in onAttach.
     */
    public static TemplateExtSearchFragment newInstance(String searchText, boolean isBook, String dataUrl) {
        Bundle args = new Bundle();
        args.putString(PARAM_SEARCH_TEXT, searchText);
        args.putBoolean(PARAM_IS_BOOK, isBook);
        args.putString(PARAM_URL, dataUrl);
        TemplateExtSearchFragment fragment = new TemplateExtSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onDataUI(boolean success) {
        if (success) {
            showUpPage();
        } else {
            ivUpPage.clearAnimation();
            ivUpPage.setVisibility(View.GONE);
        }

        // The mask covers the list only when a reply came back empty.
        $(R.id.mask).setVisibility(success ? View.GONE : View.VISIBLE);
    }

    /**
     * Non-empty search text switches to search mode and is sent as the id. For example, "cat" on
     * page 2 calls getTemplate("cat", action, true, 2); with empty text, mCategoryId is sent with
     * isChild false.
     */
    private void queryDataImp(int currentPage) {
        boolean isChild = !TextUtils.isEmpty(mSearchText);
        String categoryId = isChild ? mSearchText : mCategoryId;

        String action = mIsBook ? "templateapi_books" : "templateapi";
        mSortModel.getTemplate(categoryId, action, isChild, currentPage);

        // The footer shows LOADING_ING once the request has been issued; onData or onFailed
        // changes it again.
        mDetailAdapter.setLoadingStatue(BasePageAdapter.FootLoading.LOADING_ING);
    }

    private void showUpPage() {
        // Only a hidden hint is shown and animated, so repeated calls do not restart the
        // animation.
        if (ivUpPage.getVisibility() != View.VISIBLE) {
            ivUpPage.setVisibility(View.VISIBLE);
            ivUpPage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.vemultitrack_template_up_page));
        }
    }

    private static final String PARAM_SEARCH_TEXT = "param_search_text";
    private static final String PARAM_IS_BOOK = "is_book";
    private static final String PARAM_URL = "data_url";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before onCreateView. Without arguments the fields keep their defaults, and the book
        // flag falls back to false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSearchText = arguments.getString(PARAM_SEARCH_TEXT);
            mIsBook = arguments.getBoolean(PARAM_IS_BOOK, false);
            mDataUrl = arguments.getString(PARAM_URL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_template_details_search_layout, container, false);
        ivUpPage = $(R.id.ivUpPage2);

        // initView must precede initPage because initPage uses the adapter. Both must precede the
        // first query, which needs mSortModel and the adapter.
        initView();
        initPage();
        queryDataImp(1);

        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PlaybackController.release();
        if (mDetailAdapter != null)
            mDetailAdapter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paging by scroll is detached while paused and re-attached in onResume, alongside pausing
        // and resuming playback.
        if (mPageDataHandler != null)
            mPageDataHandler.removeOnScrollListener(mRvDetail);
        PlaybackController.pause();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onResume() {
        super.onResume();
        if (mPageDataHandler != null)
            mPageDataHandler.addOnScrollListener(mRvDetail);
        PlaybackController.resume();
    }

    /**
     * A null item is ignored. The item is forwarded only when the host is a
     * TemplateDetailActivity; in any other host the selection does nothing.
     */
    public void onSelectMedia(TemplateShowInfo aeInfo) {
        if (aeInfo == null)
            return;
        if (requireActivity() instanceof TemplateDetailActivity) {
            ((TemplateDetailActivity) requireActivity()).onSelectMedia(aeInfo);
        }
    }

}
