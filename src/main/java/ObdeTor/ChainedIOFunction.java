/*
 * Composes two IOFunction stages into one, so apply passes the input to first and feeds first's
 * output to second. An IOException from first ends the call before second runs. The andThen and
 * compose overrides only delegate to the IOFunction defaults, so any further chaining wraps this
 * object and still routes through its apply.
 */
package ObdeTor;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class ChainedIOFunction implements IOFunction {

    public final IOFunction first;

    public final IOFunction second;

    /**
     * Neither stage is null-checked here; a null one surfaces as a NullPointerException only when
     * apply runs, not at construction.
     */
    public ChainedIOFunction(final IOFunction first, final IOFunction second) {
        this.first = first;
        this.second = second;
    }

    /**
     * This override adds no behaviour: the default builds a consumer that runs this apply and then
     * hands the result to after.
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
        // first runs, then second on its result.
        return second.apply(first.apply(t));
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
