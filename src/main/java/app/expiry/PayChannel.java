/*
 * Turns the pay ways of a request into the channels a cashier can show, and serializes their codes
 * into a JSON string for exposure reporting. buildChannels keeps only the codes isSupportedWay
 * accepts, in their original order, and buildExposureJson then maps each channel's position to its
 * code. The static methods share no state beyond the PatchProxy hook.
 */
package app.expiry;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.bean.BaseRequestParams;
import com.vivo.wallet.resources.bean.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public PayType payType; // 当 code = WALLET_PAY 时有值
    public String paymentMethod;
    public boolean isDefault;


    /**
     * buildChannels fills the remaining fields after construction.
     */
    public PayChannel(String code) {
        this.code = code;
    }


    /**
     * params and its pay way list must be non-null, since both are dereferenced directly; null
     * entries are skipped through isSupportedWay. Example: ways WALLET_PAY, any other code, then
     * ALIPAY_APP yield two channels, and only the wallet one carries type.
     */
    public static List<PayChannel> buildChannels(PayType type, BaseRequestParams params) {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{type, params}, null, changeQuickRedirect, true, 6803, new Class[]{PayType.class, BaseRequestParams.class}, List.class);
        if (proxy2.isSupported) {
            return (List) proxy2.result;
        }
        List<PayChannel> channels = new ArrayList<>();
        List<BaseRequestParams.LoanPayWays> ways = params.getPayWays();
        for (int i = 0; i < ways.size(); i++) {
            BaseRequestParams.LoanPayWays way = ways.get(i);
            if (isSupportedWay(way)) {
                PayChannel channel = new PayChannel(way.getPaymentMethodCode());
                if ("WALLET_PAY".equals(way.getPaymentMethodCode())) {
                    channel.payType = type;
                }
                channel.isDefault = way.isDefault();
                channel.paymentMethod = way.getPaymentMethod();
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * Keys are list positions written as strings. Example: channels WALLET_PAY then ALIPAY_APP
     * give key "0" for WALLET_PAY and key "1" for ALIPAY_APP. A list that CollectionUtils2 reports
     * as empty yields key "1" for WALLET_PAY. A put that throws is logged and its key is left out.
     * The string is rebuilt after each put, so it reflects all of them.
     */
    public static String buildExposureJson(List<PayChannel> channels) {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{channels}, null, changeQuickRedirect, true, 6805, new Class[]{List.class}, String.class);
        if (proxy2.isSupported) {
            return (String) proxy2.result;
        }
        String exposureJson = "";
        if (CollectionUtils2.isEmpty(channels)) {
            try {
                JSONObject preJson = new JSONObject();
                preJson.put("1", "WALLET_PAY");
                exposureJson = preJson.toString();
            } catch (Exception e) {
                LogUtils2.e("CashierItemData", "reportCashierFragmentExposure", e);
            }
        } else {
            JSONObject preJson = new JSONObject();
            for (int i = 0; i < channels.size(); i++) {
                try {
                    preJson.put(String.valueOf(i), channels.get(i).code);
                } catch (Exception e) {
                    LogUtils2.e("CashierItemData", "reportCashierFragmentExposure", e);
                }
                exposureJson = preJson.toString();
            }
        }
        return exposureJson;
    }

    private static boolean isSupportedWay(BaseRequestParams.LoanPayWays way) {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{way}, null, changeQuickRedirect, true, 6804, new Class[]{BaseRequestParams.LoanPayWays.class}, Boolean.TYPE);
        if (proxy2.isSupported) {
            return ((Boolean) proxy2.result).booleanValue();
        }
        // Matching is exact and case-sensitive; a null code falls through to false because the
        // literals are the receivers.
        boolean isSupported = false;
        if (way == null) {
            return false;
        }
        String code = way.getPaymentMethodCode();
        if ("WALLET_PAY".equals(code) || "ALIPAY_APP".equals(code) || "WECHAT_APP".equals(code)) {
            isSupported = true;
        }
        return isSupported;
    }
}
