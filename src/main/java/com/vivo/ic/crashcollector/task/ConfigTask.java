/*
 * Task that hands a new ConfigFetchTask to the shared ThreadManager executor, so the fetch runs
 * off the caller's thread; it is not a persist task.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.upload.urlhttp.ThreadManager;

public class ConfigTask implements ITask{
    @Override
    public void execute() {
        ThreadManager threadManager = ThreadManager.getInstance();
        ConfigFetchTask task = new ConfigFetchTask();
        threadManager.executor.execute(task);
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
