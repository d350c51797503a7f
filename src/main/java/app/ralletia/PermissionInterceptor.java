/*
 * Route interceptor that reads a "PermissionCode" extra and looks up its permission rule. Routes
 * without a rule continue at once through the callback; matched ones are posted as a
 * PermissionChain event for a subscriber to handle.
 */
package app.ralletia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.observer.ObserverCallbacks;

import event.EventBus2;

import com.telrolin.frame.base.PermissionBean;

import interceptor.Interceptor2;

import permission.PermissionManager;

import router.postcard.RoutePostcard;

public class PermissionInterceptor implements Interceptor2 {

    @Override
    public void init(Context context) {
    }

    @Override
    public void process2(RoutePostcard postcard, ObserverCallbacks callback) {
        Log.e("RouterInterceptor", "process() called with: extra:" + postcard.getExtra());
        Bundle extra = postcard.getExtras();
        // A missing bundle or key yields 0, which is then looked up like any other code.
        int permissionCode = extra != null ? extra.getInt("PermissionCode") : 0;
        PermissionBean permissionBean = PermissionManager.findBean(permissionCode);
        if (permissionBean == null) {
            callback.onSubscribe(postcard);
            return;
        }
        EventBus2.getDefault().post(new PermissionChain(postcard, callback, permissionBean));
    }
}
