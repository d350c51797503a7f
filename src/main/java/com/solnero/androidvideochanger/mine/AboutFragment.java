/*
 * Shows the About page with the app name and version text, plus rows that share the app, open the
 * usage terms, privacy policy and filing pages, or request personal info. The two info rows store
 * a pageType and ask SettingViewModel to fetch. When the view model's basic-info LiveData emits,
 * showPersonalInfo passes the result, with whatever pageType is stored at that moment, to
 * sharePersonalInfo. pageType is therefore state shared between the click handler and the
 * observer, and the observer uses the row tapped last.
 */
package com.solnero.androidvideochanger.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.CustomerServiceHelper;

import com.hd.rectificationlib.model.PersonalInfo;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentAboutBinding;
import com.solnero.androidvideochanger.home.vm.SettingViewModel;
import com.solnero.androidvideochanger.main.App;
import com.solnero.common.base.CommonDbFragment;

import route.Route;

@Route(path = "/fragment/aboutUs")
public class AboutFragment extends CommonDbFragment<FragmentAboutBinding> {

    private SettingViewModel settingViewModel;
    /**
     * Read by showPersonalInfo when the fetched data arrives, not when the row is clicked, so it
     * must be set before fetchPersonalInfo is called.
     */
    private int pageType = 0;   //0 是个人信息收集,1是第三方信息共享摘要

    @Override
    protected String getPageTitle() {
        return getString(R.string.about_us);
    }

    @Override
    protected int getBackgroundColor() {
        return 0xfff4f5f8;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        binding.codeText.setText(getString(R.string.app_name));
        binding.versionText.setText("v4.1.1.0");

        binding.setClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returning here when the view model already exists means a repeated onActivityCreated on
        // the same instance adds no second observer, which would otherwise deliver each result
        // twice.
        if (settingViewModel != null) {
            return;
        }
        settingViewModel = new ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())).get(SettingViewModel.class);
        // The observer is registered once per fragment instance and bound to the fragment's
        // lifecycle, so results arrive only while the fragment is started.
        settingViewModel.getBasicInfoLiveData().observe(this, this::showPersonalInfo);
    }

    private void showPersonalInfo(PersonalInfo.BasicInfo basicInfo) {
        // Uses the pageType of the row tapped last: the collection row gives 0 and the
        // sharing-summary row gives 1.
        settingViewModel.sharePersonalInfo(requireActivity(), basicInfo, pageType);
    }

    @Override
    public void onViewClick(View v) {
        // Clicks arrive here because initView set this fragment as the binding's click listener;
        // ids outside these cases fall to default and do nothing.
        switch (v.getId()) {
            case R.id.txt_share:
                settingViewModel.shareApp(requireActivity());
                break;
            case R.id.txt_usage://用户协议
                CustomerServiceHelper.INSTANCE.openUsage(activity);
                break;
            case R.id.txt_policy://隐私政策
                CustomerServiceHelper.INSTANCE.openPolicy(activity);
                break;
            case R.id.tv_collection://个人信息收集清单
                pageType = 0;
                settingViewModel.fetchPersonalInfo();
                break;
            case R.id.txt_policy_abstract://第三方信息共享摘要
                pageType = 1;
                settingViewModel.fetchPersonalInfo();
                break;
            case R.id.tv_filing:
                CustomerServiceHelper.INSTANCE.openFiling(activity);
                break;
            default:
                break;
        }
    }
}
