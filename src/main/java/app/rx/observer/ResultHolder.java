/*
 * Mutable holder pairing a value of type T with a message string.
 */
package app.rx.observer;

public class ResultHolder<T> {
    public T data;
    public String message;
}
