package com.pelvovik.adapter;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.pelvovik.fragment.edit.DataSelectionFragment;
import com.pelvovik.model.ISortApi;

import java.util.ArrayList;

/**
 * Pager of an editor's resources: one DataSelectionFragment per category. At most one resource
 * is checked over all pages.
 */
public class EditDataPageAdapter extends FragmentStateAdapter {
    private final ArrayList<ISortApi> mSortList;
    private final String mDataUrl;
    private final String mType;
    private final int mCount;
    private final DataSelectionFragment.OnSelectionListener mListener;
    private final SparseArray<DataSelectionFragment> mPages = new SparseArray<>();
    private VirtualVideoView mPlayer;
    private VirtualVideo mVideo;

    /**
     * @param isLocal no page lists local resources yet; kept as the callers pass it
     * @param count   columns of each page's grid
     */
    public EditDataPageAdapter(@NonNull Fragment fragment, ArrayList<ISortApi> sortList, String dataUrl, String type,
                               boolean isLocal, int count, DataSelectionFragment.OnSelectionListener listener) {
        super(fragment);
        mSortList = new ArrayList<>(sortList);
        mDataUrl = dataUrl;
        mType = type;
        mCount = count;
        mListener = listener;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        DataSelectionFragment page = DataSelectionFragment.newInstance(mSortList.get(position), position, mDataUrl, mType, mCount);
        page.setListener(mListener);
        mPages.put(position, page);
        return page;
    }

    @Override
    public int getItemCount() {
        return mSortList.size();
    }

    /**
     * Forgets the pages (the pager is given a new adapter).
     */
    public void recycler() {
        mPages.clear();
    }

    /**
     * Resource at position of the page, or null while the page has not read it.
     */
    public Object getObject(int page, int position) {
        DataSelectionFragment fragment = mPages.get(page);
        return fragment != null ? fragment.getObject(position) : null;
    }

    public int getPosition(int page, String resourceId) {
        DataSelectionFragment fragment = mPages.get(page);
        return fragment != null ? fragment.getPosition(resourceId) : -1;
    }

    /**
     * Downloads the resource at position of the page; its click is reported when it is there.
     */
    public void onDown(int page, int position) {
        DataSelectionFragment fragment = mPages.get(page);
        if (fragment != null) {
            fragment.onDown(position);
        }
    }

    /**
     * Moves the checked resource from the last page to the page now shown.
     */
    public void setChecked(int lastPage, int page) {
        if (lastPage == page) {
            return;
        }
        DataSelectionFragment fragment = mPages.get(lastPage);
        if (fragment != null) {
            fragment.setChecked(-1);
        }
    }

    public void scrollToPosition(int page, int position) {
        DataSelectionFragment fragment = mPages.get(page);
        if (fragment != null) {
            fragment.scrollToPosition(position);
        }
    }

    /**
     * Checks position on the page of category sortId and clears the other pages (-1: none).
     */
    public void setPosition(String sortId, int position) {
        for (int i = 0; i < mSortList.size(); i++) {
            DataSelectionFragment fragment = mPages.get(i);
            if (fragment != null) {
                fragment.setChecked(TextUtils.equals(mSortList.get(i).getId(), sortId) ? position : -1);
            }
        }
    }

    /**
     * Checks the resource resourceId on the page and clears the other pages.
     */
    public void setPosition(int page, String resourceId) {
        for (int i = 0; i < mSortList.size(); i++) {
            DataSelectionFragment fragment = mPages.get(i);
            if (fragment != null) {
                fragment.setChecked(i == page ? fragment.getPosition(resourceId) : -1);
            }
        }
    }

    /**
     * The editor's player and video that the resources of these pages are put on.
     */
    public void setVideo(VirtualVideoView player, VirtualVideo video) {
        mPlayer = player;
        mVideo = video;
    }
}
