package route;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity or fragment that router.FragmentRouter opens by path. The path's first
 * segment is its group ("/activity/home", "/fragment/web", "/dialog/common").
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();

    /** Extra flags of the route, read back through RouteMeta.getExtra(). */
    int extras() default Integer.MIN_VALUE;
}
