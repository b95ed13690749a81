/*
 * Lazily created singleton for running tasks on the main thread or on one shared background
 * HandlerThread named "vmix_handler". Neither handler exists before the first post: postToMain
 * builds a main-looper Handler, and postToWorker starts the worker thread at maximum priority and
 * wraps its looper. isOnWorkerThread compares against that thread, so it answers false until the
 * worker has been created.
 */
package thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadHelper {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private volatile static ThreadHelper instance;

    public static ThreadHelper getInstance() {
        if (instance == null) {
            synchronized (ThreadHelper.class) {
                if (instance == null) {
                    instance = new ThreadHelper();
                }
            }
        }
        return instance;
    }

    //主线程Handler
    private Handler mainHandler;
    //子线程
    private HandlerThread workerThread;
    private Handler workerHandler;

    private ThreadHelper() {
    }

    private Handler obtainMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private Handler obtainWorkerHandler() {
        if (workerHandler == null) {
            // The class lock and the second null check let only one caller create the worker
            // thread.
            synchronized (ThreadHelper.class) {
                if (workerHandler == null) {
                    workerThread = createThread("vmix_handler");
                    // getLooper waits until the started thread has prepared its looper, so the
                    // Handler is never built on a missing looper.
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
        return workerHandler;
    }

    private HandlerThread createThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.setPriority(Thread.MAX_PRIORITY);

        thread.start();

        return thread;
    }


    /**
     * 判断当前是否为主线程
     */
    public boolean isOnMainThread() {
        try {
            return Thread.currentThread() == Looper.getMainLooper().getThread();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 发送消息到主线程
     */
    public void postToMain(Runnable command) {
        obtainMainHandler().post(command);
    }


    public boolean isOnWorkerThread() {
        try {
            return Thread.currentThread() == workerThread;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 将消息发送到子线程处理
     *
     * @param command 要执行的任务
     */
    public void postToWorker(Runnable command) {
        obtainWorkerHandler().post(command);
    }
}
