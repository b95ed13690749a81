/*
 * Rewrites router paths through one static map from an old path to its new one, so callers asking
 * for a moved route reach its current location. The router finds this service by its @Route path
 * and hands paths to forString and Uri targets to forUri. Both methods look up the exact path and
 * return the input unchanged when there is no entry. The map is filled once in the static
 * initializer, and no method here alters it afterwards.
 */
package com.vivo.wallet.resources.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/resources/pathreplace_service")
public class PathReplaceServiceImpl implements PathReplaceService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys must match exactly, so "/personcenter/red_packet/" with a trailing slash, or a
     * different letter case, is not rewritten.
     */
    private static final Map<String, String> pathReplaceMap = new HashMap<>();

    static {
        pathReplaceMap.put("/personcenter/red_packet", "/pay/red_packet");
        pathReplaceMap.put("/personcenter/subscription_setting", "/pay/subscription_setting");
        pathReplaceMap.put("/personcenter/red_packet_withdraw", "/pay/red_packet_withdraw");
        pathReplaceMap.put("/personcenter/userinformation_service", "/resources/userinformation_service");
        pathReplaceMap.put("/personcenter/fingerprint_setting", "/bankcard/fingerprint_setting");
        pathReplaceMap.put("/personcenter/to_bind_card_guide", "/bankcard/to_bind_card_guide");
        pathReplaceMap.put("/personcenter/app_upgrade_service", "/resources/app_upgrade_service");
        pathReplaceMap.put("/personcenter/app_risk_assessment_service", "/resources/app_risk_assessment_service");
        pathReplaceMap.put("/bankcard/qrcode_info_service", "/personcenter/qrcode_info_service");
        pathReplaceMap.put("/bankcard/qr_pay_activity", "/personcenter/qr_pay_activity");
    }

    /**
     * Nothing to set up, because the map is already filled when the class loads.
     */
    @Override
    public void init(Context context) {
    }

    @Override // com.alibaba.android.arouter.facade.service.PathReplaceService
    public String forString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 12128, new Class[]{String.class}, String.class);
        // Null, empty and unmapped paths come back as given; e.g. "/personcenter/red_packet"
        // becomes "/pay/red_packet", while "/pay/red_packet" itself stays unchanged.
        return proxy.isSupported ? (String) proxy.result : (TextUtils.isEmpty(str) || !pathReplaceMap.containsKey(str)) ? str : pathReplaceMap.get(str);
    }

    @Override // com.alibaba.android.arouter.facade.service.PathReplaceService
    public Uri forUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 12129, new Class[]{Uri.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        if (uri == null || TextUtils.isEmpty(uri.getPath()) || !pathReplaceMap.containsKey(uri.getPath())) {
            return uri;
        }
        // Only the path is swapped; buildUpon keeps the scheme, authority, query and fragment, so
        // query parameters on the original link still reach the new route.
        return uri.buildUpon().path(pathReplaceMap.get(uri.getPath())).build();
    }
}
