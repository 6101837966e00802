/*
 * A thread exception handler that logs the thread name and the full stack trace at error level.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    private static final Logger LOGGER = LogManager.getLogger(UncaughtExceptionLogger.class);

    private UncaughtExceptionLogger() {}

    public static Thread.UncaughtExceptionHandler create() {
        return new UncaughtExceptionLogger();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The throwable is passed last with no placeholder for it, so Log4j treats it as the
        // exception and prints its stack trace.
        LOGGER.error("Uncaught exception on thread {}", thread.getName(), throwable);
    }
}
