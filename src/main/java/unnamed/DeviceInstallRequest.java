/*
 * Builds the device-install transaction, carrying the account credentials and a description of the
 * machine to the default gateway. The constructor only stores the seven values. createParts turns
 * them into form parts, hashing the password first, and execute runs the request and logs the
 * answer.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;
import com.ralvotec.identifi.ui.middleware.backend.Param;
import com.ralvotec.identifi.ui.middleware.backend.TransactionName;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DeviceInstallRequest extends AbstractTransaction {
    private static final Logger LOGGER = LogManager.getLogger(DeviceInstallRequest.class);

    private final String email;
    private final String password;
    private final String pid;
    private final String pcDescription;
    private final String osType;
    private final String osArchitecture;
    private final String activationCode;

    public DeviceInstallRequest(
            final String clientVersion,
            final String email,
            final String password,
            final String pid,
            final String pcDescription,
            final String osType,
            final String osArchitecture,
            final String activationCode) {

        // Same gateway and numeric argument as the other account and device requests here; no
        // login token is passed.
        super(clientVersion, Gateway.DEFAULT, 0);
        this.email = email;
        this.password = password;
        this.pid = pid;
        this.pcDescription = pcDescription;
        this.osType = osType;
        this.osArchitecture = osArchitecture;
        this.activationCode = activationCode;
    }

    @Override
    protected Part[] createParts() {
        // Cleared so that only the eight parts built below feed the parameter collection on each
        // call.
        getParameters().clear();
        // Eight parts in fixed order: transaction name, email, the TextUtils.sha1Hex string for
        // the password, pid, PC description, OS type, OS architecture and activation code. The
        // trailing comma after the last part adds no extra element.
        Part[] parts = {
                createPart(Param.TRANSACTION, TransactionName.DEVICE_INSTALL, getParameters()),
                createPart(Param.EMAIL, email, getParameters()),
                createPart(Param.PASSWORD, TextUtils.sha1Hex(password), getParameters()),
                createPart(Param.PID, pid, getParameters()),
                createPart(Param.PC_DESCRIPTION, pcDescription, getParameters()),
                createPart(Param.OS_TYPE, osType, getParameters()),
                createPart(Param.OS_ARCHITECTURE, osArchitecture, getParameters()),
                createPart(Param.ACTIVATION_CODE, activationCode, getParameters()),
        };
        LOGGER.trace(new TransactionMessage(this));
        return parts;
    }

    @Override
    public String execute() throws TransactionException {
        // An exception from super.execute propagates before the answer is logged.
        String answer = super.execute();
        LOGGER.trace("Transaction {} result: {}", getId(), answer);
        return answer;
    }
}
