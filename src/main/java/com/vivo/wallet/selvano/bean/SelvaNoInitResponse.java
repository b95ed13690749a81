/*
 * Holds a payment-initialisation response whose JSON keys are mapped through Gson @SerializedName,
 * and passes it between Android components as a Parcelable. canShowPayWayCode is the one
 * visibility filter that getShowPayTypes, isOnlyPayType, getPayMethodAct and isPayMethodFolded
 * apply to mPayWays, so changing it changes every derived result; getUnfoldedShowPayTypes builds
 * on getShowPayTypes. Derived lists and the JSON string are cached lazily in fields that are not
 * parceled, so an instance rebuilt from a Parcel computes them again on first use. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.vivo.wallet.selvano.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import error.SelvaNoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签约支付初始化响应
 */
public class SelvaNoInitResponse implements Parcelable, SelvaNoInfo {
    /**
     * Passed to the PatchProxy.proxy call at the top of each non-accessor method below; when the
     * returned result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 返回码
     */
    @SerializedName("code")
    private String mCode;

    /**
     * 返回消息
     */
    @SerializedName("msg")
    private String mMsg;

    /**
     * 业务返回码
     */
    @SerializedName("bizCode")
    private String mBizCode;

    /**
     * 业务返回消息
     */
    @SerializedName("bizMsg")
    public String mBizMsg;

    /**
     * 交易订单号
     */
    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;

    /**
     * 交易类型
     */
    @SerializedName("tradeType")
    private String mTradeType;

    /**
     * 应用名称
     */
    @SerializedName("appName")
    private String mAppName;

    /**
     * 商户名称
     */
    @SerializedName("merchantName")
    private String mMerchantName;

    /**
     * 商家订单号
     */
    @SerializedName("merchantOrderNo")
    private String mMerchantOrderNo;

    /**
     * 商家用户ID
     */
    @SerializedName("merchantUserId")
    private String mMerchantUserId;

    /**
     * 商品描述
     */
    @SerializedName("commodityDesc")
    private String mCommodityDes;

    /**
     * 商品ID
     */
    @SerializedName("productIds")
    private String mProductIds;

    /**
     * 交易金额
     */
    @SerializedName("tradeAmount")
    private String mTradeAmount;

    /**
     * 实付金额
     */
    @SerializedName("payAmount")
    private String mPayAmount;

    /**
     * 积分金额
     */
    @SerializedName("pointAmount")
    private String mPointAmount;

    /**
     * 支付渠道
     */
    @SerializedName("payWays")
    private ArrayList<SelvaNoWay> mPayWays;

    /**
     * 签约协议号
     */
    @SerializedName("agreementNo")
    private String mAgreementNo;

    /**
     * 选取优惠券错误
     */
    @SerializedName("selectCouponError")
    private boolean mSelectCouponError;

    /**
     * 选取优惠券错误信息
     */
    @SerializedName("selectCouponErrorMsg")
    private String mSelectCouponErrorMsg;

    /**
     * 选中的优惠券
     */
    @SerializedName("selectCoupon")
    private SelvaNoWay.DefaultCoupon mSelectCoupon;

    /**
     * 是否固定使用选中的优惠券，"1" 表示固定
     */
    @SerializedName("fixedUserCouponNo")
    private String mFixUserCouponNo;

    /**
     * 弹窗文案
     */
    @SerializedName("popDesc")
    private String mPopDesc;

    /**
     * 协议内容描述
     */
    @SerializedName("agreementDesc")
    private String mAgreementDesc;

    /**
     * 收银台样式
     */
    @SerializedName("cashierStyle")
    private int mCashierStyle;

    /**
     * 过期秒数
     */
    @SerializedName("expireSecs")
    private String mExpireSecs;

    /**
     * 二维码页面地址
     */
    @SerializedName("qrPageUrl")
    private String mQrPageUrl;

    /**
     * 已经选中的索引
     */
    private int mSelectIndex;

    /**
     * 可展示的支付方式
     */
    private List<SelvaNoType> mShowPayTypes;

    /**
     * 未折叠的可展示支付方式（JSON 缓存）
     */
    private String mPayMethodAct;

