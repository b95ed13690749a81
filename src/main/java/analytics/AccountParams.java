/*
 * Supplies account values for analytics and rewrites the last three digits of event ids to match
 * the running app variant. Both account getters return an empty string while VisitorModeManager
 * reports privacy lock. Otherwise they resolve AccountRouteService through ARouter on each call.
 * DataReporter reads them for the tracker user tag and the cached vphone value, and it maps every
 * tracked event id through mapRegionSuffix.
 */
package analytics;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.route.AccountRouteService;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.VisitorModeManager;

/**
 * 账号相关数据
 */
class AccountParams {
    /**
     * Handed to each PatchProxy.proxy call in this class; when the proxy answers with isSupported,
     * its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the route service's getAccountName() value, or "" under privacy lock; DataReporter
     * sets it as the tracker user tag before each tracked event.
     */
    static String getAccountToken() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4496, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        return ARouter.getInstance().navigation(AccountRouteService.class).getAccountName();
    }

    /**
     * Returns the route service's getAccountToken() value, or "" under privacy lock; DataReporter
     * caches the result and sends it as vphone.
     */
    static String getAccountId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4497, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (VisitorModeManager.getInstance().isPrivacyLocked()) {
            return "";
        }
        return ARouter.getInstance().navigation(AccountRouteService.class).getAccountToken();
    }

    /**
     * 按应用类型映射事件号的后三位后缀
     */
    static String mapRegionSuffix(String event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 4498,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty ids, and ids of three characters or fewer, come back unchanged.
        if (TextUtils.isEmpty(event) || event.length() <= 3) {
            return event;
        }

        // Index where the last three characters start, e.g. 4 for "1000242"; in the wallet variant
        // that id becomes "1000" + "033" = "1000033".
        final int thirdOriginIndex = event.length() - 3;
        // '242' 或 '246' --> '033'
        if (AppVariant.isWalletApp()) {
            if (event.endsWith("242") || event.endsWith("246")) {
                return event.substring(0, thirdOriginIndex) + "033";
            }
        }
        // '033' 或 '246' --> '242'
        else if (AppVariant.isVivoPayApp()) {
            if (event.endsWith("033") || event.endsWith("246")) {
                return event.substring(0, thirdOriginIndex) + "242";
            }
        }
        // '033' 或 '242' --> '246'
        else if (AppVariant.isFengRongPackage()) {
            if (event.endsWith("033") || event.endsWith("242")) {
                return event.substring(0, thirdOriginIndex) + "246";
            }
        }

        // Reached when no variant check matched, or when the id already ends with that variant's
        // own suffix or any other ending.
        return event;
    }
}
