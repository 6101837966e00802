/*
 * Builds the device-refresh-login-token transaction from email, password and pid for the default
 * gateway. createParts sends them as form parts, with the password replaced by its
 * TextUtils.sha1Hex string, and execute runs the request and logs the answer.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;
import com.ralvotec.identifi.ui.middleware.backend.Param;
import com.ralvotec.identifi.ui.middleware.backend.TransactionName;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class DeviceRefreshLoginTokenRequest extends AbstractTransaction {
    private static final Logger LOGGER = LogManager.getLogger(DeviceRefreshLoginTokenRequest.class);

    private final String email;
    private final String password;
    private final String pid;

    public DeviceRefreshLoginTokenRequest (final String clientVersion, final String email, final String password, final String pid) {
        // No login token is given to AbstractTransaction here; the credentials sent in the parts
        // identify the device instead.
        super(clientVersion, Gateway.DEFAULT, 0);
        this.email = email;
        this.password = password;
        this.pid = pid;
    }

    @Override
    protected Part[] createParts() {
        // Clearing first keeps earlier parameters out when createParts is called more than once.
        getParameters().clear();
        // Four parts in order: transaction name, email, hashed password, pid.
        Part[] parts = {
                createPart(Param.TRANSACTION, TransactionName.DEVICE_REFRESH_LOGIN_TOKEN, getParameters()),
                createPart(Param.EMAIL, email, getParameters()),
                createPart(Param.PASSWORD, TextUtils.sha1Hex(password), getParameters()),
                createPart(Param.PID, pid, getParameters())
        };
        LOGGER.trace(new TransactionMessage(this));
        return parts;
    }

    @Override
    public String execute() throws TransactionException {
        // Only a normal return from super.execute reaches this trace line.
        String answer = super.execute();
        LOGGER.trace("Transaction {} result: {}", getId(), answer);
        return answer;
    }
}
