/*
 * Checks that an update answer with an empty version schedules the next query check_interval
 * minutes later. Queries are counted in the backend's log, and the gap between the first and
 * second is timed; no update offer may reach the state.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;

import org.junit.jupiter.api.Test;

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
        // Polls every 100 ms for up to 75 s; the accepted window of 59 to 70 s allows for one
        // minute plus polling and scheduling delays.
        while (stub.updateQueries() < 2 && System.currentTimeMillis() - firstCheck < 75_000) {
            Thread.sleep(100);
        }
        long waited = System.currentTimeMillis() - firstCheck;
        assertTrue(waited > 59_000 && waited < 70_000, "next check after " + waited + " ms");
        assertNull(FxTestSupport.awaitState(s -> true).getUiState().getUpdateDetails());
    }
}
