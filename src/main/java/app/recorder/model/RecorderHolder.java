package app.recorder.model;

import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.record.notif.LbRecorderService;

/**
 * Holds the running recorder notification service, so the recorder model can push state to it.
 * The service registers itself while it is created.
 */
public class RecorderHolder {
    private static final RecorderHolder INSTANCE = new RecorderHolder();

    private LbRecorderService service;

    public static RecorderHolder instance() {
        return INSTANCE;
    }

    /** The running service, or null when none runs. */
    @Nullable
    public LbRecorderService service() {
        return service;
    }

    public void setService(@Nullable LbRecorderService service) {
        this.service = service;
    }
}
