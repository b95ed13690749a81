/*
 * Collects Runnable tasks and runs them either one after another on the caller's thread or in
 * parallel on one cached thread pool shared by every instance. In parallel mode the caller can
 * then block until all tasks finish. addTask must come before startParallel, which sizes a
 * CountDownLatch to the task count. runTask counts that latch down, and awaitComplete or
 * awaitCompleteWithTimeout wait on it. An exception from one task is logged and does not stop the
 * others.
 */
package com.vivo.pay.util;

import android.annotation.SuppressLint;

import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 多个任务，阻塞等待执行完毕
 */
public class BlockingThreadTasks {
    private static final String TAG = "BlockingThreadTasks";

    //线程池
    @SuppressLint("SecDev_Quality_DR_22")
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();

    private final String name;
    /**
     * Created only by startParallel, so while it is null both await methods return true at once.
     */
    private CountDownLatch latch;
    /**
     * Created on the first non-null task, so both null and empty mean there is nothing to run.
     */
    private List<Runnable> tasks;

    public BlockingThreadTasks(String name) {
        this.name = name;
    }

    /**
     * 添加任务
     *
     * @param task 任务
     */
    public void addTask(Runnable task) {
        if (task == null) {
            return;
        }
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        tasks.add(task);
    }

    /**
     * 执行所有任务
     */
    @SuppressLint("SecDev_Quality_DR_30")
    public void startParallel() {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        LogUtils2.debug(TAG, name + " start Tasks, count is " + tasks.size());
        // One count per task queued here: three tasks give a count of 3, and the wait ends only
        // after three countDown calls.
        latch = new CountDownLatch(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            // Copied into a final local so the lambda can capture it for the log lines.
            final int index = i;
            Runnable task = tasks.get(index);
            threadPool.execute(() -> runTask(index, task));
        }
    }

    /**
     * 执行所有任务
     */
    public void runSequentially() {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        LogUtils2.debug(TAG, name + " start Tasks, count is " + tasks.size());
        // Runs on the calling thread in insertion order, with no latch, so the await methods do
        // not wait on this path.
        for (int i = 0; i < tasks.size(); i++) {
            Runnable task = tasks.get(i);
            try {
                LogUtils2.debug(TAG, name + " run start, index is " + i);
                if (task != null) {
                    task.run();
                }
            } catch (Exception e) {
                LogUtils2.error(TAG, e.getMessage());
            } finally {
                LogUtils2.debug(TAG, name + " run end, index is " + i);
            }
        }
    }

    /**
     * 运行任务，在子线程
     */
    private void runTask(int index, Runnable task) {
        try {
            LogUtils2.debug(TAG, name + " run start, index is " + index);
            if (task != null) {
                task.run();
            }
        } catch (Exception e) {
            LogUtils2.error(TAG, e.getMessage());
        } finally {
            // Counting down in finally means a task that throws still releases its count, so a
            // waiting caller is not left blocked by a failed task.
            latch.countDown();
            LogUtils2.debug(TAG, name + " run end, index is " + index);
        }
    }

    /**
     * 等待全部任务运行完毕
     */
    public boolean awaitComplete() {
        // A timeout of 0 selects the untimed wait branch.
        return awaitCompleteWithTimeout(0);
    }

    /**
     * 等待全部任务运行完毕或者超时，超时时间单位：ms
     *
     * @param timeout 超时时间，单位：ms
     */
    public boolean awaitCompleteWithTimeout(long timeout) {
        if (latch == null) {
            return true;
        }
        LogUtils2.debug(TAG, name + " start awaitComplete, timeout is " + timeout);

        try {
            // Zero or a negative value waits without limit. A positive value, such as 500, waits
            // at most 500 ms and returns false if any task is still unfinished.
            if (timeout > 0) {
                boolean result = latch.await(timeout, TimeUnit.MILLISECONDS);
                LogUtils2.debug(TAG, name + " awaitComplete result is " + result);
                return result;
            } else {
                latch.await();
                return true;
            }
        } catch (InterruptedException e) {
            // On interruption the interrupt flag is restored, and the method returns false
            // because the tasks may still be running.
            Thread.currentThread().interrupt();
            LogUtils2.error(TAG, e.getMessage());
        } finally {
            LogUtils2.debug(TAG, name + " end awaitComplete");
        }
        // Reached only after an interruption, because both try branches return.
        return false;
    }
}
