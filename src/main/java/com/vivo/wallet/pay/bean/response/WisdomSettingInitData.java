/*
 * Holds settings that Gson parses from "guide", "recommend" and "wisdomPay", and turns them into a
 * list of CouponOptions rows and a JSON summary string. getSwitchList builds the rows once and
 * caches them in switchList: a global row from the global status, one row per merchant group from
 * buildSwitch, and then a recommend row. getSwitchInfo reads that list and adds the global status
 * again as a final entry. getGuideText joins the guide lines. Without a wisdomPay section that has
 * its global part, getSwitchList returns null and getSwitchInfo returns an empty string.
 */
package com.vivo.wallet.pay.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.expiry.CouponOptions;

import org.json.JSONArray;
import org.json.JSONObject;

public class WisdomSettingInitData {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("guide")
    private GuideInfo guide;
    @SerializedName("recommend")
    private RecommendConfig recommend;
    /**
     * A cache filled by getSwitchList on first use. Once set it is returned as it is, so later
     * changes to wisdomPay or recommend do not show in it.
     */
    private List<CouponOptions> switchList;
    @SerializedName("wisdomPay")
    private WisdomPay wisdomPay;

    public static class GuideInfo {
        @SerializedName("copywriterList")
        public List<String> copywriters;
        @SerializedName("title")
        public String title;
    }

    public static class WisdomPay {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("detail")
        private List<MerchantGroup> detail;
        @SerializedName("global")
        private GlobalConfig2 global;

        /**
         * Static readers the outer class uses to reach the private fields; they dereference the
         * argument, so callers check it for null.
         */
        static List detailOf(WisdomPay wisdomPay) {
            return wisdomPay.detail;
        }

        static GlobalConfig2 globalOf(WisdomPay wisdomPay) {
            return wisdomPay.global;
        }

        public List<MerchantGroup> getDetail() {
            return this.detail;
        }

        public GlobalConfig2 getGlobal() {
            return this.global;
        }

        public static class MerchantGroup {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("merchantNo")
            public String merchantNo;
            @SerializedName("payWayList")
            public List<PayWay2> payWayList;
            @SerializedName("status")
            public int status;
            @SerializedName("title")
            public String title;

            /**
             * Builds one merchant row. The row is on only when the group's status is 1 and
             * globalEnabled is true, and it is locked whenever globalEnabled is false. Only
             * WECHAT_APP and ALIPAY_APP ways are kept. When globalEnabled is true, hint and msg
             * take the first kept way's code and name; any kept way with status 1 then overrides
             * them, and the last such way wins.
             */
            public CouponOptions buildSwitch(boolean globalEnabled) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(globalEnabled ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7051, new Class[]{Boolean.TYPE}, CouponOptions.class);
                if (proxy.isSupported) {
                    return (CouponOptions) proxy.result;
                }
                CouponOptions switchItem = new CouponOptions(2);
                switchItem.deductOn = this.status == 1 && globalEnabled;
                switchItem.locked = !globalEnabled;
                switchItem.label = this.title;
                switchItem.couponNo = this.merchantNo;
                ArrayList payWays = new ArrayList();
                List<PayWay2> list = this.payWayList;
                if (list != null && list.size() > 0) {
                    boolean firstPicked = false;
                    boolean hasSelected = false;
                    for (PayWay2 payWay2 : this.payWayList) {
                        if (payWay2 != null) {
                            // Any code other than WECHAT_APP and ALIPAY_APP, null included, is
                            // skipped by the continue.
                            if (!"WECHAT_APP".equals(payWay2.code)) {
                                if (!"ALIPAY_APP".equals(payWay2.code)) {
                                    continue;
                                }
                            }
                            payWays.add(payWay2);
                            if (globalEnabled && !firstPicked) {
                                switchItem.hint = payWay2.code;
                                switchItem.msg = payWay2.name;
                                firstPicked = true;
                            }
                            if (payWay2.status == 1) {
                                switchItem.hint = payWay2.code;
                                switchItem.msg = payWay2.name;
                                hasSelected = true;
                            }
                        }
                    }
                    // Example: globalEnabled is true, status is 1, and the ways are [WECHAT_APP
                    // status 0, ALIPAY_APP status 0]. The first pick sets hint to WECHAT_APP, but
                    // no way has status 1, so selected becomes true and hint and msg are cleared
                    // to empty strings.
                    if (switchItem.deductOn && !hasSelected) {
                        switchItem.selected = true;
                        switchItem.hint = "";
                        switchItem.msg = "";
                    }
                }
                // A null or empty payWayList leaves coupons as an empty list, with hint and msg
                // unset.
                switchItem.coupons = payWays;
                return switchItem;
            }
        }

        public static class PayWay2 {
            @SerializedName("wisdomPayWayName")
            public String name;
            @SerializedName("wisdomPayWayCode")
            public String code;
            @SerializedName("wisdomPayWayIcon")
            public String icon;
            @SerializedName("status")
            public int status;
        }

