package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpdateCheckTest {

    @Test
    void withoutAnUpdateTheNextCheckWaitsTheAnswersInterval() throws Exception {
        // check_interval is in minutes: the next check is due one minute later.
        UpdateStub stub = new UpdateStub("version=", "check_interval=1").useAsGateways();
        FxTestSupport.useTempHome();
        FxTestSupport.startFx();

        IdentifiStore.INSTANCE.dispatcher().accept(FxApplicationLoadedEvent.create(this));
        FxTestSupport.await(() -> stub.updateQueries() == 1);
        long firstCheck = System.currentTimeMillis();
        while (stub.updateQueries() < 2 && System.currentTimeMillis() - firstCheck < 75_000) {
            Thread.sleep(100);
        }
        long waited = System.currentTimeMillis() - firstCheck;
        assertTrue(waited > 59_000 && waited < 70_000, "next check after " + waited + " ms");
        assertNull(FxTestSupport.awaitState(s -> true).getUiState().getUpdateDetails());
    }

    @Test
    void anInvalidAnswerCarriesItsError() throws Exception {
        // The stand-in answers status 2 with an error when the offered file is missing.
        UpdateStub stub = new UpdateStub("version=1.1", "file=Missing.exe", "check_interval=60").useAsGateways();
        UpdateDetails answer = IdentifiApi.fetchUpdateDetails("identifi", true, "1.0", "pid", "demo@example.com");

        assertFalse(answer.isValidAnswer());
        assertEquals(1404, answer.error().code());
        assertTrue(answer.error().message().contains("Missing.exe"), answer.error().message());
    }
}
