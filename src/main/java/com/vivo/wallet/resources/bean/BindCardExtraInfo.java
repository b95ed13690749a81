/*
 * Holds the extra fields carried by BaseRequestParams: scenes, business and product types,
 * merchant and app ids, biz data strings, face flow and record numbers, user name and card id, and
 * several flags. Gson maps them through the @SerializedName keys, and BaseRequestParams carries
 * them across a parcel by Java serialization. Beyond the plain getters and setters, a few methods
 * derive answers. hasPayRouteParams checks that a scene and a busi type are present, the is*Type
 * methods classify mProductType, and isNeedUserInfo tests mIsNeedUserInfo. printDataCheckInfo only
 * logs warnings and changes no state. Some methods consult PatchProxy first and return its result
 * when supported.
 */
package com.vivo.wallet.resources.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.Serializable;

public class BindCardExtraInfo implements Serializable {
    /**
     * This is the value isNeedUserInfo compares mIsNeedUserInfo against.
     */
    private static final int NEED_USER_INFO = 1;
    /**
     * Used as the log tag for the warnings printed by printDataCheckInfo.
     */
    private static final String TAG = "BindCardExtraInfo";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serialVersionUID lets Java serialization read data written by another build, as long
     * as the fields stay compatible. Changing this number makes earlier serialized data fail to
     * read.
     */
    private static final long serialVersionUID = 2918298718369614133L;
    /**
     * The JSON keys mostly drop the leading m of the field names. Renaming a field keeps its key,
     * while changing a key changes the JSON form.
     */
    @SerializedName("appId")
    private String mAppId;
    @SerializedName("bindBizdata")
    private String mBindBizData;
    @SerializedName("bindBusiScene")
    private String mBindBusiScene;
    @SerializedName("bindOperationPurpose")
    private String mBindOperationPurpose;
    @SerializedName("bizData")
    private String mBizData;
    @SerializedName("bizDataAddState")
    private String mBizDataAddState;
    @SerializedName("busiScene")
    private String mBusiScene;
    @SerializedName("busiType")
    private String mBusiType;
    /**
     * This int is separate from the mBusiType string above, and only mBusiType takes part in
     * hasPayRouteParams.
     */
    @SerializedName("businessType")
    private int mBusinessType;
    @SerializedName("faceFlowNo")
    private String mFaceFlowNo;
    @SerializedName("faceRecordNo")
    private String mFaceRecordNo;
    @SerializedName("isNeedUserInfo")
    private int mIsNeedUserInfo;
    @SerializedName("jdNoCardFlag")
    private boolean mJdNoCardFlag;
    @SerializedName("merchantNo")
    private String mMerchantNo;
    @SerializedName("pdtType")
    private String mPdtType;
    /**
     * Defaults to 0, which none of the is*Type methods accept and which printDataCheckInfo warns
     * about.
     */
    @SerializedName("productType")
    private int mProductType;
    @SerializedName("professionType")
    private String mProfessionType;
    @SerializedName("reqSerialNum")
    private String mReqSerialNum;
    @SerializedName("scToast")
    private String mScToast;
    @SerializedName("subScene")
    private String mSubScene;
    @SerializedName("supportBankUrl")
    private String mSupportBankUrl;
    @SerializedName("tradeType")
    private String mTradeType;
    @SerializedName("transInfo")
    private String mTransInfo;
    @SerializedName("userCardId")
    private String mUserCardId;
    @SerializedName("userName")
    private String mUserName;
    /**
     * Both of these start as "1". Gson builds the object through the implicit no-argument
     * constructor, so the defaults stand when the JSON lacks the key.
     */
    @SerializedName("tryWhenBindFail")
    private String mTryWhenBindFail = "1";
    @SerializedName("notifyH5")
    private String mNotifyH5 = "1";

    public String getAppId() {
        return this.mAppId;
    }

    public String getBindBizData() {
        return this.mBindBizData;
    }

    public String getBindBusiScene() {
        return this.mBindBusiScene;
    }

    public String getBindOperationPurpose() {
        return this.mBindOperationPurpose;
    }

