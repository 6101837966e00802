/*
 * Static entry points for backend calls: each builds a request object, runs execute, and maps the
 * JSON answer parsed by a shared Gson into a return value. Any Exception, including parse errors
 * and TransactionException itself, is rewrapped as TransactionException, except in
 * fetchUpdateDetails, which lets its errors pass. downloadUpdate instead tries the update URLs in
 * turn and reports success as a boolean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvotec.identifi.ui.middleware.backend.transactions.account.byactivationcode.AccountByActivationCodeAnswer;
import com.ralvotec.identifi.ui.middleware.backend.transactions.account.byemail.AccountByEmailAnswer;
import com.ralvotec.identifi.ui.middleware.backend.transactions.account.byemailandpassword.AccountByEmailAndPasswordAnswer;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.getlicense.GetDeviceLicenseAnswer;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.install.InstallDeviceAnswer;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.refreshLoginToken.RefreshLoginTokenAnswer;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class IdentifiApi {
	private static final Logger LOGGER = LogManager.getLogger(IdentifiApi.class);
	private static final Gson gson = new GsonBuilder().create();
	/**
	 * Results of getLicenseStatus.
	 */
	public static final int LICENSE_VALID = 0;
	public static final int LICENSE_EXPIRED = 1;
	public static final int LICENSE_INVALID = 2;

	private IdentifiApi() {
		// Hide this constructor. It is not intended to be used
	}

	public static AccountDetails loginByActivationCode(String clientVersion, String activationCode) throws TransactionException {
		Transaction transaction = new AccountByValidationCodeRequest(clientVersion, activationCode);
		try {
			String answer = transaction.execute();
			AccountByActivationCodeAnswer jsonAnswer =  gson.fromJson(answer, AccountByActivationCodeAnswer.class);
			// Empty strings fill the AccountDetails text fields this answer does not provide.
			return new AccountDetails(jsonAnswer.isExistingUser(),
					jsonAnswer.isSuccessfull(), activationCode, jsonAnswer.username(), "", "");
		} catch (Exception ex) {
			// Rewrapping keeps certificate failures visible: TransactionException lifts a
			// CertificateMismatchException anywhere in the cause chain to be its direct cause.
			throw new TransactionException("Unexpected failure", ex);
		}
	}

	public static AccountDetails loginByEmail(String clientVersion, String email) throws TransactionException {
		Transaction transaction = new AccountByEmailRequest(clientVersion, email);
		try {
			String answer = transaction.execute();
			AccountByEmailAnswer jsonAnswer =  gson.fromJson(answer, AccountByEmailAnswer.class);
			// The answer supplies only the success flag; the other values are fixed or come from
			// the arguments.
			return new AccountDetails(jsonAnswer.isSuccessfull(), false, "", email, "", "");
		} catch (Exception ex) {
			throw new TransactionException("Unexpected failure", ex);
		}
	}

	public static AccountDetails loginByEmailAndPassword(String clientVersion, String email, String password) throws TransactionException {
		Transaction transaction = new AccountByEmailAndPasswordRequest(clientVersion, email, password);
		try {
			String answer = transaction.execute();
			AccountByEmailAndPasswordAnswer jsonAnswer =  gson.fromJson(answer, AccountByEmailAndPasswordAnswer.class);
			// Same mapping as loginByEmail, with the password also passed into the returned
			// details.
			return new AccountDetails(jsonAnswer.isSuccessfull(), false, "", email, password, "");
		} catch (Exception ex) {
			throw new TransactionException("Unexpected failure", ex);
		}
	}

	public static String installDevice(String clientVersion, AccountDetails account, WorkstationStateView workstationState)
			throws TransactionException {
		// Credentials and activation code come from the account; the machine identifier and OS
		// type and architecture come from the workstation state.
		Transaction transaction = new DeviceInstallRequest(clientVersion, account.username(), account.getPassword(),
				workstationState.getWorkstationIdentifier(), account.getPcDescription(),
				workstationState.getOsType(), workstationState.getOsArchitecture(),
				account.getActivationCode());
		try {
			String answer = transaction.execute();
			InstallDeviceAnswer jsonAnswer =  gson.fromJson(answer, InstallDeviceAnswer.class);
			// Only the login token inside the answer's data object is returned; a missing data
			// object fails here and is rewrapped below.
			return jsonAnswer.data().loginToken();
		} catch (Exception ex) {
			throw new TransactionException("Unexpected failure", ex);
		}
	}

	public static int getLicenseStatus(String clientVersion, String loginToken, String email, String pid) throws TransactionException {
		Transaction transaction = new DeviceGetLicenseRequest(clientVersion, loginToken, email, pid);
		try {
			String answer = transaction.execute();
			GetDeviceLicenseAnswer jsonAnswer =  gson.fromJson(answer, GetDeviceLicenseAnswer.class);
			// The invalid flag wins over expiry: an answer marked invalid and not expired still
			// yields LICENSE_INVALID.
			if (jsonAnswer.isInvalid()) {
				return LICENSE_INVALID;
			}
			if (!jsonAnswer.isLoginTokenExpired()) {
				return LICENSE_VALID;
			}
			return LICENSE_EXPIRED;
		} catch (Exception ex) {
			throw new TransactionException("Unexpected failure", ex);
		}
	}

	/**
	 * Sends the password reset request for the given email.
	 * Returns nothing, but throws an exception if the request fails.
	 * @param clientVersion what version are we running
	 * @param email login email
	 * @throws TransactionException if there was an issue with the request.
	 */
	public static void requestPasswordReset(String clientVersion, String email) throws TransactionException {
		Transaction transaction = new AccountPasswordResetRequest(clientVersion, email);
		try {
			transaction.execute();
		} catch (Exception ex) {
			throw new TransactionException("Unexpected failure", ex);
		}
	}

	public static UpdateDetails fetchUpdateDetails(String productCode, boolean isWin, String clientVersion,
												   String currentMachineIdentifier, String email) throws TransactionException {
		Transaction transaction = new DeviceUpdateCheckRequest(productCode, isWin, clientVersion, currentMachineIdentifier, email);
		// No try block here, so a TransactionException leaves as thrown and a Gson parse error
		// leaves unwrapped as an unchecked exception.
		String result = transaction.execute();
		return gson.fromJson(result, UpdateDetails.class);
	}

	public static boolean downloadUpdate(UpdateDetails updateDetails, TransferMonitor monitor, File destination) {
		// URLs are tried in order until one yields a file of the expected size; an empty list
		// returns false at once.
		for(String potentialUrl : updateDetails.updateUrls()) {
			UpdaterDownloadRequest getUpdater = new UpdaterDownloadRequest(potentialUrl, monitor);
			try {
				getUpdater.download(destination);
				// Size is the only check: with updateSize 1000 and 900 bytes written, the file is
				// removed and the next URL is tried.
				if (destination.length() == updateDetails.updateSize()) {
					//Downloaded file match expected size, it's all good!
					return true;
				}
				LOGGER.warn("Expected size: {}; Downloaded size: {}", updateDetails.updateSize(), destination.length());
				if (!destination.delete()) {
					// If the file cannot be removed now, the JVM is asked to remove it at exit so
					// a short file is not left behind.
					destination.deleteOnExit();
				}
			} catch (TransactionException ex) {
				// A failed download is only logged, and the next URL is tried.
				LOGGER.warn("Could not retrieve release notes from {}", potentialUrl, ex);
			}
		}
		return false;
	}

	public static String refreshLoginToken(String clientVersion, String email, String password, String pid) throws TransactionException {
		Transaction transaction = new DeviceRefreshLoginTokenRequest(clientVersion, email, password, pid);
		try {
			String answer = transaction.execute();
			RefreshLoginTokenAnswer jsonAnswer =  gson.fromJson(answer, RefreshLoginTokenAnswer.class);
			// As with installDevice, only the token inside data is returned.
			return jsonAnswer.data().loginToken();
		} catch (Exception ex) {
			throw new TransactionException("Unexpected failure", ex);
		}
	}
}
