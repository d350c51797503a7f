package functions;

import io.reactivex.functions.Function;

/** An Rx mapping step over untyped values (one chunk index in, one request body out, ...). */
public interface Mapper extends Function<Object, Object> {
}
