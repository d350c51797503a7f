package nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

public class NativeLoader {

    private static AtomicBoolean loaded = new AtomicBoolean(false);

    public static void loadLibrary(String libName){
        // A call that overlaps a load already in progress returns without loading.
        if (loaded.compareAndSet(false, true)) {
            System.loadLibrary(libName);
            loaded.set(false);
        }
    }

}
