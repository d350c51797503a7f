/*
 * Shows subtitle bubble styles as category tabs in a horizontal RecyclerView above a ViewPager2
 * with one page per category, and reports load results and style picks through BubbleListener.
 * onCreateView picks the pad or phone layout and column count, then init wires the tab adapter and
 * starts the category request with the minimum version from the arguments. When categories arrive,
 * initPager builds the page adapter. Once the visible page delivers its data, the first style is
 * downloaded if needed and restoreSelection applies the remembered category and resource. Tab
 * clicks, page swipes and restoreSelection all update mCurFragmentItem, mCurrentID and the tab
 * adapter's checked index.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.EditDataPageAdapter;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;

/**
 * 气泡
 */
public class SubtitleBubbleFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onAttach, so both must use the same constant for
     * each value.
     */
    private static final String PARAM_TYPE_URL = "param_typeUrl";
    private static final String PARAM_SUB_URL = "param_subUrl";
    private static final String MIN_VER = "param_min_ver";
    private String mTypeUrl = null;
    private String mDataUrl = null;
    /**
     * Passed to getApiSort; stays 0 when no arguments were set, and Bundle.getInt also gives 0 for
     * a missing key.
     */
    private int mMinVer;
    private RecyclerView mRvSort;
    private ViewPager2 mVpData;
    /**
     * Index of the visible page and of the checked tab; initPager resets it to 0, and tab clicks,
     * page selection and restoreSelection rewrite it.
     */
    private int mCurFragmentItem;
    private String mCategoryId;// 记录上次分类
    private String mResourceId;//记录上次分类中的素材
    /**
     * Id of the category last shown or clicked, set by tab clicks, page changes, page data and
     * item clicks.
     */
    private String mCurrentID;

    private EditDataPageAdapter mPageAdapter;
    private SortAdapter mSortAdapter;
    private SortModelEx mSortModel;
    private CustomLoadingView mLoadingView;
    private BubbleListener mBubbleListener;
    /**
     * Category list owned by this fragment; onSort refills it and the page callbacks index it by
     * page position, so it must stay in step with the pager's pages.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    /**
     * Set when onData starts downloading the first style. The next onItemClick at position 0 of
     * the first tab clears it and returns without calling onSelect.
     */
    private boolean mDefaultDown = false;
    private boolean isPad = false;

    /**
     * Puts both URLs and the minimum version into the fragment arguments, which Android keeps
     * across re-creation; onAttach reads them back.
     */
    public static SubtitleBubbleFragment newInstance(String typeUrl, String subUrl, int minVer) {
        SubtitleBubbleFragment fragment = new SubtitleBubbleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE_URL, typeUrl);
        bundle.putString(PARAM_SUB_URL, subUrl);
        bundle.putInt(MIN_VER, minVer);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mTypeUrl = args.getString(PARAM_TYPE_URL);
            mDataUrl = args.getString(PARAM_SUB_URL);
            mMinVer = args.getInt(MIN_VER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The pad layout uses 5 columns per page and the phone layout 4; count is set here, before
        // init runs, and initPager later passes it to EditDataPageAdapter.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_bubble, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_bubble, container, false);
        }
        // initView must run first because init and its callbacks use mRvSort, mVpData and
        // mLoadingView.
        initView();
        init();
        return mRoot;
    }

    private void init(){
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRvSort.setLayoutManager(layoutManager);
        mSortAdapter = new SortAdapter(Glide.with(this));
        mRvSort.setAdapter(mSortAdapter);
        // A tab click moves the pager to that page. setChecked gets the previous page index, saved
        // before the pager's callback overwrites mCurFragmentItem.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, obj) -> {
            mCurrentID = obj;
            int lastItem = mCurFragmentItem;
            if (mVpData.getCurrentItem() != position) {
                mVpData.setCurrentItem(position, true);
            }
            if(mPageAdapter!=null){
                mPageAdapter.setChecked(lastItem,position);
                mPageAdapter.scrollToPosition(position,0);
            }
            mCurFragmentItem = position;
        });
        // The category request reports either a list or an error; errors go to the loading view
        // and to BubbleListener.onFailed.
        mSortModel = new SortModelEx(getContext(), mTypeUrl, mDataUrl, "sub_title", new SortModel.SortCallBack() {
            @Override
            public void onFailed(String error) {
                mLoadingView.loadError(error);
                if (mBubbleListener != null) {
                    mBubbleListener.onFailed();
                }
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // A null list counts as a failure. An empty list still clears the tabs and builds
                // an empty pager.
                if (list != null) {
                    mISortApis.clear();
                    if(list.size()>0)
                        mISortApis.addAll(list);
                    mSortAdapter.addAll(mISortApis, 0);
                    initPager(mISortApis);
                } else {
                    mLoadingView.loadError();
                    if (mBubbleListener != null) {
                        mBubbleListener.onFailed();
                    }
                }
            }
        });
        // Starts the request with the minimum version from the arguments; the result arrives in
        // the callback above.
        mSortModel.getApiSort(mMinVer);
    }

    /**
     * Columns per page. The phone value of 4 stays only until onCreateView assigns the
     * device-specific value.
     */
    private  int count = 4;

    private void initView(){
        mRvSort = $(R.id.rv_sort);
        mVpData = $(R.id.vp_data);
        mLoadingView = $(R.id.loading);
        mLoadingView.setBackground(ContextCompat.getColor(getContext(), R.color.fragment_bg));
        mLoadingView.setHideCancel(true);
    }

    private void initPager(ArrayList<ISortApi> list) {
        mCurFragmentItem = 0;
        // Resets the index to 0 first, so a detached fragment or a null list leaves it at 0
        // without building anything.
        if (!isAdded() || list == null) {
            return;
        }
        // Tabs are hidden when there are zero or one categories.
        mRvSort.setVisibility(list.size() <= 1 ? View.GONE : View.VISIBLE);
        //清理上一个page持有的对象
        if (mPageAdapter != null) {
            mPageAdapter.recycler();
        }
        // Checks the tab of the remembered category and reads back its index; a negative index
        // falls back to page 0.
        mSortAdapter.setCurrent(mCategoryId);
        mCurFragmentItem = mSortAdapter.getChecked();
        if (mCurFragmentItem < 0) {
            mCurFragmentItem = 0;
        }
        mPageAdapter = new EditDataPageAdapter(this, list, mDataUrl, "sub_title",false,count, new DataSelectionFragment.OnSelectionListener() {
            @Override
            public void onData(int position, ArrayList data) {
                // Every page may load, because the offscreen limit keeps all pages alive, but only
                // the visible page's data triggers the default download and the selection restore.
                if (position == mCurFragmentItem) {
                    // Looks at item 0 of page 0; if it is not downloaded yet, mDefaultDown is
                    // raised so the click caused by onDown is ignored.
                    StyleInfo styleInfo = (StyleInfo) mPageAdapter.getObject(0, 0);
                    if (styleInfo != null && !styleInfo.isdownloaded) {
                        mDefaultDown = true;
                        mPageAdapter.onDown(0, 0);
                    }
                    mCurrentID = mISortApis.get(position).getId();
                    if (mBubbleListener != null) {
                        mBubbleListener.onSuccess();
                    }
                    restoreSelection();
                    // The loading view is hidden only once the visible page has its data.
                    mLoadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(int position, Object obj, ISortApi sortApi) {
                if (mDefaultDown) {
                    if (position == 0) {
                        if(mSortAdapter.get(0).getId().equals(sortApi.getId())){
                            mDefaultDown = false;
                            return;
                        }
                    }
                }
                // Records the clicked position for this category, then reports the StyleInfo at
                // that position on the current page (mCurFragmentItem).
                mPageAdapter.setPosition(sortApi.getId(), position);
                mCurrentID = sortApi.getId();
                StyleInfo info = (StyleInfo) mPageAdapter.getObject(mCurFragmentItem, position);
                if (mBubbleListener != null) {
                    mBubbleListener.onSelect(info);
                }
            }
        });

        mVpData.setAdapter(mPageAdapter);
        mVpData.setCurrentItem(mCurFragmentItem, false);
        if (list.size() > 0) {
            // Keeps every category page alive so each can load its data. ViewPager2 rejects a
            // limit of 0, so an empty list skips this call.
            mVpData.setOffscreenPageLimit(list.size());
        }
        // Swipes keep the index, the current id and the checked tab in step with the pager.
        mVpData.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mCurFragmentItem = position;
                mCurrentID = mISortApis.get(position).getId();
                mSortAdapter.setCurrent(mCurrentID);
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }



    /**
     * Applies the remembered category and resource. With no category stored, or one that matches
     * no tab, the first tab is used, which needs at least one tab.
     */
    private void restoreSelection() {
        // Does nothing until initPager has built the pager. Ids stored earlier by resetSelect are
        // applied later, when onData calls this method.
        if (mPageAdapter == null) {
            return;
        }
        if (mCategoryId == null) {
            // Example: with tabs [a, b] and nothing stored, mCategoryId becomes a and page 0 is
            // chosen.
            mCategoryId = mSortAdapter.get(0).getId();
        }
        mSortAdapter.setCurrent(mCategoryId);
        if (mSortAdapter.getChecked() < 0) {
            mCategoryId = mSortAdapter.get(0).getId();
            mSortAdapter.setCurrent(mCategoryId);
        }
        // setChecked receives the old page index before mCurFragmentItem takes the tab's index.
        mPageAdapter.setChecked(mCurFragmentItem, mSortAdapter.getChecked());
        mCurFragmentItem = mSortAdapter.getChecked();
        mRvSort.scrollToPosition(mCurFragmentItem);
        // Posted so the page switch runs after the current work on the main thread. With no
        // resource stored, the first item of the category is selected; otherwise the stored
        // resource is selected on the chosen page.
        mVpData.post(()->{
            mVpData.setCurrentItem(mCurFragmentItem,false);
            if(mResourceId == null){
                mPageAdapter.setPosition(mCategoryId,0);
            }else {
                mPageAdapter.setPosition(mCurFragmentItem,mResourceId);
            }

        });

    }

    /**
     * Stores the ids so a later onData can reapply them, and applies them now if the pager already
     * exists.
     */
    public void resetSelect(String categoryId, String resourceId) {
        mCategoryId = categoryId;
        mResourceId = resourceId;
        restoreSelection();
    }

    public void setListener(BubbleListener listener) {
        mBubbleListener = listener;
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * onFailed is called on any load error, onSuccess when the visible page's data arrives, and
     * onSelect with the tapped StyleInfo.
     */
    public interface BubbleListener {
        void onFailed();

        void onSuccess();

        void onSelect(StyleInfo info);
    }
}
