/*
 * Runnable that deletes files ending in .apk or .patch from three upgrade directories named after
 * the current package: the path manager's root path, the app's internal Download/upgrade folder
 * and that folder on external storage, then logs completion.
 */
package com.vivo.upgradelibrary.common.utils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.modulebridge.PathManager;
import com.vivo.upgradelibrary.common.modulebridge.PathManagerHolder;

public final class UpgradeFileCleaner implements Runnable {

    @Override
    public final void run() {
        PathManager pathManager = PathManagerHolder.pathManager;
        // PathManagerHolder and PackageInfoHolder must already be set before run, or these
        // dereferences throw.
        ExtendUtils.deleteFilesWithSuffixes(pathManager.getRootPath() + PackageInfoHolder.info.getPackageName(), new String[]{".apk", ".patch"});
        ExtendUtils.deleteFilesWithSuffixes(pathManager.context.getFilesDir() + "/Download/upgrade/" + PackageInfoHolder.info.getPackageName(), new String[]{".apk", ".patch"});
        ExtendUtils.deleteFilesWithSuffixes(PathManager.getExternalStoragePath() + "/Download/upgrade/" + PackageInfoHolder.info.getPackageName(), new String[]{".apk", ".patch"});
        UpgradeLog.info("ExtendUtils", "LatestVersion over");
    }

}
