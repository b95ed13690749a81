/*
 * Runs collector tasks on the given Looper's thread. Each message code is looked up in
 * TaskFactory's table, turned into an ITask and executed synchronously inside handleMessage.
 */
package com.vivo.ic.crashcollector.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.ic.crashcollector.utils.CrashLog;

import java.util.HashMap;

public final class TaskHandler extends Handler {
    public TaskHandler(Looper handler) {
        super(handler);
    }

    @Override
    public final void handleMessage(Message message) {
        TaskFactory factory = TaskConstants.collectorInfoHolder;
        int what = message.what;
        HashMap taskClasses = factory.taskClasses;
        ITask task = null;
        if (taskClasses != null) {
            // A code with no mapped class leaves taskClass null, and the exception that follows is
            // caught and logged, so nothing runs.
            Class taskClass = (Class) taskClasses.get(what);
            try {
                // Persistent tasks are created once and reused, so any state they hold carries
                // over between messages, while other tasks are recreated for each message.
                if (factory.persistTasks.containsKey(what)) {
                    task = (ITask) factory.persistTasks.get(what);
                } else {
                    ITask newTask = (ITask) taskClass.newInstance();
                    // persistent tasks are cached and reused for later messages
                    if (newTask.isPersistTask()) {
                        factory.persistTasks.put(what, newTask);
                    }
                    task = newTask;
                }
            } catch (Exception e) {
                CrashLog.error("TaskFactory", "get Task error!", e);
            }
        }
        if (task != null) {
            task.execute();
        }
    }
}
