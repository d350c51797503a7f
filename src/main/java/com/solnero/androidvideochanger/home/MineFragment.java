package com.solnero.androidvideochanger.home;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.FragmentMine2Binding;
import com.solnero.androidvideochanger.home.vm.MineViewModel;
import com.solnero.common.base.CommonDbFragment;

/**
 * The "mine" tab (index 4 of HomeParentFragment): shows fragment_mine2 and keeps a MineViewModel,
 * which ties the tab to the shared user data.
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
        mineViewModel = new ViewModelProvider(this).get(MineViewModel.class);
    }
}
