/*
 * Checks the license with the backend each time the app window is shown or a Wi-Fi network is
 * joined, and turns the numeric answer into follow-up events on the dispatcher. The incoming event
 * is always returned unchanged, so the check only adds events.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LicenseCheckMiddleware<T extends AppState> implements Middleware<T> {

    private static final Logger LOGGER = LogManager.getLogger(LicenseCheckMiddleware.class);

    public static <T extends AppState> Middleware<T> create() {
        return new LicenseCheckMiddleware<>();
    }

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event) {
        switch (EventType.ofEvent(event)) {
            case APP_WINDOW_SHOWN:
            case WIFI_NETWORK_JOIN:
                checkLicense(state, dispatcher);
                break;

        }
        return event;
    }

    private LicenseCheckMiddleware() {

    }

    private void checkLicense(AppState stateContract, Consumer<EventObjectContract> dispatcher) {
        try {
            // The call runs synchronously on the thread that invoked process. It passes the
            // version, login token, user name and workstation id from the installation state.
            int licenseCheckAnswer = IdentifiApi.getLicenseStatus(stateContract.getInstallationState().version(), stateContract.getInstallationState().loginToken(),
                    stateContract.getInstallationState().username(), stateContract.getInstallationState().currentWorkstationIdentifier());
            // Answer 1 requests a new login token and answer 2 reports an invalid license. Any
            // other value, 0 included, is only logged.
            switch (licenseCheckAnswer) {
                case 1:
                    dispatcher.accept(RequestRefreshLoginTokenEvent.create(this));
                    break;
                case 2:
                    dispatcher.accept(RequestShowLicenseInvalidEvent.create(this));
                    break;
                default:
                    LOGGER.info("License is fine");
            }
        } catch (TransactionException e) {
            // A failed backend call is logged and dropped, so no follow-up event is dispatched.
            LOGGER.warn("Backend unavailable", e);
        }
    }

}
