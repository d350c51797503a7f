/*
 * Appends a plain Function to an IOFunction: apply runs first, which may throw IOException, and
 * then maps its result with mapper. The andThen and compose overrides delegate to the IOFunction
 * defaults, so further chaining wraps this object and calls its apply.
 */
package ObdeTor;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class IOFunctionMapper implements IOFunction {

    public final IOFunction first;

    /**
     * Runs after first, on first's output; as a java.util.function.Function it cannot declare
     * IOException.
     */
    public final Function mapper;

    /**
     * Neither argument is null-checked; a null stage surfaces as a NullPointerException only when
     * apply runs.
     */
    public IOFunctionMapper(final IOFunction first, final Function mapper) {
        this.first = first;
        this.mapper = mapper;
    }

    /**
     * Each of these overrides adds nothing over the IOFunction default it calls.
     */
    @Override
    public IOConsumer andThen(final Consumer after) {
        return IOFunction.super.andThen(after);
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return IOFunction.super.andThen(after);
    }

    @Override
    public IOFunction andThen(final Function after) {
        return IOFunction.super.andThen(after);
    }

    @Override
    public IOFunction andThen(final IOFunction after) {
        return IOFunction.super.andThen(after);
    }

    @Override
    public final Object apply(final Object t) throws IOException {
        // first runs, then mapper on its result.
        return mapper.apply(first.apply(t));
    }

    @Override
    public IOFunction compose(final Function before) {
        return IOFunction.super.compose(before);
    }

    @Override
    public IOFunction compose(final IOFunction before) {
        return IOFunction.super.compose(before);
    }

    @Override
    public IOSupplier compose(final Supplier before) {
        return IOFunction.super.compose(before);
    }

    @Override
    public IOSupplier compose(final IOSupplier before) {
        return IOFunction.super.compose(before);
    }
}
