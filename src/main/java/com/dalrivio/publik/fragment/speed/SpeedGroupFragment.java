/*
 * Builds the speed panel in code: a scrolling row of radio steps, a pitch check box and, unless
 * hidden, reset and sure buttons. Every change of either control goes through changeSpeed, which
 * records the pick and reports it live with a flag telling whether it equals the starting values.
 * setListener, setOldSpeed and setHideBottomMenu must come before the view is created, since
 * onCreateView reads mSpeed, mChipmunk and mHideBottomMenu once. Sure reports the current pick,
 * back the starting one.
 */
package com.dalrivio.publik.fragment.speed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvaza.models.MediaObject;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;

import java.util.Locale;

/**
 * The speed panel: one speed out of a row of steps, and whether the pitch follows it (chipmunk).
 * Each pick goes to ISpeedNormal.onChangeSpeed at once; back reports the speed the media had
 * when setOldSpeed was called. The bottom menu (reset, sure) is left out when the screen has its
 * own.
 */
public class SpeedGroupFragment extends Fragment {

    /**
     * Button order and tags index this array; all steps are exact binary fractions, so == finds
     * the step equal to a stored speed, and a speed off the steps, such as 1.1, checks no button.
     */
    private static final float[] SPEEDS = {0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f, 3f, 4f};

    private ISpeedNormal mNormal;
    private ISpeedCurve mCurve;
    private float mOldSpeed = 1f;
    private boolean mOldChipmunk = false;
    private float mSpeed = 1f;
    private boolean mChipmunk = false;
    private boolean mHideBottomMenu = false;
    private RadioGroup mRgSpeed;
    private CheckBox mCbChipmunk;

    public static SpeedGroupFragment newInstance() {
        return new SpeedGroupFragment();
    }

    public void setListener(ISpeedNormal normal, ISpeedCurve curve) {
        mNormal = normal;
        mCurve = curve;
    }

    /**
     * Remembers the media's speed before any change, for back and reset.
     */
    public void setOldSpeed(MediaObject media) {
        // A speed of zero or below counts as 1x, and the current pick restarts from the starting
        // values.
        mOldSpeed = media.getSpeed() > 0 ? media.getSpeed() : 1f;
        mSpeed = mOldSpeed;
        mChipmunk = mOldChipmunk;
    }

    public void setHideBottomMenu(boolean hide) {
        mHideBottomMenu = hide;
    }

    public void onBackPressed() {
        if (mNormal != null) {
            // Reports the starting values, not the current pick, letting the host return to them.
            mNormal.onBack(mOldSpeed, mOldChipmunk);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        mRgSpeed = new RadioGroup(inflater.getContext());
        mRgSpeed.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < SPEEDS.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            button.setId(View.generateViewId());
            button.setTag(i);
            // Float formatting gives labels such as 0.25x and 1.0x.
            button.setText(String.format(Locale.ROOT, "%sx", SPEEDS[i]));
            mRgSpeed.addView(button);
            // Checked before the listener is attached, so building the view reports no change.
            if (SPEEDS[i] == mSpeed) {
                button.setChecked(true);
            }
        }
        mRgSpeed.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null && checked.getTag() instanceof Integer) {
                // A new step keeps the current pitch choice.
                changeSpeed(SPEEDS[(Integer) checked.getTag()], mChipmunk);
            }
        });
        // Nine steps are wider than a phone: the row scrolls.
        HorizontalScrollView speeds = new HorizontalScrollView(inflater.getContext());
        speeds.addView(mRgSpeed);
        root.addView(speeds);

        mCbChipmunk = new CheckBox(inflater.getContext());
        mCbChipmunk.setText("变调");
        mCbChipmunk.setChecked(mChipmunk);
        mCbChipmunk.setOnCheckedChangeListener((buttonView, isChecked) -> changeSpeed(mSpeed, isChecked));
        root.addView(mCbChipmunk);

        // Read only here, so setHideBottomMenu after the view exists has no effect.
        if (!mHideBottomMenu) {
            LinearLayout bottom = new LinearLayout(inflater.getContext());
            bottom.setOrientation(LinearLayout.HORIZONTAL);
            TextView reset = new TextView(inflater.getContext());
            reset.setText("重置");
            reset.setOnClickListener(v -> reset());
            TextView sure = new TextView(inflater.getContext());
            sure.setText("确定");
            sure.setOnClickListener(v -> {
                if (mNormal != null) {
                    mNormal.onSure(mSpeed, mChipmunk);
                }
                // The curve listener only hears that the panel was confirmed, without values.
                if (mCurve != null) {
                    mCurve.onSure();
                }
            });
            bottom.addView(reset);
            bottom.addView(sure);
            root.addView(bottom);
        }
        return root;
    }

    private void changeSpeed(float speed, boolean chipmunk) {
        mSpeed = speed;
        mChipmunk = chipmunk;
        if (mNormal != null) {
            // The last argument is true only when both match the start: from 1x, picking 2x sends
            // false and picking 1x again sends true.
            mNormal.onChangeSpeed(speed, chipmunk, speed == mOldSpeed && chipmunk == mOldChipmunk);
        }
    }

    /**
     * Back to the speed the media had at first.
     */
    private void reset() {
        // Each setChecked that changes a control fires its listener, so changeSpeed may run up to
        // three times here.
        mCbChipmunk.setChecked(mOldChipmunk);
        for (int i = 0; i < mRgSpeed.getChildCount(); i++) {
            RadioButton button = (RadioButton) mRgSpeed.getChildAt(i);
            if (SPEEDS[(Integer) button.getTag()] == mOldSpeed) {
                button.setChecked(true);
            }
        }
        // Called directly because setChecked fires nothing when a control already shows the
        // starting value, yet the host still needs a report.
        changeSpeed(mOldSpeed, mOldChipmunk);
    }
}
