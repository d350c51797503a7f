/*
 * Fallback page at /fragment/error that only shows the fragment_error layout; both common
 * activities show it when the fragment name does not resolve.
 */
package com.solnero.common.base;

import com.solnero.androidvideochanger.R;

import route.Route;

@Route(path = "/fragment/error")
public class ErrorFragment extends CommonFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error;
    }
}
