/*
 * Sets up a shared title bar and a quit-edit confirmation for editing screens, and tracks whether
 * the screen is in the foreground. initDemoTitleBar looks up the title text, passes it through
 * changeTitle and shows it. Its left button goes back. Its right button sends an analytics click
 * and then calls the overridable onNextClick. The compress feature gets a "select video" button in
 * one color, and every other feature gets "export" in another.
 */
package com.dalrivio.lite.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.lite.R;
import com.dalrivio.lite.demo.CustomizeColor;
import com.dalrivio.publik.BaseExportActivity;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;

public abstract class LiteBaseActivity extends BaseExportActivity {

    /**
     * 根据传递过来的title值判断应该展示什么文字
     *
     * @param title 传递过来的title的内容
     * @return 应该展示的title
     */
    private String changeTitle(String title) {
        // When no branch matches, the input comes back unchanged, so an unmapped title is shown as
        // is.
        String result = title;
        // Matching uses exact equals. For example, "截取" yields "视频剪辑", but "截取 " with a trailing
        // space falls through unchanged.
        if (title.equals("截取")) {
            result = "视频剪辑";
        } else if (title.equals("裁剪")) {
            result = "画面裁剪";
        } else if (title.equals("去水印")) {
            result = "视频去水印";
        } else if (title.equals("文字")) {
            result = "字幕";
        } else if (title.equals("封面")) {
            result = "视频加封面";
        } else if (title.equals("变速")) {
            result = "视频变速";
        } else if (title.equals("倒放")) {
            result = "视频倒放";
        } else if (title.equals("变声")) {
            result = "视频变声";
        } else if (title.equals("配音")) {
            result = "视频配音";
        } else if (title.equals("画中画")) {
            result = "视频画中画";
        } else if (title.equals("多格视频")) {
            result = "视频分屏";
        } else if (title.equals("涂鸦")) {
            result = "视频涂鸦";
        } else if (title.equals("贴纸")) {
            result = "添加贴纸";
        } else if (title.equals("一键成片")) {
            result = "一键MV";
        } else if (title.equals("转场")) {
            result = "转场效果";
        } else if (title.equals("特效")) {
            result = "视频特效";
        } else if (title.equals("滤镜")) {
            result = "添加滤镜";
        } else if (title.equals("调色")) {
            result = "视频调色";
        } else if (title.equals("压缩")) {
            result = "视频压缩";
        } else if (title.equals("提取声音")) {
            result = "音频提取";
        } else if (title.equals("智能抠像")) {
            result = "视频抠像";
        } else if (title.equals("GIF")) {
            result = "GIF制作";
        }
        return result;
    }

    /**
     * 初始化标题栏
     *
     * @param title_id 应该展示的titleId
     */
    protected final void initDemoTitleBar(@StringRes int title_id) {
        // Going back delegates to onBackPressed, so a subclass that overrides it decides what
        // leaving the screen does.
        $(R.id.btnLeft).setOnClickListener(v -> {
            onBackPressed();
            // ================== Sensors SDK ==========================
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // ================== Sensors SDK ==========================
        });
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        //根据不同的功能id展示不同的title文字
        String s = getResources().getString(title_id);
        s = changeTitle(s);
        tvTitle.setText(s);

        // The right button is made visible and restyled on every call, and its compound drawables
        // are cleared.
        TextView right = (TextView) $(R.id.btnRight);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(v -> {
            // Compress is recognised by its resource id. Its click is reported as choosing a
            // video, and any other click as an export, before onNextClick runs.
            if (!TextUtils.isEmpty(getString(title_id)) && title_id == R.string.veliteuisdk_compress) {
                SensorsUtil.sendClick(LiteBaseActivity.this, "_编辑页", "选择视频", 0);
            } else {
                SensorsUtil.sendClick(LiteBaseActivity.this, "_编辑页", "导出", 0);
            }
            onNextClick();
            // ================== Sensors SDK ==========================
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // ================== Sensors SDK ==========================
        });
        //设置基本样式
        right.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        right.setTextColor(ContextCompat.getColor(this, R.color.dalrivio_title_text_color));

        // This is the same test as in the click listener, so the label, the color and the reported
        // event always agree.
        if (!TextUtils.isEmpty(getString(title_id)) && title_id == R.string.veliteuisdk_compress) {
            right.setText(R.string.veliteuisdk_select_video);
            // The button background is cast to GradientDrawable, and its fill is parsed from a
            // color string in CustomizeColor.
            GradientDrawable drawable = (GradientDrawable) getDrawable(R.drawable.vepub_btn_export_bg);
            drawable.setColor(Color.parseColor(CustomizeColor.interceptSelectColor));
            right.setBackground(drawable);
        } else {
            right.setText(R.string.veliteuisdk_export);
            GradientDrawable drawable = (GradientDrawable) getDrawable(R.drawable.vepub_btn_export_bg);
            drawable.setColor(Color.parseColor(CustomizeColor.interceptExportColor));
            right.setBackground(drawable);
        }
    }

    /**
     * Runs after the right button's analytics click is sent. It is empty by default, so only
     * subclasses that need an action override it.
     */
    protected void onNextClick() {
    }

    /**
     * 取消编辑提示框
     */
    protected final Dialog showCancelEditDialog() {
        // The cancel button only records the click. The returned Dialog lets the caller keep a
        // reference to it.
        return SysAlertDialog.showAlertDialog(this, "", getString(R.string.veliteuisdk_quit_edit),
                getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> {
                    // ================== Sensors SDK ==========================
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    // ================== Sensors SDK ==========================
                },
                getString(R.string.veliteuisdk_sure),
                (dialog, which) -> {
                    // RESULT_CANCELED is set before finish, so the caller of this activity
                    // receives the edit as abandoned.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    // ================== Sensors SDK ==========================
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    // ================== Sensors SDK ==========================
                });
    }

    /**
     * True between onResume and onPause.
     */
    protected boolean isRunning = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so the flag becomes true only once the base class has resumed.
        isRunning = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so any check of isRunning sees the screen as inactive as
        // soon as pausing begins.
        isRunning = false;
        super.onPause();
    }
}
