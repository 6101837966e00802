/*
 * Static factory returning either the main tabbed view provider or the wizard pane as a provider.
 */
package unnamed;

public final class ViewProviders {

    private ViewProviders() {

    }

    public static ViewProvider main() {
        return new MainViewProvider();
    }

    public static ViewProvider wizard() {
        return new WizardPane();
    }
}
