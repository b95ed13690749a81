/*
 * Version data for the server package, filled by HybridManager.getPlatformInfo; fields keep their
 * defaults (0 or null) when the package or meta-data is missing, and only versionCode can be read
 * back.
 */
package sdk.hybrid;

public class HybridPlatformInfo {
    private int versionCode;
    private String versionName;
    private int platformVersion;
    private String platformVersionName;
    
    public int getVersionCode(){
        return this.versionCode;
    }
    
    public void setVersionCode(int code) {
        this.versionCode = code;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPlatformVersion(int platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setPlatformVersionName(String platformVersionName) {
        this.platformVersionName = platformVersionName;
    }
}
