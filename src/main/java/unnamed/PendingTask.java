/*
 * A finished task: isSuccessful() tells whether it succeeded, getResult() gives its result and
 * getException() its exception.
 */
package unnamed;

public final class PendingTask {
    private final Object result;
    private final Exception exception;

    public PendingTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }
}
