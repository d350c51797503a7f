/*
 * Declares an empty abstract generic base class, with no members or behaviour.
 */
package app.base

abstract class BaseHolder<T> {
}
