/*
 * Shows the main window twice and watches the licence check. With nothing listening on the gateway
 * port, the UI state stays the very same object. Once the backend is started on that port, the
 * state gains the licence-invalid flag while the lacking-login-token flag stays clear.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

class LicenseCheckTest {

    @Test
    void unreachableBackendLeavesTheStateAndTheInvalidAnswerSetsTheInvalidFlag() throws Exception {
        // One port serves both the gateway setting and the backend started later, so the second
        // check reaches it.
        int port = FxTestSupport.freePort();
        FxTestSupport.useGateways(port);
        Files.createDirectories(FxTestSupport.useTempHome().resolve(".identi-fi"));
        FxTestSupport.startFx();

        IdentifiStore.INSTANCE.dispatcher().accept(DetectedInstallDataEvent.of(this, "demo@example.com", "X", "t", "1.0"));
        UiState before = FxTestSupport.awaitState(state -> "t".equals(state.getInstallationState().loginToken())).getUiState();
        assertFalse(before.isLicenseInvalid());

        // Nothing listens on the port yet: the check logs and the state stays as it was.
        IdentifiStore.INSTANCE.dispatcher().accept(AppWindowShownEvent.create(this));
        // Two empty round trips on the FX thread let work queued by the window-shown event run
        // before the state is compared.
        FxTestSupport.onFx(() -> null);
        FxTestSupport.onFx(() -> null);
        // assertSame checks identity, so even an equal but newly built UiState would fail.
        assertSame(before, FxTestSupport.awaitState(state -> true).getUiState());

        // The stand-in always answers invalid.
        FxTestSupport.startBackend(port);
        IdentifiStore.INSTANCE.dispatcher().accept(AppWindowShownEvent.create(this));
        AppState state = FxTestSupport.awaitState(s -> s.getUiState().isLicenseInvalid());
        assertFalse(state.getUiState().isLackingLoginToken());
    }
}
