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

    /** The first exception that another thread left uncaught during the tests, and the handler before. */
    private volatile Throwable uncaught;
    private Thread.UncaughtExceptionHandler outer;

    @Override
    protected void before() throws IOException {
        outer = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (uncaught == null) {
                uncaught = e;
            }
            outer.uncaughtException(t, e);
        });
        url();
    }

    /** An exception that another thread left uncaught fails the tests, as it ends the app on a device. */
    @Override
    protected void after() {
        Thread.setDefaultUncaughtExceptionHandler(outer);
        if (uncaught != null) {
            throw new AssertionError("uncaught on another thread during the test", uncaught);
        }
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

    /** Surefire's listener (pom.xml): the server for the whole run, app.server set before each test. */
    public static class StartForRun extends RunListener {
        @Override
        public void testRunStarted(Description description) throws IOException {
            // Android's runtime always has a default handler; without one, the crash handler of the
            // app's Sensors Analytics exits the test JVM on an exception that a test leaves behind.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
                System.err.print("Exception in thread \"" + t.getName() + "\" ");
                e.printStackTrace();
            });
            url();
        }

        @Override
        public void testStarted(Description description) throws IOException {
            url();
        }
    }
}
