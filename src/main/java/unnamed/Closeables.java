/*
 * Closes a group of resources one after another. Any exception from a single close is logged and
 * swallowed, so one failing resource does not stop the rest from being closed.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class Closeables {
    private static final Logger LOGGER = LogManager.getLogger(Closeables.class);

    private Closeables() {}

    public static void closeAll(final Iterable<AutoCloseable> closeables) {
        closeables.forEach(Closeables::closeQuietly);
    }

    private static void closeQuietly(AutoCloseable closeable) {
        // Null entries in the iterable are skipped instead of raising a NullPointerException.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ex) {
                LOGGER.error("Error ignored on close operation", ex);
            }
        }
    }
}
