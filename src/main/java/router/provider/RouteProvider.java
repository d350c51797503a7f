package router.provider;

/** A service that a route postcard can carry (RoutePostcard.withProvider). */
public interface RouteProvider {
}
