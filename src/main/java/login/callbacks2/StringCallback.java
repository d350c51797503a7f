/*
 * Router provider whose resolve maps one path string to another string.
 */
package login.callbacks2;

import router.provider.RouteProvider;

public interface StringCallback extends RouteProvider {

    String resolve(String path);

}
