/*
 * Runs a CatchAction and catches any Exception it throws, printing the stack trace and passing it
 * to logThrowable. A null action is ignored; Errors are not caught and still propagate.
 */
package app.util4;

import java.util.List;
import java.util.Map;

public class SafeRunner {

    public interface CatchAction {
        void onCatch();
    }

    public static void logMessage(String message) {
    }

    public static void logThrowable(Throwable se) {
    }

    public static void report(boolean allowBreak, List<String> names, List<List<String>> values, Map<String, Object> info,
                              String catchLocation, String mode) {
    }

    public static void runSafely(CatchAction action) {
        if (action != null) {
            try {
                action.onCatch();
            } catch (Exception e) {
                e.printStackTrace();
                logThrowable(e);
            }
        }
    }
}
