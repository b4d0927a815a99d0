/*
 * ThreadFactory that builds threads with Executors.defaultThreadFactory, wraps each task in a
 * PriorityRunnable and gives every thread the same name.
 */
package threading;

import com.google.android.gms.common.internal.r_2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultFactory;
    private final String name;
    private final int variant;

    public NamedThreadFactory(String name) {
        this(name, 0);
    }

    private NamedThreadFactory(String name, int variant) {
        this.defaultFactory = Executors.defaultThreadFactory();
        r_2.a((Object) name, "Name must not be null");
        this.name = name;
        this.variant = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = this.defaultFactory.newThread(new PriorityRunnable(r, 0));
        // Unlike CountingThreadFactory there is no index, so all threads from one factory share
        // this name.
        thread.setName(this.name);
        return thread;
    }
}
