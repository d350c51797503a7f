package callbacks;

/** The outcome a Callback2 receives: a value, or the error that prevented it. */
public final class Result2<T> {
    private final T value;
    private final Exception error;

    public Result2(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public Exception getError() {
        return error;
    }
}
