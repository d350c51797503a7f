/*
 * Shows the user's login state on the mine_user entry by observing the login manager's user data,
 * and opens a different screen, dialog or route for each of six entries on click. The user entry
 * chooses its target from UserHelper's login check rather than from the observed user.
 */
package com.solnero.androidvideochanger.home;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.SensorsReporter;
import app.dialog3.ContactServerDialog;
import app.ralletia.RouteBuilder;
import app.ralletia.RouteNavigator;
import app.user.UserHelper;

import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.hd.rectificationlib.config.RectificationConfig;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentMine2Binding;
import com.solnero.androidvideochanger.home.vm.MineViewModel;
import com.solnero.common.base.CommonDbFragment;
import com.solnero.sensors.bean.HdClickType;

/**
 * The "mine" tab (index 4 of HomeParentFragment): shows fragment_mine2 and keeps a MineViewModel,
 * which ties the tab to the shared user data. Its entries are the user (the login screen while
 * signed out, the profile editor once signed in), VIP (the cashier), customer service, feedback,
 * about and settings.
 */
public class MineFragment extends CommonDbFragment<FragmentMine2Binding> {

    private MineViewModel mineViewModel;

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Scoped to this fragment, so the same MineViewModel is returned across configuration
        // changes until the fragment is finally destroyed.
        mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);
        // All six entries share this fragment as listener; onViewClick tells them apart by view
        // id.
        binding.mineUser.setOnClickListener(this);
        binding.mineVip.setOnClickListener(this);
        binding.mineCustomerService.setOnClickListener(this);
        binding.mineSuggestion.setOnClickListener(this);
        binding.mineAboutUs.setOnClickListener(this);
        binding.mineSetting.setOnClickListener(this);
        // Observed with the fragment as lifecycle owner, so showUser runs on each new user value
        // while the fragment is at least started.
        com.bravotra.loginandpaylib.LoginManager.getInstance().getUserLiveData().observe(this, this::showUser);
    }

    private void showUser(UserInfo user) {
        // A null or signed-out user shows the mine_login string; a signed-in user shows their
        // nickname instead.
        binding.mineUser.setText(user != null && user.isLogin() ? user.getNickname() : getString(R.string.mine_login));
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.mine_user) {
            if (!UserHelper.instance.isLoggedIn()) {
                RouteBuilder.buildRoute("/fragment/login").navigate(requireContext());
            } else {
                // Casts the host to AppCompatActivity, so hosting this fragment in another
                // activity type throws ClassCastException here.
                RectificationConfig.create((AppCompatActivity) requireActivity()).launchEditData();
            }
        } else if (id == R.id.mine_vip) {
            // The click is tracked before the cashier opens, with the same label passed to both.
            SensorsReporter.trackClickEvent("我的", "我的VIP", HdClickType.Button);
            RouteNavigator.openCashier(requireContext(), "我的VIP", "公共");
        } else if (id == R.id.mine_customer_service) {
            new ContactServerDialog(requireContext()).show();
        } else if (id == R.id.mine_suggestion) {
            RouteNavigator.openSuggestion(requireContext());
        } else if (id == R.id.mine_about_us) {
            RouteNavigator.openAboutUs(requireContext());
        } else if (id == R.id.mine_setting) {
            RouteNavigator.openSetting(requireContext());
        }
    }
}
