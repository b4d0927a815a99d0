/*
 * Executor that posts each command to a LooperHandler on the given Looper. Commands therefore run
 * later, in post order, on that looper's thread and never inline in execute.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

import handlers.LooperHandler;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.handler = new LooperHandler(looper);
    }

    @Override
    public void execute(Runnable command) {
        this.handler.post(command);
    }
}
