/*
 * Builds the account-by-validation-code transaction for the default gateway. The constructor keeps
 * the activation code, createParts sends it under Param.ACTIVATION_CODE after the transaction
 * name, and execute runs the request and logs the answer.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;
import com.ralvotec.identifi.ui.middleware.backend.Param;
import com.ralvotec.identifi.ui.middleware.backend.TransactionName;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AccountByValidationCodeRequest extends AbstractTransaction {
    private static final Logger LOGGER = LogManager.getLogger(AccountByValidationCodeRequest.class);

    private final String activationCode;

    public AccountByValidationCodeRequest(final String clientVersion, final String activationCode) {
        super(clientVersion, Gateway.DEFAULT, 0);
        this.activationCode = activationCode;
    }

    @Override
    protected Part[] createParts() {
        // Clearing before building keeps the parameter collection limited to the two parts created
        // below on each call.
        getParameters().clear();
        // The activation code is sent exactly as given, with no hashing or trimming.
        Part[] parts = {
                createPart(Param.TRANSACTION, TransactionName.ACCOUNT_BY_VALIDATION_CODE, getParameters()),
                createPart(Param.ACTIVATION_CODE, activationCode, getParameters())
        };
        LOGGER.trace(new TransactionMessage(this));
        return parts;
    }

    @Override
    public String execute() throws TransactionException {
        // The answer is logged only when super.execute returns normally; a TransactionException
        // skips the log.
        String answer = super.execute();
        LOGGER.trace("Transaction {} result: {}", getId(), answer);
        return answer;
    }
}