        public static class GlobalConfig2 {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("status")
            public int status;

            /**
             * Only status 1 counts as enabled; any other value counts as disabled.
             */
            public boolean isEnabled() {
                return this.status == 1;
            }
        }
    }

    public static class RecommendConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("status")
        private int status;

        public boolean isEnabled() {
            return this.status == 1;
        }
    }

    /**
     * Joins the non-empty guide lines with newlines and adds no trailing newline, so ["a", "",
     * "b"] gives "a\nb". Returns "" when guide or its list is null or empty, or when every line is
     * empty.
     */
    public String getGuideText() {
        GuideInfo guideInfo;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7048, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (!(this.guide == null || (guideInfo = this.guide) == null || guideInfo.copywriters == null || this.guide.copywriters.size() <= 0)) {
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for (String str : this.guide.copywriters) {
                if (!TextUtils.isEmpty(str)) {
                    if (!isFirst) {
                        sb.append("\n");
                    }
                    sb.append(str);
                    isFirst = false;
                }
            }
            return sb.toString();
        }
        return "";
    }

    public RecommendConfig getRecommend() {
        return this.recommend;
    }

    /**
     * Produces a JSON array string such as [{"switch_name":"X","switch_status":"1"}], with one
     * entry per row and a final entry for the global status. Returns "" when there are no rows or
     * when building the JSON throws.
     */
    public String getSwitchInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7050, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<CouponOptions> switches = getSwitchList();
        if (switches == null || switches.size() <= 0) {
            return "";
        }
        try {
            JSONArray array = new JSONArray();
            for (CouponOptions switchItem : switches) {
                if (switchItem != null) {
                    JSONObject object = new JSONObject();
                    // Within this class only buildSwitch assigns label; the global and recommend
                    // rows set title and desc instead.
                    object.put("switch_name", switchItem.label);
                    object.put("switch_status", switchItem.deductOn ? "1" : "0");
                    array.put(object);
                }
            }
            // The global status appears a second time here, after the rows, under a fixed name
            // instead of a row label.
            if (!(this.wisdomPay == null || WisdomPay.globalOf(this.wisdomPay) == null)) {
                JSONObject globalObject = new JSONObject();
                globalObject.put("switch_name", "直接跳转支付");
                globalObject.put("switch_status", WisdomPay.globalOf(this.wisdomPay).isEnabled() ? "1" : "0");
                array.put(globalObject);
            }
            return array.toString();
        } catch (Exception e) {
            LogUtils2.e("WisdomSettingInitData", "getSwitchInfo:", e);
            return "";
        }
    }

    public WisdomPay getWisdomPay() {
        return this.wisdomPay;
    }

    public List<CouponOptions> getSwitchList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7049, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // hasWisdomPay guarantees that global is non-null, which the isEnabled call below relies
        // on.
        if (!hasWisdomPay()) {
            return null;
        }
        List<CouponOptions> list = this.switchList;
        if (list != null) {
            return list;
        }
        // Every merchant row takes this global state; when it is off, each row is built off and
        // locked.
        boolean isEnabled = WisdomPay.globalOf(this.wisdomPay).isEnabled();
        this.switchList = new ArrayList();
        CouponOptions wisdomSwitch = new CouponOptions(1);
        wisdomSwitch.deductOn = isEnabled;
        wisdomSwitch.title = BaseLib.getContext().getString(ResourceIds.wisdomPaySwitchTitle);
        wisdomSwitch.desc = BaseLib.getContext().getString(ResourceIds.wisdomPaySwitchSummary);
        this.switchList.add(wisdomSwitch);
        // Null groups are skipped, and the rows keep the order of the detail list, between the
        // global row and the recommend row.
        List<WisdomPay.MerchantGroup> detailOf = WisdomPay.detailOf(this.wisdomPay);
        if (detailOf != null && detailOf.size() > 0) {
            for (WisdomPay.MerchantGroup merchantGroup : detailOf) {
                if (merchantGroup != null) {
                    this.switchList.add(merchantGroup.buildSwitch(isEnabled));
                }
            }
        }
        // The recommend row is always appended, so the list built here has at least two rows, with
        // the global row first and the recommend row last.
        CouponOptions recommendSwitch = new CouponOptions(3);
        // A response with wisdomPay but without "recommend" leaves the recommend row off.
        recommendSwitch.deductOn = this.recommend != null && this.recommend.isEnabled();
        recommendSwitch.title = BaseLib.getContext().getString(ResourceIds.recommendSwitchTitle);
        recommendSwitch.desc = BaseLib.getContext().getString(ResourceIds.recommendSwitchSummary);
        this.switchList.add(recommendSwitch);
        return this.switchList;
    }

    /**
     * True only when both wisdomPay and its global config are present; detail may still be null.
     */
    public boolean hasWisdomPay() {
        WisdomPay pay = this.wisdomPay;
        return pay != null && WisdomPay.globalOf(pay) != null;
    }
}
