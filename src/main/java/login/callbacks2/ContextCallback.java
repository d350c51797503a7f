/*
 * Router provider that receives an Android Context and its routing postcard through init.
 */
package login.callbacks2;

import router.provider.RouteProvider;

import android.content.Context;

import router.postcard.RoutePostcard;

public interface ContextCallback extends RouteProvider {

    void init(Context context, RoutePostcard postcard);

}
