/*
 * Gson target for sign and subscription status fields. The class exposes no getters, and its only
 * method, setSignStatus, overwrites the parsed signStatus.
 */
package com.vivo.wallet.resources.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;

public class SignInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("buttonText")
    private String buttonText;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("signStatus")
    private int signStatus;
    @SerializedName("signUrl")
    private String signUrl;
    @SerializedName("subscriptionStatus")
    private int subscriptionStatus;

    /**
     * Stores the value as given, with no range check.
     */
    public void setSignStatus(int sign_status) {
        signStatus = sign_status;
    }
}
