/*
 * Shaped like IOConsumerPipe, but the downstream stage is an IOConsumer, so both the transform and
 * the consumer may throw IOException, and a failure in function means consumer never sees the
 * input.
 */
package ObdeTor;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

public final class IOFunctionConsumer implements IOConsumer {

    public final IOFunction function;

    public final IOConsumer consumer;

    public IOFunctionConsumer(final IOFunction function, final IOConsumer consumer) {
        this.function = function;
        this.consumer = consumer;
    }

    @Override
    public final void accept(final Object t) throws IOException {
        // function runs first; consumer takes its result.
        consumer.accept(function.apply(t));
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return IOConsumer.super.andThen(after);
    }
}