    /**
     * 不带折叠内容的支付方式列表
     */
    private List<SelvaNoType> mUnFoldedPayTypes;

    /**
     * 弹窗文案位置：页面头部
     */
    public static final String POP_DESC_PAGE_HEAD = "pageHeadDesc";

    /**
     * 弹窗文案位置：按钮上方
     */
    public static final String POP_DESC_BUTTON_HEAD = "buttonHeadDesc";

    /**
     * 弹窗文案位置：按钮下方
     */
    public static final String POP_DESC_BUTTON_BELOW = "buttonBelowDesc";

    /**
     * Reads the same 26 values, in the same order and with the same types, that writeToParcel
     * writes; any mismatch shifts every later field. mSelectIndex and the three cached fields are
     * not read, so mSelectIndex starts at 0 and the caches start empty.
     */
    public SelvaNoInitResponse(Parcel in) {
        mCode = in.readString();
        mMsg = in.readString();
        mBizCode = in.readString();
        mBizMsg = in.readString();
        mTradeOrderNo = in.readString();
        mTradeType = in.readString();
        mAppName = in.readString();
        mMerchantName = in.readString();
        mMerchantOrderNo = in.readString();
        mMerchantUserId = in.readString();
        mCommodityDes = in.readString();
        mProductIds = in.readString();
        mTradeAmount = in.readString();
        mPayAmount = in.readString();
        mPointAmount = in.readString();
        // Pairs with writeTypedList in writeToParcel: a null list comes back as null, and each
        // element is rebuilt through SelvaNoWay.CREATOR.
        mPayWays = in.createTypedArrayList(SelvaNoWay.CREATOR);
        mAgreementNo = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching the writeByte call
        // in writeToParcel.
        mSelectCouponError = in.readByte() != 0;
        mSelectCouponErrorMsg = in.readString();
        // Supplies the class loader of the nested coupon class so the Parcel can resolve the class
        // name stored by writeParcelable; a null coupon comes back as null.
        mSelectCoupon = in.readParcelable(SelvaNoWay.DefaultCoupon.class.getClassLoader());
        mFixUserCouponNo = in.readString();
        mPopDesc = in.readString();
        mAgreementDesc = in.readString();
        mCashierStyle = in.readInt();
        mExpireSecs = in.readString();
        mQrPageUrl = in.readString();
    }

    public static final Creator<SelvaNoInitResponse> CREATOR = new Creator<SelvaNoInitResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public SelvaNoInitResponse createFromParcel(Parcel in) {
            // If the proxy reports isSupported, its result replaces the normal construction from
            // the Parcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14628, new Class[]{Parcel.class}, SelvaNoInitResponse.class);
            if (proxy.isSupported) {
                return (SelvaNoInitResponse) proxy.result;
            }
            return new SelvaNoInitResponse(in);
        }

