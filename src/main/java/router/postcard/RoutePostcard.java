/*
 * Describes one navigation request: the path and group inherited from RouteMeta, plus a Uri, an
 * extras Bundle, a tag, a provider, a green-channel flag and transition animations. The with*
 * methods change this object and return it, so calls chain, and the extras Bundle collects typed
 * values keyed by string. Every navigate variant ends in FragmentRouter.getInstance().navigate,
 * which receives this postcard, a request code and optional lifecycle callbacks. Variants without
 * a request code pass -1, and variants without callbacks pass null.
 */
package router.postcard;

import router.provider.RouteProvider;

import app.observer.LifecycleCallbacks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.io.Serializable;
import java.util.ArrayList;

import router.FragmentRouter;

/**
 * Mailbag, easy to carry
 */
public final class RoutePostcard extends RouteMeta {
    // Base
    private Uri                                  uri;
    private Object                               tag;
    private Bundle                               extras;          // Data to transform
    private int                                  flags = -1;      // Flags of route
    private int                                  timeout = 300;
    private RouteProvider provider;
    private boolean                              greenChannel;
    private Bundle                               optionsBundle; // compat
    private int                                  enterAnim;
    private int                                  exitAnim;

    public RoutePostcard(String path, String group) {
        this(path, group, null, null);
    }

    /**
     * Path and group go through RouteMeta's setters. A null bundle becomes a fresh empty Bundle,
     * so extras is never null and the with* putters can write into it without checks.
     */
    public RoutePostcard(String path, String group, Uri uri, Bundle bundle) {
        setPath(path);
        setGroup(group);
        withUri(uri);
        this.extras = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getOptionsBundle() {
        return optionsBundle;
    }

    public int getEnterAnim() {
        return enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    public Uri getUri() {
        return uri;
    }

    public RouteProvider getProvider() {
        return provider;
    }

    public int getFlags() {
        return flags;
    }

    public Object getTag() {
        return tag;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Navigation to the route with path in postcard.
     *
     * @return result of navigation
     */
    public Object navigate() {
        // Passes a null Context through navigate(Context) and navigateWithCallback, so
        // FragmentRouter receives null as the context.
        return navigate(null);
    }

    @Override
    public String toString() {
        // The labels mBundle and optionsCompat print extras and optionsBundle; the RouteMeta
        // fields follow on a new line through super.toString().
        return "Postcard{"
                + "uri=" + uri
                + ", tag=" + tag
                + ", mBundle=" + extras
                + ", flags=" + flags
                + ", timeout=" + timeout
                + ", provider=" + provider
                + ", greenChannel=" + greenChannel
                + ", optionsCompat=" + optionsBundle
                + ", enterAnim=" + enterAnim
                + ", exitAnim=" + exitAnim
                + "}\n" + super.toString();
    }

    public RoutePostcard enableGreenChannel() {
        // Nothing in this class resets the flag, so once it is enabled it stays enabled for this
        // postcard.
        this.greenChannel = true;
        return this;
    }

    public RoutePostcard withProvider(RouteProvider provider) {
        this.provider = provider;
        return this;
    }

    public RoutePostcard withUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public RoutePostcard withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Both animation ids are set together; getEnterAnim and getExitAnim read them back, and both
     * stay 0 until this is called.
     */
    public RoutePostcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Object navigateWithCallback(
            Context context,
            LifecycleCallbacks fragmentLifecycleCallbacks
    ) {
        // -1 fills the request-code slot here, whereas navigateForResultWithCallback passes the
        // caller's code; the router's return value is handed back unchanged.
        return FragmentRouter.getInstance().navigate(context, this, -1,
                fragmentLifecycleCallbacks
           );
    }

    public void navigateForResult(
            Activity mContext,
            int requestCode
    ) {
        // Same as navigateForResultWithCallback with null callbacks.
        navigateForResultWithCallback(mContext, requestCode, null);
    }

    public void navigateForResultWithCallback(
            Activity mContext,
            int requestCode,
            LifecycleCallbacks fragmentLifecycleCallbacks
    ) {
        // Unlike navigateWithCallback, whatever the router returns is dropped.
        FragmentRouter.getInstance().navigate(mContext,
                this,
                requestCode, fragmentLifecycleCallbacks
       );
    }

    public Object navigate(Context mContext) {
        return navigateWithCallback(mContext, null);
    }

    public RoutePostcard withString(@Nullable String key, @Nullable String value) {
        // Bundle keys are shared across all types, so writing the same key again with any with*
        // method replaces the earlier value. For example, withInt("id", 1) followed by
        // withString("id", "a") leaves only the string.
        this.extras.putString(key, value);
        return this;
    }

    public RoutePostcard withBoolean(@Nullable String key, boolean value) {
        this.extras.putBoolean(key, value);
        return this;
    }

    public RoutePostcard withShort(@Nullable String key, short value) {
        this.extras.putShort(key, value);
        return this;
    }

    public RoutePostcard withInt(@Nullable String key, int value) {
        this.extras.putInt(key, value);
        return this;
    }

    public RoutePostcard withLong(@Nullable String key, long value) {
        this.extras.putLong(key, value);
        return this;
    }

    public RoutePostcard withDouble(@Nullable String key, double value) {
        this.extras.putDouble(key, value);
        return this;
    }

    public RoutePostcard withByte(@Nullable String key, byte value) {
        this.extras.putByte(key, value);
        return this;
    }

    public RoutePostcard withFloat(@Nullable String key, float value) {
        this.extras.putFloat(key, value);
        return this;
    }

    public RoutePostcard withParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        this.extras.putParcelableArrayList(key, value);
        return this;
    }

    public RoutePostcard withSerializable(@Nullable String key, @Nullable Serializable value) {
        this.extras.putSerializable(key, value);
        return this;
    }
}
