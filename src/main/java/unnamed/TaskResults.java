package unnamed;

public final class TaskResults {
    // A task that succeeded with result.
    public static PendingTask completed(Object result) {
        return new PendingTask(result, null);
    }

    // A task that failed with exception.
    public static PendingTask failed(Exception exception) {
        return new PendingTask(null, exception);
    }
}
