/*
 * Installs itself as the process-wide default handler for uncaught exceptions. On a crash it
 * writes the stack trace to a timestamped file in the cache, posts a Token on EventBus2, then
 * passes the throwable to the handler that was installed before init. init must run before any
 * crash, because saveCrashLog reads the stored context.
 */
package app.convert;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import event.EventBus2;
import model.Token;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    /**
     * Creates the single handler lazily. It is synchronized so that concurrent first calls get the
     * same instance.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * A second call would store this instance itself as defaultHandler, so uncaughtException would
     * call back into itself.
     */
    public void init(Context context) {
        this.context = context;
        // The previous default handler runs after every throwable. A non-null throwable is first
        // logged and a Token is posted.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A null throwable goes straight to the previous handler, with no Token posted. If there
        // is no previous handler, execution falls through and a Token is still posted.
        if (!handleException(throwable) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        EventBus2.getInstance().post(new Token());
        if (this.defaultHandler != null)
            this.defaultHandler.uncaughtException(thread, throwable);
    }

    private boolean handleException(Throwable throwable) {
        if (throwable == null)
            return false;
        // Starts a new thread that runs its own message loop. The loop is quit before it starts, so the thread ends.
        new Thread(() -> CrashHandler.this.runLooper()).start();
        saveCrashLog(throwable);
        return true;
    }

    // Runs a message loop on the calling thread.
    private static void runLooper() {
        Looper.prepare();
        Looper.myLooper().quit();
        Looper.loop();
    }

    private void saveCrashLog(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        // printStackTrace already prints the cause chain. This loop then appends each cause's
        // trace again on its own.
        Throwable cause;
        for (cause = throwable
                .getCause(); cause != null; cause = cause.getCause())
            cause.printStackTrace(printWriter);
        printWriter.close();
        String report = stringWriter.toString();
        // The millisecond timestamp gives each crash its own file, named crash-<millis>.log.
        String fileName = "crash-" + System.currentTimeMillis() + ".log";
        // Uses the internal cache when getExternalCacheDir returns null.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null)
            cacheDir = context.getCacheDir();
        String dirPath = cacheDir.getPath() + "/crash_logInfo/";
        Log.e("文件保存位置：", "== " + dirPath + fileName);
        File file = new File(dirPath);
        // The result of mkdirs is not checked. If the directory is missing, the FileOutputStream
        // constructor throws FileNotFoundException, which is caught below, so no log is written
        // but handling continues.
        if (!file.exists())
            file.mkdirs();
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(dirPath + fileName)) {
                // getBytes encodes the report with the platform default charset.
                fileOutputStream.write(report.getBytes());
            }
            return;
        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            return;
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return;
        }
    }
}
