/*
 * Holds a payment-order response that Gson fills from the JSON keys in the SerializedName
 * annotations and that travels between components as a Parcelable. It carries the order data, the
 * list of pay ways, the selected coupon and the "wisdom" pay-way fields. Most methods scan
 * mPayWays to find a way by code or to answer checks such as whether an Alipay channel exists or
 * whether only one supported channel exists. getUnfoldedPayWays and getPayMethodAct build their
 * results from mPayWays on first use and cache them. Once cached, later changes made through
 * setPayWays or removeFreePayWay do not appear in those results, so call order matters.
 */
package com.vivo.wallet.pay.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.DeviceTypeHelper;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.util.PayUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenPlatformResponse implements Parcelable {
    /**
     * Compared with mClientPlan in isShowDirectFreePayDialog.
     */
    private static final int WISDOM_FREE_PAY_DIALOG_SHOW = 2;
    /**
     * Compared with mWisdomPayEffective in both wisdom-order checks.
     */
    private static final int WISDOM_PAY_SWITCH_ON = 1;
    @SerializedName("code")
    private String mCode;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("bizCode")
    private String mBizCode;
    @SerializedName("bizMsg")
    public String mBizMsg;
    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;
    @SerializedName("tradeType")
    private String mTradeType;
    @SerializedName("expireSecs")
    private String mExpireSecs;
    @SerializedName("merchantName")
    private String mMerchantName;
    @SerializedName("commodityDes")
    private String mCommodityDes;
    @SerializedName("tradeAmount")
    private String mTradeAmount;
    @SerializedName("payAmount")
    private String mPayAmount;
    @SerializedName("transToken")
    private String mTransToken;
    @SerializedName("payWays")
    private ArrayList<PayWay> mPayWays;
    @SerializedName("merchantNo")
    private String mMerchantNo;
    @SerializedName("selectCouponError")
    private boolean mSelectCouponError;
    @SerializedName("selectCouponErrorMsg")
    private String mSelectCouponErrorMsg;
    @SerializedName("selectCoupon")
    private PayWay.DefaultCoupon mSelectCoupon;
    @SerializedName("fixedUserCouponNo")
    private String mFixUserCouponNo;
    @SerializedName("wisdomPayWayCode")
    private String mWisdomPaymentWayCode;
    @SerializedName("wisdomPayWayName")
    private String mWisdomPayWayName;
    @SerializedName("wisdomPayWayIcon")
    private String mWisdomPayWayIcon;
    @SerializedName("wisdomPayParam")
    private String mWisdomPayParam;
    @SerializedName("wisdomPayEffective")
    private int mWisdomPayEffective;
    @SerializedName("clientPlan")
    private int mClientPlan;
    @SerializedName("cashierStyle")
    private int mCashierStyle;
    @SerializedName("recentSuccessPayWay")
    private String mRecentSuccessPayWay;
    @SerializedName("qrPageUrl")
    private String mQrPageUrl;

    /**
     * Not annotated and not written to the Parcel. getPayMethodAct fills it on first call, and
     * every later call returns that string.
     */
    private String mPayMethodAct;

    /**
     * Cache for getUnfoldedPayWays. It is filled once and never cleared, and it is not parcelled,
     * so a copy created from a Parcel starts with it empty.
     */
    private final List<PayWay> mUnFoldedPayWayList = new ArrayList<>();

    public OpenPlatformResponse() {}

    /**
     * Any code other than WECHAT_APP counts as supported. For WECHAT_APP, it creates a WeChat API
     * object with a null app id on each call and asks whether the WeChat app is installed.
     */
    private boolean isWisdomPayWaySupport() {
        if (!"WECHAT_APP".equals(mWisdomPaymentWayCode)) {
            return true;
        }
        return WXAPIFactory.createWXAPI(BaseLib.getContext(), null).isWXAppInstalled();
    }

    public String getBizCode() {
        return mBizCode;
    }

    public String getBizMsg() {
        return mBizMsg;
    }

    public int getCashierStyle() {
        return mCashierStyle;
    }

    public String getCode() {
        return mCode;
    }

    public String getCommodityDes() {
        return mCommodityDes;
    }

    public String getExpireSecs() {
        return mExpireSecs;
    }

    public String getFixUserCouponNo() {
        return mFixUserCouponNo;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public String getMerchantNo() {
        return mMerchantNo;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getPayAmount() {
        return mPayAmount;
    }

    /**
     * Builds a JSON array string with one object per non-null unfolded pay way, holding the keys
     * Payment_Way and pay_method. For example, an unfolded WALLET_PAY and a folded ALIPAY_APP give
     * a single object: the fixed wallet label with pay_method WALLET_PAY. With no pay ways the
     * result is "[]". That value is not empty, so it is cached as well.
     */
    public String getPayMethodAct() {
        if (!TextUtils.isEmpty(mPayMethodAct)) {
            return mPayMethodAct;
        }

        JSONArray mPayElementList = new JSONArray();

        JSONObject mPayElementJObj;

        StringBuilder payMethod = new StringBuilder();

        if (getPayWays() != null && getPayWays().size() > 0) {
            for (PayWay payWay : getPayWays()) {
                if (payWay != null && !payWay.isFold()) {
                    mPayElementJObj = new JSONObject();

                    payMethod.delete(0, payMethod.length());

                    try {
                        // WALLET_PAY gets a fixed display label. Every other way uses its own pay
                        // way name.
                        if ("WALLET_PAY".equals(payWay.getPayWayCode())) {
                            mPayElementJObj.put("Payment_Way", "vivo钱包");
                        } else {
                            mPayElementJObj.put("Payment_Way", payWay.getPayWayName());
                        }
                        mPayElementJObj.put("pay_method", payWay.getPayWayCode());
                    } catch (JSONException e) {
                        LogUtils2.e("getPayMethodAct", e.getMessage());
                    }
                    mPayElementList.put(mPayElementJObj);
                }
            }
        }
        mPayMethodAct = mPayElementList.toString();
        return mPayMethodAct;
    }

    /**
     * Linear scan that returns the first non-null way whose code equals payCode. It returns null
     * when the list is null, when payCode is null or empty, or when nothing matches.
     */
    public PayWay getPayWayWithPaymentCode(final String payCode) {
        if (mPayWays == null || TextUtils.isEmpty(payCode)) {
            return null;
        }
        for (PayWay payWay : mPayWays) {
            if (payWay != null && payCode.equals(payWay.getPayWayCode())) {
                return payWay;
            }
        }
        return null;
    }

    public ArrayList<PayWay> getPayWays() {
        return mPayWays;
    }

    public String getQrPageUrl() {
        return mQrPageUrl;
    }

    public String getRecentSuccessPayWay() {
        return mRecentSuccessPayWay;
    }

    public PayWay.DefaultCoupon getSelectCoupon() {
        return mSelectCoupon;
    }

    public String getSelectCouponErrorMsg() {
        return mSelectCouponErrorMsg;
    }

    public String getTradeAmount() {
        return mTradeAmount;
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public String getTransToken() {
        return mTransToken;
    }

    /**
     * The returned list is the internal cache itself, so any change a caller makes to it persists.
     * If every way is folded, the cache stays empty and the list is rebuilt on each call.
     */
    public List<PayWay> getUnfoldedPayWays() {
        if (mUnFoldedPayWayList.size() > 0 || mPayWays == null || mPayWays.size() <= 0) {
            return mUnFoldedPayWayList;
        }

        boolean isHaveAliPasswordFree = false;
        for (PayWay payWay : mPayWays) {
            if (payWay == null) {
                continue;
            }
            if (!payWay.isFold()) {
                mUnFoldedPayWayList.add(payWay);
            }
            // A sign status of "1" marks the password-free way as signed. It counts even if that
            // way is folded.
            if ("ALIPAY_PASSWORD_FREE".equals(payWay.getPayWayCode())
                    && "1".equals(payWay.getSignStatus())) {
                isHaveAliPasswordFree = true;
            }
        }
        // A signed password-free Alipay way replaces the plain Alipay app way
        if (isHaveAliPasswordFree) {
            for (PayWay payWay : mUnFoldedPayWayList) {
                if ("ALIPAY_APP".equals(payWay.getPayWayCode())) {
                    mUnFoldedPayWayList.remove(payWay);
                    // The break ends the for-each loop right after the removal. Continuing the
                    // loop over a list just modified would throw ConcurrentModificationException.
                    // Only the first ALIPAY_APP is removed. For example, [ALIPAY_APP,
                    // ALIPAY_PASSWORD_FREE signed, WECHAT_APP] becomes [ALIPAY_PASSWORD_FREE,
                    // WECHAT_APP].
                    break;
                }
            }
        }
        return mUnFoldedPayWayList;
    }

    public String getWisdomPayParam() {
        return mWisdomPayParam;
    }

    public String getWisdomPayWayIcon() {
        return mWisdomPayWayIcon;
    }

    public String getWisdomPayWayName() {
        return mWisdomPayWayName;
    }

    public String getWisdomPaymentWayCode() {
        return mWisdomPaymentWayCode;
    }

    /**
     * Returns true as soon as any non-null way carries one of the four Alipay codes. An empty or
     * null list gives false.
     */
    public boolean hasAliPayChannelType() {
        if (CollectionUtils2.isEmpty(mPayWays)) {
            return false;
        }
        for (PayWay payWay : mPayWays) {
            if (payWay != null && ("ALIPAY_APP".equals(payWay.getPayWayCode())
                    || "ALIPAY_INDIRECT_APP".equals(payWay.getPayWayCode())
                    || "ALIPAY_PASSWORD_FREE".equals(payWay.getPayWayCode())
                    || "ALIPAY_PAY_SMART".equals(payWay.getPayWayCode()))) {
                return true;
            }
        }
        return false;
    }

    public boolean isHasPaymentWay(String payCode) {
        return getPayWayWithPaymentCode(payCode) != null;
    }

    /**
     * True only when exactly one non-null way has a code that PayUtil reports as supported. For
     * example, if WALLET_PAY and WECHAT_APP are both supported, the second match returns false at
     * once. With zero matches the method also returns false.
     */
    public boolean isOnlyChannel() {
        if (CollectionUtils2.isEmpty(mPayWays)) {
            return false;
        }
        boolean isHasChannel = false;
        for (PayWay payWay : mPayWays) {
            if (payWay != null && PayUtil.isSupportedPayWayCode(payWay.getPayWayCode())) {
                if (isHasChannel) {
                    return false;
                }
                isHasChannel = true;
            }
        }
        return isHasChannel;
    }

    /**
     * True if at least one way in the list is marked folded. A null or empty list gives false.
     */
    public boolean isPayMethodFolded() {
        if (mPayWays != null && mPayWays.size() > 0) {
            for (PayWay payWay : mPayWays) {
                if (payWay.isFold()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isSelectCouponError() {
        return mSelectCouponError;
    }

    /**
     * True only when the server's client plan equals 2.
     */
    public boolean isShowDirectFreePayDialog() {
        return mClientPlan == WISDOM_FREE_PAY_DIALOG_SHOW;
    }

    /**
     * Each condition must hold: a non-empty wisdom param, an Alipay-app or WeChat-app code, the
     * effective switch set to 1, not a tablet, the system lock not enabled, and the code present
     * in mPayWays. The WeChat install check comes last, so with short-circuit evaluation it runs
     * only after all the cheaper checks pass.
     */
    public boolean isWisdomOrder() {
        return !TextUtils.isEmpty(mWisdomPayParam)
            && ("ALIPAY_APP".equals(mWisdomPaymentWayCode) || "WECHAT_APP".equals(mWisdomPaymentWayCode))
            && mWisdomPayEffective == WISDOM_PAY_SWITCH_ON
            && !DeviceTypeHelper.isTabletDevice()
            && !PayUtil.isSystemLockEnabled()
            && checkWisdomPayWay() != null
            && isWisdomPayWaySupport();
    }

    /**
     * The free-pay variant requires the ALIPAY_PAY_SMART code. Unlike isWisdomOrder, it checks
     * neither the wisdom param nor app installation.
     */
    public boolean isWisdomOrderFreePay() {
        return "ALIPAY_PAY_SMART".equals(mWisdomPaymentWayCode)
            && mWisdomPayEffective == WISDOM_PAY_SWITCH_ON
            && !DeviceTypeHelper.isTabletDevice()
            && !PayUtil.isSystemLockEnabled()
            && checkWisdomPayWay() != null;
    }

    /**
     * Removes both Alipay free-pay codes from mPayWays in place. It uses the iterator's remove so
     * the loop can continue safely. The cached unfolded list and pay-method string are not
     * rebuilt, so call this before those getters if the removal should show in them.
     */
    public void removeFreePayWay() {
        if (mPayWays != null && mPayWays.size() > 0) {
            Iterator<PayWay> iterator = mPayWays.iterator();
            while (iterator.hasNext()) {
                PayWay payWay = iterator.next();
                if ("ALIPAY_PAY_SMART".equals(payWay.getPayWayCode()) || "ALIPAY_PASSWORD_FREE".equals(payWay.getPayWayCode())) {
                    iterator.remove();
                }
            }
        }
    }

    public void setBizCode(String bizCode) {
        mBizCode = bizCode;
    }

    public void setBizMsg(String bizMsg) {
        mBizMsg = bizMsg;
    }

    public void setCashierStyle(int mCashierStyle) {
        this.mCashierStyle = mCashierStyle;
    }

    public void setClientPlan(int clientPlan) {
        this.mClientPlan = clientPlan;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setCommodityDes(String commodityDes) {
        mCommodityDes = commodityDes;
    }

    /**
     * Leaves at most one way marked default. After the first way with "1", every later non-null
     * way is set to "0". If none was "1", the first element becomes "1". For example, flags
     * [0,1,1] become [0,1,0], and [0,0] become [1,0].
     */
    public void setDefaultPayWay(List<PayWay> payWays) {
        if (payWays == null || payWays.size() == 0) {
            return;
        }
        boolean hasDefaultPayWay = false;
        for (PayWay payWay : payWays) {
            if (payWay == null) {
                continue;
            }
            if (hasDefaultPayWay) {
                payWay.setIsDefault("0");
            } else if ("1".equals(payWay.getIsDefault())) {
                hasDefaultPayWay = true;
            }
        }
        // The fallback always picks index 0, even when other entries were skipped as null.
        if (!hasDefaultPayWay) {
            payWays.get(0).setIsDefault("1");
        }
    }

    public void setExpireSecs(String expireSecs) {
        mExpireSecs = expireSecs;
    }

    public void setFixUserCouponNo(String isFixUserCouponNo) {
        mFixUserCouponNo = isFixUserCouponNo;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        mMerchantNo = merchantNo;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setPayAmount(String payAmount) {
        mPayAmount = payAmount;
    }

    public void setPayWays(ArrayList<PayWay> payWays) {
        mPayWays = payWays;
    }

    public void setQrPageUrl(String qrPageUrl) {
        this.mQrPageUrl = qrPageUrl;
    }

    public void setRecentSuccessPayWay(String recentSuccessPayWay) {
        mRecentSuccessPayWay = recentSuccessPayWay;
    }

    public void setSelectCoupon(PayWay.DefaultCoupon selectCoupon) {
        this.mSelectCoupon = selectCoupon;
    }

    public void setSelectCouponError(boolean mSelectCouponError) {
        this.mSelectCouponError = mSelectCouponError;
    }

    public void setSelectCouponErrorMsg(String mSelectCouponErrorMsg) {
        this.mSelectCouponErrorMsg = mSelectCouponErrorMsg;
    }

    public void setTradeAmount(String tradeAmount) {
        mTradeAmount = tradeAmount;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        mTradeOrderNo = tradeOrderNo;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    public void setTransToken(String transToken) {
        mTransToken = transToken;
    }

    public void setWisdomPayParam(String wisdomPayParam) {
        mWisdomPayParam = wisdomPayParam;
    }

    public void setWisdomPayWayIcon(String mWisdomPayWayIcon) {
        this.mWisdomPayWayIcon = mWisdomPayWayIcon;
    }

    public void setWisdomPayWayName(String mWisdomPayWayName) {
        this.mWisdomPayWayName = mWisdomPayWayName;
    }

    public void setWisdomPaymentWayCode(String mWisdomPaymentWayCode) {
        this.mWisdomPaymentWayCode = mWisdomPaymentWayCode;
    }

    /**
     * A coupon number is fixed only when the server sends "1", a coupon is selected, and coupon
     * selection reported no error.
     */
    public boolean shouldFixUserCouponNo() {
        return "1".equals(mFixUserCouponNo)
            && mSelectCoupon != null
            && !mSelectCouponError;
    }

    /**
     * Downgrades a failed smart-pay wisdom code to the plain Alipay app code. After this,
     * isWisdomOrderFreePay returns false, and checkWisdomPayWay looks up ALIPAY_APP instead.
     */
    public void whenAliDirectFreePayFail() {
        if ("ALIPAY_PAY_SMART".equals(mWisdomPaymentWayCode)) {
            mWisdomPaymentWayCode = "ALIPAY_APP";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first non-null way whose code equals the wisdom code. It returns null when the
     * code is empty or the list is null or empty. The two wisdom-order checks depend on that null.
     */
    public PayWay checkWisdomPayWay() {
        if (!TextUtils.isEmpty(mWisdomPaymentWayCode) && mPayWays != null && mPayWays.size() > 0) {
            for (PayWay payWay : mPayWays) {
                if (payWay != null && mWisdomPaymentWayCode.equals(payWay.getPayWayCode())) {
                    return payWay;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field for field.
        // Inserting or reordering a field on one side only would shift every later value.
        dest.writeString(mCode);
        dest.writeString(mMsg);
        dest.writeString(mBizCode);
        dest.writeString(mBizMsg);
        dest.writeString(mTradeOrderNo);
        dest.writeString(mTradeType);
        dest.writeString(mExpireSecs);
        dest.writeString(mMerchantName);
        dest.writeString(mCommodityDes);
        dest.writeString(mTradeAmount);
        dest.writeString(mPayAmount);
        dest.writeString(mTransToken);
        // A null list is written as a marker, and createTypedArrayList reads it back as null, so
        // null survives the round trip.
        dest.writeTypedList(mPayWays);
        dest.writeString(mMerchantNo);
        // A Parcel has no boolean write here, so the flag is stored as one byte and read back as
        // nonzero.
        dest.writeByte((byte) (mSelectCouponError ? 1 : 0));
        dest.writeString(mSelectCouponErrorMsg);
        dest.writeParcelable(mSelectCoupon, flags);
        dest.writeString(mFixUserCouponNo);
        dest.writeString(mWisdomPaymentWayCode);
        dest.writeString(mWisdomPayWayName);
        dest.writeString(mWisdomPayWayIcon);
        dest.writeString(mWisdomPayParam);
        dest.writeInt(mWisdomPayEffective);
        dest.writeInt(mClientPlan);
        dest.writeInt(mCashierStyle);
        dest.writeString(mRecentSuccessPayWay);
        dest.writeString(mQrPageUrl);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The two cached fields start
     * empty and are rebuilt on demand.
     */
    public OpenPlatformResponse(Parcel in) {
        mCode = in.readString();
        mMsg = in.readString();
        mBizCode = in.readString();
        mBizMsg = in.readString();
        mTradeOrderNo = in.readString();
        mTradeType = in.readString();
        mExpireSecs = in.readString();
        mMerchantName = in.readString();
        mCommodityDes = in.readString();
        mTradeAmount = in.readString();
        mPayAmount = in.readString();
        mTransToken = in.readString();
        mPayWays = in.createTypedArrayList(PayWay.CREATOR);
        mMerchantNo = in.readString();
        mSelectCouponError = in.readByte() != 0;
        mSelectCouponErrorMsg = in.readString();
        // The coupon's own class loader is passed so its class can be resolved during unparceling.
        mSelectCoupon = in.readParcelable(PayWay.DefaultCoupon.class.getClassLoader());
        mFixUserCouponNo = in.readString();
        mWisdomPaymentWayCode = in.readString();
        mWisdomPayWayName = in.readString();
        mWisdomPayWayIcon = in.readString();
        mWisdomPayParam = in.readString();
        mWisdomPayEffective = in.readInt();
        mClientPlan = in.readInt();
        mCashierStyle = in.readInt();
        mRecentSuccessPayWay = in.readString();
        mQrPageUrl = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays of this response from a
     * Parcel.
     */
    public static final Creator<OpenPlatformResponse> CREATOR = new Creator<OpenPlatformResponse>() {
        @Override
        public OpenPlatformResponse createFromParcel(Parcel in) {
            return new OpenPlatformResponse(in);
        }

        @Override
        public OpenPlatformResponse[] newArray(int size) {
            return new OpenPlatformResponse[size];
        }
    };
}
