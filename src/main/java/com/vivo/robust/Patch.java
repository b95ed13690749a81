package com.vivo.robust;

/**
 * One hot-fix patch: its name, the hash of the APK it was built against, the MD5 of its file, where
 * the file lies, and the class in it that lists the classes it patches.
 */
public class Patch {

    private String name;
    private String appHash;
    private String md5;
    private String localPath;
    /**
     * PatchExecutor builds its class loader from this path, not from localPath.
     */
    private String tempPath;
    /**
     * Loaded from the patch file and cast to PatchesInfo, so the named class must implement that
     * interface.
     */
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppHash() {
        return appHash;
    }

    public void setAppHash(String appHash) {
        this.appHash = appHash;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }
}
