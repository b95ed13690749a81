package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.File;

/**
 * Deletes the saved light-upgrade push message once it has been handled.
 */
public final class ModuleBridgeTask implements Runnable {
    @Override
    public void run() {
        // Without a context there is no files dir to clear, so nothing is deleted.
        if (PathManagerHolder.pathManager.context == null) {
            return;
        }
        File dir = new File(PathManagerHolder.pathManager.context.getFilesDir() + "/Download/upgrade/" + "LightUpgradePush/");
        // listFiles returns null when the folder is missing or cannot be read.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A failed delete is logged and the other files are still tried; a subfolder that
                // is not empty fails this way.
                if (!file.delete()) {
                    UpgradeLog.error("ModuleBridgeTask", "delete push msg failed " + file.getName());
                }
            }
        }
    }
}
