/*
 * Builds an update-check transaction sent to the UPDATES gateway. The constructor stores the
 * product, platform flag, current version, machine identifier and email. createParts turns these,
 * together with fixed protocol and channel values, into seven form parts, and execute runs the
 * request and logs the answer.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;
import com.ralvotec.identifi.ui.middleware.backend.Param;
import com.ralvotec.identifi.ui.middleware.backend.TransactionName;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DeviceUpdateCheckRequest extends AbstractTransaction {
    private static final Logger LOGGER = LogManager.getLogger(DeviceUpdateCheckRequest.class);

    /**
     * Fixed values sent with every check: protocol "1" and the "stable" channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final String CHANNEL_STABLE = "stable";

    /**
     * The only two platform strings sent; the isWin flag chooses between them.
     */
    private static final String PLATFORM_WIN = "win";
    private static final String PLATFORM_OSX = "osx";

    private final String productCode;
    private final boolean isWin;
    private final String currentVersion;
    private final String machineIdentifier;
    private final String email;

    public DeviceUpdateCheckRequest(
            final String productCode,
            final boolean win,
            final String currentVersion,
            final String machineIdentifier,
            final String email) {

        // The current version doubles as the client version given to AbstractTransaction, and the
        // request goes to UPDATES rather than DEFAULT.
        super(currentVersion, Gateway.UPDATES, 0);
        this.productCode = productCode;
        isWin = win;
        this.currentVersion = currentVersion;
        this.machineIdentifier = machineIdentifier;
        this.email = email;
    }

    @Override
    protected Part[] createParts() {
        getParameters().clear();
        Part[] parts = {
                createPart(Param.TRANSACTION, TransactionName.DEVICE_UPDATE_CHECK, getParameters()),
                createPart(Param.UPDATES_PROTOCOL, PROTOCOL_VERSION, getParameters()),
                createPart(Param.UPDATES_PRODUCT, productCode, getParameters()),
                createPart(Param.UPDATES_PLATFORM, isWin ? PLATFORM_WIN : PLATFORM_OSX, getParameters()),
                createPart(Param.UPDATES_CURRENT_VERSION, currentVersion, getParameters()),
                createPart(Param.UPDATES_CHANNEL, CHANNEL_STABLE, getParameters()),
                createPart(Param.UPDATES_CLIENT_INFO, "{\"pid\":\"" + machineIdentifier + "\",\"email\":\"" + email + "\"}", getParameters())
        };
        LOGGER.trace(new TransactionMessage(this));
        return parts;
    }

    @Override
    public String execute() throws TransactionException {
        // The answer is logged only after super.execute returns without throwing.
        String answer = super.execute();
        LOGGER.trace("Transaction {} result: {}", getId(), answer);
        return answer;
    }
}
