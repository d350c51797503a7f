/*
 * Runs two IOConsumer instances on the same input in order, first then second; if first throws an
 * IOException, second does not run for that input.
 */
package ObdeTor;

import java.io.IOException;

import org.apache.commons.io.function.IOConsumer;

public final class IOConsumerChain implements IOConsumer {

    public final IOConsumer first;

    public final IOConsumer second;

    public IOConsumerChain(final IOConsumer first, final IOConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(final Object t) throws IOException {
        first.accept(t);
        second.accept(t);
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return IOConsumer.super.andThen(after);
    }
}
