package unnamed;

import com.google.gson.Gson;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The main screen's update and download dialogs, driven by the store's events alone (its own JVM,
 * so no other main screen answers them and no update is run).
 */
class UpdateDialogsTest {

    /**
     * The store's subscriber fills this on the FX thread while the test thread reads it, so a
     * copy-on-write list is used.
     */
    private final List<EventType> events = new CopyOnWriteArrayList<>();

    @Test
    void eachDialogOpensOnceAndItsButtonsAnswerOnce() throws Exception {
        FxTestSupport.startFx();
        Files.createDirectories(FxTestSupport.useTempHome().resolve(".identi-fi"));
        IdentifiStore.INSTANCE.dispatcher().accept(DetectedInstallDataEvent.of(this, "demo@example.com", "X", "token", "1.0"));
        FxTestSupport.awaitState(state -> !state.getUiState().isLackingLoginToken());
        FxTestSupport.onFx(() -> {
            // Subscribing before the main screen exists records every event its dialogs dispatch.
            IdentifiStore.INSTANCE.subscribe((state, event, dispatcher) -> events.add(EventType.ofEvent(event)));
            Stage stage = new Stage();
            stage.setScene(new Scene(MainScreen.create(Collections.emptyList(), MainScreen.newTabIndexProperty()), 800, 600));
            stage.show();
            return null;
        });
        // The same details feed both the offer and the download status below.
        UpdateDetails details = new Gson().fromJson("{\"status\":1,\"size\":10,\"update\":{\"value\":\"1.1\"}}", UpdateDetails.class);

        // Later renders while the offer stands open no second dialog; Install does not also delay.
        dispatchThenRender(RequestUpdateConfirmationEvent.create(this, details));
        assertEquals(1, showing(UpdateAvailableContent.class));
        Button install = button("Install");
        FxTestSupport.onFx(() -> { install.fire(); return null; });
        settle();
        assertEquals(0, showing(UpdateAvailableContent.class));
        // Install must dispatch exactly one confirmation and no delay.
        assertEquals(List.of(1L, 0L), List.of(count(EventType.USER_CONFIRMED_UPDATE), count(EventType.USER_DELAYED_UPDATE)));

        // The download's dialog opens once however often the state renders before its progress.
        dispatchThenRender(UpdateStatusChangedEvent.create(this, UpdateStatus.of(true, false, details, 0)));
        assertEquals(1, showing(DownloadingContent.class));
        Button cancel = button("Cancel");
        FxTestSupport.onFx(() -> { cancel.fire(); return null; });
        settle();
        assertEquals(0, showing(DownloadingContent.class));
        assertEquals(1, count(EventType.USER_CANCELLED_DOWNLOAD));
    }

    /** Dispatches the event and two more that change nothing, then waits for their dialogs. */
    private void dispatchThenRender(EventObjectContract event) throws InterruptedException {
        IdentifiStore.INSTANCE.dispatcher().accept(event);
        // These two events re-render the state without changing it. A dialog opened on every
        // render would push the count above 1.
        IdentifiStore.INSTANCE.dispatcher().accept(RequestEnableUiEvent.create(this));
        IdentifiStore.INSTANCE.dispatcher().accept(RequestEnableUiEvent.create(this));
        settle();
    }

    /** Lets the queued events, and the dialogs and events they queue in turn, run. */
    private static void settle() throws InterruptedException {
        // Ten FX round-trips with 50 ms sleeps, about half a second in all, let events queued by
        // dialog callbacks be dispatched and run.
        for (int i = 0; i < 10; i++) {
            FxTestSupport.onFx(() -> null);
            Thread.sleep(50);
        }
    }

    private long count(EventType type) {
        return events.stream().filter(type::equals).count();
    }

    private static long showing(Class<? extends Node> contents) {
        // lookupAll("*") matches every node under the root, the root included. A window counts
        // once, however many matching nodes it holds.
        return FxTestSupport.onFx(() -> Window.getWindows().stream().filter(Window::isShowing)
                .filter(window -> window.getScene().getRoot().lookupAll("*").stream().anyMatch(contents::isInstance)).count());
    }

    private static Button button(String text) {
        // Throws when no showing button has this text, which fails the test at once.
        return (Button) FxTestSupport.findShowing(node -> node instanceof Button && text.equals(((Button) node).getText())).orElseThrow();
    }
}
