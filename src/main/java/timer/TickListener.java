package timer;

/** Told the elapsed time, in milliseconds, on every tick of a timer. */
public interface TickListener {
    void onTick(long elapsedMillis);
}
