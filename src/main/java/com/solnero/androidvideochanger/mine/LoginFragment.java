/*
 * Login screen offering code login and WeChat login, both gated by the agreement checkbox. With
 * the box unchecked, either button shows a policy notice above the checkbox and wobbles the
 * surrounding layout instead of logging in. With it checked, code login hands off to
 * LoginManager.init from app.analytics. WeChat login first checks that WeChat is installed, then
 * calls the login library's WeChat helper, which receives activity::finish as its callback. Two
 * more links open the usage terms and privacy policy.
 */
package com.solnero.androidvideochanger.mine;

import android.os.Bundle;
import android.view.View;

import app.analytics.AppHelper;
import app.analytics.CustomerServiceHelper;
import app.analytics.LoginManager;

import animation.WobbleAnimator;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentLoginBinding;
import com.solnero.common.base.CommonDbFragment;
import com.telrolin.frame.widget.ClearEditTextView;

import app.dialog3.PolicyNoticePopup;

import route.Route;

import app.toast.ToastUtils2;

@Route(path = "/fragment/login")
public class LoginFragment extends CommonDbFragment<FragmentLoginBinding> {


    @Override
    protected String getPageTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void notifyCreateView(Bundle savedInstanceState) {
        super.notifyCreateView(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (getArguments() != null) {
            String routerPath = getArguments().getString("routerPath");
            String routerPara = getArguments().getString("para");
        }

        binding.setClickListener(this);

        binding.clearEditText.setType(ClearEditTextView.TYPE.LOGIN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // super.onViewClick runs before the switch, so any handling in CommonDbFragment happens
        // first; ids not listed here get no extra action.
        switch (v.getId()) {
            case R.id.btn_login://验证码登录
                // Code login tests the unchecked case first, while WeChat login below tests the
                // checked case first; both show the same notice and wobble when the box is
                // unchecked.
                if (!binding.checkBox.isChecked()) {
                    new PolicyNoticePopup(requireContext()).showAbove(binding.checkBox);
                    WobbleAnimator.INSTANCE.animateWobble(binding.linearLayout, 1f, 1f, 2f, 800L);
                } else {
                    LoginManager.getInstance().init(requireContext());
                }
                break;
            case R.id.btn_wx_login:  //微信登录
                if (binding.checkBox.isChecked()) {
                    // Without WeChat installed, only a warning toast appears and no login is
                    // attempted.
                    if (!AppHelper.isWeChatInstalled()) {
                        ToastUtils2.showWarningToastRes(R.string.wechat_not_install);
                    } else {
                        // The fully qualified name is needed because the imported LoginManager is
                        // the app.analytics class; passing activity::finish lets the helper close
                        // the login screen when it calls back.
                        com.bravotra.loginandpaylib.LoginManager.getInstance().getWxLoginHelper().login(activity::finish);
                    }
                } else {
                    new PolicyNoticePopup(requireContext()).showAbove(binding.checkBox);
                    WobbleAnimator.INSTANCE.animateWobble(binding.linearLayout, 1f, 1f, 2f, 800L);
                }
                break;
            case R.id.terms_for_usage_sms: //服务协议
                CustomerServiceHelper.INSTANCE.openUsage(activity);
                break;
            case R.id.privacy_policy_sms:  //隐私政策
                CustomerServiceHelper.INSTANCE.openPolicy(activity);
                break;
        }
    }

}
