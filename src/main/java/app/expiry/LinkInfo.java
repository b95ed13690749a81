/*
 * Holds one link record filled from JSON by Gson, with each annotated field mapped to the key of
 * the same name. It has only getters, so callers can read the parsed values but cannot change
 * them.
 */
package app.expiry;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class LinkInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("linkType")
    private int linkType;
    @SerializedName("linkUrl")
    private String linkUrl;
    @SerializedName("appName")
    private String appName;
    @SerializedName("appLogo")
    private String appLogo;
    @SerializedName("linkContent")
    private String linkContent;
    /**
     * Starts at 0, and nothing shown here changes it.
     */
    private int flag = 0;


    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public int getFlag() {
        return flag;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }

}
