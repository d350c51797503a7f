/*
 * Settings screen with entries for share, logout, permissions, policies, personal info and account
 * cancellation. Personal-info rows store a pageType and call SettingViewModel.fetchPersonalInfo;
 * the basic-info LiveData observer then passes the result and that pageType to sharePersonalInfo.
 * Logout goes through a confirmation dialog, then calls LoginManager.logout, posts a Tag on
 * EventBus2 and re-runs updateLoginViews. Visibility of the login-only rows is set from the
 * current user in initView and again after logout.
 */
package com.solnero.androidvideochanger.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.CustomerServiceHelper;

import com.bravotra.loginandpaylib.LoginManager;
import com.hd.rectificationlib.model.PersonalInfo;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentSettingBinding;
import com.solnero.androidvideochanger.home.vm.SettingViewModel;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.pop.AlertDialog;
import com.solnero.common.base.CommonDbFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import util.ScreenSize;

import event.EventBus2;

import model.Tag;

import app.ralletia.RouteNavigator;

import route.Route;

import app.toast.ToastUtils2;

@Route(path = "/fragment/setting")
public class SettingFragment extends CommonDbFragment<FragmentSettingBinding> {

    private SettingViewModel settingViewModel;
    /**
     * The important-permission row sets 1 and the personal-info row sets 0; showPersonalInfo reads
     * the value when data arrives, so it must be set before fetchPersonalInfo.
     */
    private int pageType = 0;   //0 是个人信息收集,1是重要权限

    @Override
    protected String getPageTitle() {
        return getString(R.string.setting_setting);
    }

    @Override
    protected int getBackgroundColor() {
        return 0xfff4f5f8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.setClickListener(this);
        updateLoginViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to the fragment, so a recreated view gets the same instance;
        // the observer below is tied to the view's lifecycle and is registered again for each new
        // view.
        settingViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())).get(SettingViewModel.class);
        // The observer is bound to the fragment view's lifecycle, so results arrive only while the
        // view lives.
        settingViewModel.getBasicInfoLiveData().observe(getViewLifecycleOwner(), this::showPersonalInfo);
    }

    private void showPersonalInfo(PersonalInfo.BasicInfo basicInfo) {
        settingViewModel.sharePersonalInfo(requireActivity(), basicInfo, pageType);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.btn_other_share: //分享
                settingViewModel.shareApp(requireActivity());
                break;
            case R.id.btn_logout:
                // setCancelable(false) means the dialog closes only through its buttons: the
                // negative one just dismisses, and the positive one logs out first.
                new AlertDialog.Builder(requireContext())
                        .setTitle("确定退出登录吗？")
                        .setCancelable(false)
                        .setGravity(AlertDialog.Gr.CENTER)
                        .setNegativeButton("取消", SettingFragment::dismissDialog)
                        .setPositiveButton("确定", this::onLogoutConfirmed)
                        .show();
                break;
            case R.id.btn_important: //设置重要权限
                pageType = 1;
                settingViewModel.fetchPersonalInfo();
                break;
            case R.id.btn_pracy: //用户协议
                CustomerServiceHelper.INSTANCE.openUsage(activity);
                break;
            case R.id.btn_permission: //查看权限清单
                // While a service with this class name is running, a toast is shown instead of the
                // permission page, and return leaves onViewClick at once.
                if (ScreenSize.instance.isServiceRunning(requireActivity(), "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                    ToastUtils2.showToast(getString(R.string.is_record_toast));
                    return;
                }
                RouteNavigator.openPermissionSetting(activity);
                break;
            case R.id.btn_policy: //隐私政策
                CustomerServiceHelper.INSTANCE.openPolicy(activity);
                break;
            case R.id.btn_personal://个人信息收集清单
                pageType = 0;
                settingViewModel.fetchPersonalInfo();
                break;
            case R.id.btn_zhuxiao: //账号注销
                RouteNavigator.openLogoutZhuxiao(activity);
                break;
        }
    }

    private void updateLoginViews() {
        // A null user value counts as logged out; tvOption2, tvOption8 and both dividers are
        // visible only when the current user reports isLogin().
        if (LoginManager.getInstance().getUserLiveData().getValue() != null &&
                LoginManager.getInstance().getUserLiveData().getValue().isLogin()) {
            binding.tvOption2.setVisibility(View.VISIBLE);
            binding.tvOption8.setVisibility(View.VISIBLE);
            binding.divider1.setVisibility(View.VISIBLE);
            binding.divider2.setVisibility(View.VISIBLE);
        } else {
            binding.tvOption2.setVisibility(View.GONE);
            binding.tvOption8.setVisibility(View.GONE);
            binding.divider1.setVisibility(View.GONE);
            binding.divider2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

    }

    private void logoutUser() {
        LoginManager.getInstance().logout();
        // Subscribers to EventBus2 receive a Tag after logout; updateLoginViews then reads the
        // user LiveData again to set the login-only rows.
        EventBus2.getDefault().post(new Tag());
        updateLoginViews();
    }

    @SensorsDataInstrumented
    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        // Logout runs before the dialog is dismissed, and the click is reported to
        // SensorsDataAutoTrackHelper last.
        logoutUser();
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private static void dismissDialog(DialogInterface dialog, int which) {
        // Used by the negative button, so cancelling only closes the dialog and records the click.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
