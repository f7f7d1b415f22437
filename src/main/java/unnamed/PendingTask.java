/*
 * A finished task: l() tells whether it succeeded, h() gives its result and g() its exception.
 */
package unnamed;

public final class PendingTask {
    private final Object result;
    private final Exception exception;

    public PendingTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean l() {
        return exception == null;
    }

    public Exception g() {
        return exception;
    }

    public Object h() {
        return result;
    }
}
