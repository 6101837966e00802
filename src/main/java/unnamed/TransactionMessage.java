/*
 * Log4j message that formats a transaction's id, each parameter as key=value followed by a
 * semicolon, and the gateway URL, e.g. Transaction 7: a=1; b=2; Gateway: and the URL. The live map
 * is read at format time, in HashMap order; no pattern, arguments or throwable are carried.
 */
package unnamed;

import org.apache.logging.log4j.message.Message;

public class TransactionMessage implements Message {
	private static final long serialVersionUID = 8946207706733501180L;

	private static final String ENTRY_SEPARATOR = "; ";

	private final AbstractTransaction transaction;

	public TransactionMessage(AbstractTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public String getFormattedMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append("Transaction ").append(transaction.getId())
				.append(": ");

		transaction.getParameters().entrySet().forEach(entry ->
		{
			sb.append(entry.getKey()).append("=").append(entry.getValue());
			sb.append(ENTRY_SEPARATOR);
		});

		sb.append("Gateway: ").append(transaction.getGateway().url());
		return sb.toString();
	}

	@Override
	public String getFormat() {
		return "";
	}

	@Override
	public Object[] getParameters() {
		return new Object[0];
	}

	@Override
	public Throwable getThrowable() {
		return null;
	}
}
