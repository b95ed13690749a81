/*
 * Finds and reads a domain file stored under the oem partition. locate picks a relative folder
 * from system properties and stores it in repoPath. getSendDomain then reads repoPath plus the
 * file name once, parses it through DomainManager into propsCache, and returns the value under
 * CrashSDK_send_domain_key. Call locate first; otherwise the file is looked up under the bare file
 * name.
 */
package com.vivo.ic.crashcollector.utils;

import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

import vivo.util.VLog;

public final class OemDomainRepo extends DomainRepo {
    /**
     * Null until the first getSendDomain call and non-null afterwards even when the read failed,
     * so the file is read at most once and locate then reports success.
     */
    public HashMap propsCache;
    public final DomainManager reader;
    public String repoPath = "";

    public OemDomainRepo(DomainManager domainManager, String fileName) {
        super(fileName);
        this.reader = domainManager;
    }

    @Override // com.vivo.ic.crashcollector.utils.DomainRepo
    public final String getSendDomain() {
        if (this.propsCache == null) {
            this.propsCache = new HashMap();
            File file = new File(this.repoPath + this.fileName);
            byte[] bytes = DomainManager.readFile(this.reader, file);
            if (bytes == null) {
                boolean debugEnabled = CrashLog.debugEnabled;
                VLog.e("CrashSDK " + "m", "read oem default error");
            } else {
                try {
                    HashMap defaultProperties = DomainManager.parseDefaultProperties(this.reader, bytes);
                    if (defaultProperties != null) {
                        this.propsCache.putAll(defaultProperties);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty cache or a missing key gives an empty string, never null.
        String domain = (String) this.propsCache.get("CrashSDK_send_domain_key");
        if (TextUtils.isEmpty(domain)) {
            domain = "";
        }
        return domain;
    }

    @Override // com.vivo.ic.crashcollector.utils.DomainRepo
    public final boolean locate() {
        // An existing cache means the domain was already loaded, so the folder search is skipped.
        if (this.propsCache != null) {
            return true;
        }
        try {
            // SystemProperties is reached by reflection; get(key, default) returns the default
            // when the property is unset.
            Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class, String.class);
            String allInOne = (String) declaredMethod.invoke(null, "ro.vivo.oem.all.in.one.support", "no");
            CrashLog.debug("m", "LocalDefaultRepo  is AIO:" + allInOne);
            // On all-in-one builds the folder for ro.boot.oem_name is tried first, then the one
            // named by the default-oem property; if neither holds the file the shared folder below
            // is not tried.
            if ("yes".equals(allInOne)) {
                String oemName = (String) declaredMethod.invoke(null, "ro.boot.oem_name", "");
                CrashLog.debug("m", "LocalDefaultRepo oemname:" + oemName);
                if (oemName != null && !oemName.isEmpty()) {
                    String oemPath = "oem/" + oemName + "/etc/domains/";
                    if (new File(oemPath + this.fileName).exists()) {
                        this.repoPath = oemPath;
                        CrashLog.debug("m", "LocalDefaultRepo mRepoPath:" + this.repoPath);
                        return true;
                    }
                }
                String defaultOemName = (String) declaredMethod.invoke(null, "ro.vivo.default.oem.name", "");
                CrashLog.debug("m", "LocalDefaultRepo default oemname:" + defaultOemName);
                if (defaultOemName != null && !defaultOemName.isEmpty()) {
                    String defaultOemPath = "oem/" + defaultOemName + "/etc/domains/";
                    if (new File(defaultOemPath + this.fileName).exists()) {
                        this.repoPath = defaultOemPath;
                        CrashLog.debug("m", "LocalDefaultRepo default mRepoPath:" + this.repoPath);
                        return true;
                    }
                }
                return false;
            }
            // Other builds use only the shared oem/etc/domains/ folder.
            if (new File("oem/etc/domains/" + this.fileName).exists()) {
                CrashLog.debug("m", "LocalDefaultRepo DEFAULT_DOMAIN_PATH:oem/etc/domains/");
                this.repoPath = "oem/etc/domains/";
                return true;
            }
        } catch (Exception e) {
            String errorMessage = "read oem path failed:" + e.toString();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "m", String.valueOf(errorMessage));
        }
        return false;
    }
}
