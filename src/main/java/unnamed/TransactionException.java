package unnamed;

public class TransactionException extends Exception {
	public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

	public TransactionException(String message, Throwable cause) {
		super(message, findCertificateCause(cause));
		setStackTrace(filteredStackTrace(this));
	}

	private static Throwable findCertificateCause(Throwable cause) {
		for (Throwable cause1 = cause; cause1 != null; cause1 = cause1.getCause()) {
			if (cause1 instanceof CertificateMismatchException) {
				return cause1;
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
