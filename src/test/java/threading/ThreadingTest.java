/*
 * Checks the threading library with Robolectric. CountingThreadFactory names each thread after its
 * prefix with a running index, while NamedThreadFactory gives every thread the same name. Both
 * refuse a null name with a NullPointerException carrying a fixed message. HandlerExecutor runs
 * its tasks on the thread of the looper it was built with.
 */
package threading;

import static org.junit.Assert.*;

import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The threading library's factories and executor. */
@RunWith(RobolectricTestRunner.class)
public class ThreadingTest {

    @Test
    public void factoriesNameThreadsAndRefuseNullName() throws Exception {
        CountingThreadFactory counting = new CountingThreadFactory("pool");
        // A one-slot array lets the lambda hand back the name it saw, since a lambda may capture
        // only effectively final locals.
        String[] ranOn = new String[1];
        Thread first = counting.newThread(() -> ranOn[0] = Thread.currentThread().getName());
        assertEquals("pool[0]", first.getName());
        assertEquals("pool[1]", counting.newThread(() -> { }).getName());
        first.start();
        // Waits at most 5000 ms, so a stuck thread leaves ranOn empty and fails the check below
        // instead of hanging.
        first.join(5000);
        assertEquals("pool[0]", ranOn[0]);

        NamedThreadFactory named = new NamedThreadFactory("worker");
        assertEquals("worker", named.newThread(() -> { }).getName());
        assertEquals("worker", named.newThread(() -> { }).getName());

        // Reaching fail() means the constructor threw nothing; otherwise the exception's message
        // must match exactly.
        for (Runnable make : new Runnable[] {() -> new CountingThreadFactory(null), () -> new NamedThreadFactory(null)}) {
            try {
                make.run();
                fail();
            } catch (NullPointerException e) {
                assertEquals("Name must not be null", e.getMessage());
            }
        }
    }

    @Test
    public void handlerExecutorRunsOnTheLoopersThread() throws Exception {
        HandlerThread looperThread = new HandlerThread("looper");
        looperThread.start();
        Thread[] ranOn = new Thread[1];
        CountDownLatch done = new CountDownLatch(1);
        // getLooper() waits until the started thread has prepared its looper, which is why start()
        // comes first.
        new HandlerExecutor(looperThread.getLooper()).execute(() -> {
            ranOn[0] = Thread.currentThread();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertSame(looperThread, ranOn[0]);
        // Ends the looper so its thread does not outlive the test.
        looperThread.quit();
    }
}
