/*
 * Shows the model list for one type, taken from the activity's shared AsrViewModel, and saves the
 * user's pick through AsrModelPrefs. newInstance puts the type in the arguments and onAttach reads
 * it back. onCreateView observes the view model's LiveData and then asks it to post that type's
 * list; the observer refills the adapter and ticks the stored model. A type 0 entry, or an entry
 * that is already available, is saved at once. Any other entry is downloaded while a LoadingDialog
 * shows progress, then copied to the entry's asset path before it is ticked and saved.
 */
package com.solnero.androidvideochanger.rdsdk.dalrivio.asr;

import util.AsrModelPrefs;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.dalrivio.publik.ui.dialog.LoadingDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

import app.media.asset.MediaAsset;

public class AsrFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private WhisperAdapter adapter;
    private AsrViewModel viewModel;
    /**
     * Type read from the arguments in onAttach; it picks which list loadModels posts.
     */
    private int modelType;

    /**
     * Download in progress; set back to null when the download is cancelled or fails.
     */
    private DownLoadUtils downloader;
    /**
     * Entry last tapped; the download callbacks read this field when they run.
     */
    private MediaAsset selectedModel = null;

    /**
     * An available entry is only saved and ticked. Otherwise the entry's cover value is used as
     * the download URL, and the file is written under the download directory using the entry's
     * file path value as its name.
     */
    private void downloadSelectedModel() {
        if (selectedModel.isAvailable()) {
            AsrModelPrefs.setSelectedModel(requireContext(), selectedModel.getTitle());
            adapter.markChecked(selectedModel);
            return;
        }
        String url = selectedModel.getCover();
        // With no URL there is nothing to fetch, so a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(url)) {
            onToast("download url empty");
            return;
        }
        // The dialog is shown before the download starts, so its listener can cancel it from the
        // first callback on.
        showLoading(getString(R.string.dialog_download_ing));

        String path = buildDownloadPath(selectedModel.getFilePath());
        downloader = new DownLoadUtils(requireContext(), 0, url, path);
        downloader.DownFile(new IDownListener() {
            @Override
            public void Canceled(long flag) {
                onToast("download cancel");
                downloader = null;
                hideLoading();
            }

            @Override
            public void Finished(long flag, String localPath) {
                // The file is copied to the asset path before the entry is ticked by file path and
                // saved by title.
                FileUtils.syncCopyFile(new File(localPath), new File(selectedModel.getAssetPath()), null);
                adapter.markChecked(selectedModel);
                hideLoading();
                AsrModelPrefs.setSelectedModel(requireContext(), selectedModel.getTitle());
            }

            @Override
            public void onFailed(long flag, int code) {
                onToast("download fail");
                downloader = null;
                hideLoading();
            }

            @Override
            public void onProgress(long flag, int progress) {
                // Each progress callback updates the text of the same dialog; for example, 42 is
                // shown as "42%".
                showLoading(progress + "%");
            }
        });
    }

    /**
     * Joins the download directory name with the given name and returns the path PathUtils gives
     * for that file. The caller passes the entry's file path value here, not its title.
     */
    public static String buildDownloadPath(String title) {
        final File file = new File(PathUtils.getDownLoadDirName(), title);
        return PathUtils.getFilePath(file);
    }


    /**
     * Type 0 entries are ticked by position and saved with no download; every other entry goes
     * through downloadSelectedModel.
     */
    private void onModelClicked(int event, MediaAsset value) {
        selectedModel = value;
        if (value.getType() == 0) {
            adapter.setChecked(event);
            AsrModelPrefs.setSelectedModel(requireContext(), value.getTitle());
        } else {
            downloadSelectedModel();
        }
    }


    /**
     * Clears the field so the next showLoading builds a new dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }


    private void initView() {
        // A new, changeable list is passed because update clears and refills the list the adapter
        // holds; it stays empty until the observer delivers data.
        adapter = new WhisperAdapter(new ArrayList<>(), false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((OnItemClickListener<MediaAsset>) (event, value) -> onModelClicked(event, value));
    }

    /**
     * One dialog, reused across progress updates; null when none has been built.
     */
    private LoadingDialog loadingDialog;

    /**
     * Runs from the dialog's listener: it flags the download as cancelled and discards the dialog.
     */
    private void cancelDownload() {
        if (downloader != null) {
            downloader.setCancel();
        }
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    /**
     * The dialog is built once, shown if hidden, and given the new text, so repeated calls update
     * a single dialog whose listener calls cancelDownload.
     */
    public void showLoading(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .setListener(() -> cancelDownload())
                    .create();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setProgress(title);
    }


    /**
     * The type is stored in the arguments under "_type", which the platform keeps when the
     * fragment is recreated, and onAttach reads it back.
     */
    public static AsrFragment newInstance(int type) {
        final Bundle bundle = new Bundle();
        final AsrFragment fragment = new AsrFragment();
        bundle.putInt("_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Falls back to 0 when the key is absent.
        modelType = getArguments().getInt("_type", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_asr_layout, container, false);
        // Scoping to requireActivity() returns the same AsrViewModel instance that AsrActivity
        // uses.
        viewModel = new ViewModelProvider(requireActivity()).get(AsrViewModel.class);
        recyclerView = (RecyclerView) $(R.id.rvModel);
        $(R.id.close1).setOnClickListener(v -> {
            requireActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initView();
        // For each posted list, the observer refills the adapter and ticks the stored model's
        // index. When the model is not found the index is -1, which matches no row; a null list is
        // ignored.
        viewModel.getLiveData().observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                adapter.update(data);
                String model = AsrModelPrefs.getSelectedModel(requireContext());
                int index = viewModel.indexOfModel(model, data);
                adapter.setChecked(index);
            }
        });
        // postValue delivers later, on the main thread, so the list appears after this method has
        // returned.
        viewModel.loadModels(modelType);
        return mRoot;
    }
}
