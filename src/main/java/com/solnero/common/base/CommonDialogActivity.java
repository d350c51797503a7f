/*
 * Hosts a routed fragment as a bottom-anchored dialog-style window. The fragment is resolved from
 * the "KEY_FRAGMENT_NAME" extra, with ErrorFragment as the fallback when the router returns null,
 * and the extras become its arguments. On each onStart the window is resized to full screen,
 * anchored at the bottom and given BottomAnimStyle. finish plays the bottom transitions.
 */
package com.solnero.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pelvovik.R;
import com.telrolin.frame.base.BaseActivity;
import com.telrolin.frame.base.EvaFragment;

import router.FragmentRouter;

import route.Route;

@Route(path = "/dialog/common")
public class CommonDialogActivity extends BaseActivity {

    @Override
    protected EvaFragment getFirstFragment() {
        Bundle bundle = getIntent().getExtras();
        String fragmentName = bundle.getString("KEY_FRAGMENT_NAME");
        EvaFragment fragment = (EvaFragment) FragmentRouter.getInstance().build(fragmentName).navigate();

        if (fragment == null) {
            fragment = new ErrorFragment();
        }

        //设置参数
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on each start, so the window settings hold after the activity returns from the
        // background.
        setupWindow();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    /**
     * The window fills both dimensions; bottom gravity and BottomAnimStyle make it slide in and
     * out from the bottom edge.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.BottomAnimStyle);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }
}
