/*
 * Puts an IOFunction in front of a plain Consumer and exposes the pair as one IOConsumer: accept
 * transforms the input and hands the result on. An IOException from function ends the call before
 * consumer runs.
 */
package ObdeTor;

import java.io.IOException;
import java.util.function.Consumer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;

public final class IOConsumerPipe implements IOConsumer {

    public final IOFunction function;

    public final Consumer consumer;

    public IOConsumerPipe(final IOFunction function, final Consumer consumer) {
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
