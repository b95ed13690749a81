/*
 * Describes one payment channel's promotion activity as Gson parses it. It holds ids, names, the
 * merchant, discount and payment codes, three lists of corner-mark texts, a custom title and
 * content, and a list of SecondPaymentChannelDiscount entries. It implements Serializable rather
 * than Parcelable. getReportJSONObject copies the reported subset of fields into a JSONObject,
 * joining each text list into one comma-separated string through combineListReport.
 * getReportString renders that object as text, or returns an empty string when it could not be
 * built. Every method other than the plain accessors first lets PatchProxy supply a patched
 * result.
 */
package com.vivo.wallet.pay.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 某个支付方式的活动优惠信息
 */
public class PaymentChannelDiscount implements Serializable {
    /**
     * Log tag used when building the report object fails.
     */
    private static final String TAG = "PaymentChannelDiscount";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * mMarketingRequestId and mMerchantId appear in toString but are not copied into the report
     * object.
     */
    @SerializedName("marketingRequestId")
    private String mMarketingRequestId;
    @SerializedName("payActivityId")
    private String mPayActivityId;
    @SerializedName("payActivityName")
    private String mPayActivityName;
    @SerializedName("merchantId")
    private String mMerchantId;
    @SerializedName("discountCode")
    private String mDiscountCode;
    @SerializedName("paymentCode")
    private String mPaymentCode;

    // 营销角标信息列表
    @SerializedName("cornerMarkInfoList")
    private List<String> mCornerMarkInfoList;

    // 聚合活动的文案角标
    @SerializedName("cornerWritingInfoList")
    private List<String> mCornerWritingInfoList;

    // 官方活动角标
    @SerializedName("officialCornerMarks")
    private List<String> mOfficialCornerMarks;

    @SerializedName("customWritingsTitle")
    private String mCustomWritingsTitle;

    @SerializedName("customWritingsContent")
    private String mCustomWritingsContent;

    /**
     * Gson key secondPaymentChannelActivityVOS; this list is left out of both toString and the
     * report object.
     */
    @SerializedName("secondPaymentChannelActivityVOS")
    private List<SecondPaymentChannelDiscount> mSecondPaymentChannelDiscountList;

    public List<String> getCornerMarkInfoList() {
        return mCornerMarkInfoList;
    }

    public List<String> getCornerWritingInfoList() {
        return mCornerWritingInfoList;
    }

    public String getCustomWritingsContent() {
        return mCustomWritingsContent;
    }

    public String getCustomWritingsTitle() {
        return mCustomWritingsTitle;
    }

    public String getDiscountCode() {
        return mDiscountCode;
    }

