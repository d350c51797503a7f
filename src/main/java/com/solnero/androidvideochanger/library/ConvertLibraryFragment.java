/*
 * Lists converted videos from two LibraryVideoAdapter instances shown by one RecyclerViewAdapter:
 * listener holds in-progress conversions from ConvertVideoManager, and viewModel holds video files
 * read from the convert cache directory, newest first. VideoData events on EventBus2 update or
 * move items between them by status. The subscription lives from notifyCreateView to
 * onDestroyView, and needRefresh makes the next visible moment after a destroyed view reload the
 * files once.
 */
package com.solnero.androidvideochanger.library;

import app.callback2.Action;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import app.analytics.FileHelper;

import com.solnero.androidvideochanger.convert.ConvertVideoManager;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.common.base.CommonRefreshFragment;
import com.solnero.common.data.Data;
import com.solnero.common.utils.MediaFileHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.SwipeItemLayout;

import io.reactivex.disposables.Disposable;

import event.EventBus2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ConvertLibraryFragment extends CommonRefreshFragment<VideoData, LibraryVideoAdapter> implements Action {
    private Disposable disposable;
    private boolean needRefresh;
    /**
     * Built with this fragment and given it again as its Action in initView; a separate instance
     * from the one createViewModel returns.
     */
    private final LibraryVideoAdapter listener = new LibraryVideoAdapter(this);

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is off; loads run through the explicit onRefresh calls in
        // notifyCreateView and onVisibilityChanged.
        return false;
    }

    protected void onLoadMore() {
    }

    @Override
    protected String getTitle() {
        return "转换库";
    }

    @Override
    public void notifyCreateView(Bundle savedInstanceState) {
        super.notifyCreateView(savedInstanceState);
        Log.d("LibraryHaoyun", "onCreateView() called");
        // Drops any earlier subscription so a re-created view never holds two.
        disposeLoad();
        this.disposable = EventBus2.getInstance().subscribe(VideoData.class, data -> handleEvent(data));
        onRefresh();
    }

    @Override
    protected LibraryVideoAdapter createViewModel() {
        return new LibraryVideoAdapter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        this.recyclerView.setFocusable(true);
        this.recyclerView.setFocusableInTouchMode(true);
        this.listener.setListener(this);
        this.recyclerView.setBackgroundColor(Color.parseColor("#f4f5f8"));
    }

    private void handleEvent(VideoData data) throws Exception {
        Log.d("RxBus", "onCreateView() called with: savedInstanceState = [" + data + "]");
        // Status 1 updates the row with the "update_progress" payload; 4 adds the output file to
        // the file list and drops the in-progress row; 5 and 7 drop the row and then call
        // notifyItemChanged; any other status only calls notifyItemChanged.
        int status = data.getStatus();
        if (status != 1) {
            if (status == 7) {
                this.listener.removeItem(data);
            } else if (status != 4) {
                if (status == 5) {
                    this.listener.removeItem(data);
                }
            } else {
                VideoData createVideoData = createVideoData(data.getOutputPath());
                // Skips the insert when an equal item is already listed, so a repeated status-4
                // event adds the file once; position 0 keeps the newest-first order.
                if (createVideoData != null && !((LibraryVideoAdapter) this.viewModel).getItems().contains(createVideoData)) {
                    ((LibraryVideoAdapter) this.viewModel).insert(0, createVideoData);
                }
                this.listener.removeItem(data);
                return;
            }
            this.listener.notifyItemChanged(data);
            return;
        }
        this.listener.changeItem(data, "update_progress");
    }

    @Override
    protected RecyclerViewAdapter createAdapter(LibraryVideoAdapter viewModel) {
        return new RecyclerViewAdapter(this.listener, viewModel);
    }

    @Override
    public void showContent() {
        execute();
    }

    @Override
    public void execute() {
        // Content shows if either list has an item, e.g. one running conversion and no files still
        // counts as content.
        if (this.listener.size() != 0 || ((LibraryVideoAdapter) this.viewModel).size() != 0) {
            super.showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    protected io.reactivex.Flowable<Data<List<VideoData>>> fetchData() {
        // One emission: the cache directory becomes its file list, then sorted and filtered
        // VideoData, then a success Data.
        return io.reactivex.Flowable.just(FileHelper.getConvertCacheDir())
                .map(file -> listConvertFiles(file))
                .map(files -> toVideoDataList(files))
                .map(mvList -> toData(mvList));
    }

    private static List<File> listConvertFiles(File file) throws Exception {
        // listFiles returns null for a missing or unreadable directory; the length access then
        // throws and the Flowable emits that error.
        File[] listFiles = file.listFiles();
        Log.d("haoyun", "createRequest() called" + listFiles.length);
        return Arrays.asList(listFiles);
    }

    private static List<VideoData> toVideoDataList(List<File> files) throws Exception {
        Collections.sort(files, (o1, o2) -> compareByModifiedDesc(o1, o2));
        List<VideoData> videoList = new ArrayList<>();
        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            if (!MediaFileHelper.hasVideoExtension(absolutePath)) {
                continue;
            }
            VideoData vd = new VideoData();
            vd.setPath(absolutePath);
            vd.setName(file.getName());
            vd.setCreateTime(file.lastModified());
            // The thumbnail field gets the text after the last dot, e.g. "/cache/a.mp4" gives
            // "mp4".
            vd.setThumbnail(absolutePath.substring(file.getAbsolutePath().lastIndexOf(".") + 1));
            vd.setSize(file.length());
            // Same status and fields as createVideoData sets, so loaded files and event-added
            // files match.
            vd.setStatus(4);
            videoList.add(vd);
        }
        return videoList;
    }

    // newest first
    private static int compareByModifiedDesc(File o1, File o2) {
        // Larger timestamp first: with o1 at 100 and o2 at 200 the result is 1, so o2 sorts ahead.
        return Long.compare(o2.lastModified(), o1.lastModified());
    }

    private static Data<List<VideoData>> toData(List<VideoData> mvList) throws Exception {
        return Data.successData(mvList);
    }

    private VideoData createVideoData(String outputPath) {
        File file = new File(outputPath);
        // Non-video paths yield null.
        if (!com.solnero.common.utils.MediaFileHelper.hasVideoExtension(outputPath)) {
            return null;
        }
        VideoData vd = new VideoData();
        vd.setPath(outputPath);
        vd.setName(file.getName());
        vd.setCreateTime(file.lastModified());
        vd.setSize(file.length());
        vd.setThumbnail(outputPath.substring(file.getAbsolutePath().lastIndexOf(".") + 1));
        vd.setStatus(4);
        return vd;
    }

    @Override
    protected void onVisibilityChanged(boolean visableToUser) {
        super.onVisibilityChanged(visableToUser);
        if (visableToUser) {
            // Reloads in-progress items each time the fragment becomes visible, then re-checks the
            // empty state.
            this.listener.setData(ConvertVideoManager.getConvertList());
            execute();
            Log.d("ConvertLibra_haoyun", "child  onSafeVisableToUser() called with: visableToUser = [" + visableToUser + "]");
            // Set only by onDestroyView, so the file list reloads once after the view was
            // destroyed.
            if (this.needRefresh) {
                onRefresh();
                this.needRefresh = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposeLoad();
        // Events stop arriving from here on, so the next visible moment must reload the files.
        this.needRefresh = true;
        Log.d("LibraryHaoyun", "onDestroyView() called");
    }

    private void disposeLoad() {
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }
}
