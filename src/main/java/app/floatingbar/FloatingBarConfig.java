/*
 * Gson fills this data holder from the floating-bar JSON: four text fields map to the keys named
 * in their annotations and expose read-only getters.
 */
package app.floatingbar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class FloatingBarConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("subTitle")
    private String subTitle;

    @SerializedName("title")
    private String title;

    /**
     * getFloatingBarConfig sets this field to autoBill after parsing, replacing whatever Gson left
     * in it.
     */
    @Expose(deserialize = false, serialize = false)
    private String source;

    public String getButtonText() {
        return this.buttonText;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public String getSource() {
        return this.source;
    }
}
