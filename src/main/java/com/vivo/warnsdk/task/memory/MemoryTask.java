package com.vivo.warnsdk.task.memory;

import com.vivo.warnsdk.task.BaseTask;

/** The memory monitor that the config can turn on; its records are saved under "memory". */
public class MemoryTask extends BaseTask {

    /**
     * Holds nothing of its own, so there is nothing to release.
     */
    @Override
    public String getTaskName() {
        return "memory";
    }

    @Override
    protected void releaseOnUiThread() {
    }
}
