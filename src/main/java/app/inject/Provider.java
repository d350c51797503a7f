package app.inject;

/**
 * Provides instances of T; {@link app.validation.ScopedProvider} is one.
 */
public interface Provider<T> {
}
