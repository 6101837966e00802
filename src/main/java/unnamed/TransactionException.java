/*
 * Checked exception for failed backend transactions that brings a CertificateMismatchException to
 * the front: the first one found along the cause chain becomes the direct cause, and the stack
 * trace is then set to a shared empty array.
 */
package unnamed;

public class TransactionException extends Exception {
	public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

	public TransactionException(String message, Throwable cause) {
		super(message, findCertificateCause(cause));
		setStackTrace(filteredStackTrace(this));
	}

	private static Throwable findCertificateCause(Throwable cause) {
		for (Throwable current = cause; current != null; current = current.getCause()) {
			if (current instanceof CertificateMismatchException) {
				return current;
			}
		}
		return cause;
	}

	private static StackTraceElement[] filteredStackTrace(Throwable throwable) {
		for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
			if (cause instanceof CertificateMismatchException) {
				return NO_STACK_TRACE;
			}
		}
		return throwable.getStackTrace();
	}
}
