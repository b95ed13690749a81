/*
 * Maps string keys to TaskState objects, creating a state with defaults on the first write for a
 * key. Reads of an unknown key return a default without creating an entry.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskStateRegistry {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    // 存储任务与任务状态的映射表
    public final ConcurrentHashMap states = new ConcurrentHashMap<>();
    public static final AtomicInteger lastResult = new AtomicInteger(-1);

    /**
     * 设置指定任务模式的限制值
     * @param value 限制值
     * @param key 任务模式
     */
    public final void setLimit(int value, String key) {
        // Looks up the key and creates a default TaskState on a miss, so the limit is stored even
        // for a key never seen before.
        TaskState taskState = (TaskState) states.get(key);
        if (taskState == null) {
            taskState = new TaskState();
            states.put(key, taskState);
        }
        taskState.extra.set(value);
    }

    /**
     * 设置指定任务模式的进度
     * @param value 进度值
     * @param key 任务模式
     */
    public final void setProgress(int value, String key) {
        // Same get-or-create step as setLimit. Only the progress value of the state changes.
        TaskState taskState = (TaskState) states.get(key);
        if (taskState == null) {
            taskState = new TaskState();
            states.put(key, taskState);
        }
        taskState.progress.set(value);
    }

    /**
     * 获取指定任务模式的进度
     * @param key 任务模式
     * @return 进度值
     */
    public final int getProgress(String key) {
        TaskState taskState = (TaskState) states.get(key);
        if (taskState == null) {
            // Returns 40, the same default TaskState starts with, so an unknown key and an
            // untouched state read the same.
            return 40;
        }
        return taskState.progress.get();
    }

    /**
     * 设置指定任务模式的标记
     * @param value 标记值
     * @param key 任务模式
     */
    public final void setFlag(String key, boolean value) {
        TaskState taskState = (TaskState) states.get(key);


        if (taskState == null) {
            taskState = new TaskState();
            // 将新创建的 TaskState 实例放入状态映射表中
            states.put(key, taskState);
        }
        // 设置标志位
        taskState.paused.set(value);
    }
}
