package com.vivo.warnsdk.task.jank;

import com.vivo.warnsdk.task.BaseTask;

/** The jank monitor that the config can turn on; its records are saved under "jank". */
public class JankTask extends BaseTask {

    @Override
    public String getTaskName() {
        return "jank";
    }

    /**
     * Holds nothing of its own, so there is nothing to release.
     */
    @Override
    protected void releaseOnUiThread() {
    }
}
