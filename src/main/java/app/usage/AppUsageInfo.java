/*
 * A Gson-mapped record of one app's foreground usage. The JSON keys packageName and
 * usageTimeInForeground map onto the packageName and foregroundTime fields.
 */
package app.usage;

import com.google.gson.annotations.SerializedName;

public class AppUsageInfo {

    @SerializedName("packageName")
    private String packageName;
    @SerializedName("usageTimeInForeground")
    private long foregroundTime;

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setForegroundTime(long j) {
        this.foregroundTime = j;
    }
}
