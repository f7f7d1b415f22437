/*
 * The tasks KeepAliveManager schedules, synchronized on the manager as its handlers are. Kind 1,
 * the ping task, pings the transport in state 2 and waits for data, or in state 3 waits again for
 * what is left of the delay since the last activity. Kind 0, the shutdown task, gives up on a ping
 * that went unanswered.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class KeepAliveTask implements Runnable {
    private final KeepAliveManager manager;
    private final int kind;

    public KeepAliveTask(KeepAliveManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        KeepAliveManager m = manager;
        synchronized (m) {
            if (kind == 1) {
                m.pingFuture = null;
                if (m.state == 2) {
                    m.state = 4;
                    m.idleFuture = m.scheduler.schedule(m.shutdownTask, m.pingTimeoutNanos, TimeUnit.NANOSECONDS);
                    m.transport.ping();
                } else if (m.state == 3) {
                    m.state = 2;
                    m.pingFuture = m.scheduler.schedule(m.pingTask, m.pingDelayNanos - m.stopwatch.elapsedNanos(), TimeUnit.NANOSECONDS);
                }
            } else if (m.state == 4 || m.state == 5) {
                m.state = 6;
                m.transport.onPingTimeout();
            }
        }
    }
}
