package ObdeTor;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.lFP_2;
import org.apache.commons.io.function.nJA;

/**
 * Pairs an IOFunction with an IOConsumer. Neither is null-checked here.
 */
public final class IOFunctionConsumer implements IOConsumer {

    public final IOFunction function;

    public final IOConsumer consumer;

    public IOFunctionConsumer(final IOFunction function, final IOConsumer consumer) {
        this.function = function;
        this.consumer = consumer;
    }

    @Override
    public final void accept(final Object t) throws IOException {
        // Both stored parts and the argument go to a single helper call.
        nJA.EoTH(function, consumer, t);
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return lFP_2.lFP(this, after);
    }
}