    public String getBizData() {
        return this.mBizData;
    }

    public String getBizDataAddState() {
        return this.mBizDataAddState;
    }

    public String getBusiScene() {
        return this.mBusiScene;
    }

    public String getBusiType() {
        return this.mBusiType;
    }

    public int getBusinessType() {
        return this.mBusinessType;
    }

    public String getFaceFlowNo() {
        return this.mFaceFlowNo;
    }

    public String getFaceRecordNo() {
        return this.mFaceRecordNo;
    }

    public int getIsNeedUserInfo() {
        return this.mIsNeedUserInfo;
    }

    public boolean getJdNoCardFlag() {
        return this.mJdNoCardFlag;
    }

    public String getMerchantNo() {
        return this.mMerchantNo;
    }

    public String getNotifyH5() {
        return this.mNotifyH5;
    }

    public String getPdtType() {
        return this.mPdtType;
    }

    public int getProductType() {
        return this.mProductType;
    }

    public String getProfessionType() {
        return this.mProfessionType;
    }

    public String getReqSerialNum() {
        return this.mReqSerialNum;
    }

    public String getScToast() {
        return this.mScToast;
    }

    public String getSubScene() {
        return this.mSubScene;
    }

    public String getSupportBankUrl() {
        return this.mSupportBankUrl;
    }

    public String getTradeType() {
        return this.mTradeType;
    }

    public String getTransInfo() {
        return this.mTransInfo;
    }

    public String getTryWhenBindFail() {
        return this.mTryWhenBindFail;
    }

    public String getUserCardId() {
        return this.mUserCardId;
    }

    public String getUserName() {
        return this.mUserName;
    }

