/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package georegression.struct;

public final class EmptyPlaceholder {
}