        @Override
        public SelvaNoInitResponse[] newArray(int size) {
            // Only allocates the array; every slot stays null until the Parcel framework fills it.
            return new SelvaNoInitResponse[size];
        }
    };

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public String getBizCode() {
        return mBizCode;
    }

    public void setBizCode(String bizCode) {
        mBizCode = bizCode;
    }

    public String getBizMsg() {
        return mBizMsg;
    }

    public void setBizMsg(String bizMsg) {
        mBizMsg = bizMsg;
    }

    @Override
    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        mTradeOrderNo = tradeOrderNo;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public String getMerchantOrderNo() {
        return mMerchantOrderNo;
    }

    /**
     * Interface view of the merchant order number; it returns the same field as
     * getMerchantOrderNo.
     */
    @Override
    public String getOutTradeOrderNo() {
        return mMerchantOrderNo;
    }

    public void setMerchantOrderNo(String merchantOrderNo) {
        mMerchantOrderNo = merchantOrderNo;
    }

    @Override
    public String getMerchantUserId() {
        return mMerchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        mMerchantUserId = merchantUserId;
    }

    public String getCommodityDes() {
        return mCommodityDes;
    }

    /**
     * Interface view of the commodity description; it returns the same field as getCommodityDes.
     */
    @Override
    public String getCommodityDesc() {
        return mCommodityDes;
    }

    public void setCommodityDes(String commodityDes) {
        mCommodityDes = commodityDes;
    }

    @Override
    public String getProductIds() {
        return mProductIds;
    }

    public void setProductIds(String productIds) {
        mProductIds = productIds;
    }

    @Override
    public String getTradeAmount() {
        return mTradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        mTradeAmount = tradeAmount;
    }

    @Override
    public String getPayAmount() {
        return mPayAmount;
    }

    public void setPayAmount(String payAmount) {
        mPayAmount = payAmount;
    }

    public String getPointAmount() {
        return mPointAmount;
    }

    public void setPointAmount(String pointAmount) {
        mPointAmount = pointAmount;
    }

    public ArrayList<SelvaNoWay> getPayWays() {
        return mPayWays;
    }

    public void setPayWays(ArrayList<SelvaNoWay> payWays) {
        mPayWays = payWays;
    }

    @Override
    public String getAgreementNo() {
        return mAgreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        mAgreementNo = agreementNo;
    }

    public boolean isSelectCouponError() {
        return mSelectCouponError;
    }

    public void setSelectCouponError(boolean selectCouponError) {
        mSelectCouponError = selectCouponError;
    }

    public String getSelectCouponErrorMsg() {
        return mSelectCouponErrorMsg;
    }

    public void setSelectCouponErrorMsg(String selectCouponErrorMsg) {
        mSelectCouponErrorMsg = selectCouponErrorMsg;
    }

    public SelvaNoWay.DefaultCoupon getSelectCoupon() {
        return mSelectCoupon;
    }

    public void setSelectCoupon(SelvaNoWay.DefaultCoupon selectCoupon) {
        mSelectCoupon = selectCoupon;
    }

    public String getFixUserCouponNo() {
        return mFixUserCouponNo;
    }

    public void setFixUserCouponNo(String fixUserCouponNo) {
        mFixUserCouponNo = fixUserCouponNo;
    }

    public String getPopDesc() {
        return mPopDesc;
    }

    public void setPopDesc(String popDesc) {
        mPopDesc = popDesc;
    }

    @Override
    public String getAgreementDesc() {
        return mAgreementDesc;
    }

    public void setAgreementDesc(String agreementDesc) {
        mAgreementDesc = agreementDesc;
    }

    public int getCashierStyle() {
        return mCashierStyle;
    }

    public void setCashierStyle(int cashierStyle) {
        mCashierStyle = cashierStyle;
    }

    @Override
    public String getExpireSecs() {
        return mExpireSecs;
    }

    public void setExpireSecs(String expireSecs) {
        mExpireSecs = expireSecs;
    }

    @Override
    public String getQrPageUrl() {
        return mQrPageUrl;
    }

    public void setQrPageUrl(String qrPageUrl) {
        mQrPageUrl = qrPageUrl;
    }

    public int getSelectItem() {
        return mSelectIndex;
    }

    /**
     * 是否可展示该支付方式
     * 微信签约、支付宝签约始终展示；其余渠道仅在 vivo 支付应用、平板设备且收银台样式为 0 或 1 时，
     * 展示统一签约扫码支付
     *
     * @param payWay payWay
     * @return 是否可展示
     */
    public boolean canShowPayWayCode(SelvaNoWay payWay) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payWay}, this, changeQuickRedirect, false, 14624, new Class[]{SelvaNoWay.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Null entries are treated as hidden, so the loops below can pass raw list elements here
        // without checking them first.
        if (payWay == null) {
            return false;
        }

        String payWayCode = payWay.getPayWayCode();
        // The WeChat and Alipay contract codes are shown whatever the app variant, device type or
        // cashier style.
        if ("WECHAT_CONTRACT".equals(payWayCode) || "ALIPAY_CONTRACT".equals(payWayCode)) {
            return true;
        }
        // Only the UNIFY_CONTRACT_QR_PAY code can pass this branch. Example: tablet, variant check
        // true, mCashierStyle 1 gives true; the same with mCashierStyle 2 gives false; a
        // non-tablet device gives false; any other code gives false.
        if (AppVariant.isVivoPayApp()) {
            // 适配平板
            if (DeviceTypeHelper.isTabletDevice()) {
                if (mCashierStyle == 0 || mCashierStyle == 1) {
                    return "UNIFY_CONTRACT_QR_PAY".equals(payWayCode);
                }
            }
        }
        return false;
    }

    public String getPayMethodAct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14627, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the cached string once it has been built. An empty build still yields "[]",
        // which is non-empty, so the loop below runs at most once per instance.
        if (mPayMethodAct != null && !TextUtils.isEmpty(mPayMethodAct)) {
            return mPayMethodAct;
        }

        JSONArray payMethodArray = new JSONArray();
        ArrayList<SelvaNoWay> payWays = getPayWays();
        if (payWays != null && payWays.size() > 0) {
            for (SelvaNoWay payWay : payWays) {
                // payWay is known to be non-null here because canShowPayWayCode returns false for
                // null.
                if (canShowPayWayCode(payWay)) {
                    // Folded ways are left out, so the array lists only visible, unfolded ways,
                    // each as an object with the keys Payment_Way and pay_method.
                    if (!payWay.isFold()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("Payment_Way", payWay.getPayWayName());
                            json.put("pay_method", payWay.getPayWayCode());
                        } catch (JSONException e) {
                            LogUtils2.e("getPayMethodAct", e.getMessage());
                        }
                        payMethodArray.put(json);
                    }
                }
            }
        }
        mPayMethodAct = payMethodArray.toString();
        return mPayMethodAct;
    }

    @Override
    public List<SelvaNoType> getShowPayTypes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14622, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }

        // Returns null when mPayWays is null or empty, but an empty list when ways exist and none
        // is visible; callers must handle both.
        if (mPayWays != null && mPayWays.size() > 0) {
            int size = mPayWays.size();
            // The list is built on the first call only; later calls return the same list object,
            // so changes made to it by a caller are seen by later callers.
            if (mShowPayTypes == null) {
                mShowPayTypes = new ArrayList<>(size);
                for (int i = 0; i < size; ++i) {
                    SelvaNoWay selvaNoWay = mPayWays.get(i);
                    if (canShowPayWayCode(selvaNoWay)) {
                        // Copies each visible way into a SelvaNoType, carrying its code, name,
                        // icon, type, default coupon, fold flag, default flag and sub-ways in the
                        // list's original order.
                        SelvaNoType payType = new SelvaNoType();
                        payType.setPaymentWayCode(selvaNoWay.getPayWayCode());
                        payType.setPaymentWayName(selvaNoWay.getPayWayName());
                        payType.setIconUrl(selvaNoWay.getIconUrl());
                        payType.setPayType(selvaNoWay.getPayType());
                        payType.setDefaultCoupon(selvaNoWay.getDefaultCoupon());
                        payType.setIsFold(selvaNoWay.getIsFold());
                        payType.setIsDefault(selvaNoWay.getIsDefault());
                        payType.setSubWays(selvaNoWay.getSubWays());
                        mShowPayTypes.add(payType);
                    }
                }
            }
            return mShowPayTypes;
        }
        return null;
    }

    @Override
    public boolean isOnlyPayType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14621, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // An empty or null list counts as not having a single pay type.
        if (CollectionUtils2.isEmpty(mPayWays)) {
            return false;
        }
        // Counts visible ways and stops early at the second. Example: [WECHAT_CONTRACT,
        // ALIPAY_CONTRACT] returns false at the second; [WECHAT_CONTRACT, UNIFY_CONTRACT_QR_PAY]
        // on a phone counts 1 and returns true; no visible ways returns false.
        int showCount = 0;
        for (SelvaNoWay temp : mPayWays) {
            if (canShowPayWayCode(temp)) {
                ++showCount;
                // 成立则已经有两个及以上支付方式
                if (showCount == 2) {
                    return false;
                }
            }
        }
        return showCount == 1;
    }

    @Override
    public List<SelvaNoType> getUnfoldedShowPayTypes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14623, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Only a non-empty cache is reused, so when every visible way is folded, or none exists,
        // the filtering below runs again on each call.
        if (mUnFoldedPayTypes != null && mUnFoldedPayTypes.size() > 0) {
            return mUnFoldedPayTypes;
        }
        // getShowPayTypes can return null when there are no pay ways, which is treated as an empty
        // list here. The local variable shadows the field, so the cache is only
        // set at the assignment below.
        List<SelvaNoType> showPayTypes = getShowPayTypes();
        List<SelvaNoType> mUnFoldedPayTypes = showPayTypes == null
                ? new ArrayList<SelvaNoType>() : new ArrayList<SelvaNoType>(showPayTypes);
        Iterator<SelvaNoType> iter = mUnFoldedPayTypes.iterator();
        while (iter.hasNext()) {
            SelvaNoType payType = iter.next();
            // Uses the fold flag copied onto each SelvaNoType by getShowPayTypes.
            if (payType.isFold()) {
                iter.remove();
            }
        }
        this.mUnFoldedPayTypes = mUnFoldedPayTypes;
        return mUnFoldedPayTypes;
    }

    public String getRaldadorBalance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14620, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the balance of the first RALDADOR channel found, or an empty string when there is
        // none; unlike the display methods, it ignores whether the channel is visible.
        if (mPayWays != null && mPayWays.size() > 0) {
            for (SelvaNoWay selvaNoWay : mPayWays) {
                if (selvaNoWay != null && "RALDADOR".equals(selvaNoWay.getPayWayCode())) {
                    return selvaNoWay.getBalance();
                }
            }
        }
        return "";
    }

    @Override
    public boolean shouldFixUserCouponNo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14619, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // All three conditions must hold. Example: mFixUserCouponNo "1" with a selected coupon and
        // no select error gives true; "1" with mSelectCouponError true gives false; "0" or null
        // gives false.
        return "1".equals(mFixUserCouponNo) && mSelectCoupon != null && !mSelectCouponError;
    }

    public boolean hasAliPayChannelType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14626, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (CollectionUtils2.isEmpty(mPayWays)) {
            return false;
        }
        for (SelvaNoWay temp : mPayWays) {
            // No visibility filter is applied, but canShowPayWayCode always shows ALIPAY_CONTRACT,
            // so this result matches a check over only the visible ways.
            if (temp != null && "ALIPAY_CONTRACT".equals(temp.getPayWayCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPayMethodFolded() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14625, new Class[0], boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (mPayWays != null && mPayWays.size() > 0) {
            for (SelvaNoWay pw : mPayWays) {
                // Returns true as soon as one visible way is folded; hidden folded ways do not
                // count.
                if (canShowPayWayCode(pw) && pw.isFold()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If the proxy reports isSupported, nothing at all is written to dest.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14618, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Write order must match the read order in the Parcel constructor; the cached lists, the
        // JSON string and mSelectIndex are not written.
        dest.writeString(mCode);
        dest.writeString(mMsg);
        dest.writeString(mBizCode);
        dest.writeString(mBizMsg);
        dest.writeString(mTradeOrderNo);
        dest.writeString(mTradeType);
        dest.writeString(mAppName);
        dest.writeString(mMerchantName);
        dest.writeString(mMerchantOrderNo);
        dest.writeString(mMerchantUserId);
        dest.writeString(mCommodityDes);
        dest.writeString(mProductIds);
        dest.writeString(mTradeAmount);
        dest.writeString(mPayAmount);
        dest.writeString(mPointAmount);
        // Written as a typed list so the constructor can rebuild it with SelvaNoWay.CREATOR; a
        // null list is read back as null.
        dest.writeTypedList(mPayWays);
        dest.writeString(mAgreementNo);
        // Encodes the boolean as 1 or 0, read back with readByte() != 0.
        dest.writeByte((byte) (mSelectCouponError ? 1 : 0));
        dest.writeString(mSelectCouponErrorMsg);
        // writeParcelable stores the coupon's class name before its contents, which is why the
        // constructor passes a class loader; null is allowed.
        dest.writeParcelable(mSelectCoupon, flags);
        dest.writeString(mFixUserCouponNo);
        dest.writeString(mPopDesc);
        dest.writeString(mAgreementDesc);
        dest.writeInt(mCashierStyle);
        dest.writeString(mExpireSecs);
        dest.writeString(mQrPageUrl);
    }
}
