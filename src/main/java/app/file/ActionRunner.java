package app.file;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs an action handed over from Java code as a Kotlin function.
 */
public final class ActionRunner {

    public static void runAction(Function0<Unit> action) {
        action.invoke();
    }
}
