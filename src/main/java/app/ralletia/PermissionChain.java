package app.ralletia;

import app.observer.ObserverCallbacks;

import com.telrolin.frame.base.PermissionBean;

import router.postcard.RoutePostcard;

/**
 * Event that carries a held route, the callback used to continue it and the permission bean that
 * gated it. PermissionInterceptor posts it when a bean is found.
 */
public class PermissionChain {
    private final RoutePostcard chain;
    private final ObserverCallbacks callback;
    private final PermissionBean permissionBean;

    public PermissionChain(RoutePostcard chain, ObserverCallbacks callback, PermissionBean permissionBean) {
        this.chain = chain;
        this.callback = callback;
        this.permissionBean = permissionBean;
    }

    public RoutePostcard getChain() {
        return chain;
    }

    public ObserverCallbacks getCallback() {
        return callback;
    }

    public PermissionBean getPermissionBean() {
        return permissionBean;
    }

}
