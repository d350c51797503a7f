package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.CoreUtils;
import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * The live room's background panel: the device's videos and pictures in a grid; a tap makes the
 * chosen one the room's background media (LiveRoomViewModel.initMediaPath at the screen's ratio).
 */
public class MediaFragment extends BaseFragment {

    private static final String TYPE_URL = "type_url";
    private static final String DATA_URL = "data_url";
    private static final int MAX_MEDIA = 60;

    private final ArrayList<String> mMediaList = new ArrayList<>();
    private LiveRoomViewModel mViewModel;
    private OnRecorderFragmentListener mListener;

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
        mViewModel = new ViewModelProvider(requireActivity()).get(LiveRoomViewModel.class);
        mMediaList.clear();
        loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        RecyclerView rvMedia = $(R.id.rv_media);
        rvMedia.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvMedia.setAdapter(new MediaAdapter());
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Adds the newest files of one media store table, up to MAX_MEDIA in all.
     */
    private void loadMedia(Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = mContext.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor != null) {
                while (cursor.moveToNext() && mMediaList.size() < MAX_MEDIA) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        mMediaList.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void onMedia(String path) {
        DisplayMetrics dm = CoreUtils.getMetrics();
        mViewModel.initMediaPath(path, (dm.widthPixels * 1.0f) / dm.heightPixels);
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

    private class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vemultitrack_item_background_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = mMediaList.get(position);
            Glide.with(holder.ivImage).load(path).into(holder.ivImage);
            holder.itemView.setOnClickListener(v -> {
                onMedia(path);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return mMediaList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivImage;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.iv_image);
            }
        }
    }
}
