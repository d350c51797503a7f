/*
 * Hosts a PipTextFragment for entering picture-in-picture subtitle text over a CollageInfo passed
 * in the intent. When the fragment's callback fires, the activity returns the entered text and its
 * range list as the result. Back presses, including the close button, go to the fragment first.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelvovik.R;
import com.pelvovik.fragment.pipText.PipTextFragment;
import com.pelvovik.model.CollageInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * @desc 画中画输入字幕
 */
public class PipSubtitleActivity extends BaseActivity {

    private PipTextFragment pipTextFragment;

    /**
     * @param context     需为 Activity
     * @param info        画布数据
     * @param isShowCover 是否可编辑
     */
    public static void newInstance(Context context, CollageInfo info,
                                   boolean isShowCover, int requestCode) {
        // context is cast to Activity because the screen is started for a result and uses a fade
        // transition.
        Intent intent = new Intent(context, PipSubtitleActivity.class);
        intent.putExtra("intent_extra_collections", info);
        intent.putExtra("edit", isShowCover);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        // The fragment's return value decides the outcome: only 0, or a missing fragment, lets the
        // default back handling close the screen.
        if (pipTextFragment == null || pipTextFragment.onBackPressed() == 0) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_subtitle);

        CollageInfo info = getIntent().getParcelableExtra("intent_extra_collections");
        // Without collage data there is nothing to edit, so the screen closes before the fragment
        // is built.
        if(info == null){
            finish();
            return;
        }

        pipTextFragment = PipTextFragment.newInstance(info
                , getIntent().getBooleanExtra("edit", true));
        pipTextFragment.setCoverCallback((text, rangeList) -> {
            Intent intent = new Intent();
            intent.putExtra("extra_pip_text", text);
            intent.putParcelableArrayListExtra("extra_pip_text_list", rangeList);
            setResult(RESULT_OK, intent);
            finish();
        });
        changeFragment(R.id.fragment, pipTextFragment);

        // Routed through onBackPressed so the fragment can intercept the close.
        $(R.id.btnClose).setOnClickListener((v) -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnExport).setVisibility(View.GONE);
    }
}
