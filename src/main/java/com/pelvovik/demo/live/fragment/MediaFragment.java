/*
 * Background panel of the live room. initView reads both URLs from the arguments and asks
 * SortModelEx for the categories. The callback replaces mSortList and builds one text tab per
 * category, then shows the first. showSort swaps a MediaItemFragment for the chosen category into
 * fl_data. A tapped StyleInfo either has a local file already or is downloaded into files/scale
 * first, and its local path is then passed to the activity-scoped LiveRoomViewModel. A loading
 * dialog covers both the category load and the download.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * The live room's background panel: the background categories of the resource server (typeUrl)
 * as tabs, the media of the chosen one (dataUrl) in a MediaItemFragment. A tapped media is
 * downloaded once and becomes the room's background (LiveRoomViewModel.setBackground).
 */
public class MediaFragment extends BaseFragment {

    /**
     * Argument keys for the two URLs given to newInstance.
     */
    private static final String TYPE_URL = "type_url";
    private static final String DATA_URL = "data_url";
    /**
     * The resource type of the backgrounds, as MediaItemFragment reads their media.
     */
    private static final String TYPE = "scale";

    /**
     * Replaced in full on each successful category load; tab positions index into it.
     */
    private final ArrayList<ISortApi> mSortList = new ArrayList<>();
    private LiveRoomViewModel mViewModel;
    private OnRecorderFragmentListener mListener;
    private SortModelEx mSortModel;
    private LinearLayout mLlSort;
    /**
     * Kept from the arguments because every MediaItemFragment created in showSort needs it.
     */
    private String mDataUrl;
    /**
     * Index of the shown tab; starting at -1 lets the first showSort(0) pass the same-tab check.
     */
    private int mCurrentSort = -1;

    public static MediaFragment newInstance(String typeUrl, String dataUrl) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host activity that implements the interface gets the confirm and back callbacks;
        // otherwise those do nothing.
        if (context instanceof OnRecorderFragmentListener) {
            mListener = (OnRecorderFragmentListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_media;
    }

    @Override
    public void initView(View view) {
        // Scoped to the activity, so this panel and the room's other panels share one
        // LiveRoomViewModel.
        mViewModel = new ViewModelProvider(requireActivity()).get(LiveRoomViewModel.class);
        mLlSort = $(R.id.ll_sort);
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        Bundle args = getArguments();
        // Missing arguments give null URLs, which are passed on to SortModelEx unchanged.
        String typeUrl = args != null ? args.getString(TYPE_URL) : null;
        mDataUrl = args != null ? args.getString(DATA_URL) : null;
        mSortModel = new SortModelEx(mContext, typeUrl, mDataUrl, TYPE, new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                mSortList.clear();
                mSortList.addAll(list);
                initSort();
            }

            @Override
            public void onFailed(String msg) {
                onError(msg);
            }
        });
        // The result arrives later through the callback above, which can be after the view is
        // gone.
        mSortModel.getApiSort();
    }

    /**
     * One tab per category; the first one is shown.
     */
    private void initSort() {
        // Guards the late callback: without a root view there are no tabs to build.
        if (mRoot == null) {
            return;
        }
        // The tabs are rebuilt from scratch so a repeated load does not add duplicates.
        mLlSort.removeAllViews();
        for (int i = 0; i < mSortList.size(); i++) {
            // Copies the loop index into a variable the click lambda can capture.
            int index = i;
            TextView tab = new TextView(mContext);
            tab.setText(mSortList.get(i).getName());
            tab.setPadding(20, 10, 20, 10);
            tab.setOnClickListener(v -> {
                showSort(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mLlSort.addView(tab);
        }
        // An empty category list leaves no tabs and no media page.
        if (!mSortList.isEmpty()) {
            showSort(0);
        }
    }

    /**
     * Shows the media of the category at index; the loading dialog stays until they are read.
     */
    private void showSort(int index) {
        // Tapping the tab already shown does nothing, so its page is not reloaded.
        if (index == mCurrentSort) {
            return;
        }
        mCurrentSort = index;
        // Yellow marks the chosen tab and white all others; the cast holds because initSort adds
        // only TextViews.
        for (int i = 0; i < mLlSort.getChildCount(); i++) {
            ((TextView) mLlSort.getChildAt(i)).setTextColor(i == index ? Color.YELLOW : Color.WHITE);
        }
        SysAlertDialog.showLoadingDialog(mContext, null);
        MediaItemFragment fragment = MediaItemFragment.newInstance(mDataUrl, mSortList.get(index));
        fragment.setListener(new MediaItemFragment.OnSelectionListener() {
            @Override
            public void onLoadFinished(String errorMsg) {
                // A null message means success, so only the error path closes the dialog here.
                if (errorMsg != null) {
                    SysAlertDialog.cancelLoadingDialog();
                    onError(errorMsg);
                }
            }

            @Override
            public void onItemClick(int position, Object obj, ISortApi sortApi) {
                // Items that are not StyleInfo are ignored.
                if (obj instanceof StyleInfo) {
                    onMedia((StyleInfo) obj);
                }
            }
        });
        // replace keeps a single media page in the container; commitAllowingStateLoss lets the
        // swap go through even after the state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_data, fragment).commitAllowingStateLoss();
    }

    /**
     * Makes the media the background, after downloading it when it is not there yet.
     */
    private void onMedia(StyleInfo info) {
        // Already on the device, so it becomes the background without downloading.
        if (info.isdownloaded) {
            mViewModel.setBackground(info.getLocalPath());
            return;
        }
        // The local name joins the id and the last segment of the file path; for id 7 and a file
        // ending in bg.mp4 the target is files/scale/7_bg.mp4.
        String name = new File(info.getFile()).getName();
        File file = new File(new File(mContext.getFilesDir(), TYPE), info.getId() + "_" + name);
        // Creates the scale folder if needed; an existing folder is fine.
        file.getParentFile().mkdirs();
        SysAlertDialog.showLoadingDialog(mContext, null);
        // The download id is the hash of the file string, so the same file always maps to the same
        // id.
        new DownLoadUtils(mContext, info.getFile().hashCode(), info.getFile(), file.getAbsolutePath()).DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String path) {
                SysAlertDialog.cancelLoadingDialog();
                // The path is stored on the item before the isAdded check, so it is kept even if
                // the panel has closed meanwhile.
                info.setLocalPath(path);
                // The download can finish after the fragment is detached; the background is only
                // applied while it is still added.
                if (isAdded()) {
                    mViewModel.setBackground(path);
                }
            }

            @Override
            public void Canceled(long id) {
                SysAlertDialog.cancelLoadingDialog();
                if (isAdded()) {
                    onError(getString(R.string.loading_error));
                }
            }
        });
    }

    /**
     * Messages are shown only while the fragment is added, since the dialog needs its context.
     */
    private void onError(String msg) {
        if (isAdded()) {
            SysAlertDialog.showAutoHideDialog(mContext, null, msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is null if initView never ran.
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }

    /**
     * Back closes the panel.
     */
    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }
}
