/*
 * Sends one backend request per call to the gateway URL and returns either the response body or
 * the executed HttpClient method. Subclasses supply createParts, which builds the multipart body
 * for POST and, through the Transaction createPart helpers, records each key and value in the
 * parameters map; the GET paths call it only to fill that map and turn it into a query string.
 * Every request goes through executeMethod, which turns 4xx and 5xx statuses into IOException, and
 * the public methods wrap that in TransactionException.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.Gateway;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.params.HttpMethodParams;

public abstract class AbstractTransaction implements Transaction {
	/**
	 * Shared by all instances; getAndIncrement gives each transaction a distinct id, 0, 1, 2 and
	 * so on, even across threads.
	 */
	private static final AtomicLong nextId = new AtomicLong();

	private final String clientVersion;
	private final Gateway gateway;
	/**
	 * Live map filled as a side effect of createParts, where a later put overwrites an equal key;
	 * getParameters hands it out as is to queryUrl and TransactionMessage.
	 */
	private final Map<String, String> parameters = new HashMap<>();
	private final int timeout;
	private final String loginToken;
	private final long id;

	public AbstractTransaction(String clientVersion, Gateway gateway, int timeout, String loginToken) {
		this.clientVersion = clientVersion;
		this.gateway = gateway;
		this.timeout = timeout;
		this.loginToken = loginToken;
		this.id = nextId.getAndIncrement();
	}

	public AbstractTransaction(String clientVersion, Gateway gateway, int timeout) {
		this(clientVersion, gateway, timeout, null);
	}

	public AbstractTransaction(Gateway gateway, int timeout) {
		this("NotAvailable", gateway, timeout);
	}

	protected abstract Part[] createParts() throws IOException;

	public Map<String, String> getParameters() {
		return parameters;
	}

	public long getId() {
		return id;
	}

	@Override
	public String execute() throws TransactionException {
		// Unlike executePost, this path sends a User-Agent and a bearer Authorization header, and
		// finally releases the connection only after the body has been read into a string.
		PostMethod method = new PostMethod(gateway.url());
		method.addRequestHeader("User-Agent", "identifi/" + clientVersion);
		method.addRequestHeader("Authorization", "Bearer " + loginToken);
		try {
			MultipartRequestEntity req = new MultipartRequestEntity(
					createParts(), method.getParams());
			method.setRequestEntity(req);
			executeMethod(method);
			return method.getResponseBodyAsString();
		} catch (IOException ex) {
			throw new TransactionException("Exception while requesting string", ex);
		} finally {
            method.releaseConnection();
		}
	}

	@Override
	public PostMethod executePost() throws TransactionException {
		PostMethod method = new PostMethod(gateway.url());
		try {
			MultipartRequestEntity req = new MultipartRequestEntity(
					createParts(), method.getParams());
			method.setRequestEntity(req);
			executeMethod(method);
			// On success the connection is left open: the caller owns the returned method and must
			// release it after reading the response, as with executeGet.
			return method;
		} catch (IOException ex) {
			method.releaseConnection();
			throw new TransactionException("Exception which requesting string", ex);
		}
	}

	@Override
	public GetMethod executeGet() throws TransactionException {
		try {
			// createParts runs only to fill getParameters() for queryUrl; the parts it returns are
			// not sent.
			createParts();
		} catch (IOException ex) {
			throw new TransactionException("Exception while getting file", ex);
		}
		GetMethod method = new GetMethod(queryUrl());
		try {
			executeMethod(method);
			return method;
		} catch (IOException ex) {
			method.releaseConnection();
			throw new TransactionException("Exception which requesting string", ex);
		}
	}

	@Override
	public String getString() throws TransactionException {
		try {
			createParts();
		} catch (IOException ex) {
			throw new TransactionException("Exception while getting string", ex);
		}
		GetMethod method = new GetMethod(queryUrl());
		try {
			executeMethod(method);
			return method.getResponseBodyAsString();
		} catch (IOException ex) {
			throw new TransactionException("Exception which requesting string", ex);
		} finally {
            method.releaseConnection();
		}
	}

	/**
	 * The gateway URL with the parameters as its query, each key and value URL-encoded.
	 */
	private String queryUrl() {
		StringBuilder url = new StringBuilder(gateway.url());
		if(!getParameters().isEmpty()) {
			url.append("?");
			int remainingParameters = getParameters().size();
			for (Map.Entry<String, String> entry : getParameters().entrySet()) {
				url.append(URLEncoder.encode(entry.getKey(), Charset.forName(ENCODING))).append("=")
						.append(URLEncoder.encode(entry.getValue(), Charset.forName(ENCODING)));
				// Counting down avoids a trailing separator: parameters a=1 and b=2 give
				// url?a=1&b=2, in HashMap iteration order.
				if(--remainingParameters != 0) {
					url.append("&");
				}
			}
		}
		return url.toString();
	}

	private void executeMethod(HttpMethod method) throws IOException {
		method.setRequestHeader("Connection", "close");
		HttpClient client = createHttpClient(timeout);
		client.executeMethod(method);
		checkStatus(method);
	}

	private void checkStatus(HttpMethod method) throws IOException {
		// 4xx and 5xx responses are errors
		if((method.getStatusCode() / 100) == 4 || (method.getStatusCode() / 100) == 5) {
			throw new IOException("Error while performing request: " + method.getStatusLine());
		}
	}

	private HttpClient createHttpClient(int timeout) {
		HttpClient client = new HttpClient();
		// A zero or negative timeout keeps the library defaults; a positive one, in milliseconds,
		// sets connect and read timeouts and a retry handler with zero retries. A new client is
		// built for each request.
		if(timeout > 0) {
			client.getHttpConnectionManager().getParams().setConnectionTimeout(timeout);
			client.getHttpConnectionManager().getParams().setSoTimeout(timeout);
			client.getParams().setSoTimeout(timeout);
			client.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, true));
		}
		return client;
	}

	public Gateway getGateway() {
		return gateway;
	}
}
