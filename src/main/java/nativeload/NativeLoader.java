package nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLoader {

    private static AtomicBoolean loaded = new AtomicBoolean(false);

    public static synchronized void loadLibrary(String libName){
        // A call that overlaps a load already in progress waits for it to finish.
        if (loaded.compareAndSet(false, true)) {
            try {
                System.loadLibrary(libName);
            } finally {
                loaded.set(false);
            }
        }
    }

}
