/*
 * JavaFX entry point that wires up startup. start sends console output to the logger, starts a
 * single-instance monitor on a port taken from a system property and subscribes a handler to the
 * store. It then reads install.json from the user's home and dispatches its contents as a
 * detected-install-data event. The handler reacts to that event. Without a login token it renders
 * and starts the wizard stage; with one it hides the wizard, then renders, starts and shows the
 * main app stage. The subscription is registered before that final dispatch, so the handler is in
 * place when the event is sent.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvotec.identifi.ui.state.installation.InstallationState;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.utils.javafx.EventType;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import javafx.application.Application;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class IdentifiApp extends Application {

    private static final Logger LOGGER = LogManager.getLogger(IdentifiApp.class);

    /**
     * Shared by the monitor callbacks and the store handler; each branch of the handler passes it
     * the stage that is now current.
     */
    private final TrayController controller;

    /**
     * Built once in the constructor: appLayout renders the main stage and wizardLayout the wizard
     * stage.
     */
    private final StageInitializer appLayout;
    private final StageInitializer wizardLayout;

    public IdentifiApp() {
        // Passes ApplicationLauncher::exit as the tray-closed handler; the package-private
        // constructor lets a different handler be supplied.
        this(ApplicationLauncher::exit);
    }

    IdentifiApp(final TrayClosedListener onTrayClosedHandler) {
        controller = TrayControllerFactory.create(onTrayClosedHandler);
        appLayout = StageInitializers.createDefault();
        wizardLayout = StageInitializers.createAlternate();
    }

    public void start(final Stage primaryStage) {
        // Runs first so that anything printed to System.out or System.err during the rest of
        // startup reaches the logger.
        redirectConsoleToLogger();

        // The raw property value is logged before Integer.parseInt converts it for the monitor.
        final String port = System.getProperty("identifi.messaging.port", ".");
        LOGGER.info("identifi.messaging.port={}", port);

        // The first callback closes the given socket and brings the stage forward; the second
        // stops the controller.
        SingleInstanceMonitor.startMonitor(Integer.parseInt(port),
                socket -> {
                    LOGGER.info("Another instance was launched. We're showing the stage");
                    Closeables.closeAll(Collections.singleton(socket));
                    controller.showStage();
                },
                socket -> {
                    LOGGER.info("Another instance is already launched. We're quitting bye bye.");
                    controller.stop();
                });

        // Both stages are created here, outside the handler, so every DETECTED_INSTALL_DATA event
        // reuses the same two Stage objects.
        final Stage wizard = new Stage();
        wizard.setTitle("Identi-Fi");
        final Stage app = new Stage();
        app.setTitle("Identi-Fi");

        IdentifiStore.INSTANCE.subscribe((state, trigger, dispatcher) -> {
            switch (EventType.ofEvent(trigger)) {
                case DETECTED_INSTALL_DATA:
                    final String loginToken = trigger.get("LOGIN_TOKEN");
                    // A null token and an empty token both lead to the wizard.
                    if (loginToken == null || loginToken.isEmpty()) {
                        wizardLayout.render(wizard);
                        controller.start(wizard);

                        final EventHandler<WindowEvent> onShown = wizard.getOnShown();
                        // Wraps the existing onShown handler. The wrapper first removes itself so
                        // it acts on the first showing only, then runs the previous handler and
                        // dispatches WizardLoadedEvent.
                        wizard.setOnShown(windowEvent -> {
                            wizard.setOnShown(null);
                            onShown.handle(windowEvent);
                            IdentifiStore.INSTANCE.dispatcher().accept(WizardLoadedEvent.create(windowEvent));
                        });
                    } else {
                        if (app.isShowing()) {
                            // Leaves the subscriber lambda, so a repeat event while the app window
                            // is showing changes nothing.
                            return;
                        }

                        // The wizard is hidden before the app stage is rendered and handed to the
                        // controller.
                        wizard.hide();
                        appLayout.render(app);
                        controller.start(app);

                        controller.showStage();

                        final EventHandler<WindowEvent> onShown = app.getOnShown();
                        // On the first showing the wrapper replaces itself with a handler that
                        // sends only AppWindowShownEvent. The first showing sends
                        // FxApplicationLoadedEvent and then AppWindowShownEvent; later showings
                        // send just the latter.
                        app.setOnShown(windowEvent -> {
                            app.setOnShown(event -> IdentifiStore.INSTANCE.dispatcher().accept(AppWindowShownEvent.create(event)));
                            onShown.handle(windowEvent);
                            IdentifiStore.INSTANCE.dispatcher().accept(FxApplicationLoadedEvent.create(windowEvent));
                            IdentifiStore.INSTANCE.dispatcher().accept(AppWindowShownEvent.create(windowEvent));
                        });
                        // AppWindowHiddenEvent is dispatched every time the app stage is hidden.
                        app.setOnHidden(windowEvent -> IdentifiStore.INSTANCE.dispatcher().accept(AppWindowHiddenEvent.create(windowEvent)));
                    }
                    break;
                default:
                    break;
            }
        });

        final Gson gson = new GsonBuilder().create();
        final String userHome = System.getProperty("user.home", ".");
        final Path installPath = Paths.get(userHome, ".identi-fi", "install.json");

        try {
            // On first run this creates the .identi-fi directory and writes "{}", so the read
            // below always finds a file.
            if (!installPath.toFile().exists()) {
                Files.createDirectories(installPath.getParent());
                Files.write(installPath, "{}".getBytes(Charset.forName("utf-8")));
            }

            // The JSON is parsed as InstallationState and held as SessionState; its four accessors
            // supply the event's fields.
            final SessionState installationState = gson.fromJson(new String(Files.readAllBytes(installPath), Charset.forName("utf-8")),
                    InstallationState.class);

            IdentifiStore.INSTANCE.dispatcher()
                    .accept(DetectedInstallDataEvent.of(this,
                            installationState.username(),
                            installationState.currentWorkstationIdentifier(),
                            installationState.loginToken(),
                            installationState.version()));
        } catch (final IOException e) {
            // Any IOException from creating, writing or reading the file aborts start.
            throw new IllegalStateException("Could not read install data", e);
        }
    }

    /**
     * Both System.err and System.out are wrapped around the same ConsoleLogStream, so their output
     * goes to one logger.
     */
    private static void redirectConsoleToLogger() {
        final OutputStream interceptor = new ConsoleLogStream(LOGGER);
        System.setErr(new PrintStream(interceptor));
        System.setOut(new PrintStream(interceptor));
        LOGGER.info("Logger is now capturing console out and err with {} ", interceptor);
    }

    TrayController getController() {
        return controller;
    }

}
