/*
 * Builds the account-password-reset transaction for the default gateway from an email address.
 * createParts sends the transaction name and the email, and execute runs the request through
 * AbstractTransaction and logs the answer at trace level.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;
import com.ralvotec.identifi.ui.middleware.backend.Param;
import com.ralvotec.identifi.ui.middleware.backend.TransactionName;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AccountPasswordResetRequest extends AbstractTransaction {
    private static final Logger LOGGER = LogManager.getLogger(AccountPasswordResetRequest.class);

    private final String email;

    public AccountPasswordResetRequest(final String clientVersion, final String email) {
        super(clientVersion, Gateway.DEFAULT, 0);
        this.email = email;
    }

    @Override
    protected Part[] createParts() {
        // Emptied before the parts are built, so the parameter collection reflects only this
        // call's two createPart calls.
        getParameters().clear();
        Part[] parts = {
                createPart(Param.TRANSACTION, TransactionName.ACCOUNT_PASSWORD_RESET, getParameters()),
                createPart(Param.EMAIL, email, getParameters())
        };
        LOGGER.trace(new TransactionMessage(this));
        return parts;
    }

    @Override
    public String execute() throws TransactionException {
        // Exceptions from super.execute reach the caller without this trace line being written.
        String answer = super.execute();
        LOGGER.trace("Transaction {} result: {}", getId(), answer);
        return answer;
    }
}
