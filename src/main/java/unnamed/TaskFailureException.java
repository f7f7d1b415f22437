package unnamed;

// A call that failed with error.
public final class TaskFailureException extends Exception {
    public final ServiceErrorCode error;

    public TaskFailureException(ServiceErrorCode error) {
        super(error.name());
        this.error = error;
    }
}
