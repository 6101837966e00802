/*
 * Runs the login refresh against a backend on a free port and a temporary home seeded with install
 * data holding token "t". A store subscriber records event types while one login dialog is shown
 * and closed twice. The test then opens the main window, starts the backend and dispatches a
 * refresh request. On the dialog it checks field validation, the reset e-mail, reopening after a
 * close, a failed login and then a good one. It ends by checking the new token in the backend's
 * accounts file and in install.json, that no dialog remains, and the captured log.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.utils.javafx.EventType;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoginRefreshTest {

    @Test
    void loginDialogRefreshesTheTokenIntoInstallDataAndSendsTheResetEmail() throws Exception {
        int port = FxTestSupport.freePort();
        FxTestSupport.useGateways(port);
        // The messaging port is taken from its own system property and gets a second free port.
        System.setProperty("identifi.messaging.port", String.valueOf(FxTestSupport.freePort()));
        Path installData = FxTestSupport.useTempHome().resolve(".identi-fi/install.json");
        Files.createDirectories(installData.getParent());
        // The seeded token "t" is what the refreshed token must differ from later.
        Files.writeString(installData,
                "{\"username\":\"demo@example.com\",\"currentWorkstationIdentifier\":\"X\",\"loginToken\":\"t\",\"version\":\"1.0\"}");
        FxTestSupport.startFx();

        // A login dialog shown a second time asks for a login only when it is closed, not before it appears.
        List<EventType> events = new CopyOnWriteArrayList<>();
        Dialog shownTwice = FxTestSupport.onFx(() -> {
            // Registered on the FX thread; every dispatch adds its type. The copy-on-write list
            // lets the test thread count while the FX thread appends.
            IdentifiStore.INSTANCE.subscribe((state, event, dispatcher) -> events.add(EventType.ofEvent(event)));
            return Dialogs.createLoginDialog(new Stage(), event -> false, event -> false);
        });
        // First pass: 0 refresh requests before the close and 1 after. Second pass: 1 before and 2
        // after. Each close adds one request; showing adds none.
        for (long shown = 1; shown <= 2; shown++) {
            // showAndWait blocks until the dialog closes, so it is queued rather than run through
            // onFx.
            Platform.runLater(shownTwice::showAndWait);
            FxTestSupport.await(() -> FxTestSupport.findShowing(LoginContent.class).isPresent());
            LoginContent contents = FxTestSupport.findShowing(LoginContent.class).get();
            // Two round trips let anything dispatched while the dialog was appearing arrive before
            // the count is taken.
            FxTestSupport.onFx(() -> null);
            FxTestSupport.onFx(() -> null);
            assertEquals(shown - 1, events.stream().filter(EventType.REQUEST_REFRESH_LOGIN_TOKEN::equals).count());
            FxTestSupport.onFx(() -> { contents.getScene().getWindow().hide(); return null; });
            // An effectively final copy of the loop counter for the lambda.
            long closed = shown;
            FxTestSupport.await(() -> events.stream().filter(EventType.REQUEST_REFRESH_LOGIN_TOKEN::equals).count() == closed);
        }

        // The main window opens while the backend is down, so its licence check lets the program go on.
        FxTestSupport.onFx(() -> {
            new IdentifiApp(() -> { }).start(new Stage());
            return null;
        });
        FxTestSupport.await(() -> FxTestSupport.findShowing(MainScreen.class).isPresent());
        FxTestSupport.onFx(() -> null);
        Path backend = FxTestSupport.startBackend(port);
        // Capture starts here, so the log checks at the end cover only the refresh.
        StringWriter log = FxTestSupport.captureLog();

        // Behind the check: the expired branch's event, dispatched here.
        IdentifiStore.INSTANCE.dispatcher().accept(RequestRefreshLoginTokenEvent.create(this));
        FxTestSupport.await(() -> FxTestSupport.findShowing(LoginContent.class).isPresent());
        LoginContent dialog = FxTestSupport.findShowing(LoginContent.class).get();
        Button forgot = button("Forgot Password");
        Button login = button("Login");
        TextField email = (TextField) dialog.lookup(".text-field");
        PasswordField password = (PasswordField) dialog.lookup(".password-field");

        // Forgot Password needs a valid e-mail, Login a password too.
        type(email, "demo@example");
        // "demo@example" has no dot after the @, and with it neither button is enabled.
        assertEnabled(forgot, false, login, false);
        type(email, "demo@example.com");
        assertEnabled(forgot, true, login, false);
        type(password, "wrong");
        assertEnabled(forgot, true, login, true);

        FxTestSupport.onFx(() -> { forgot.fire(); return null; });
        // The reset mail is confirmed by a message dialog that must be dismissed before going on.
        dismiss("An email containing instructions has been sent to demo@example.com");

        // Closing the dialog without an action asks again, in a dialog that shows what the state holds.
        FxTestSupport.onFx(() -> { dialog.getScene().getWindow().hide(); return null; });
        // The closed dialog may still be found briefly, so only a different LoginContent counts as
        // the new one.
        FxTestSupport.await(() -> FxTestSupport.findShowing(LoginContent.class).filter(other -> other != dialog).isPresent());
        LoginContent again = FxTestSupport.findShowing(LoginContent.class).get();
        // The password is awaited because the new dialog fills its fields from the state after it
        // appears.
        FxTestSupport.await(() -> FxTestSupport.onFx(() -> "wrong".equals(((PasswordField) again.lookup(".password-field")).getText())));
        assertEquals("demo@example.com", FxTestSupport.onFx(() -> ((TextField) again.lookup(".text-field")).getText()));
        Button againLogin = button("Login");
        assertEnabled(button("Forgot Password"), true, againLogin, true);

        // A wrong password fails and the login is asked for again.
        FxTestSupport.onFx(() -> { againLogin.fire(); return null; });
        dismiss("Login Failed!");
        // After the failure the UI is enabled again and the same dialog stays open.
        FxTestSupport.awaitState(state -> state.getUiState().enabled());
        assertTrue(FxTestSupport.onFx(() -> again.getScene().getWindow().isShowing()));

        type((PasswordField) again.lookup(".password-field"), "Demo1234");
        FxTestSupport.onFx(() -> { againLogin.fire(); return null; });
        // Both flags are awaited together, so the token is read only after the UI is enabled
        // again.
        AppState refreshed = FxTestSupport.awaitState(state -> !state.getUiState().isLackingLoginToken() && state.getUiState().enabled());
        String token = refreshed.getInstallationState().loginToken();
        assertNotEquals("t", token);
        assertTrue(Files.readString(backend.resolve("accounts.txt")).contains("device|X|demo@example.com|" + token + "|"));
        assertTrue(Files.readString(installData).contains("\"loginToken\":\"" + token + "\""));

        // The login dialog closes and no other one opens.
        FxTestSupport.await(() -> FxTestSupport.findShowing(LoginContent.class).isEmpty());
        // Gives a second login dialog time to open if one would, then one round trip before
        // checking none is showing.
        Thread.sleep(500);
        FxTestSupport.onFx(() -> null);
        assertTrue(FxTestSupport.findShowing(LoginContent.class).isEmpty());
        assertFalse(FxTestSupport.awaitState(state -> true).getUiState().isLackingLoginToken());
        // The typed password was logged with its events and states, but never in plain text.
        assertTrue(log.toString().contains("REFRESH_TOKEN_PASSWORD_CHANGED"));
        // The event type shows up in the log while the typed password does not.
        assertFalse(log.toString().contains("Demo1234"));
    }

    private static void type(TextField field, String text) {
        FxTestSupport.onFx(() -> { field.setText(text); return null; });
    }

    /**
     * One round trip first, then waits until each button's disabled flag is the opposite of its
     * expected enabled value.
     */
    private static void assertEnabled(Button forgot, boolean forgotEnabled, Button login, boolean loginEnabled) throws InterruptedException {
        FxTestSupport.onFx(() -> null);
        FxTestSupport.await(() -> forgot.isDisabled() != forgotEnabled && login.isDisabled() != loginEnabled);
    }

    /** Waits for a dialog showing the message and presses its OK. */
    private static void dismiss(String message) throws InterruptedException {
        // Searches every showing window for a Text node whose text equals the message exactly.
        FxTestSupport.await(() -> FxTestSupport.onFx(() -> Window.getWindows().stream().filter(Window::isShowing)
                .flatMap(window -> window.getScene().getRoot().lookupAll("*").stream())
                .anyMatch(node -> node instanceof Text && message.equals(((Text) node).getText()))));
        Button ok = button("OK");
        FxTestSupport.onFx(() -> { ok.fire(); return null; });
    }

    /** Waits for a showing button with the text. */
    private static Button button(String text) throws InterruptedException {
        // Each findButton call searches afresh and returns the first match across all showing
        // windows.
        FxTestSupport.await(() -> findButton(text) != null);
        return findButton(text);
    }

    /**
     * Returns null when no showing window has such a button; button waits on that.
     */
    private static Button findButton(String text) {
        return FxTestSupport.onFx(() -> Window.getWindows().stream().filter(Window::isShowing)
                .flatMap(window -> window.getScene().getRoot().lookupAll(".button").stream())
                .filter(node -> node instanceof Button && text.equals(((Button) node).getText()))
                .map(Button.class::cast).findFirst().orElse(null));
    }
}
