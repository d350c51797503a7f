package com.pelvovik.demo.live.fragment;

import android.view.View;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.SubtitleHandler;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;

/**
 * TEMP (live-b writes the real one): the live room's sticker and subtitle panel.
 */
public class StickerAndSubtitleFragment extends BaseFragment {

    public interface OnResourceListener {
        void onVideoPause();

        void onVideoStart();

        VirtualVideoView getVirtualVideoView();

        SubtitleHandler getSubtitleHandler();

        VirtualVideo getVirtualVideo();

        int getWidth();

        int getHeight();
    }

    private OnResourceListener mListener;

    public static StickerAndSubtitleFragment newInstance() {
        return new StickerAndSubtitleFragment();
    }

    public void setResourceListener(OnResourceListener listener) {
        mListener = listener;
    }

    public void setCurrent(WordInfoExt word, StickerInfo sticker) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
