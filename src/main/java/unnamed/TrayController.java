/*
 * Lifecycle of the system tray around a JavaFX Stage: start, stop, show.
 */
package unnamed;

import javafx.stage.Stage;

public interface TrayController {
    void start(Stage stage);

    void stop();

    void showStage();
}
