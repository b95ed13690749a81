package com.vivo.vcode.bean;

/** A module that reports through the tracker: its id, version and package. */
public class ModuleInfo {
    /**
     * A null moduleId leaves TrackerConfig.setIdentifier(int) doing nothing after initByComponent.
     */
    private final String moduleId;
    private final String versionCode;
    private final String versionName;
    private final String packageName;
    private final int type;

    /**
     * Values are stored as given; none is checked here.
     */
    public ModuleInfo(String moduleId, String versionCode, String versionName, String packageName, int type) {
        this.moduleId = moduleId;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.type = type;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getType() {
        return type;
    }
}
