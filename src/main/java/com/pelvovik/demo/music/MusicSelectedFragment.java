/*
 * Hosts four music sources (popular, local music, local video, import) as pages of a ViewPager2
 * and keeps them in step with a RadioGroup tab bar. initView wires the close button and the radio
 * listener, then builds the four child fragments and the adapter. The radio listener moves the
 * pager, and the pager callback checks the matching radio; each path bolds only the selected
 * label. The host context is cast to OnMusicListener in onAttach, and that listener goes to the
 * close button and to every child fragment.
 */
package com.pelvovik.demo.music;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MusicSelectedFragment extends BaseFragment {
    private RadioGroup mRgMusicGroup;
    private RadioButton mRbCloud, mRbLocal, mRbVideo, mRbImport;
    private ViewPager2 mViewPager;
    /**
     * Child pages in tab order; indexes 0 to 3 must match the radio ids used in both the check
     * listener and onPageSelected.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Set from the host context in onAttach; a host that does not implement OnMusicListener fails
     * there with a ClassCastException.
     */
    private OnMusicListener mOnMusicListener;

    public static MusicSelectedFragment newInstance() {
        return new MusicSelectedFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_selected;
    }

    @Override
    public void initView(View root) {
        $(R.id.btnClose).setOnClickListener(v -> {
            mOnMusicListener.onClose();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewPager = mRoot.findViewById(R.id.vpMusic);
        mRgMusicGroup = mRoot.findViewById(R.id.rgMusicGroup);
        mRbCloud = mRoot.findViewById(R.id.rbPopularMusic);
        mRbLocal = mRoot.findViewById(R.id.rbLocalMusic);
        mRbVideo = mRoot.findViewById(R.id.rbLocalVideo);
        mRbImport = mRoot.findViewById(R.id.rbImportMusic);
        // Bold is cleared on all four tabs first, so only the checked one ends up bold; an id
        // outside the four leaves every label plain and the pager unmoved.
        mRgMusicGroup.setOnCheckedChangeListener((group, checkedId) -> {
            defaultUI();
            if (checkedId == R.id.rbPopularMusic) {
                mRbCloud.getPaint().setFakeBoldText(true);
                setChecked(0);
            } else if (checkedId == R.id.rbLocalMusic) {
                mRbLocal.getPaint().setFakeBoldText(true);
                setChecked(1);
            } else if (checkedId == R.id.rbLocalVideo) {
                mRbVideo.getPaint().setFakeBoldText(true);
                setChecked(2);
            } else if (checkedId == R.id.rbImportMusic) {
                mRbImport.getPaint().setFakeBoldText(true);
                setChecked(3);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
        // The fragments must be built before initPage, because the adapter reads the list size as
        // its item count.
        initFragment();
        initPage();
    }

    private void defaultUI() {
        mRbCloud.getPaint().setFakeBoldText(false);
        mRbLocal.getPaint().setFakeBoldText(false);
        mRbVideo.getPaint().setFakeBoldText(false);
        mRbImport.getPaint().setFakeBoldText(false);
    }

    /**
     * The guard matters because onPageSelected calls check, which fires the radio listener again;
     * without it a swipe would trigger a second smooth scroll to the page already shown.
     */
    private void setChecked(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Each child gets the same listener as the close button, so a selection made on any tab
     * reaches the host.
     */
    private void initFragment() {
        MusicPopularFragment mMusicPopularFragment = MusicPopularFragment.newInstance();
        mMusicPopularFragment.setListener(mOnMusicListener);
        mFragmentList.add(mMusicPopularFragment);

        MusicLocalFragment mMusicLocalFragment = MusicLocalFragment.newInstance();
        mMusicLocalFragment.setListener(mOnMusicListener);
        mFragmentList.add(mMusicLocalFragment);

        MusicVideoFragment musicVideoFragment = MusicVideoFragment.newInstance();
        musicVideoFragment.setListener(mOnMusicListener);
        mFragmentList.add(musicVideoFragment);

        MusicImportFragment musicImportFragment = MusicImportFragment.newInstance();
        musicImportFragment.setListener(mOnMusicListener);
        mFragmentList.add(musicImportFragment);
    }

    private void initPage() {
        MusicPageAdapter adapter = new MusicPageAdapter(this, mFragmentList);
        mViewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive; from page 0, pages 1 and 2
        // stay created but page 3 does not.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                defaultUI();
                if (position == 0) {
                    mRbCloud.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbPopularMusic);
                } else if (position == 1) {
                    mRbLocal.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbLocalMusic);
                } else if (position == 2) {
                    mRbVideo.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbLocalVideo);
                } else if (position == 3) {
                    mRbImport.getPaint().setFakeBoldText(true);
                    mRgMusicGroup.check(R.id.rbImportMusic);
                }
            }
        });
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones, so createFragment
     * returns the same instance each time for a given position.
     */
    private static class MusicPageAdapter extends FragmentStateAdapter {
        private final ArrayList<Fragment> fragments;

        public MusicPageAdapter(@NonNull Fragment fragment, ArrayList<Fragment> fragments) {
            super(fragment);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mOnMusicListener = (OnMusicListener) context;
    }

}
