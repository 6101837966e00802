package unnamed;

import javafx.stage.Stage;

/**
 * Main initialization of the view
 */
public interface StageInitializer {

    /**
     * Installs a freshly built view into the given stage.
     */
    void render(Stage stage);

}
