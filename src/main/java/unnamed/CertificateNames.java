/*
 * Collects DNS host names from the subject alternative names of a certificate chain.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class CertificateNames {
	public static final String HTTPS_SCHEME = "https";
	public static final int HTTPS_PORT = 443;
	private static final String DNS_NAME_TYPE = "2";

	private CertificateNames() {
	}

	public static List<String> getDnsNames(X509Certificate[] certificates) {
		List<String> dnsDomains = new ArrayList<>();
		for (X509Certificate certificate : certificates) {
			try {
				Collection<List<?>> alternativeNames = certificate.getSubjectAlternativeNames();
				if (alternativeNames != null) {
					// Each entry is a list of type and value; type 2 is the dNSName form in X.509,
					// so only those values are kept, in chain order. A certificate whose names
					// fail to parse is skipped, and an empty list results when none match.
					alternativeNames.stream()
							.filter(alternativeName -> alternativeName.size() > 1)
							.filter(alternativeName -> Objects.equals(DNS_NAME_TYPE, alternativeName.get(0).toString()))
							.forEach(alternativeName -> dnsDomains.add(alternativeName.get(1).toString()));
				}
			} catch (CertificateParsingException e) {
				// ignore
			}
		}
		return dnsDomains;
	}
}
