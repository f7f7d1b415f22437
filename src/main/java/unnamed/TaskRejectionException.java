package unnamed;

// A call that was rejected with error.
public final class TaskRejectionException extends Exception {
    public final ServiceErrorCode error;

    public TaskRejectionException(ServiceErrorCode error) {
        super(error.name());
        this.error = error;
    }
}
