package server;

import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the stand-in backend (stubs/server) once for the test JVM on a free port of 127.0.0.1 and
 * points the setting app.server at it before each test. Its data folder (lists/, so/, templates/,
 * sms.txt and the files it makes) is target/server-data unless app.server.data names another.
 * Used as a @ClassRule it runs outside Robolectric's sandbox; surefire also starts it when the run
 * starts (StartForRun, pom.xml), so the app's classes read app.server whichever test loads them
 * first. An app.server given to the JVM is kept and no server is started.
 */
public class StandInServerRule extends ExternalResource {

    @Override
    protected void before() throws IOException {
        url();
    }

    /** The server's URL, starting it on first use, and sets app.server to it. */
    public static synchronized String url() throws IOException {
        String url = System.getProperty("app.server.standin");
        if (url == null) {
            String given = System.getProperty("app.server");
            url = given != null && !given.isEmpty() ? given : StandInServer.start(0, data()).url();
            System.setProperty("app.server.standin", url);
        }
        System.setProperty("app.server", url);
        return url;
    }

    public static File data() {
        File data = new File(System.getProperty("app.server.data", "target/server-data")).getAbsoluteFile();
        System.setProperty("app.server.data", data.getPath());
        return data;
    }

    /** The last SMS code the server "sent" to the phone (its outbox, sms.txt), or null. */
    public static String smsCode(String phone) throws IOException {
        File outbox = new File(data(), "sms.txt");
        String code = null;
        for (String line : outbox.isFile() ? Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8) : List.<String>of()) {
            if (line.startsWith(phone + " ")) code = line.substring(phone.length() + 1);
        }
        return code;
    }

    /** Surefire's listener (pom.xml): the server for the whole run, app.server set before each test, and a test
     *  during which another thread leaves an exception uncaught fails, as the exception ends the app on a device. */
    public static class StartForRun extends RunListener {
        /** The class loader of the test that runs (Robolectric's sandbox), and the first exception that another
         *  thread left uncaught during it and that the test has not failed on yet. */
        private static volatile ClassLoader sandbox;
        private static volatile Throwable uncaught;

        @Override
        public void testRunStarted(Description description) throws IOException {
            // Android's runtime always has a default handler; without one, the crash handler of the
            // app's Sensors Analytics exits the test JVM on an exception that a test leaves behind.
            Thread.UncaughtExceptionHandler outer = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                if (outer != null) {
                    outer.uncaughtException(t, e);
                } else {
                    System.err.print("Exception in thread \"" + t.getName() + "\" ");
                    e.printStackTrace();
                }
                ClassLoader test = sandbox;
                if (uncaught == null && test != null) {
                    uncaught = e;
                    failTest(test);
                }
            });
            url();
        }

        /** JUnit tells the listener of a test on the thread that runs it: Robolectric's main thread. */
        @Override
        public void testStarted(Description description) throws IOException {
            sandbox = Thread.currentThread().getContextClassLoader();
            uncaught = null;
            url();
        }

        /** A listener can't fail a test: the exception is thrown on the test's main looper, which the test runs
         *  at its next step. One the test ended before, JUnit reports (as "Test mechanism") after the test. */
        @Override
        public void testFinished(Description description) {
            sandbox = null;
            if (uncaught != null) {
                throw new IllegalStateException("uncaught on another thread at the end of " + description, uncaught);
            }
        }

        private static void failTest(ClassLoader sandbox) {
            try {
                Object looper = sandbox.loadClass("android.os.Looper").getMethod("getMainLooper").invoke(null);
                Object handler = sandbox.loadClass("android.os.Handler").getConstructor(looper.getClass()).newInstance(looper);
                Runnable fail = () -> {
                    Throwable e = uncaught;
                    uncaught = null;
                    throw new AssertionError("uncaught on another thread during the test", e);
                };
                handler.getClass().getMethod("post", Runnable.class).invoke(handler, fail);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
