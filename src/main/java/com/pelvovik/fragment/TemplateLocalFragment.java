/*
 * Shows local templates in two tabs, one for the user's own templates and one for downloaded ones,
 * each a LocalTemplateFragment in a ViewPager2. onCreateView sets up the buttons, then scans with
 * ScanModel. Once the scan succeeds or fails, initPager builds an adapter from the two lists and
 * mListener.onComplete is called. Tab buttons and pager swipes both end in titleUI, which
 * recolours the tab titles and leaves edit mode. The edit button toggles mIsEdit and pushes it to
 * both pages, and onBackPressed uses the same flag to decide whether it consumed the back press.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.model.template.ScanModel;
import com.pelvovik.model.template.TemplateShowInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class TemplateLocalFragment extends BaseV4Fragment {
    /**
     * Filled from the scan result before initPager runs, because the adapter hands these lists to
     * its pages when it is built.
     */
    private final ArrayList<TemplateShowInfo> mTemplateMimeList = new ArrayList<>();
    private final ArrayList<TemplateShowInfo> mTemplateDownList = new ArrayList<>();
    private ViewPager2 mViewPager;
    private TextView mBtnMime;
    private TextView mBtnDown;
    private TemplateAdapter mMyPagerAdapter;
    private AEPageListener mListener;
    /**
     * Index of the tab last switched to: 0 for the user's own templates, 1 for downloads.
     * setChecked pauses the fragment at this index.
     */
    private int mCurFragmentItem = 0;
    private TextView mBtnEdit;
    /**
     * Read by TemplateAdapter.edit, so it must be updated before edit() is called.
     */
    private boolean mIsEdit;

    /**
     * On failure the pager is still built, using whatever the lists hold, and the edit button
     * stays visible.
     */
    private void init() {
        new ScanModel(new ScanModel.CallBack() {
            @Override
            public void onFailed() {
                initPager();
                if (mListener != null)
                    mListener.onComplete();
            }

            @Override
            public void onSuccess(@NonNull ArrayList<TemplateShowInfo> mimeList, @NonNull ArrayList<TemplateShowInfo> downList) {
                mTemplateMimeList.clear();
                mTemplateDownList.clear();
                mTemplateMimeList.addAll(mimeList);
                mTemplateDownList.addAll(downList);

                initPager();
                if (mListener != null)
                    mListener.onComplete();
                // The edit button is hidden only after a successful scan that found no templates
                // in either list.
                if (mTemplateDownList.size() <= 0 && mTemplateMimeList.size() <= 0) {
                    mBtnEdit.setVisibility(View.GONE);
                }
            }
        }).scanTemplate();
    }

    /**
     * Each call creates a new adapter and registers another page callback. With two pages, a limit
     * of 2 keeps both pages alive.
     */
    private void initPager() {
        mMyPagerAdapter = new TemplateAdapter(getActivity());
        mViewPager.setAdapter(mMyPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);

        // Reset because a new adapter starts on its first page.
        mCurFragmentItem = 0;
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Pause and resume happen only when the tab really changes. titleUI runs on every
                // selection, so edit mode ends even when the same page is selected again.
                if (position != mCurFragmentItem) {
                    if (mMyPagerAdapter != null)
                        mMyPagerAdapter.setChecked(mCurFragmentItem, position);
                    mCurFragmentItem = position;
                }
                titleUI(position);
            }
        });
    }

    private void initView() {
        mViewPager = $(R.id.viewpager);
        mBtnMime = $(R.id.btn_mine);
        mBtnDown = $(R.id.btn_download);

        mBtnMime.setOnClickListener(v -> {
            // Index 0 and 1 match the order of the pages that TemplateAdapter builds.
            setCheck(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnDown.setOnClickListener(v -> {
            setCheck(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBtnEdit = $(R.id.btn_edit);
        mBtnEdit.setOnClickListener(v -> {
            // The flag flips first and the label follows, so the button reads cancel while editing
            // and the edit label otherwise.
            if (mIsEdit) {
                mIsEdit = false;
                mBtnEdit.setText(getString(R.string.edit_menu_edit_level_2));
            } else {
                mIsEdit = true;
                mBtnEdit.setText(getString(R.string.cancel));
            }
            if (mMyPagerAdapter != null)
                mMyPagerAdapter.edit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public static TemplateLocalFragment newInstance() {
        return new TemplateLocalFragment();
    }

    /**
     * A page change pauses the old fragment and resumes the new one in onPageSelected; setChecked
     * runs here only if mCurFragmentItem still holds the old tab, and then the field is updated.
     */
    private void setCheck(int position) {
        if (mViewPager.getCurrentItem() != position)
            mViewPager.setCurrentItem(position, true);
        if (mMyPagerAdapter != null && mCurFragmentItem != position)
            mMyPagerAdapter.setChecked(mCurFragmentItem, position);
        if (mViewPager.getCurrentItem() != position)
            mViewPager.setCurrentItem(position, true);
        mCurFragmentItem = position;
        // Because titleUI leaves edit mode, tapping a tab always cancels editing, even when that
        // tab is already open.
        titleUI(position);
    }

    private void titleUI(int position) {
        // Nothing happens while the fragment has no context, not even leaving edit mode.
        if (getContext() != null) {
            if (position == 0) {
                mBtnMime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                mBtnDown.setTextColor(ContextCompat.getColor(getContext(), R.color.text_enabled));
            } else {
                mBtnMime.setTextColor(ContextCompat.getColor(getContext(), R.color.text_enabled));
                mBtnDown.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            if (mIsEdit) {
                mIsEdit = false;
                mBtnEdit.setText(getString(R.string.edit_menu_edit_level_2));
                if (mMyPagerAdapter != null)
                    mMyPagerAdapter.edit();
            }
        }
    }

    /**
     * Returns 0 when the back press was used to leave edit mode. Returns -1 when there was nothing
     * to cancel and the caller should handle back itself.
     */
    public int onBackPressed() {
        if (mIsEdit) {
            mIsEdit = false;
            mBtnEdit.setText(getString(R.string.edit_menu_edit_level_2));
            if (mMyPagerAdapter != null)
                mMyPagerAdapter.edit();
            return 0;
        }
        return -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_template_local, container, false);
        initView();
        init();
        return mRoot;
    }

    public void setListener(AEPageListener listener) {
        mListener = listener;
    }

    /**
     * Both pages are built once in the constructor, and createFragment returns those same
     * instances. Clicks on page 0 reach onMake and clicks on page 1 reach onDown.
     */
    private class TemplateAdapter extends FragmentStateAdapter {
        private final ArrayList<LocalTemplateFragment> mFragmentList = new ArrayList<>();

        public TemplateAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);

            LocalTemplateFragment quickApplication = LocalTemplateFragment.newInstance(mTemplateMimeList, 0);
            quickApplication.setListener(position -> {
                if (mListener != null)
                    mListener.onMake();
            });

            LocalTemplateFragment quickApplication2 = LocalTemplateFragment.newInstance(mTemplateDownList, 1);
            quickApplication2.setListener(position -> {
                if (mListener != null)
                    mListener.onDown();
            });

            mFragmentList.add(quickApplication);
            mFragmentList.add(quickApplication2);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return mFragmentList.get(position);
        }

        /**
         * Pushes the current mIsEdit to every page; callers set the flag before calling.
         */
        public void edit() {
            for (LocalTemplateFragment quickApplication : mFragmentList) {
                quickApplication.setEdit(mIsEdit);
            }
        }

        @Override
        public int getItemCount() {
            return mFragmentList.size();
        }

        public void setChecked(int oldPosition, int newPosition) {
            // Either index out of range makes the call do nothing; for example, (0, 2) is ignored
            // with two pages. Otherwise the old page gets onPause and the new one onResume, called
            // directly.
            if (oldPosition >= 0 && oldPosition < mFragmentList.size() && newPosition >= 0 && newPosition < mFragmentList.size()) {
                Fragment fromFragment;
                Fragment toFragment;

                fromFragment = mFragmentList.get(oldPosition);
                if (fromFragment != null) {
                    fromFragment.onPause();
                }
                toFragment = mFragmentList.get(newPosition);
                if (toFragment != null) {
                    toFragment.onResume();
                }
            }
        }
    }

    /**
     * onComplete fires once the scan ends, whether it succeeded or failed; onMake and onDown come
     * from clicks on the respective pages.
     */
    public interface AEPageListener {
        void onDown();

        void onComplete();

        void onMake();
    }
}
