/*
 * Logs any uncaught exception with the thread name and then passes it on to the default handler
 * captured when the object was built, so the usual crash behaviour still follows.
 */
package crash;

import android.content.Context;
import android.util.Log;

/**
 * Process-wide handler installed by the tool screens: logs the uncaught exception and hands it on
 * to the handler that was in place before, so a crash still ends the process as usual.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Captured at construction, so the object must be built before it is installed as the default;
     * if this is null, the exception is only logged.
     */
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashHandler() {
    }

    public CrashHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught exception in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
