/*
 * Static-only helper that is given the previous and current application version and logs a
 * migration when they differ. The private constructor prevents instances.
 */
package unnamed;

import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DataMigration {
    private static final Logger LOGGER = LogManager.getLogger(DataMigration.class);

    private DataMigration() {
    }

    public static void run(final String previousVersion, final String currentVersion) {
        // Objects.equals treats two nulls as equal. A null-to-null call returns at once with
        // nothing logged, while null to a version does log.
        if (Objects.equals(previousVersion, currentVersion)) {
            return;
        }
        LOGGER.info("Migrating application data from version {} to version {}", previousVersion, currentVersion);
        LOGGER.info("Actually, this is a dummy implementation which only changes the version number.");
        LOGGER.info("Migration Done!");
    }
}
