/*
 * Keeps a numeric state for a connection transport and schedules pingTask on the scheduler in
 * response to two events: data activity and transport idleness. Both handlers are synchronized on
 * the instance, which guards the state, the futures and the stopwatch. The stopwatch restarts on
 * every data activity, so the wait before a ping counts from the last activity.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class KeepAliveManager {
    public final ConnectionTransport transport;
    public final ScheduledExecutorService scheduler;

    public final ElapsedTimer stopwatch;

    public final long pingDelayNanos;

    public final long pingTimeoutNanos;

    /**
     * Starts at 1; onDataActivity and onTransportIdle move it among the values 1 to 5 as their
     * branches show.
     */
    public int state;

    public ScheduledFuture pingFuture;

    public ScheduledFuture idleFuture;

    public final LazyTask shutdownTask;
    public final LazyTask pingTask;

    public KeepAliveManager(ConnectionTransport connectionTransport, ScheduledExecutorService scheduledExecutorService, long pingDelayNanos, long pingTimeoutNanos) {
        this.state = 1;
        this.shutdownTask = new LazyTask(new KeepAliveTask(this, 0));
        this.pingTask = new LazyTask(new KeepAliveTask(this, 1));
        this.transport = connectionTransport;
        Checks.checkNotNull("scheduler", scheduledExecutorService);
        this.scheduler = scheduledExecutorService;
        this.stopwatch = new ElapsedTimer();
        this.pingDelayNanos = pingDelayNanos;
        this.pingTimeoutNanos = pingTimeoutNanos;
        this.stopwatch.running = false;
        this.stopwatch.start();
    }

    public final synchronized void onDataActivity() {
        this.stopwatch.running = false;
        this.stopwatch.start();
        if (this.state == 2) {
            this.state = 3;
        } else if (this.state == 4 || this.state == 5) {
            if (this.idleFuture != null) {
                this.idleFuture.cancel(false);
            }
            if (this.state == 5) {
                this.state = 1;
                return;
            }
            this.state = 2;
            Checks.checkState("There should be no outstanding pingFuture", this.pingFuture == null);
            this.pingFuture = this.scheduler.schedule(this.pingTask, this.pingDelayNanos, TimeUnit.NANOSECONDS);
        }
    }

    public final synchronized void onTransportIdle() {
        if (this.state == 1) {
            this.state = 2;
            if (this.pingFuture == null) {
                // Schedules only the remaining delay. With pingDelayNanos of 10 s and 3 s elapsed
                // since the last activity, the ping runs after 7 s. If more time has passed, the
                // delay is negative and the executor runs the ping at once.
                this.pingFuture = this.scheduler.schedule(this.pingTask, this.pingDelayNanos - this.stopwatch.elapsedNanos(), TimeUnit.NANOSECONDS);
            }
        }
        else if (this.state == 5) {
            this.state = 4;
        }
    }
}
