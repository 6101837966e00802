/*
 * Renders a stage with the wizard view: the constructor picks the wizard installer and wizard view
 * provider, and render builds a view and installs it.
 */
package unnamed;

import javafx.stage.Stage;

final class AlternateStageInitializer implements StageInitializer {
    private final StageInstaller installer;
    private final ViewProvider viewProvider;

    AlternateStageInitializer() {
        installer = StageInstallers.wizardInstaller();
        viewProvider = ViewProviders.wizard();
    }

    @Override
    public void render(final Stage stage) {
        installer.install(stage, viewProvider.createView());
    }
}
