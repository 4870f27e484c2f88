/*
 * A ProcessingException with a shared EMPTY instance built at class load, plus a constructor that
 * wraps a cause.
 */
package transport;

public final class FailureException extends barcode.ProcessingException {
    public static final FailureException EMPTY;

    static {
        FailureException failureException = new FailureException();
        EMPTY = failureException;
    }

    public FailureException() {
    }

    public FailureException(Throwable th) {
        super(th);
    }
}
