/*
 * Wraps one recommendation item and an A/B style flag so that an exposure framework can pull
 * analytics values for it through ExposeDataProvider.
 */
package com.vivo.wallet.redpacket.bean;

import androidx.annotation.NonNull;

import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

public class RedPacketRecItemData implements ExposeDataProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isStyleB;
    public RedPacketRecommendResult.RecommendItem recommendItem;
    @NonNull
    private final ExposeAppData exposeAppData = new ExposeAppData();

    public RedPacketRecItemData(RedPacketRecommendResult.RecommendItem recommendItem,
            boolean isStyleB) {
        this.recommendItem = recommendItem;
        this.isStyleB = isStyleB;
    }

    @Override
    @NonNull
    public ExposeAppData getExposeAppData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9435, new Class[0], ExposeAppData.class);
        if (proxy.isSupported) {
            return (ExposeAppData) proxy.result;
        }
        // Without an item, the shared instance is returned unchanged. It holds no values unless an
        // earlier call with an item had filled it.
        if (this.recommendItem == null) {
            return this.exposeAppData;
        }
        this.exposeAppData.putAnalytics("act_name", this.recommendItem.getTaskName());
        this.exposeAppData.putAnalytics("act_id", this.recommendItem.getActivityId());
        // The flag is recorded as the letter B when isStyleB is true, and A otherwise.
        this.exposeAppData.putAnalytics("act_style", this.isStyleB ? "B" : "A");
        this.exposeAppData.putAnalytics("url", this.recommendItem.getRedirectUrl());
        return this.exposeAppData;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9436, new Class[0], String.class);
        // The string shows only the recommendation item and leaves out the style flag.
        return proxy.isSupported ? (String) proxy.result : "RedPacketRecItemData{mRecommendItem=" + this.recommendItem + "}";
    }
}
