/*
 * Background job that deletes every path cached by the recovery activity, which it reaches through
 * the given RecoverActions. Directories go through the shared recursive delete helper and plain
 * files are deleted directly.
 */
package com.vivo.ic.crashcollector.model;

import android.text.TextUtils;

import java.io.File;
import java.util.HashSet;

public final class ClearFilesTask implements Runnable {
    public final RecoverActions recoverActions;

    public ClearFilesTask(RecoverActions recoverActions) {
        this.recoverActions = recoverActions;
    }

    @Override
    public final void run() {
        for (String path : (HashSet<String>) this.recoverActions.activity.pathCache) {
            // Null or empty entries are skipped, so no File is built from them.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                // Paths that no longer exist match neither branch and are passed over without
                // error.
                if (file.isDirectory()) {
                    com.vivo.ic.crashcollector.utils.CrashFilePaths.deleteDirectory(file);
                } else if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
