package com.vivo.upgradelibrary.upmode.appdialog;

import android.content.pm.PackageInfo;

import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;

import java.util.List;

/**
 * The upgrade server's answer to an upgrade check (filled by NormalRequestApp) and the state that
 * the check, download and install add to it.
 */
public class AppUpdateInfo {
    /** The answer's state: 200 an upgrade, 210 none, 300 the server failed. */
    public int stat;
    public String msg;
    public String filename;
    public int vercode;
    public String vername;
    public String durl;
    public String patch;
    public String padding;
    public int paddingSize;
    public String paddingSha256;
    /**
     * size is the whole package's bytes and patchSize the patch's; getRealSize picks between them.
     */
    public long size;
    public long patchSize;
    public int level;
    public int originalLevel;
    public String description;
    public int showSilentGuide;
    public int showAppstoreGuide;
    public boolean isInstallOptimal;
    public int appstoreUpdate;
    public int allowSiUpdate;
    public int directDownload;
    /** The networks a silent upgrade may use: 0 any, 1 wifi only, 2 mobile only. */
    public int silentUpgradeNetConfig;
    public SilentInstallConfig sic;
    /**
     * A non-null value marks the answer as a patch upgrade for getPatchVersion and getRealSize.
     */
    public PatchProperty patchProperties;
    public PaddingProperty paddingProperty;
    public PushUpdateInfo mPushUpdateInfo;
    public PackageInfo packageInfo;
    public boolean needUpdate;
    public boolean willShowDialog;
    public boolean isSlient;
    public boolean userMode;
    public int modeFlag;
    public int silentDownUpgradeReason;
    public long requestTime;
    public long truncateTime;
    public String redirectUrl;
    private String pkgName;
    private String sha256;
    private String patchSha256;
    private String thParam;
    private boolean jumpToStore;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getPatchSha256() {
        return patchSha256;
    }

    public void setPatchSha256(String patchSha256) {
        this.patchSha256 = patchSha256;
    }

    public String getThParam() {
        return thParam;
    }

    public void setThParam(String thParam) {
        this.thParam = thParam;
    }

    public boolean isJumpToStore() {
        return jumpToStore;
    }

    public void setJumpToStore(boolean jumpToStore) {
        this.jumpToStore = jumpToStore;
    }

    /** A fresh answer of the same kind as this one. */
    public AppUpdateInfo newInstance() {
        try {
            // Uses the runtime class's no-argument constructor, so a subclass gets a fresh
            // subclass; if it has none that can be called, a plain AppUpdateInfo is returned.
            return getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return new AppUpdateInfo();
        }
    }

    /** The version of the patch format, or null when the upgrade is a whole package. */
    public String getPatchVersion() {
        return patchProperties == null ? null : patchProperties.patchVersion;
    }

    /** The bytes that the download fetches: the patch's when there is one, else the package's. */
    public long getRealSize() {
        // The patch counts only when patchProperties is set and patchSize is positive. E.g. size
        // 50000000 and patchSize 8000000 give 8000000; patchSize 0 gives 50000000.
        return patchProperties != null && patchSize > 0 ? patchSize : size;
    }

    @Override
    public String toString() {
        // Hashes, download URLs and thParam are left out of this text.
        return "AppUpdateInfo{stat=" + stat + ", pkgName=" + pkgName + ", vercode=" + vercode + ", vername=" + vername
                + ", level=" + level + ", originalLevel=" + originalLevel + ", size=" + size + ", patch=" + patch
                + ", needUpdate=" + needUpdate + ", modeFlag=" + modeFlag + "}";
    }

    /** What the patch of the answer turns into what: "v3" style version, old and new version codes. */
    public static class PatchProperty {
        public String patchVersion;
        public long oldVersionCode;
        public long newVersionCode;
    }

    /** The padding that the answer's padding string describes. */
    public static class PaddingProperty {
        public long paddingSize;
        public long paddingSha256;
        public long patchSha256;
    }

    /** When a silently downloaded upgrade may be installed. */
    public static class SilentInstallConfig {
        /**
         * Boxed, so it can be null as well as true or false; unboxing a null throws.
         */
        public Boolean condition;
        public int regainCount;
        public int regainTime;
        public List<InstallTime> insTime;

        public static class InstallTime {
            public int insTiming;
            public int insExtra;
        }
    }
}
