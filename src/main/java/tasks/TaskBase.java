/*
 * Empty abstract class that declares no state or behaviour of its own.
 */
package tasks;

public abstract class TaskBase {

}
