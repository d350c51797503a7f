package rxfunctions;

import io.reactivex.functions.Function;

/** An Rx mapping function from T to R, as map and flatMap take it. */
public interface Mapper<T, R> extends Function<T, R> {
}
