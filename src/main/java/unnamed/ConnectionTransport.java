package unnamed;

// The connection that KeepAliveManager keeps alive.
public interface ConnectionTransport {
    // Sends a ping; any data that comes back counts as its answer.
    void ping();

    // The last ping went unanswered for pingTimeoutNanos.
    void onPingTimeout();
}
