/*
 * Sends the share popup's two analytics events through DataReporter: reportPopScene when the popup
 * appears and reportButtonClick when a button in it is tapped. Both store the scene under the same
 * pop_scene key, so a click can be matched to the scene it came from.
 */
package com.vivo.wallet.service.share;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import analytics.DataReporter;

public class ShareReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportPopScene(String type) {
        if (PatchProxy.proxy(new Object[]{
                                type
                        }, null, changeQuickRedirect, true,
                14229, new Class[]{
                        String.class
                }, Void.TYPE).isSupported) return;

        Map<String, String> params = new HashMap<>();
        // HashMap accepts null values, so a null scene is passed on to the reporter rather than
        // failing here.
        params.put("pop_scene", type);
        DataReporter.trackTraceEventWithParams("712|001|02|033", params, 1);
    }

    public static void reportButtonClick(String buttonName, String type) {
        if (PatchProxy.proxy(new Object[]{
                                buttonName,
                                type
                        }, null, changeQuickRedirect, true,
                14230, new Class[]{
                        String.class,
                        String.class
                }, Void.TYPE).isSupported) return;

        Map<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        params.put("pop_scene", type);

        DataReporter.trackTraceEventWithParams("712|001|01|033", params, 1);
    }
}
