/*
 * Drives a KeepAliveManager on a real single-thread scheduler with a 200 ms ping delay and a 300
 * ms timeout. The transport queues each ping and timeout call with its System.nanoTime stamp. The
 * tests read the calls in order and check lower bounds on the gaps between them, and the manager's
 * state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class KeepAliveManagerTest {
    private static final long DELAY = TimeUnit.MILLISECONDS.toNanos(200);
    private static final long TIMEOUT = TimeUnit.MILLISECONDS.toNanos(300);

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    // The wait before a ping counts from the last activity, the first time from construction.
    private final long created = System.nanoTime();
    private final KeepAliveManager manager = new KeepAliveManager(new ConnectionTransport() {
        @Override
        public void ping() {
            calls.add("ping " + System.nanoTime());
        }

        @Override
        public void onPingTimeout() {
            calls.add("timeout " + System.nanoTime());
        }
    }, scheduler, DELAY, TIMEOUT);

    @After
    public void stopScheduler() {
        // shutdownNow drops any ping or timeout task still queued, so none fires after the test.
        scheduler.shutdownNow();
    }

    /**
     * Waits up to five seconds for the next call, checks its kind and returns its timestamp; if
     * nothing arrives, poll gives null and the split throws.
     */
    private long next(String call) throws InterruptedException {
        String[] taken = calls.poll(5, TimeUnit.SECONDS).split(" ");
        assertEquals(call, taken[0]);
        return Long.parseLong(taken[1]);
    }

    @Test
    public void pingsWhenIdleAndTimesOutWithoutAnswer() throws InterruptedException {
        manager.onTransportIdle();
        long ping = next("ping");
        assertTrue(ping - created >= DELAY);

        // The answer cancels the timeout and schedules the next ping.
        long answered = System.nanoTime();
        manager.onDataActivity();
        assertTrue(next("ping") - answered >= DELAY);

        // No answer this time: the transport hears of the timeout.
        assertTrue(next("timeout") - ping >= DELAY + TIMEOUT);
        assertNull(calls.poll(DELAY + TIMEOUT, TimeUnit.NANOSECONDS));
        // 6 is the state the shutdown task sets before calling onPingTimeout; in it neither task
        // kind schedules anything, so the queue stays empty.
        assertEquals(6, manager.state);
    }

    @Test
    public void dataBeforeTheScheduledPingDelaysIt() throws InterruptedException {
        manager.onTransportIdle();
        Thread.sleep(100);
        long active = System.nanoTime();
        manager.onDataActivity();
        // With the activity about 100 ms in, the ping task fires near 200 ms, finds state 3,
        // returns to 2 and waits out the rest of the delay, so the ping lands at least 200 ms
        // after the activity.
        assertEquals(3, manager.state);
        assertTrue(next("ping") - active >= DELAY);
    }
}
