/*
 * Detects main-thread hangs by posting a probe task to that thread's queue and checking every two
 * seconds whether the probe has run. addTask registers a MonitorTask for the main looper. run
 * loops until the static stopped flag is set: it posts idle tasks, waits out the interval, ranks
 * each task as idle, waiting or blocked, and for blocked tasks asks each AnrMonitorManager in
 * listenerList to search for an ANR. The idle, postTime and timeout fields of each task are
 * written both here and by the task itself when it runs on the main thread.
 */
package com.vivo.ic.crashcollector.crash.anr.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vivo.util.VLog;

/**
 * 定时任务分发线程，完成时间调度，周期判定等功能
 */
public final class AnrMonitorThread extends Thread {
    /**
     * 每轮检查的间隔时间
     */
    private static final long DEFAULT_TIME_INTERVAL = 2000L;

    /**
     * 线程状态：空闲、等待中、阻塞
     */
    private static final int STATE_IDLE = 0;
    /**
     * Only the ordering of these values matters: run keeps the maximum over all tasks, so one
     * blocked task makes the whole round blocked.
     */
    private static final int STATE_INITING = 1;
    private static final int STATE_BLOCK = 3;

    /***
     * 定时器任务集合，消息分发 已添加到消息队列中的任务不回再次add，如有变动，在遍历中处理
     */
    public final List taskList = Collections.synchronizedList(new ArrayList());

    /**
     * 监听器队列，用来监听anr触发事件，进而上报信息
     */
    public final List listenerList = Collections.synchronizedList(new ArrayList());

    /**
     * 为true时停止监听循环
     */
    public static boolean stopped = false;

    /**
     * 分发任务
     */
    public void addTask() {
        // The handler and the thread name both come from the main looper, so every call registers
        // or looks up the main thread's task.
        Handler handler = new Handler(Looper.getMainLooper());
        String threadName = handler.getLooper().getThread().getName();
        for (int i = 0; i < taskList.size(); i++) {
            MonitorTask task = (MonitorTask) taskList.get(i);
            if (task.threadName.equals(threadName)) {
                VLog.e("CrashSDK MonitorThread", "addTask fail ,this task has been added in task queue");
                return;
            }
        }
        taskList.add(new MonitorTask(handler , threadName));
    }

    /**
     * 移除已添加对应thread的任务
     */
    public void removeTask() {
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < taskList.size(); i++) {
            MonitorTask task = (MonitorTask) taskList.get(i);
            if (task.threadName.equals(handler.getLooper().getThread().getName())) {
                CrashLog.log("MonitorThread", "remove handler:" + task.threadName);
                taskList.remove(i);
            }
        }
    }

    @Override
    public void run() {
        VLog.i("CrashSDK MonitorThread", "MoniterThread is Running");
        while (!stopped) {
            /***
             * 添加对各个线程的监听
             */
            for (int i = 0; i < taskList.size(); i++) {
                MonitorTask task = (MonitorTask) taskList.get(i);
                // Only idle tasks are re-posted, so a probe still waiting in the queue is never
                // posted twice; postTime is the base for the timeout checks below.
                if (task.idle) {
                    task.idle = false;
                    task.postTime = SystemClock.uptimeMillis();
                    task.handler.postAtFrontOfQueue(task);
                }
            }

            // 执行时间差计算
            long start = SystemClock.uptimeMillis();
            long waitTime = DEFAULT_TIME_INTERVAL;
            // The remaining wait is recomputed from start after each sleep, so an early wake-up
            // still waits out the full 2000 ms.
            while (waitTime > 0 && !isInterrupted()) {
                try {
                    Thread.sleep(waitTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long now = SystemClock.uptimeMillis();
                waitTime = DEFAULT_TIME_INTERVAL - (now - start);
            }

            // 主线程状态判定
            int currentState = STATE_IDLE;

            for (int i = 0; i < taskList.size(); i++) {
                MonitorTask task = (MonitorTask) taskList.get(i);
                // Example: a task posted at uptime 1000 with timeout 5000 counts as waiting at
                // 3000 (elapsed 2000) and as blocked at 7000 (elapsed 6000).
                currentState = Math.max(currentState, task.idle ? STATE_IDLE :
                        ((SystemClock.uptimeMillis() - task.postTime) < task.timeout ? STATE_INITING : STATE_BLOCK));
            }

            // 空闲状态和初始化状态不处理，直接进行下一轮检查
            if (currentState == STATE_IDLE || currentState == STATE_INITING) {
                continue;
            }

            // 阻塞状态处理
            CrashLog.log("MonitorThread", "moiter Thread block,and currentState is " + currentState);

            boolean searchAnr = false;
            MonitorTask block = null;
            List<MonitorTask> blockTaskList = new ArrayList();

            for (int i = 0; i < taskList.size(); i++) {
                MonitorTask task = (MonitorTask) taskList.get(i);
                CrashLog.log("MonitorTask", "thread " + task.threadName + " waitTime:" + task.timeout);
                if (!task.idle && SystemClock.uptimeMillis() > (task.postTime + task.timeout)) {
                    block = task;
                    blockTaskList.add(block);
                    // Long.MAX_VALUE keeps a reported task out of later rounds until
                    // MonitorTask.run restores the default timeout.
                    block.timeout = Long.MAX_VALUE;
                    CrashLog.log("MonitorThread", "current anr is block!");
                }
            }

            for (int i = 0; i < blockTaskList.size(); i++) {
                block = blockTaskList.get(i);
                Thread blockThread = block.getThread2();

                /** 通知listener进行anr上报操作 */
                for (int j = 0; j < listenerList.size(); j++) {
                    AnrMonitorManager search = (AnrMonitorManager)listenerList.get(j);
                    // searchAnr keeps only the last listener's result, and that result decides the
                    // reset below.
                    searchAnr = search.searchANR(blockThread);
                }
                CrashLog.log("MonitorThread", "searchAnr is " + searchAnr);

                /**
                 * 未搜索到anr并且锁定线程为main时，重置为默认超时时间
                 * */
                if (!searchAnr && block.threadName.contains("main")) {
                    // postTime is left unchanged, so with the default timeout restored the task
                    // counts as blocked again next round, and the search repeats every interval
                    // until an ANR is found or the probe runs.
                    block.timeout = block.defaultTimeout;
                    CrashLog.log("MonitorThread", "main thread has not search anr,continue monitor anr!");
                }
            }

        }
    }
}
