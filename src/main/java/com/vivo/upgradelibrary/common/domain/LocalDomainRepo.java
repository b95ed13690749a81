/*
 * Finds an OEM domain config file on the device and reads the upgrade check key from it.
 * findLocalRepo chooses the directory from system properties, read by reflection, and stores it in
 * mRepoPath. getUpgradeCheckKey then reads mRepoPath plus fileName through DomainHelper and caches
 * the parsed map in metadata. findLocalRepo should run first; otherwise the path is fileName
 * alone.
 */
package com.vivo.upgradelibrary.common.domain;

import android.text.TextUtils;

import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class LocalDomainRepo extends DomainRepo {
    private static final String DEFAULT_DOMAIN_PATH      = "oem/etc/domains/";
    public final         DomainHelper helper;
    public               String       mRepoPath;
    public               HashMap      metadata;

    public LocalDomainRepo(DomainHelper helper, String fileName) {
        super(fileName);
        // Empty until findLocalRepo picks a directory, so the file name is used on its own.
        mRepoPath = "";
        this.helper = helper;
    }

    @Override
    public final String getUpgradeCheckKey() {
        String result;
        // The map is created before the read, so it stays empty after a read or parse failure.
        // Later calls then return "" without retrying.
        if (metadata == null) {
            metadata = new HashMap<>();
            File file = new File(mRepoPath + fileName);
            byte[] bytes = DomainHelper.readFile(helper, file);
            if (bytes == null) {
                UpgradeLog.error(DomainHelper.TAG, "read oem default error");
            } else {
                try {
                    HashMap map = DomainHelper.parseMetadata(helper, bytes);
                    if (map != null) {
                        metadata.putAll(map);
                    }
                } catch (Exception e) {
                    LogHelper.logWithException("Exception:", e, DomainHelper.TAG, e);
                }
            }
        }
        // A missing key or an empty value gives "" and never null.
        result = (String) metadata.get("appupgrade_checkupgrade_key");
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        return result;
    }


    // Locates the OEM domains directory through the hidden SystemProperties API
    @Override
    public final boolean findLocalRepo() {

        String isAIO;
        String oemName;
        // Once metadata is cached, a result is reported as found, even if the earlier load failed.
        if (metadata != null) {
            return true;
        }
        try {
            Class<?> clazz;
            clazz = Class.forName("android.os.SystemProperties");
            Method MethodGet = clazz.getDeclaredMethod("get", String.class, String.class);

            // Defaults to "no" when the property is unset, which takes the non-AIO branch.
            isAIO = (String) MethodGet.invoke(null, "ro.vivo.oem.all.in.one.support", "no");
            UpgradeLog.debug(DomainHelper.TAG, "LocalDefaultRepo  is AIO:" + isAIO);
            // On AIO devices the directory is built from the OEM name. For example, the name "x"
            // gives "oem/x/etc/domains/", which is used only if fileName exists there.
            if ("yes".equals(isAIO)) {
                oemName = (String) MethodGet.invoke(null, "ro.boot.oem_name", "");
                UpgradeLog.debug(DomainHelper.TAG, "LocalDefaultRepo oemname:" + oemName);

                if (null != oemName && !oemName.isEmpty()) {
                    String oemPath = "oem/" + oemName + "/etc/domains/";
                    String file = oemPath + fileName;
                    File config = new File(file);
                    if (config.exists()) {
                        mRepoPath = oemPath;
                        UpgradeLog.debug(DomainHelper.TAG, "LocalDefaultRepo mRepoPath:" + mRepoPath);
                        return true;
                    }
                }

                // Reached when the boot OEM name is empty or its directory lacks the file; the
                // default OEM name is tried the same way.
                oemName = (String) MethodGet.invoke(null, "ro.vivo.default.oem.name", "");
                UpgradeLog.debug(DomainHelper.TAG, "LocalDefaultRepo default oemname:" + oemName);
                if (null != oemName && !oemName.isEmpty()) {
                    String oemPath = "oem/" + oemName + "/etc/domains/";
                    String file = oemPath + fileName;
                    File config = new File(file);
                    if (config.exists()) {
                        mRepoPath = oemPath;
                        UpgradeLog.debug(DomainHelper.TAG, "LocalDefaultRepo default mRepoPath:" + mRepoPath);
                        return true;
                    }
                }
                // AIO devices never fall back to DEFAULT_DOMAIN_PATH.
                return false;
            } else {
                String file = DEFAULT_DOMAIN_PATH + fileName;
                File config = new File(file);
                if (config.exists()) {
                    UpgradeLog.debug(DomainHelper.TAG, "LocalDefaultRepo DEFAULT_DOMAIN_PATH:" + DEFAULT_DOMAIN_PATH);
                    mRepoPath = DEFAULT_DOMAIN_PATH;
                    return true;
                }
            }
        } catch (Exception e) {
            // A missing SystemProperties class or get method, or a failed invoke, is logged and
            // reported as false, and mRepoPath keeps its value.
            String msg = "read oem path failed:" + e.toString();
            UpgradeLog.error(DomainHelper.TAG, msg);
        }
        return false;
    }
}
