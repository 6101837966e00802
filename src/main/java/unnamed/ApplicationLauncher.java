package unnamed;

import javafx.application.Application;
import javafx.application.Platform;

/**
 * Starts the JavaFX application and shuts the whole process down.
 */
public class ApplicationLauncher {
    public void launch(final Class<? extends Application> applicationClass) {
        Application.launch(applicationClass);
        // launch returns once the JavaFX application has ended (its last window closed where no
        // tray keeps it alive); worker threads would otherwise keep the process running.
        exit();
    }

    public static void exit() {
        // The JavaFX toolkit is stopped first, then the JVM is ended with status 0, which ends
        // non-daemon threads too.
        Platform.exit();
        System.exit(0);
    }
}
