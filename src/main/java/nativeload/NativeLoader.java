package nativeload;

public class NativeLoader {

    public static synchronized void loadLibrary(String libName){
        // A call that overlaps a load already in progress waits for it to finish.
        System.loadLibrary(libName);
    }

}
