/*
 * A single shared IOConsumer that ignores its input and never throws; the private constructor
 * keeps INSTANCE the only object of this class.
 */
package ObdeTor;

import org.apache.commons.io.function.IOConsumer;

public final class NoOpIOConsumer implements IOConsumer {

    public static final NoOpIOConsumer INSTANCE = new NoOpIOConsumer();

    private NoOpIOConsumer() {
    }

    @Override
    public final void accept(final Object t) {
        // does nothing with t
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return IOConsumer.super.andThen(after);
    }
}
