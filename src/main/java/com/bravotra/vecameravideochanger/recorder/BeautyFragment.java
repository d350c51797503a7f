/*
 * Builds the beauty panel in code as five labelled 0..100 sliders and a confirm button on a
 * translucent background. The values live in static fields, so they outlive the fragment. Skin
 * sliders store their value and call restore, which sends all three skin values to RecorderCore at
 * once. The eye and face sliders go to the BeautyCameraModel only if one was set. Both confirm and
 * back call the OnSureListener, whose owner decides how the panel closes.
 */
package com.bravotra.vecameravideochanger.recorder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.solnero.androidvideochanger.R;

import camera2.BeautyCameraModel;

/**
 * The camera's beauty panel: smoothing, whitening and ruddiness go to the recorder, big eyes and
 * face lift to the face model. The values (0..1) are kept for the whole camera session.
 */
public class BeautyFragment extends Fragment {
    /**
     * These fields are static and shared by every instance, so resetValue and isBeautyOn work
     * without any fragment existing.
     */
    private static float beauty;
    private static float whitening;
    private static float ruddy;
    private static float bigEyes;
    private static float faceLift;

    private OnSureListener onSureListener;
    private BeautyCameraModel beautyModel;

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    public static boolean isBeautyOn() {
        // True as soon as any single value is above 0, for example only faceLift at 0.3.
        return beauty > 0 || whitening > 0 || ruddy > 0 || bigEyes > 0 || faceLift > 0;
    }

    /** A new camera session starts with every value at 0. */
    public static void resetValue() {
        beauty = whitening = ruddy = bigEyes = faceLift = 0;
    }

    /** Applies the kept skin values to a freshly prepared recorder. */
    public static void restore() {
        // Always sends all three skin values together, so moving one slider resends the other two
        // unchanged.
        RecorderCore.enableBeauty(new VisualFilterConfig.SkinBeauty()
                .setBeauty(beauty).setWhitening(whitening).setRuddy(ruddy));
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void setBeautyModel(BeautyCameraModel beautyModel) {
        this.beautyModel = beautyModel;
    }

    /** Closes the panel when it shows: returns 1 when the back press was used, else 0. */
    public int onBackPressed() {
        // The press is used only when the panel is visible and a listener is set; without a
        // listener it is not used even when the panel shows.
        if (isVisible() && onSureListener != null) {
            onSureListener.onSure();
            return 1;
        }
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(inflater.getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        // Alpha 0xCC over black leaves the preview partly visible behind the panel.
        panel.setBackgroundColor(0xCC000000);
        panel.setGravity(Gravity.BOTTOM);
        addSlider(panel, R.string.beauty_smooth, beauty, value -> {
            beauty = value;
            restore();
        });
        addSlider(panel, R.string.beauty_whitening, whitening, value -> {
            whitening = value;
            restore();
        });
        addSlider(panel, R.string.beauty_ruddy, ruddy, value -> {
            ruddy = value;
            restore();
        });
        addSlider(panel, R.string.beauty_big_eyes, bigEyes, value -> {
            bigEyes = value;
            // Without a model the value is still kept in the field, but nothing here applies it.
            if (beautyModel != null) {
                beautyModel.setBigEyes2(value);
            }
        });
        addSlider(panel, R.string.beauty_face_lift, faceLift, value -> {
            faceLift = value;
            if (beautyModel != null) {
                beautyModel.setFaceLift2(value);
            }
        });
        Button sure = new Button(inflater.getContext());
        sure.setText(R.string.sure);
        sure.setOnClickListener(view -> {
            if (onSureListener != null) {
                onSureListener.onSure();
            }
        });
        panel.addView(sure);
        return panel;
    }

    private void addSlider(LinearLayout panel, int label, float value, ValueListener listener) {
        TextView name = new TextView(panel.getContext());
        name.setText(label);
        name.setTextColor(Color.WHITE);
        panel.addView(name);
        SeekBar seekBar = new SeekBar(panel.getContext());
        seekBar.setMax(100);
        // Maps 0..1 onto 0..100 by truncation; for example 0.456 shows as 45, and dragging then
        // reports 0.45.
        seekBar.setProgress((int) (value * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags report, so setting the initial progress above does not send
                    // the value again.
                    listener.onValue(progress / 100F);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        panel.addView(seekBar);
    }

    private interface ValueListener {
        void onValue(float value);
    }

    public interface OnSureListener {
        void onSure();
    }
}
