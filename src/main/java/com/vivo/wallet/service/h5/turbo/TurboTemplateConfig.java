/*
 * Gson-mapped settings for one turbo template: its key, a priority used for grouping, a delay,
 * whether mobile networks are allowed, and a minimum Android API level exposed through a clamped
 * getter.
 */
package com.vivo.wallet.service.h5.turbo;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class TurboTemplateConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("templateKey")
    private String templateKey;
    @SerializedName("priority")
    private int priority;
    @SerializedName("delay")
    private int delay;
    //是否允许移动网络
    @SerializedName("allow_mobile_net")
    private boolean allowMobileNet;
    //支持turbo模板加载的最小android API版本
    @SerializedName("supportMinAV")
    private int supportMinAV;

    public int getDelay() {
        return delay;
    }


    public int getPriority() {
        return priority;
    }

    /**
     * A stored 0, which is what Gson leaves when the field is absent, gives 28; otherwise the
     * value is raised to at least 26, e.g. 24 gives 26 and 30 stays 30.
     */
    public int getSupportMinAV() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13649, new Class[]{}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        //未配置时，默认API 28
        if (supportMinAV == 0) {
            return 28;
        }
        //最小支持模板加载的android版本为8.0
        return Math.max(supportMinAV, 26);
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public boolean isAllowMobileNet() {
        return allowMobileNet;
    }

}
