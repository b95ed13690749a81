/*
 * Configures the welfare reminder settings screen registered at its router path. It fills the base
 * reminder page's heading and three list items with localized text, and it supplies the request
 * tag, page key, page name and subscription map that the base class asks for. initView calls the
 * base version before writing text into the heading and content fields it inherits.
 */
package com.vivo.wallet.redpacket.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torviria.widget.listitem.VListContent;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.ResourceIds;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/pay/subscription_setting")
public class WelfareReminderSettingActivity extends BaseReminderSettingActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.vivo.wallet.redpacket.view.BaseReminderSettingActivity
    public String getRequestTag() {
        return "WelfareReminderSettingActivity";
    }

    @Override // com.vivo.wallet.redpacket.view.BaseReminderSettingActivity
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base setup runs first, then this page's texts overwrite the inherited views' titles and
        // subtitles.
        super.initView();
        this.heading.setTitle(getString(ResourceIds.resId2131822201));
        this.primaryContent.setTitle(getString(ResourceIds.resId2131822425));
        this.primaryContent.setSubtitle(getString(ResourceIds.resId2131822426));
        // One shared string is formatted into the secondary and tertiary titles and subtitles, so
        // all four texts show the same inserted value.
        String string = getString(ResourceIds.resId2131822418);
        VListContent secondary = this.secondaryContent;
        secondary.setTitle(getString(ResourceIds.resId2131822410, string));
        secondary.setSubtitle(getString(ResourceIds.resId2131822411, string));
        this.tertiaryContent.setTitle(getString(ResourceIds.resId2131822415, string));
        this.tertiaryContent.setSubtitle(getString(ResourceIds.resId2131822416, string));
    }

    @Override // com.vivo.wallet.redpacket.view.BaseReminderSettingActivity
    public String getPageKey() {
        // Fixed key naming this page's subscription list; like the tag, it has no patch redirect
        // check.
        return "com.vivo.wallet.spkey.red_packet_subscription_new_list";
    }

    @Override // com.vivo.wallet.redpacket.view.BaseReminderSettingActivity
    public Map<String, String> getSubscriptionParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9999, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // A new map is built on each call, so a caller can modify the returned map without
        // affecting later calls.
        HashMap<String, String> hashMap = new HashMap<>();
        // Keys "1" to "3" each map to one red packet subscription name: center, arrival and
        // expire.
        hashMap.put("1", "red_packet_center");
        hashMap.put("2", "red_packet_arrival");
        hashMap.put("3", "red_packet_expire");
        return hashMap;
    }

    @Override // com.vivo.wallet.redpacket.view.BaseReminderSettingActivity
    public String getPageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10000, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Localized title used as this page's name.
        return getString(ResourceIds.resId2131822421);
    }
}
