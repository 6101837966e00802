/*
 * Starts the program with an empty temporary home and checks three results: it writes an empty
 * install.json, it shows the wizard on the licence agreement screen, and it leaves the login token
 * unset.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StartTest {

    @Test
    void firstRunWritesEmptyInstallDataAndShowsTheWizard() throws Exception {
        FxTestSupport.startFx();
        Path home = FxTestSupport.useTempHome();
        System.setProperty("identifi.messaging.port", String.valueOf(FxTestSupport.freePort()));

        FxTestSupport.onFx(() -> {
            new IdentifiApp(() -> { }).start(new Stage());
            return null;
        });

        // Read immediately after start returns, so the file must already be written by then.
        assertEquals("{}", Files.readString(home.resolve(".identi-fi/install.json")));
        FxTestSupport.await(() -> FxTestSupport.findShowing(WizardPane.class).isPresent());
        AppState state = FxTestSupport.awaitState(s -> s.getInstallationState().loginToken() == null);
        assertEquals(WizardScreenName.LICENSE_AGREEMENT, state.getWizardState().getCurrentScreen());
    }
}
