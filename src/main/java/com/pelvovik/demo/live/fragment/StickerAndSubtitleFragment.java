/*
 * Sticker and subtitle panel of the live room. The host supplies the preview size, the video and
 * its view through OnResourceListener. A tap in the image grid adds a sticker and the add button
 * adds a subtitle. Each new item is added to the VirtualVideo as a pip, stored in the room's
 * LiveRoomData list, made current in LiveRoomViewModel, and the panel turns to its page.
 * setCurrent may be called before the view exists; the values are kept and applied at the end of
 * initView.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.caption.CaptionLiteObject;
import com.bumptech.glide.Glide;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.demo.live.SubtitleHandler;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * The live room's sticker and subtitle panel. A picture of the device becomes a sticker in the
 * middle of the preview (a third of its short side); "add subtitle" puts a subtitle in the middle
 * and opens the room's subtitle input (SubtitleHandler) on it. Both last the whole video, go into
 * the room's LiveRoomData and are selected.
 */
public class StickerAndSubtitleFragment extends BaseFragment {


    /**
     * Implemented by the host and set through setResourceListener; until it is set, adding a
     * sticker or subtitle returns without effect.
     */
    public interface OnResourceListener {

        void onVideoPause();

        void onVideoStart();

        VirtualVideoView getVirtualVideoView();

        SubtitleHandler getSubtitleHandler();

        VirtualVideo getVirtualVideo();

        /**
         * Width of the preview container in pixels.
         */
        int getWidth();

        int getHeight();
    }

    /**
     * Image paths filled by StickerFragment.loadImages in initView; the grid reads them by
     * position.
     */
    private final ArrayList<String> mImageList = new ArrayList<>();
    private LiveRoomViewModel mViewModel;
    private OnRecorderFragmentListener mListener;
    private OnResourceListener mResourceListener;
    /**
     * Kept so setCurrent can be replayed once the view is built.
     */
    private WordInfoExt mCurrentWord;
    private StickerInfo mCurrentSticker;
    private View mRvSticker, mBtnAddSubtitle;

    public static StickerAndSubtitleFragment newInstance() {
        return new StickerAndSubtitleFragment();
    }

    public void setResourceListener(OnResourceListener listener) {
        mResourceListener = listener;
    }

    /**
     * The subtitle or sticker being edited, null for none: the panel turns to its page.
     */
    public void setCurrent(WordInfoExt word, StickerInfo sticker) {
        mCurrentWord = word;
        mCurrentSticker = sticker;
        // Before initView the page views are null; initView calls setCurrent again with the stored
        // values.
        if (mRoot == null) {
            return;
        }
        // A subtitle takes precedence over a sticker; if both are null the page stays as it is.
        if (word != null) {
            showSubtitle(true);
        } else if (sticker != null) {
            showSubtitle(false);
        }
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
        return R.layout.fragment_live_sticker_subtitle;
    }

