/*
 * Sets up the shared reminder-setting screen for coupon reminders, reachable through the routing
 * path in the annotation. It gives the base class a request tag, a page key, a page name and a
 * subscription parameter map, and turns pay page mode off. initView() runs super.initView() first,
 * then sets the texts of the heading and of three content fields held by the base class.
 */
package com.vivo.wallet.redpacket.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.ResourceIds;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/pay/coupon_subscription_setting")
public class CouponReminderSettingActivity extends BaseReminderSettingActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getRequestTag() {
        return "CouponReminderSettingActivity";
    }

    @Override
    public void initView() {
        // A supported patch skips both super.initView() and all the text setup below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9822, new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        heading.setTitle(getString(ResourceIds.resId2131822200));
        primaryContent.setTitle(getString(ResourceIds.resId2131822422));
        primaryContent.setSubtitle(getString(ResourceIds.resId2131822423));

        // The second and third rows format both title and subtitle with the same inner string as
        // their argument.
        secondaryContent.setTitle(getString(ResourceIds.resId2131822410, getString(ResourceIds.resId2131822412)));
        secondaryContent.setSubtitle(getString(ResourceIds.resId2131822411, getString(ResourceIds.resId2131822412)));

        tertiaryContent.setTitle(getString(ResourceIds.resId2131822415, getString(ResourceIds.resId2131822412)));
        tertiaryContent.setSubtitle(getString(ResourceIds.resId2131822416, getString(ResourceIds.resId2131822412)));
    }

    @Override
    public String getPageKey() {
        return "com.vivo.wallet.spkey.coupon_subscription_new_list";
    }

    @Override
    public Map<String, String> getSubscriptionParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0],
                Map.class);
        // A supported patch result is cast and returned in place of the map built below.
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // A new map on each call, keyed by the strings 1 to 3, each mapped to one coupon
        // subscription item name.
        Map<String, String> resParams = new HashMap<>();
        resParams.put("1", "coupons_center");
        resParams.put("2", "coupons_arrival");
        resParams.put("3", "coupons_expire");
        return resParams;
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9824, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The page name comes from a string resource, so it follows the app's locale.
        return getString(ResourceIds.resId2131822414);
    }

    @Override
    public boolean isPayPageMode() {
        return false;
    }
}
