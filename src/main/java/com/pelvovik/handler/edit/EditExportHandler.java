/*
 * Drives the export-size button and a sliding settings panel that hosts a SettingFragment, and
 * keeps the ExportInfo the user picks there. The activity passed in must implement
 * VideoExportListener, which supplies the duration, pause control and preview aspect.
 * onClickSetting toggles the panel based on whether its container is GONE: opening creates a new
 * fragment and slides it in, and closing slides it out and removes the fragment at the end of the
 * animation. getConfig and getGifConfig turn the current ExportInfo into a VideoConfig for export.
 */
package com.pelvovik.handler.edit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.SettingFragment;
import com.pelvovik.listener.ExportSettingListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.model.ExportInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.VideoConfig;

/**
 * 导出设置
 */

public class EditExportHandler {
    /**
     * The activity itself, cast in the constructor; it stays null when the constructor returns
     * early, which getConfig and getGifConfig check for.
     */
    private VideoExportListener mListener;
    private Activity mActivity;

    /**
     * If any argument is null, every field set here stays null; onBackPressed and showTop check
     * mActivity and return early. mExportInfo is already non-null here because field initializers
     * run before the constructor body.
     */
    public EditExportHandler(Activity activity, FragmentManager fragmentManager, View view) {
        if (activity == null || fragmentManager == null || view == null)
            return;
        mActivity = activity;
        // Throws ClassCastException if the activity does not implement VideoExportListener.
        mListener = (VideoExportListener) activity;
        mFragmentManager = fragmentManager;
        mBtnExportSize = (TextView) view.findViewById(R.id.btn_size);
        mBtnExportSize.setText(mExportInfo.getResolution());
        mRlSetting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        mBgSetting = view.findViewById(R.id.setting_bg);
        btnClose = view.findViewById(R.id.btnClose);
        // Tapping the button or the dimmed background both toggle the panel; the click is reported
        // to the analytics helper after the toggle.
        mBtnExportSize.setOnClickListener(v -> {
            onClickSetting();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBgSetting.setOnClickListener(v -> {
            onClickSetting();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Bounds must be set because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        mDrawableUp = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_up);
        mDrawableUp.setBounds(0, 0, mDrawableUp.getMinimumWidth(),
                mDrawableUp.getMinimumHeight());
        mDrawableDown = ContextCompat.getDrawable(activity, R.drawable.ic_arrow_down);
        mDrawableDown.setBounds(0, 0, mDrawableDown.getMinimumWidth(),
                mDrawableDown.getMinimumHeight());
    }

    /****************************** 导出尺寸 ************************************/
    private View btnClose;
    private View mBgSetting;
    private TextView mBtnExportSize;
    private Drawable mDrawableUp, mDrawableDown;
    private RelativeLayout mRlSetting;
    /**
     * Starts with default values and is replaced by each ExportInfo that the settings fragment
     * reports through onChange.
     */
    private ExportInfo mExportInfo = new ExportInfo();// 导出信息
    private com.pelvovik.fragment.edit.SettingFragment mSettingFragment;
    private FragmentManager mFragmentManager;

    private void changeFragment(int id, Fragment fragment) {
        FragmentTransaction mFt = mFragmentManager.beginTransaction();
        mFt.replace(id, fragment);
        // commitAllowingStateLoss avoids an exception when the activity state has already been
        // saved, at the cost of the transaction possibly not being restored.
        mFt.commitAllowingStateLoss();
    }

    private void onClickSetting() {

        // With a duration below 1 the panel neither opens nor closes.
        if (mListener.getDuration() < 1) {
            return;
        }
        // Playback is paused on both opening and closing.
        mListener.onVideoPause();
        if (mRlSetting.getVisibility() == View.GONE) {
            // A new fragment is created on every open and given the current ExportInfo.
            mSettingFragment = com.pelvovik.fragment.edit.SettingFragment
                    .newInstance();
            mSettingFragment.setExportInfo(mExportInfo);

            mSettingFragment.setListener(new ExportSettingListener() {
                @Override
                public int getDuration() {
                    return mListener.getDuration();
                }

                @Override
                public void onChange(ExportInfo info) {
                    mExportInfo = info;
                    // The button label follows the mode: GIF exports show 640, 320 or, for any
                    // other side, the 240 label; video exports show the resolution text.
                    if(info.isGIFMode()){
                        int side = mExportInfo.getMinGIFSide();
                        if (side == 640) {
                            mBtnExportSize.setText(R.string.vemultitrack_export_rb_gif_640p);
                        } else if (side == 320) {
                            mBtnExportSize.setText(R.string.vemultitrack_export_rb_gif_320p);
                        } else {
                            mBtnExportSize.setText(R.string.vemultitrack_export_rb_gif_240p);
                        }
                    }else{
                        mBtnExportSize.setText(mExportInfo.getResolution());
                    }
                }

                @Override
                public void onHide() {
                    // Called while the panel is open, so toggling here closes it.
                    onClickSetting();
                }
            });
            changeFragment(R.id.rl_setting, mSettingFragment);
            // The up arrow marks the panel as open; the button background changes only when the UI
            // config is not a pad layout.
            mBtnExportSize.setCompoundDrawables(null, null, mDrawableUp, null);
            if (!SdkEntry.getSdkService().getUIConfig().isPad()) {
                mBtnExportSize.setBackgroundResource(R.drawable.bg_edit_export_3);
            }
            mRlSetting.setVisibility(View.VISIBLE);
            mBgSetting.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mActivity,
                    R.anim.top_in);
            mRlSetting.startAnimation(animation);
            // The close button is hidden while the panel is open and shown again on close.
            if (btnClose != null)
                btnClose.setVisibility(View.GONE);
        } else {
            mBtnExportSize.setCompoundDrawables(null, null, mDrawableDown,
                    null);
            if (!SdkEntry.getSdkService().getUIConfig().isPad()) {
                mBtnExportSize.setBackgroundResource(R.drawable.bg_edit_export_4);
            }
            Animation animation = AnimationUtils.loadAnimation(mActivity,
                    R.anim.top_out);
            // The fragment is removed and the container set to GONE only when top_out ends, so a
            // tap during the animation still sees VISIBLE and runs the close branch again.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mSettingFragment != null) {
                        mFragmentManager.beginTransaction()
                                .remove(mSettingFragment).commitAllowingStateLoss();
                        mSettingFragment = null;
                    }
                    mRlSetting.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRlSetting.startAnimation(animation);
            // The background is hidden at once, without waiting for the slide-out.
            mBgSetting.setVisibility(View.GONE);
            if (btnClose != null)
                btnClose.setVisibility(View.VISIBLE);
        }
    }

    public VideoConfig getConfig() {
        if (mListener == null)
            return new VideoConfig();
        // false asks for a non-GIF config, built from the preview aspect ratio with a black
        // background colour; getGifConfig differs only in passing true.
        return mExportInfo.getVideoConfig(false, mListener.getPreviewAsp(), Color.BLACK);
    }

    public ExportInfo getExportInfo() {
        return mExportInfo;
    }

    public VideoConfig getGifConfig() {
        if (mListener == null)
            return new VideoConfig();
        return mExportInfo.getVideoConfig(true, mListener.getPreviewAsp(), Color.BLACK);
    }


    /**
     * Returns 1 when the back press was used to close the open panel, and 0 when the caller should
     * handle it.
     */
    public int onBackPressed() {
        if (mActivity == null)
            return 0;
        if (mRlSetting.getVisibility() == View.VISIBLE) {
            onClickSetting();
            return 1;
        }
        return 0;
    }

    /**
     * 顶部显示隐藏
     */
    public void showTop(boolean show) {
        if (mActivity == null)
            return;
        // INVISIBLE rather than GONE, so the button keeps its place in the layout.
        mBtnExportSize.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

    }

}
