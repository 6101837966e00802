/*
 * Starts the program once with an install.json that holds a login token, waits for its main screen
 * and hides it. It then starts a second single-instance monitor on the same messaging port. The
 * second monitor must be told to end, the hidden window must show again, and the first instance's
 * end callback must never run.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SingleInstanceTest {

    @Test
    void secondStartOnTheSamePortShowsTheFirstWindowAndEnds() throws Exception {
        FxTestSupport.startFx();
        Path home = FxTestSupport.useTempHome();
        Files.createDirectories(home.resolve(".identi-fi"));
        Files.writeString(home.resolve(".identi-fi/install.json"),
                "{\"username\":\"demo@example.com\",\"currentWorkstationIdentifier\":\"X\",\"loginToken\":\"t\",\"version\":\"1.0\"}");
        // Both instances must share this port; the second monitor is given it directly below.
        int port = FxTestSupport.freePort();
        System.setProperty("identifi.messaging.port", String.valueOf(port));
        // The licence check and update query find no backend: logged, the program goes on.
        String nowhere = "http://127.0.0.1:" + FxTestSupport.freePort();
        System.setProperty("identifi.gateway.default", nowhere + "/platform");
        System.setProperty("identifi.gateway.updates", nowhere + "/updates/index.php");

        AtomicBoolean firstEnded = new AtomicBoolean();
        FxTestSupport.onFx(() -> {
            // The callback passed to IdentifiApp sets firstEnded, which must stay false because
            // the first instance is expected to survive the second start.
            new IdentifiApp(() -> firstEnded.set(true)).start(new Stage());
            return null;
        });
        FxTestSupport.await(() -> FxTestSupport.findShowing(MainScreen.class).isPresent());
        MainScreen mainScreen = FxTestSupport.findShowing(MainScreen.class).get();
        Window window = FxTestSupport.onFx(() -> mainScreen.getScene().getWindow());
        FxTestSupport.onFx(() -> {
            // Hiding the window first lets the later isShowing wait prove that the second start
            // brought it back.
            window.hide();
            return null;
        });

        // The second start: its monitor finds the port taken, tells the first and is told to end.
        CountDownLatch secondEnds = new CountDownLatch(1);
        AtomicBoolean secondContacted = new AtomicBoolean();
        // Of the two callbacks, the test expects only the second, which releases the latch, to
        // run.
        SingleInstanceMonitor.startMonitor(port, socket -> secondContacted.set(true), socket -> secondEnds.countDown());

        assertTrue(secondEnds.await(20, TimeUnit.SECONDS));
        FxTestSupport.await(window::isShowing);
        assertFalse(secondContacted.get());
        assertFalse(firstEnded.get());
    }
}
