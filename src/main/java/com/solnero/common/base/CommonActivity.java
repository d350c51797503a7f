/*
 * A general host activity that picks its first fragment by the route name in the intent extras. It
 * also applies density-adapted resources and slide transitions. It runs a runtime-permission flow
 * with two inputs: callers of the public requestPermission overloads, and PermissionChain events
 * from EventBus2. EventBus2 is subscribed in onStart and disposed in onStop, so chain events only
 * arrive while the activity is started. Either input ends up in the private requestPermission.
 * That method goes straight to onSuccee when the permissions are already held. Otherwise it shows
 * the system dialog, and onRequestPermissionsResult later routes to onSuccee or onFail; both clear
 * the pending actions.
 */
package com.solnero.common.base;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.pelvovik.R;
import com.telrolin.frame.base.BaseActivity;
import com.telrolin.frame.base.EvaFragment;
import com.telrolin.frame.base.PermissionBean;

import app.graphics.util.DensityUtils;
import app.ralletia.PermissionChain;
import event.EventBus2;
import rxutil.SchedulerUtils;
import router.FragmentRouter;
import app.toast.StatusBarUtils;
import app.toast.ToastUtils2;

import io.reactivex.disposables.Disposable;

import route.Route;

@Route(path = "/activity/common")
public class CommonActivity extends BaseActivity {

    /**
     * Request code for this activity's permission dialog; results with any other code go to the
     * superclass unchanged.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * The permission set being requested. The requestPermission overloads and incoming chains set
     * it; only onFail clears it.
     */
    private PermissionBean permissionBean;

    private Runnable successAction;

    private Runnable errorAction;

    /**
     * Chain taken from EventBus2. Once its permissions are held, its callback gets the postcard
     * and the reference is dropped.
     */
    private PermissionChain mPermissionRouter;

    /**
     * Made in every onStart and disposed in onStop, so no chain event reaches a stopped activity.
     */
    private Disposable disposable;

    /**
     * Subclasses return true to have StatusBarUtils set up the status bar right after onCreate.
     */
    protected boolean handlerStatusBar(){
        return false;
    }

    @Override
    protected EvaFragment getFirstFragment() {
        EvaFragment fragment = null;

        // When there are no extras or the name does not resolve to an EvaFragment (the library's
        // plain /fragment/myaudiovideo is hosted by its tab, not here), ErrorFragment is shown.
        // The extras bundle becomes the fragment's arguments even when it is null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String fragmentName = bundle.getString("KEY_FRAGMENT_NAME", "");
            Object target = FragmentRouter.getInstance().build(fragmentName).navigate();
            if (target instanceof EvaFragment) {
                fragment = (EvaFragment) target;
            }
        }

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
      // Each PermissionChain posted replaces the current chain and permission bean, then starts a
      // check at once.
      disposable=  EventBus2.getDefault()
                .toObservable(PermissionChain.class)
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(chain->{
                    this.mPermissionRouter = chain;
                    this.permissionBean = mPermissionRouter.getPermissionBean();
                    requestPermission();
                },e -> {

                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (disposable != null)disposable.dispose();

    }

    @Override
    public Resources getResources() {
        // Every Resources lookup goes through DensityUtils.adapt, so layouts and dimensions read
        // through this activity use the adapted density.
        return DensityUtils.adapt(super.getResources());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(handlerStatusBar())StatusBarUtils.setupStatusBar(this,false, false);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The new screen enters from the right while this one leaves to the left; finish plays the
        // mirror pair.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);

    }

    /**
     * Caller entry point. successAction runs once, after the permissions are held, whether they
     * were already granted or granted from the dialog.
     */
    public void requestPermission(PermissionBean permissionBean, Runnable successAction) {
        this.permissionBean = permissionBean;
        this.successAction = successAction;
        requestPermission();
    }

    /**
     * Like the two-argument form. errorAction also runs once when the user refuses or the later
     * check still finds a permission missing.
     */
    public void requestPermission(PermissionBean permissionBean, Runnable successAction, Runnable errorAction) {
        this.permissionBean = permissionBean;
        this.successAction = successAction;
        this.errorAction = errorAction;
        requestPermission();
    }

    /**
     * With no bean this does nothing. If every permission is already held, the success path runs
     * synchronously. Otherwise the outcome arrives later through onRequestPermissionsResult with
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission(){
        if (permissionBean == null) {
            return;
        }

        String[] neededPermissions = permissionBean.getPermissions();

        if (com.telrolin.frame.base.PermissionUtils.hasPermissions(this, neededPermissions)) {
            onSuccee();
        } else {
            ActivityCompat.requestPermissions(this, permissionBean.getPermissions(), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Success needs two things: every grant result reports granted, and a fresh check finds
        // the returned permissions held. Failing either one goes to onFail.
        if (!com.telrolin.frame.base.PermissionUtils.isAllGranted(grantResults)
                || !com.telrolin.frame.base.PermissionUtils.hasPermissions(this, permissions)) {
            onFail();
        } else {
            onSuccee();
        }
    }

    /**
     * Lets a pending route continue by handing the chain's postcard to its callback, then runs the
     * success action. Both actions are cleared so a later request cannot rerun them;
     * permissionBean itself stays set.
     */
    private void onSuccee() {
        if (mPermissionRouter!=null){
            mPermissionRouter.getCallback().onSubscribe(mPermissionRouter.getPostcard());
            mPermissionRouter = null;
        }

        if (successAction != null) {
            //成功后要执行的action
            successAction.run();
            successAction = null;
        }

        errorAction = null;
    }

    /**
     * Shows the bean's description as a toast and runs the error action once. It then clears the
     * bean, chain and success action, so a later result cannot resume the refused request.
     */
    private void onFail() {
        if (permissionBean != null) {
            ToastUtils2.showToast(permissionBean.getDescription());
        }
        if (errorAction != null) {
            errorAction.run();
            errorAction = null;
        }

        permissionBean = null;
        mPermissionRouter = null;
        successAction = null;
    }
}
