/*
 * Wires three SeekBars, one per row, to the FactorCallback set before the view is made. The
 * getters give the start values, and each user drag goes to the setter picked by an index. The end
 * of every drag and both buttons are passed on unchanged.
 */
package com.dalrivio.lite.demo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalrivio.lite.R;

/**
 * The volume panel of a lite screen: the video's, the music's and the background video's volume
 * (0-100), each shown only when the screen has it (its factor is not -1). A change is applied at
 * once through the callback; cancel lets the screen put the old volumes back.
 */
public class MusicFactorFragment extends Fragment {

    private FactorCallback mCallback;

    /**
     * No arguments; the panel gets its data only through setCallback.
     */
    public static MusicFactorFragment newInstance() {
        return new MusicFactorFragment();
    }

    public void setCallback(FactorCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.velite_fragment_music_factor, container, false);
        // With no callback the layout shows as inflated, with no bar or button wired.
        if (mCallback == null) {
            return root;
        }
        initFactor(root, R.id.llVideoFactor, R.id.sbVideoFactor, mCallback.getVideoFactor(), 0);
        initFactor(root, R.id.llMusicFactor, R.id.sbMusicFactor, mCallback.getMusicFactor(), 1);
        initFactor(root, R.id.llBgFactor, R.id.sbBgFactor, mCallback.getBGFactor(), 2);
        root.findViewById(R.id.ivSure).setOnClickListener(v -> mCallback.onSureClick());
        root.findViewById(R.id.ivCancel).setOnClickListener(v -> mCallback.onCancelClick());
        return root;
    }

    private void initFactor(View root, int parentId, int seekBarId, int factor, int which) {
        // A negative factor hides the whole row, though its bar is still set up.
        root.findViewById(parentId).setVisibility(factor < 0 ? View.GONE : View.VISIBLE);
        SeekBar seekBar = root.findViewById(seekBarId);
        seekBar.setMax(100);
        // Clamped so -1 never reaches the bar; it rests at 0 while hidden.
        seekBar.setProgress(Math.max(0, factor));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code, such as the setProgress above, are not sent back to the
                // screen.
                if (!fromUser) {
                    return;
                }
                // 0 is the video, 1 the music, and any other index the background video.
                if (which == 0) {
                    mCallback.onVideoFactor(progress);
                } else if (which == 1) {
                    mCallback.onMusicFactor(progress);
                } else {
                    mCallback.onBGFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent at the end of every drag on any of the bars, with no value.
                mCallback.onStopTrackingTouch();
            }
        });
    }

    public interface FactorCallback {
        void onVideoFactor(int factor);

        void onMusicFactor(int factor);

        void onBGFactor(int factor);

        /**
         * -1: the screen has no video sound to set.
         */
        int getVideoFactor();

        /**
         * -1: no music.
         */
        int getMusicFactor();

        /**
         * -1: no background video.
         */
        int getBGFactor();

        void onSureClick();

        void onCancelClick();

        void onStopTrackingTouch();
    }
}
