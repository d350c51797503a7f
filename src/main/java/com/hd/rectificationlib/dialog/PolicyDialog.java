/*
 * Shows a consent dialog that cannot be cancelled; its text links to the user agreement and
 * privacy policy, and its two buttons either record agreement or exit. Taps go to a
 * PolicyDialogListener that PolicyDialogLauncher passes in. Agreement is also stored through
 * PrivacyConsent, which is created once the activity exists. onCreateView builds the content,
 * onViewCreated later caps the scroll area's height, and onStart sizes the window, while the
 * lifecycle overrides forward events to the Sensors Data auto-track helpers.
 */
package com.hd.rectificationlib.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import privacy.PrivacyConsent;
import com.solnero.androidvideochanger.R;

public class PolicyDialog extends DialogFragment implements View.OnClickListener {
    private PolicyDialogLauncher.PolicyDialogListener listener;

    public void setListener(PolicyDialogLauncher.PolicyDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Created in onActivityCreated, so the agree button depends on that callback having run first.
     */
    private PrivacyConsent privacyConsent;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity()!=null){
            privacyConsent = PrivacyConsent.create(getActivity());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Decline needs two taps within 2000 ms: a tap at time t shows the toast and records t; a
        // second tap at t+1500 dismisses and calls onExit, while one at t+2500 shows the toast
        // again and restarts the window.
        if(v.getId()==R.id.disAgreenView){
            if(System.currentTimeMillis()-lastBackPressTime>2000){
                Toast.makeText(getActivity(), "连续点击两次退出应用", Toast.LENGTH_SHORT).show();
                lastBackPressTime=System.currentTimeMillis();
            }else {
                dismiss();
                if(listener!=null){
                    listener.onExit();
                }
            }
        }  else if(v.getId()==R.id.agreenView){
            // Agreement is stored through PrivacyConsent and then reported; unlike decline, one
            // tap is enough.
            privacyConsent.setAgreed(true);
            dismiss();
            if(listener!=null){
                listener.onAgreed();
            }
        }
        // Every tap on either button is reported to analytics, including a first decline tap that
        // only shows the toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Time of the last decline tap that showed the toast; it is 0 until then, so the first decline
     * tap always shows the toast.
     */
    private long lastBackPressTime;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; onStart then replaces the theme's window background with a transparent one
        // and sets a custom width.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.rectification_dialog_rules_layout, container, false);
        TextView contentText = mView.findViewById(R.id.contentText);
        View disAgreenView = mView.findViewById(R.id.disAgreenView);
        View agreenView = mView.findViewById(R.id.agreenView);
        scrollView = mView.findViewById(R.id.scrollView);
        contentView = mView.findViewById(R.id.contentView);
        disAgreenView.setOnClickListener(this);
        agreenView.setOnClickListener(this);
        // The span offsets below index this exact sentence: 20 to 24 covers 用户协议 and 27 to 31
        // covers 隐私政策, each without its 《》 brackets, so editing the text means recomputing all
        // four spans.
        SpannableString spannableString = new SpannableString("在使用本产品之前，请您阅读本产品相关的《用户协议》和《隐私政策》，点击“同意”表示您已经完全清楚并接受各条款。");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bule)),20, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_bule)),27, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick( View widget) {
                if(listener!=null){
                    listener.onUserAgreementClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 20, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick( View widget) {
                if(listener!=null){
                    listener.onPrivacyPolicyClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 27, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the coloured words
        // would not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(spannableString);
        return mView;
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog!=null){
            // Back presses and outside taps cannot close the dialog, so only the two buttons end
            // it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if(window!=null){
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                params.gravity = Gravity.CENTER;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // Width is 80% of the screen, e.g. a 1080 px wide display gives 864 px; height
                // follows the content.
                params.width = (int) (displayMetrics.widthPixels * 0.8f);
                params.dimAmount=0.7f;
                window.setAttributes(params);
            }
        }
    }


    /**
     * Bound in onCreateView and read in the delayed task posted from onViewCreated.
     */
    View contentView,scrollView;
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Example: on a 2000 px tall screen maxHeight is 1300, so content measuring 1500 gets a
        // 1300 px scroll area and content measuring 900 keeps 900.
        int maxHeight=getResources().getDisplayMetrics().heightPixels-700;
        // Posted with a 50 ms delay so the height is read after contentView has been measured, not
        // as 0 before layout.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int contentH = contentView.getMeasuredHeight();
                int scrollViewH = contentH>maxHeight?maxHeight:contentH;
                ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                layoutParams.height = scrollViewH;
                scrollView.setLayoutParams(layoutParams);
            }
        },50);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
