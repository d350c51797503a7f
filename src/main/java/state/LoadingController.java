package state;

/** A loading view that animates between start and stop. */
public interface LoadingController {
    void start();

    void stop();
}
