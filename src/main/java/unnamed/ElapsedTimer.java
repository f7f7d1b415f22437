package unnamed;

// Measures the time since start() while running.
public final class ElapsedTimer {
    public boolean running;
    private long startNanos;

    public void start() {
        running = true;
        startNanos = System.nanoTime();
    }

    public long elapsedNanos() {
        return running ? System.nanoTime() - startNanos : 0;
    }
}
