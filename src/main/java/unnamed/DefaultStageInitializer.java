/*
 * Renders a stage with the main window view: the constructor picks the main window installer and
 * main view provider, and render builds a view and installs it.
 */
package unnamed;

import javafx.stage.Stage;

final class DefaultStageInitializer implements StageInitializer {

    private final StageInstaller installer;
    private final ViewProvider viewProvider;

    DefaultStageInitializer() {
        installer = StageInstallers.mainWindowInstaller();
        viewProvider = ViewProviders.main();
    }

    @Override
    public void render(final Stage stage) {
        installer.install(stage, viewProvider.createView());
    }
}
