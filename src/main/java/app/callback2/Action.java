/*
 * A single no-argument callback whose execute() runs one deferred step.
 */
package app.callback2;

public interface Action {
    void execute();
}