    /**
     * Needs a non-empty busi type plus at least one of the two scene fields. For example, an empty
     * busiScene with bindBusiScene "x" and busiType "y" gives true, while an empty busiType gives
     * false whatever the scenes hold.
     */
    public boolean hasPayRouteParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10079, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if ((TextUtils.isEmpty(this.mBusiScene) && TextUtils.isEmpty(this.mBindBusiScene)) || TextUtils.isEmpty(this.mBusiType)) {
            return false;
        }
        return true;
    }

    /**
     * The product type codes overlap. A value of 4 counts as both drain loan and loan, 3 as both
     * self loan and loan, 2 as loan only, and 1 as finance only; any other value, including the
     * default 0, matches none of them.
     */
    public boolean isDrainLoanType() {
        return 4 == this.mProductType;
    }

    public boolean isFinanceType() {
        return 1 == this.mProductType;
    }

    public boolean isLoanType() {
        return 2 == this.mProductType || 3 == this.mProductType || 4 == this.mProductType;
    }

    public boolean isNeedUserInfo() {
        return this.mIsNeedUserInfo == 1;
    }

    public boolean isSelfLoanType() {
        return 3 == this.mProductType;
    }

    /**
     * This check is stricter than hasPayRouteParams: it warns when any one of the three strings is
     * empty, even where hasPayRouteParams would return true. A second warning fires for a product
     * type of 0 or below. Only logging happens here; nothing is changed or thrown.
     */
    public void printDataCheckInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10080, new Class[0], Void.TYPE).isSupported) {
            if (TextUtils.isEmpty(this.mBusiScene) || TextUtils.isEmpty(this.mBindBusiScene) || TextUtils.isEmpty(this.mBusiType)) {
                LogUtils2.w(TAG, "Warning !!! \n  mBusiScene or  mBindBusiScene or mBusiType is null, please check data\uff01\uff01\uff01\uff01");
            }
            if (this.mProductType <= 0) {
                LogUtils2.w(TAG, "Warning !!! \n  mProductType is must larger than 0");
            }
        }
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setBindBizData(String bindBizData) {
        this.mBindBizData = bindBizData;
    }

    public void setBindBusiScene(String bindBusiScene) {
        this.mBindBusiScene = bindBusiScene;
    }

    public void setBindOperationPurpose(String bindOperationPurpose) {
        this.mBindOperationPurpose = bindOperationPurpose;
    }

    public void setBizData(String bizData) {
        this.mBizData = bizData;
    }

    public void setBizDataAddState(String bizDataState) {
        this.mBizDataAddState = bizDataState;
    }

    public void setBusiScene(String busiScene) {
        this.mBusiScene = busiScene;
    }

    public void setBusiType(String busiType) {
        this.mBusiType = busiType;
    }

    public void setBusinessType(int businessType) {
        this.mBusinessType = businessType;
    }

    public void setFaceFlowNo(String faceFlowNo) {
        this.mFaceFlowNo = faceFlowNo;
    }

    public void setFaceRecordNo(String faceRecordNo) {
        this.mFaceRecordNo = faceRecordNo;
    }

    public void setIsNeedUserInfo(int isNeedUserInfo) {
        this.mIsNeedUserInfo = isNeedUserInfo;
    }

    public void setJdNoCardFlag(boolean jdNoCardFlag) {
        this.mJdNoCardFlag = jdNoCardFlag;
    }

    public void setMerchantNo(String merchantNo) {
        this.mMerchantNo = merchantNo;
    }

    public void setNotifyH5(String notifyH5) {
        this.mNotifyH5 = notifyH5;
    }

    public void setPdtType(String pdtType) {
        this.mPdtType = pdtType;
    }

    public void setProductType(int productType) {
        this.mProductType = productType;
    }

    public void setProfessionType(String professionType) {
        this.mProfessionType = professionType;
    }

    public void setReqSerialNum(String reqSerialNum) {
        this.mReqSerialNum = reqSerialNum;
    }

    public void setScToast(String scToast) {
        this.mScToast = scToast;
    }

    public void setSubScene(String subScene) {
        this.mSubScene = subScene;
    }

    public void setSupportBankUrl(String supportBankUrl) {
        this.mSupportBankUrl = supportBankUrl;
    }

    public void setTradeType(String tradeType) {
        this.mTradeType = tradeType;
    }

    public void setTransInfo(String transInfo) {
        this.mTransInfo = transInfo;
    }

    public void setTryWhenBindFail(String tryWhenBindFail) {
        this.mTryWhenBindFail = tryWhenBindFail;
    }

    public void setUserCardId(String userCardId) {
        this.mUserCardId = userCardId;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    /**
     * Lists every field except mTransInfo.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10078, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "BindCardExtraInfo{mBusiScene='" + this.mBusiScene + '\'' + ", mSubScene='" + this.mSubScene + '\'' + ", mBindBusiScene='" + this.mBindBusiScene + '\'' + ", mBusiType='" + this.mBusiType + '\'' + ", mPdtType='" + this.mPdtType + '\'' + ", mMerchantNo='" + this.mMerchantNo + '\'' + ", mAppId='" + this.mAppId + '\'' + ", mTradeType='" + this.mTradeType + '\'' + ", mBizData='" + this.mBizData + '\'' + ", mBindBizData='" + this.mBindBizData + '\'' + ", mBizDataAddState='" + this.mBizDataAddState + '\'' + ", mBindOperationPurpose='" + this.mBindOperationPurpose + '\'' + ", mReqSerialNum='" + this.mReqSerialNum + '\'' + ", mTryWhenBindFail='" + this.mTryWhenBindFail + '\'' + ", mFaceFlowNo='" + this.mFaceFlowNo + '\'' + ", mFaceRecordNo='" + this.mFaceRecordNo + '\'' + ", mProfessionType='" + this.mProfessionType + '\'' + ", mUserName='" + this.mUserName + '\'' + ", mUserCardId='" + this.mUserCardId + '\'' + ", mScToast='" + this.mScToast + '\'' + ", mSupportBankUrl='" + this.mSupportBankUrl + '\'' + ", mBusinessType=" + this.mBusinessType + ", mProductType=" + this.mProductType + ", mIsNeedUserInfo=" + this.mIsNeedUserInfo + ", mNotifyH5='" + this.mNotifyH5 + '\'' + ", mJdNoCardFlag'" + this.mJdNoCardFlag + '\'' + '}';
    }
}
