/*
 * Holds a route postcard, its continuation callback and the matched permission rule in final
 * fields, so one posted event gives a subscriber all it needs to continue or answer the route.
 */
package app.ralletia;

import app.observer.ObserverCallbacks;

import com.telrolin.frame.base.PermissionBean;

import router.postcard.RoutePostcard;

public class PermissionChain {
    private final RoutePostcard postcard;
    private final ObserverCallbacks callback;
    private final PermissionBean permissionBean;

    public PermissionChain(RoutePostcard postcard, ObserverCallbacks callback, PermissionBean permissionBean) {
        this.postcard = postcard;
        this.callback = callback;
        this.permissionBean = permissionBean;
    }

    public RoutePostcard getPostcard() {
        return postcard;
    }

    public ObserverCallbacks getCallback() {
        return callback;
    }

    public PermissionBean getPermissionBean() {
        return permissionBean;
    }

}
