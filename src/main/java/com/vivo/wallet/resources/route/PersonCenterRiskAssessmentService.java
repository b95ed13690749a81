/*
 * Opens the risk assessment web page through ARouter, adding the caller's channel name to the page
 * URL when one is given.
 */
package com.vivo.wallet.resources.route;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.wallet.base.utils.LogUtils2;

import app.api.AccountUrls;

@Route(path = "/resources/app_risk_assessment_service")
public class PersonCenterRiskAssessmentService implements RiskAssessmentService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void assessRisk(String channelName) {
        if (PatchProxy.proxy(new Object[]{channelName}, this, changeQuickRedirect, false, 11660, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = AccountUrls.riskUrl;
        // An empty or null channel name sends AccountUrls.riskUrl unchanged.
        if (!TextUtils.isEmpty(channelName)) {
            try {
                // Uri.Builder keeps any existing query and encodes the value, so a channel name
                // containing spaces or & still arrives as one parameter.
                Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                uriBuilder.appendQueryParameter("channelName", channelName);
                url = uriBuilder.toString();
            } catch (Exception e) {
                // On failure, url still holds riskUrl, because the assignment above never ran.
                LogUtils2.logWarning("PersonCenterRiskAssessmentService", e.getMessage());
            }
            if (TextUtils.isEmpty(url)) {
                url = AccountUrls.riskUrl;
            }
        }
        // The web activity is reached by route path, with a fixed title and the built URL passed
        // as string extras keyed title and web_url.
        ARouter.getInstance().build("/common/web_activity").withString("title", "风险评估").withString("web_url", url).navigation();
    }
}
