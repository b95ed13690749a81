/*
 * Queues a task to run on the main thread once its message queue goes idle.
 */
package app.util2;

import android.os.Looper;
import android.os.MessageQueue;

public class MainThreadUtils {

    /**
     * 当前RunLoop进入空闲状态，添加某些任务执行
     */
    public static void runWhenIdle(final Runnable task) {
        if (task == null) {
            return;
        }

        if (!isMainThread()) {
            throw new RuntimeException("can only add task in MainThread");
        }

        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                task.run();

                // Returning false removes the handler, so the task runs once per call.
                return false;
            }
        });
    }

    public static boolean isMainThread(){
        // A thread without a Looper gets null here and counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
