/*
 * Builds postcards so that fragment and dialog paths open inside shared host screens.
 */
package app.ralletia;

import android.text.TextUtils;

import com.pelvovik.R;

import router.FragmentRouter;
import router.postcard.RoutePostcard;

/**
 * 路由器构造器
 *
 */
public class RouteBuilder {


    /**
     * A "fragment" group is rewritten to "/activity/common" and a "dialog" group to
     * "/dialog/common", with the original path under KEY_FRAGMENT_NAME. Example:
     * "/fragment/setting" becomes "/activity/common" carrying that name. Other groups keep their
     * target. Dialog routes get no slide transition.
     */
    public static RoutePostcard buildRoute(String path) {
        RoutePostcard postcard = FragmentRouter.getInstance().build(path);
        String group = postcard.getGroup();
        if (TextUtils.equals(group, "fragment")) {
            postcard = FragmentRouter.getInstance().build("/activity/common");
            postcard.withString("KEY_FRAGMENT_NAME", path);
            postcard.withTransition(R.anim.right_in, R.anim.left_out);
        } else if (TextUtils.equals(group, "dialog")) {
            postcard = FragmentRouter.getInstance().build("/dialog/common");
            postcard.withString("KEY_FRAGMENT_NAME", path);
        } else {
            postcard.withTransition(R.anim.right_in, R.anim.left_out);
        }
        return postcard;
    }


}
