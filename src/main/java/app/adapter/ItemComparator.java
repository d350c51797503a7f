/*
 * Compares a new holder with an old one; it returns nothing, so results go through side effects.
 */
package app.adapter;

public interface ItemComparator<T> {
    void compare(T newHolder, T oldHolder);
}
