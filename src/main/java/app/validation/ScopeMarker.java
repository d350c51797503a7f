package app.validation;

/**
 * Marker value that {@link ScopedProvider#checkRecursiveResult} does not treat as an earlier result.
 */
public final class ScopeMarker {
}
