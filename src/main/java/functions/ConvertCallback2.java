package functions;

import io.reactivex.functions.Function;

/** An Rx mapping function from T to R, as map, flatMap and retryWhen take it. */
public interface ConvertCallback2<T, R> extends Function<T, R> {
}
