package app.validation;

import app.inject.Provider;

/**
 * Scoped {@link Provider} that detects recursive invocations returning different results.
 */
public final class ScopedProvider<T> implements Provider<T> {
    private static final Object UNSET_SENTINEL = new Object();

    /**
     * Returns newResult, or throws if an earlier real result differs from it.
     */
    public static Object checkRecursiveResult(Object oldResult, Object newResult) {
        // The sentinel and any ScopeMarker count as no earlier result, so the check is skipped for
        // them.
        if(oldResult != UNSET_SENTINEL
                && !(oldResult instanceof ScopeMarker)){
            // Compared by identity: an equal but distinct object still throws.
            if (oldResult != newResult) {
                throw new IllegalStateException(
                        "Scoped provider was invoked recursively returning "
                                + "different results: "
                                + oldResult
                                + " & "
                                + newResult
                                + ". This is likely due to a "
                                + "circular dependency.");
            }
        }
        return newResult;
    }
}
