/*
 * Asks UploadManager to upload the NE type and then the JE type, in that order.
 */
package com.vivo.ic.crashcollector.task;

import com.vivo.ic.crashcollector.upload.UploadManager;

public class SendCrashLogTask implements ITask {
    @Override
    public void execute() {
        UploadManager.getInstance().upload("NE");
        UploadManager.getInstance().upload("JE");
    }

    @Override
    public boolean isPersistTask() {
        return false;
    }
}
