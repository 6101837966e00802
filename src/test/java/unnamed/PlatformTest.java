/*
 * Runs the device platform directly against the command files in WifiStandIns.STATE, without
 * dispatching any store event. One test checks that a networks listing without its count raises
 * CommandException. The other fires every button on the support, chat, product and welcome panes
 * and checks that five URLs are logged to urls.log.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static unnamed.FxTestSupport.await;
import static unnamed.FxTestSupport.onFx;

/**
 * WindowsWifiManager against the stand-ins: what it cannot read, and the URLs it opens.
 */
class PlatformTest {

    @BeforeAll
    static void start() throws Exception {
        WifiStandIns.reset();
        FxTestSupport.startFx();
    }

    @Test
    void networksOutputWithoutTheirCountIsACommandException() throws Exception {
        // The location-off marker changes the networks output; the finally block removes it, so
        // later tests reading STATE get the normal listing.
        Files.createFile(WifiStandIns.STATE.resolve("location-off"));
        try {
            assertThrows(CommandException.class, () -> DevicePlatformFactory.create().listNetworks());
        } finally {
            Files.delete(WifiStandIns.STATE.resolve("location-off"));
        }
    }

    @Test
    void everySupportLinkAndTheWizardsLastScreenOpenTheirUrlThroughRundll32() throws Exception {
        onFx(() -> {
            // Walks each pane's tree and fires every button found, all on the FX thread.
            Stream.of(LiveChatPane.create(), OnlineSupportPane.create(), ProductDetailsPane.create(), WelcomePane.create())
                    .flatMap(PlatformTest::buttons).forEach(ButtonBase::fire);
            return null;
        });
        Path urls = WifiStandIns.STATE.resolve("urls.log");
        // Opening happens asynchronously, so the test waits for five logged lines and compares
        // them sorted; the log order need not follow the firing order.
        await(() -> Files.exists(urls) && lines(urls).size() == 5);
        assertEquals(List.of(
                "https://www.acmesoft.example/chat/?loc=IdentiFi",
                "https://www.acmesoft.example/support/identi-fi/identi-fi-desktop-faqs/",
                "https://www.acmesoft.example/support/identi-fi/identi-fi-desktop-guides/",
                "https://www.acmesoft.example/support/identi-fi/identi-fi-terms-use/",
                "https://www.vendor.example/support/desktop-guides/"), lines(urls).stream().sorted().toList());
    }

    private static Stream<ButtonBase> buttons(Node node) {
        // Depth-first: a Parent that is not a button contributes the buttons of all its
        // descendants, while a ButtonBase yields only itself, so buttons nested inside a button
        // are not collected.
        Stream<ButtonBase> children = node instanceof Parent
                ? ((Parent) node).getChildrenUnmodifiable().stream().flatMap(PlatformTest::buttons) : Stream.empty();
        return node instanceof ButtonBase ? Stream.of((ButtonBase) node) : children;
    }

    private static List<String> lines(Path file) {
        try {
            return Files.readAllLines(file);
        } catch (java.io.IOException e) {
            // Wraps the checked IOException so the helper can be called inside the await lambda.
            throw new AssertionError(e);
        }
    }
}
