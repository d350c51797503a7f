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
 * Pairs an IOFunction with a plain Function. The Function cannot throw a checked IOException, so
 * any such exception comes from elsewhere.
 */
public final class IOFunctionMapper implements IOFunction {

    public final IOFunction first;

    public final Function mapper;

    public IOFunctionMapper(final IOFunction first, final Function mapper) {
        this.first = first;
        this.mapper = mapper;
    }

    /**
     * All composition overloads wrap this instance rather than its fields.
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
        // The function, the mapper and the argument go to one helper call, which fixes the order
        // they run in.
        return nJA.wVLzD(first, mapper, t);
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