    public String getMarketingRequestId() {
        return mMarketingRequestId;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public List<String> getOfficialCornerMarks() {
        return mOfficialCornerMarks;
    }

    public String getPayActivityId() {
        return mPayActivityId;
    }

    public String getPayActivityName() {
        return mPayActivityName;
    }

    public String getPaymentCode() {
        return mPaymentCode;
    }

    public List<SecondPaymentChannelDiscount> getSecondPaymentChannelDiscountList() {
        return mSecondPaymentChannelDiscountList;
    }

    public void setCornerMarkInfoList(List<String> cornerMarkInfoList) {
        mCornerMarkInfoList = cornerMarkInfoList;
    }

    public void setCornerWritingInfoList(List<String> cornerWritingInfoList) {
        mCornerWritingInfoList = cornerWritingInfoList;
    }

    public void setCustomWritingsContent(String customWritingsContent) {
        mCustomWritingsContent = customWritingsContent;
    }

    public void setCustomWritingsTitle(String customWritingsTitle) {
        mCustomWritingsTitle = customWritingsTitle;
    }

    public void setDiscountCode(String discountCode) {
        mDiscountCode = discountCode;
    }

    public void setMarketingRequestId(String marketingRequestId) {
        mMarketingRequestId = marketingRequestId;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public void setOfficialCornerMarks(List<String> officialCornerMarks) {
        mOfficialCornerMarks = officialCornerMarks;
    }

    public void setPayActivityId(String payActivityId) {
        mPayActivityId = payActivityId;
    }

    public void setPayActivityName(String payActivityName) {
        mPayActivityName = payActivityName;
    }

    public void setPaymentCode(String paymentCode) {
        mPaymentCode = paymentCode;
    }

    public void setSecondPaymentChannelDiscountList(List<SecondPaymentChannelDiscount> secondPaymentChannelDiscountList) {
        mSecondPaymentChannelDiscountList = secondPaymentChannelDiscountList;
    }

    @Override
    public String toString() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6835, new Class[0], String.class);
	    if (proxy.isSupported) {
	        return (String)proxy.result;
	    }
	
	    return "PaymentChannelDiscount{" +
                "mMarketingRequestId='" + mMarketingRequestId + '\'' +
                ", mPayActivityId='" + mPayActivityId + '\'' +
                ", mPayActivityName='" + mPayActivityName + '\'' +
                ", mMerchantId='" + mMerchantId + '\'' +
                ", mDiscountCode='" + mDiscountCode + '\'' +
                ", mPaymentCode='" + mPaymentCode + '\'' +
                ", mCornerMarkInfoList=" + mCornerMarkInfoList +
                ", mCornerWritingInfoList=" + mCornerWritingInfoList +
                ", mOfficialCornerMarks=" + mOfficialCornerMarks +
                ", mCustomWritingsTitle='" + mCustomWritingsTitle + '\'' +
                ", mCustomWritingsContent='" + mCustomWritingsContent + '\'' +
                '}';
    }

    /**
     * 上报用的活动信息，列表字段合并为逗号分隔的字符串
     */
    public JSONObject getReportJSONObject() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6834, new Class[0], JSONObject.class);
	    if (proxy.isSupported) {
	        return (JSONObject)proxy.result;
	    }
	
	    // JSONObject.put can throw JSONException, which is caught below. A null string field is
	    // put as null, which JSONObject treats as removing that key, so the field is simply absent
	    // from the report.
	    try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("payActivityId", mPayActivityId);
            jsonObject.put("payActivityName", mPayActivityName);
            jsonObject.put("paymentCode", mPaymentCode);
            jsonObject.put("discountCode", mDiscountCode);
            // Each list becomes a joined string rather than a JSON array. For example, ["a", "",
            // "b"] gives "a,b", and an empty list gives "".
            jsonObject.put("cornerMarkInfoList", combineListReport(mCornerMarkInfoList));
            jsonObject.put("cornerWritingInfoList", combineListReport(mCornerWritingInfoList));
            jsonObject.put("officialCornerMarks", combineListReport(mOfficialCornerMarks));
            jsonObject.put("customWritingsTitle", mCustomWritingsTitle);
            jsonObject.put("customWritingsContent", mCustomWritingsContent);
            return jsonObject;
        } catch (Exception e) {
            LogUtils2.e(TAG, "getReportMap error: " + e.getMessage());
        }
        // Reached only after an exception, so callers of getReportJSONObject must handle null.
        return null;
    }

    /**
     * 上报用的内容字符串
     */
    public String getReportString() {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6833, new Class[0], String.class);
	    if (proxy.isSupported) {
	        return (String)proxy.result;
	    }
	
	    JSONObject jsonObject = getReportJSONObject();
        // Gives an empty string, not null, when the object could not be built.
        return jsonObject != null ? jsonObject.toString() : "";
    }

    /**
     * Joins the non-empty items with commas, skipping null and empty strings. When
     * CollectionUtils2 reports the list empty, the result is "".
     */
    private String combineListReport(List<String> list) {
	    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6832, new Class[]{List.class}, String.class);
	    if (proxy.isSupported) {
	        return (String)proxy.result;
	    }
	
	    if (CollectionUtils2.isEmpty(list)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : list) {
            if (TextUtils.isEmpty(s)) {
	            continue;
            }
            // A comma is added only before the second and later kept items, so skipped items leave
            // no leading or doubled commas. For example, ["", "x", null, "y"] gives "x,y".
            if (stringBuilder.length() > 0) {
	            stringBuilder.append(",");
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }
}
