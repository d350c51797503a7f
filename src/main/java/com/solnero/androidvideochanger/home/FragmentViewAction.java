/*
 * Permission callback that keeps a home fragment and a view, and once permission succeeds passes
 * both to HomeFragment.handleToolClick. onFinish does nothing itself and hands this callback to
 * PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.home;

import android.view.View;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.elvivik.allcommon.utils.PermissionCallbackDefaults;

public final class FragmentViewAction implements PermissionHelper.PermissionCallback {
    public final HomeFragment fragment;
    public final View view;

    public FragmentViewAction(HomeFragment homeFragment, View view) {
        this.fragment = homeFragment;
        this.view = view;
    }

    @Override 
    public final void onSuccess() {
        HomeFragment.handleToolClick(this.fragment, this.view);
    }

    @Override 
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
