/*
 * Loads one category's templates through AESortModel, whose onData callback appends them to a
 * TempRecorderAdapter and then runs refreshLocal. Both refreshLocal and the download path go
 * through open, which reads a template from its zip at getAEFilePath on a pool thread. The
 * resulting ready item replaces the list entry at the same position. A tap goes to onPick: a ready
 * item is passed to the listener at once; otherwise its zip is downloaded with progress shown
 * through the adapter, opened, and then passed on. updateItem and clearChecked let the host keep
 * the pager's other pages in step.
 */
package com.dalrivio.camera.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.camera.R;
import com.dalrivio.camera.adapter.TempRecorderAdapter;
import com.dalrivio.camera.model.AESortModel;
import com.dalrivio.camera.model.AETemplateInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.model.ISortApi;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the recorder's template pager: the templates of one category. A click on a
 * downloaded template picks it; on another one downloads it first (progress on its item).
 */
public class RecorderTempFragment extends Fragment {
    private static final String PARAM_DATA_URL = "param_data_url";
    private static final String PARAM_SORT_ID = "param_sort_id";

    /**
     * An empty id makes updateItem treat this as the page of all categories; the id is also sent
     * with each pick so other pages can compare it in clearChecked.
     */
    private String mSortId;
    private AESortModel mSortModel;
    private TempRecorderAdapter mAdapter;
    private OnTemplateListener mListener;

    public static RecorderTempFragment newInstance(String dataUrl, String sortId) {
        RecorderTempFragment fragment = new RecorderTempFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_DATA_URL, dataUrl);
        bundle.putString(PARAM_SORT_ID, sortId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Where a template's zip is downloaded: one file per url and update time.
     */
    public static String getAEFilePath(AETemplateInfo info) {
        // Including the update time makes a changed template download to a new file name, so a zip
        // from an older update is not opened for it.
        return PathUtils.getAEPath() + "/" + MD5.getMD5(info.getUrl()) + info.getUpdatetime() + ".zip";
    }

    public void setListener(OnTemplateListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.vecamera_fragment_recorder_temp, container, false);
        mSortId = getArguments().getString(PARAM_SORT_ID);
        RecyclerView recyclerView = root.findViewById(R.id.rv_temp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Image loads are tied to this fragment's lifecycle.
        mAdapter = new TempRecorderAdapter(Glide.with(this));
        mAdapter.setOnItemClickListener((position, item) -> onPick(position, (AETemplateInfo) item));
        recyclerView.setAdapter(mAdapter);
        // Only onData is acted on; the other callbacks do nothing.
        mSortModel = new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> temp) {
            }

            @Override
            public void onSuccess(List temp) {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onData(List temp, String url) {
                if (mAdapter != null) {
                    // New data is appended, then any templates already on the device are opened.
                    mAdapter.addAEData(temp);
                    refreshLocal();
                }
            }
        }, null, getArguments().getString(PARAM_DATA_URL), "recorderAE");
        // Starts the request for this page's category; results arrive through onData.
        mSortModel.getRecorderAE(mSortId);
        return root;
    }

    /**
     * A template of sortId was downloaded elsewhere: this page (that category, or the page of all)
     * shows the templates now on the device as ready.
     */
    public void updateItem(String sortId) {
        // An empty page id matches every category.
        if (TextUtils.isEmpty(mSortId) || TextUtils.equals(mSortId, sortId)) {
            refreshLocal();
        }
    }

    /**
     * A template was picked on the page name: the other pages uncheck theirs.
     */
    public void clearChecked(String name) {
        if (mAdapter != null && !TextUtils.equals(mSortId, name)) {
            // -1 unchecks all items, but only on pages other than the one named.
            mAdapter.setChecked(-1);
        }
    }

    /**
     * Opens the templates whose zip is already downloaded and puts them in place of their items.
     */
    private void refreshLocal() {
        if (mAdapter == null) {
            return;
        }
        // The adapter and a snapshot of its items are taken on the main thread, so the pool work
        // does not read a list that may change meanwhile.
        final TempRecorderAdapter adapter = mAdapter;
        final List<AETemplateInfo> items = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            items.add(adapter.getItem(i));
        }
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Same length and order as items, with null where nothing is to be replaced.
            private final List<AETemplateInfo> opened = new ArrayList<>();

            @Override
            public void onBackground() {
                for (AETemplateInfo item : items) {
                    // Items that already have a data path are skipped; for example, items [ready,
                    // not ready] give [null, opened or null].
                    opened.add(TextUtils.isEmpty(item.getDataPath()) ? open(item) : null);
                }
            }

            @Override
            public void onEnd() {
                // Results are dropped if the view was recreated (new adapter) or the list changed
                // size, since positions would no longer match.
                if (adapter != mAdapter || adapter.getItemCount() != items.size()) {
                    return;
                }
                for (int i = 0; i < opened.size(); i++) {
                    if (opened.get(i) != null) {
                        // Replaces the item at the same index as in the snapshot.
                        adapter.upItem(opened.get(i), i);
                    }
                }
            }
        });
    }

    /**
     * The downloaded template of the list entry tmp, keeping its name, icon, url and update time;
     * null when it is not on the device or cannot be read.
     */
    private static AETemplateInfo open(AETemplateInfo tmp) {
        String localPath = getAEFilePath(tmp);
        // A missing zip means not downloaded, so there is nothing to read.
        if (!new File(localPath).isFile()) {
            return null;
        }
        // Runs on the caller's thread; both callers call it inside a pool task.
        return TemplateFragment.initNextAETemplate(localPath, tmp);
    }

    private void onPick(int position, AETemplateInfo info) {
        // A data path means the template was opened already.
        if (!TextUtils.isEmpty(info.getDataPath())) {
            picked(info);
            return;
        }
        // With no network, the tap is ignored and no message is shown.
        if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
            return;
        }
        // Captured so that progress and results go to the adapter that started the download.
        final TempRecorderAdapter adapter = mAdapter;
        adapter.setdownStart(position);
        // The url's hash is the download id, and the target is the same file that open checks.
        DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(), info.getUrl().hashCode(), info.getUrl(), getAEFilePath(info));
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String path) {
                // Reading the downloaded zip runs in a pool task.
                ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                    private AETemplateInfo opened;

                    @Override
                    public void onBackground() {
                        opened = open(info);
                    }

                    @Override
                    public void onEnd() {
                        // A zip that cannot be read shows as failed, like a failed transfer.
                        if (opened == null) {
                            adapter.setdownFailed(position);
                            return;
                        }
                        // The item is replaced and marked done before it is picked, so it shows as
                        // ready.
                        adapter.upItem(opened, position);
                        adapter.setdownEnd(position);
                        picked(opened);
                    }
                });
            }

            @Override
            public void onProgress(long id, int progress) {
                adapter.setdownProgress(position, progress);
            }

            @Override
            public void onFailed(long id, int error) {
                adapter.setdownFailed(position);
            }

            @Override
            public void Canceled(long id) {
                // A cancelled download shows the same as a failed one.
                adapter.setdownFailed(position);
            }
        });
    }

    private void picked(AETemplateInfo info) {
        if (mListener != null) {
            // The page's category id goes with the pick, so clearChecked on other pages can tell
            // which page it came from.
            mListener.onTemplate(info, mSortId);
        }
    }

    public interface OnTemplateListener {
        void onTemplate(AETemplateInfo info, String name);
    }
}
