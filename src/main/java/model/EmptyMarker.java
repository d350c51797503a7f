/*
 * Declares a class with no state; instances differ only by identity.
 */
package model;

public class EmptyMarker {
    //空对象标记
}
