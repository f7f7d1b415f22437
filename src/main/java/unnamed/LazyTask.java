package unnamed;

// The Runnable handed to the scheduler; running it runs task.
public final class LazyTask implements Runnable {
    private final Runnable task;

    public LazyTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
