package callback;

/** Told once the screen has everything it needs (for the recorder: its permissions). */
public interface ReadyCallback {
    void onReady();
}
