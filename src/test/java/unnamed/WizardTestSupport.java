package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javafx.scene.Node;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * The backend stand-in as start.sh runs it (on a copy of its data), and the wizard's states as the
 * store passes through them.
 */
final class WizardTestSupport {

    /** Every wizard state the store reached, in order, since recording started. */
    static final List<WizardStateView> WIZARD_STATES = new CopyOnWriteArrayList<>();

    /**
     * Set by startBackendAndStore and null until then.
     */
    static Path backendData;

    private WizardTestSupport() {
    }

    /**
     * Starts stubs/BackendStub.java in a temporary folder holding a copy of stubs/backend, points
     * both gateways at it, gives the program a temporary home and follows the store.
     */
    static void startBackendAndStore() throws Exception {
        // One port serves both the gateways and the backend, so both use the same value.
        int port = FxTestSupport.freePort();
        FxTestSupport.useGateways(port);
        backendData = FxTestSupport.startBackend(port);

        // The .identi-fi folder is created up front in the new home, so later writes to
        // install.json find it.
        Files.createDirectories(FxTestSupport.useTempHome().resolve(".identi-fi"));
        FxTestSupport.startFx();
        FxTestSupport.onFx(() -> {
            // Subscribed on the FX thread. Every store update appends its wizard state, whatever
            // the event.
            IdentifiStore.INSTANCE.subscribe((state, event, dispatcher) -> WIZARD_STATES.add(state.getWizardState()));
            return null;
        });
    }

    /** Starts the program as Launcher does, with no install data: the wizard shows. */
    static void startProgram() throws Exception {
        // A fresh port on every start keeps this instance from finding an earlier one and ending
        // as a second start.
        System.setProperty("identifi.messaging.port", String.valueOf(FxTestSupport.freePort()));
        FxTestSupport.onFx(() -> {
            new IdentifiApp(() -> { }).start(new Stage());
            return null;
        });
        FxTestSupport.await(() -> FxTestSupport.findShowing(WizardPane.class).isPresent());
    }

    static void dispatch(EventObjectContract... events) {
        // Events are dispatched in the given order, one call each. Order matters because Next acts
        // on the fields set before it.
        for (EventObjectContract event : events) {
            IdentifiStore.INSTANCE.dispatcher().accept(event);
        }
    }

    static WizardStateView awaitScreen(WizardScreenName screen) throws InterruptedException {
        return FxTestSupport.awaitState(state -> state.getWizardState().getCurrentScreen() == screen).getWizardState();
    }

    /** Lets the FX thread run every event queued so far and the events those dispatch. */
    static void flush() {
        // Two round-trips: the first runs the queued events, the second runs the events those
        // dispatched. Events dispatched deeper than that may still be pending.
        FxTestSupport.onFx(() -> null);
        FxTestSupport.onFx(() -> null);
    }

    /** Waits until the field held the message and, after it, was empty again. */
    static void awaitShownThenCleared(Function<WizardStateView, String> field, String message)
            throws InterruptedException {
        FxTestSupport.await(() -> {
            List<String> values = WIZARD_STATES.stream().map(field).toList();
            int shown = values.indexOf(message);
            // The empty value must appear at or after the message; an empty value before it does
            // not count. An empty message would match at once.
            return shown >= 0 && values.subList(shown, values.size()).contains("");
        });
    }

    /** Waits for dialogs with the given contents, closes them and returns their messages. */
    static List<String> awaitDialogs(Class<? extends Node> contentClass) throws InterruptedException {
        FxTestSupport.await(() -> FxTestSupport.findShowing(contentClass).isPresent());
        return FxTestSupport.onFx(() -> {
            List<String> messages = new ArrayList<>();
            // Copied because hiding a window removes it from Window.getWindows() during the loop.
            List<Window> windows = new ArrayList<>(Window.getWindows());
            Collections.reverse(windows);
            for (Window window : windows) {
                for (Node contents : window.getScene().getRoot().lookupAll(".dialog-contents")) {
                    // The showing check skips windows already hidden earlier in this loop.
                    if (window.isShowing() && contentClass.isInstance(contents)) {
                        // "Text" is a type selector, so every Text node in the contents is
                        // collected in lookup order.
                        contents.lookupAll("Text").forEach(text -> messages.add(((Text) text).getText()));
                        window.hide();
                    }
                }
            }
            return messages;
        });
    }
}
