/*
 * Hosts TemplateLocalFragment under a title bar, with the export button hidden. When the fragment
 * reports onMake, the screen returns RESULT_OK with make_edit set to true. Back presses go to the
 * fragment first.
 */
package com.pelvovik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.TemplateLocalFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 本地模版界面
 *
 */
public class TemplateLocalActivity extends BaseActivity {
    private TemplateLocalFragment mFragment;
    private static final int CODE_DETAIL = 200;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_local);
        initView();
        init();
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnExport).setVisibility(View.GONE);
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.template_local));
    }

    private void init() {
        mFragment = TemplateLocalFragment.newInstance();
        mFragment.setListener(new TemplateLocalFragment.AEPageListener() {
            @Override
            public void onDown() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onMake() {
                backEdit();
            }
        });
        // commitAllowingStateLoss lets the fragment be added even if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).commitAllowingStateLoss();
    }

    private void backEdit() {
        Intent intent = new Intent();
        intent.putExtra("make_edit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for CODE_DETAIL is forwarded to the caller and closes the screen;
        // anything else is ignored.
        if (requestCode == CODE_DETAIL) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment returns -1 when it did not consume back, and only then does the activity
        // close.
        if (mFragment.onBackPressed() == -1) {
            super.onBackPressed();
        }
    }
}
