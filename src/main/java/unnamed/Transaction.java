package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Param;
import com.ralvotec.identifi.ui.middleware.backend.TransactionName;

import java.util.Map;

import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public interface Transaction {
	/**
	 * Used both for multipart string parts and for URL-encoding query parameters.
	 */
	String ENCODING = "utf-8";

	/**
	 * Executes the request. This method performs any network operation required by this transaction.
	 * @return the transaction result as a String.
	 * @throws TransactionException if the request fails.
	 */
	String execute() throws TransactionException;

	/**
	 * Executes the request. This method performs any network operation required by this transaction.
	 *
	 * @return the executed POST method.
	 * @throws TransactionException if the request fails.
	 */
	PostMethod executePost() throws TransactionException;

	/**
	 * Executes the request. This method performs any network operation required by this transaction.
	 *
	 * @return the executed GET method.
	 * @throws TransactionException if the request fails.
	 */
	GetMethod executeGet() throws TransactionException;

	/**
	 * Sends the parameters as a GET query and returns the response body.
	 */
	String getString() throws TransactionException;

	/**
	 * Each part is also recorded in parameters under the same key, so GET queries and log messages
	 * see what the POST sent. A null value becomes "". A repeated key overwrites the map entry,
	 * but both parts are still returned.
	 */
	default Part createPart(Param key, TransactionName value, Map<String, String> parameters) {
		String paramKey = key.getBackendValue();
		String paramValue = value.getBackendValue() == null ? "" : value.getBackendValue();
		parameters.put(paramKey, paramValue);
		return new StringPart(paramKey, paramValue, ENCODING);
	}

	default Part createPart(Param key, String value, Map<String, String> parameters) {
		String paramKey = key.getBackendValue();
		String paramValue = value == null ? "" : value;
		parameters.put(paramKey, paramValue);
		return new StringPart(paramKey, paramValue, ENCODING);
	}
}
