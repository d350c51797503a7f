/*
 * Lists the device's local videos in a four-column grid with pull-to-refresh turned off. Tapping
 * an item hands that VideoData back to the calling activity as the "videoData" extra with
 * RESULT_OK and closes the page.
 */
package com.solnero.androidvideochanger.convert;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.common.base.CommonRefreshFragment;
import com.solnero.common.data.Data;
import com.solnero.common.utils.MediaFileHelper;
import com.telrolin.frame.adapter.TestItemD;

import java.util.List;

import route.Route;

@Route(path = "/fragment/selectVideo")
public class SelectVideoFragment extends CommonRefreshFragment<VideoData, VideoSelectAdapter> {

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected VideoSelectAdapter createViewModel() {
        return new VideoSelectAdapter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.addItemDecoration(new TestItemD(viewModel, 10));
        // The adapter's item callback goes straight to returnSelectedVideo, so a single tap ends
        // the selection.
        viewModel.setItemListener(this::returnSelectedVideo);
    }

    private void returnSelectedVideo(VideoData videoData, int position, int selectIndex) {
        // position and selectIndex are ignored; only the tapped VideoData is returned.
        Intent intent = new Intent();
        intent.putExtra("videoData", videoData);
        activity.setResult(Activity.RESULT_OK, intent);
        goBack();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(activity, 4);
    }

    @Override
    protected io.reactivex.Flowable<Data<List<VideoData>>> fetchData() {
        // The empty string only seeds a one-item stream; the query ignores it and the stream emits
        // one result.
        return io.reactivex.Flowable.just("")
                .map(url -> loadVideos(url));
    }

    private Data<List<VideoData>> loadVideos(String url) throws Exception {
        // Reads videos through the activity's content resolver, so the fragment must be attached
        // when this runs.
        final List<VideoData> videos = MediaFileHelper.queryLocalVideos(activity.getContentResolver());
        return Data.successData(videos);
    }

    @Override
    protected String getPageTitle() {
        return "选择视频";
    }
}
