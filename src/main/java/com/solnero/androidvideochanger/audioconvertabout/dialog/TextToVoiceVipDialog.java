/*
 * Two-button prompt dialog whose message and button labels are set through chained setters before
 * show(). show() copies any non-empty text onto the views found in onCreate. Each button press
 * passes the int given to setCallback back to the callback, dismisses the dialog and records the
 * click for analytics.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TextToVoiceVipDialog extends Dialog implements View.OnClickListener {
    private String mContent;

    private String mLeftBtnText;

    private String mRightBtnText;

    /**
     * Tag supplied through setCallback and passed unchanged to whichever callback method fires; it
     * is 0 until set.
     */
    private int mEnDefaultTipDialog = 0;


    private TextView mTvContent;

    private TextView mBtnLeft;

    private TextView mBtnRight;

    private TextToVoiceVipCallback mCallback;

    public TextToVoiceVipDialog(@NotNull Context context) {
        super(context, R.style.dialog_style);
    }

    private void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mBtnLeft = findViewById(R.id.btn_left);
        mBtnRight = findViewById(R.id.btn_right);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_to_voice_vip);
        initView();
        // A tap outside the dialog leaves it open.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // The views are looked up in onCreate, which Dialog runs during the first show, so text is
        // applied only after super.show().
        super.show();

        // Null or empty strings leave the layout's own text in place, so each setter is optional.
        if (!TextUtils.isEmpty(mContent)) {
            mTvContent.setText(mContent);
        }

        if(!TextUtils.isEmpty(mLeftBtnText)){
            mBtnLeft.setText(mLeftBtnText);
        }

        if(!TextUtils.isEmpty(mRightBtnText)){
            mBtnRight.setText(mRightBtnText);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the two buttons get this listener; any other id reaches nothing but the tracking
        // call.
        switch (v.getId()) {
            case R.id.btn_left:
                if (mCallback != null) {
                    mCallback.onClickTextToVoiceVipLeftBtn(mEnDefaultTipDialog);
                }
                dismiss();
                break;
            case R.id.btn_right:
                if (mCallback != null) {
                    mCallback.onClickTextToVoiceVipRightBtn(mEnDefaultTipDialog);
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface TextToVoiceVipCallback {

        void onClickTextToVoiceVipLeftBtn(int type);

        void onClickTextToVoiceVipRightBtn(int type);

    }

    public TextToVoiceVipDialog setContent(String mContent) {
        this.mContent = mContent;
        return this;
    }

    public TextToVoiceVipDialog setLeftBtnText(String mLeftBtnText) {
        this.mLeftBtnText = mLeftBtnText;
        return this;
    }

    public TextToVoiceVipDialog setRightBtnText(String mRightBtnText) {
        this.mRightBtnText = mRightBtnText;
        return this;
    }

    /**
     * Stores the tag and the callback together; with a null callback the buttons still dismiss but
     * report nothing.
     */
    public TextToVoiceVipDialog setCallback(int type, TextToVoiceVipCallback callback) {
        this.mEnDefaultTipDialog = type;
        this.mCallback = callback;
        return this;
    }

}
