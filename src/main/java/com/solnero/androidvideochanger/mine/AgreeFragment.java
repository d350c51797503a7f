/*
 * Shows the user registration agreement as a fixed layout under its title, leaving all other
 * behaviour to CommonFragment.
 */
package com.solnero.androidvideochanger.mine;

import com.solnero.androidvideochanger.R;
import com.solnero.common.base.CommonFragment;

import route.Route;

@Route(path = "/fragment/agree")
public class AgreeFragment extends CommonFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agree;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.user_registration_agreement);
    }

}
