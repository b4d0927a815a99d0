package threading;

import android.os.Process;

/**
 * Sets the running thread's priority, then runs the wrapped task.
 */
public class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