    @Override
    public void initView(View view) {
        mViewModel = new ViewModelProvider(requireActivity()).get(LiveRoomViewModel.class);
        mRvSticker = $(R.id.rv_sticker);
        mBtnAddSubtitle = $(R.id.btn_add_subtitle);
        StickerFragment.loadImages(mContext, mImageList);
        RecyclerView rvSticker = $(R.id.rv_sticker);
        // The image grid has four columns.
        rvSticker.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvSticker.setAdapter(new ImageAdapter());
        $(R.id.tv_sticker).setOnClickListener(v -> {
            showSubtitle(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.tv_subtitle).setOnClickListener(v -> {
            showSubtitle(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBtnAddSubtitle.setOnClickListener(v -> {
            addSubtitle();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Applies a setCurrent call that arrived before the view existed.
        setCurrent(mCurrentWord, mCurrentSticker);
    }

    private void showSubtitle(boolean subtitle) {
        // The panel has two pages: the sticker grid, or the add-subtitle button.
        mRvSticker.setVisibility(subtitle ? View.GONE : View.VISIBLE);
        mBtnAddSubtitle.setVisibility(subtitle ? View.VISIBLE : View.GONE);
    }

    /**
     * The video's duration in ms.
     */
    private int getDuration() {
        // Callers check mResourceListener first, since it is used here without a null check.
        return Utils.s2ms(mResourceListener.getVirtualVideoView().getDuration());
    }

    /**
     * Puts the picture at path in the middle of the preview as a new sticker and selects it.
     */
    private void addSticker(String path) {
        if (mResourceListener == null) {
            return;
        }
        float width = mResourceListener.getWidth();
        float height = mResourceListener.getHeight();
        // Before the preview container has a size, no sticker is added.
        if (width <= 0 || height <= 0) {
            return;
        }
        int duration = getDuration();
        // For a 1080x1920 preview, side is 360 and the rect is 360,780 to 720,1140.
        float side = Math.min(width, height) / 3;
        RectF rect = new RectF((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        CaptionLiteObject object = new CaptionLiteObject(path);
        // The same rect as fractions of the preview: 0.333, 0.406, 0.667, 0.594 in the example.
        object.setShowRectF(new RectF(rect.left / width, rect.top / height, rect.right / width, rect.bottom / height));
        // The caption's range goes through Utils.ms2s, while the StickerInfo timeline stays in the
        // getDuration value.
        object.setTimelineRange(0, Utils.ms2s(duration));
        ArrayList<CaptionLiteObject> list = new ArrayList<>();
        list.add(object);

        StickerInfo info = new StickerInfo();
        info.setTimeline(0, duration);
        info.setRectOriginal(rect);
        // The rect is centred, so this is always 0.5, 0.5.
        info.setCenterxy(new float[]{rect.centerX() / width, rect.centerY() / height});
        info.setList(list);
        VirtualVideo virtualVideo = mResourceListener.getVirtualVideo();
        // The pip is added and the caption rect applied, then the view is refreshed so the sticker
        // shows without playback.
        virtualVideo.addPip(info.getPip(), null, false);
        virtualVideo.fastCaptionLiteRect(object);
        mResourceListener.getVirtualVideoView().refresh();

        // The sticker is stored in the room data, made current in the ViewModel, and the panel
        // turns to the sticker page.
        mViewModel.getLiveRoomData().getStickerList().add(info);
        mViewModel.setCurrentSticker(info);
        setCurrent(null, info);
    }

    /**
     * Puts a new subtitle in the middle of the preview, selects it and opens the subtitle input on
     * it; its first text is the input's prompt.
     */
    private void addSubtitle() {
        if (mResourceListener == null) {
            return;
        }
        ArrayList<WordInfoExt> list = mViewModel.getLiveRoomData().getSubtitlesList();
        // The new id is one more than the largest existing id, starting at 1; ids 1 and 4 give 5,
        // and an empty list gives 1.
        int id = 1;
        for (WordInfoExt word : list) {
            id = Math.max(id, word.getId() + 1);
        }
        WordInfoExt info = new WordInfoExt();
        info.setId(id);
        info.setTimeline(0, getDuration());
        // A band in fractions of the preview: 60% wide and 10% tall, centred.
        info.setShowRectF(new RectF(0.2f, 0.45f, 0.8f, 0.55f));
        info.setText(getString(R.string.vemultitrack_live_subtitle_hint));
        info.setVirtualVideo(mResourceListener.getVirtualVideo(), mResourceListener.getVirtualVideoView());
        mResourceListener.getVirtualVideo().addPip(info.getPip(), null, false);
        // Measured after the prompt text is set, so the size fits that text.
        info.refreshMeasuring();
        list.add(info);
        mViewModel.setCurrentWord(info);
        setCurrent(info, null);
        // Called last, once the subtitle is in the list and current, so typing goes into this same
        // object.
        mResourceListener.getSubtitleHandler().editWordExt(info);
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

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vemultitrack_item_background_image, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            String path = mImageList.get(position);
            // Glide ties the load to the image view.
            Glide.with(holder.ivImage).load(path).into(holder.ivImage);
            holder.itemView.setOnClickListener(v -> {
                // Each tap adds a new sticker, so tapping the same picture twice gives two
                // stickers.
                addSticker(path);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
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
