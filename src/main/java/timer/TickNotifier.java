package timer;

/** Keeps a timer's listeners and tells each of them a tick. */
public interface TickNotifier {
    void register(TickListener listener);

    void unregister(TickListener listener);

    void notifyTick(long elapsedMillis);
}
