package unnamed;

// Turns a finished task into the next result.
public interface TaskContinuation {
    Object awaitResult(PendingTask pendingTask);
}
