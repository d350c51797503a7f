package ObdeTor;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.lFP_2;

/**
 * Only the shared INSTANCE exists because the constructor is private.
 */
public final class NoOpIOConsumer implements IOConsumer {

    public static final NoOpIOConsumer INSTANCE = new NoOpIOConsumer();

    private NoOpIOConsumer() {
    }

    @Override
    public final void accept(final Object t) {
        lFP_2.geZn(t);
    }

    @Override
    public IOConsumer andThen(final IOConsumer after) {
        return lFP_2.lFP(this, after);
    }
}
