package ObdeTor;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.function.nJA;

/**
 * Holds two IOFunction instances and delegates all behaviour. Neither argument is checked for null
 * here.
 */
public final class ChainedIOFunction implements IOFunction {

    public final IOFunction first;

    public final IOFunction second;

    public ChainedIOFunction(final IOFunction first, final IOFunction second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Every composition overload passes this wrapper itself, never the raw fields, so both stored
     * functions stay together in later compositions.
     */
    @Override
    public IOConsumer andThen(final Consumer after) {
        return nJA.lFP(this, after);
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return nJA.nJA(this, after);
    }

    @Override
    public IOFunction andThen(final Function after) {
        return nJA.geZn(this, after);
    }

    @Override
    public IOFunction andThen(final IOFunction after) {
        return nJA.tMq(this, after);
    }

    @Override
    public final Object apply(final Object t) throws IOException {
        // Both functions and the argument go to one helper call, so their evaluation order is
        // fixed there, not here.
        return nJA.AIYhEx(first, second, t);
    }

    @Override
    public IOFunction compose(final Function before) {
        return nJA.TGYdf(this, before);
    }

    @Override
    public IOFunction compose(final IOFunction before) {
        return nJA.SyEa(this, before);
    }

    @Override
    public IOSupplier compose(final Supplier before) {
        return nJA.KFwME(this, before);
    }

    @Override
    public IOSupplier compose(final IOSupplier before) {
        return nJA.EnJWe(this, before);
    }
}
