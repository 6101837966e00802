/*
 * Certificate error whose message is a fixed required-certificate text followed by each DNS name
 * in the received chain plus a semicolon; its stack trace is emptied.
 */
package unnamed;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateMismatchException extends CertificateException {
	private static final String SEPARATOR = ";";

	public CertificateMismatchException(X509Certificate[] certificates) {
		super(buildMessage(certificates));
		setStackTrace(TransactionException.NO_STACK_TRACE);
	}

	private static String buildMessage(X509Certificate[] certificates) {
		StringBuilder messageBuilder = new StringBuilder("Required Certificate: *.service.example; Received certificate:");
		CertificateNames.getDnsNames(certificates).forEach(dnsDomain -> messageBuilder.append(dnsDomain).append(SEPARATOR));
		return messageBuilder.toString();
	}
}
