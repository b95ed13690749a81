/*
 * Holds a network response whose "data" object Gson maps into CpdAppInfoData, which carries a
 * style object, three ad lists, guide texts and flags. The request time is a transient field, so
 * Gson neither fills nor writes it, and callers must set it with setRequestTime after parsing.
 * isCpdListNotEmpty combines the inherited response code with the three lists to decide whether
 * there is any ad to show.
 */
package com.vivo.wallet.resources.cpd.bean;

import com.google.gson.annotations.SerializedName;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.network.model.NetworkResult;
import com.vivo.wallet.base.utils.CollectionUtils2;

import java.util.List;

/**
 * 广告数据返回
 */
public class CpdAppInfoResult extends NetworkResult {
    //声明一个名字为 changeQuickRedirect 的成员变量，其类型为 ChangeQuickRedirect，用于改变类的行为。
    public static ChangeQuickRedirect changeQuickRedirect;

    //请求成功
    public static final String RESPONSE_SUCCESS = "200";
    //任务无效
    public static final String RESPONSE_TASK_INVALID = "901";

    /**
     * styleType in CpdAppStyleInfo is a String, so these style values are kept as text and must be
     * compared with equals.
     */
    public static final String CPD_APP_STYLE_ONE = "1";
    public static final String CPD_APP_STYLE_TWO = "2";
    public static final String CPD_APP_STYLE_THREE = "3";
    public static final String CPD_APP_STYLE_FOUR = "4";

    /**
     * Gson fills this from the JSON key "data"; when the key is absent the field stays null, which
     * isCpdListNotEmpty checks before use.
     */
    @SerializedName("data")
    private CpdAppInfoData mData;
    private transient long mRequestTime;     //请求时间点

    public CpdAppInfoData getData() {
        return mData;
    }

    public long getRequestTime() {
        return mRequestTime;
    }

    /**
     * 请求成功且三个CPD广告列表中任意一个非空时返回true
     */
    public boolean isCpdListNotEmpty() {
        //表示方法有行为修改的属性
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10998, new Class[0], Boolean.TYPE);
        // When the proxy reports isSupported, its result is returned and none of the body below
        // runs.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // equals is called on the constant, so a null code gives false rather than an exception;
        // only the exact text "200" counts, and "901" or any other code gives false.
        boolean isData = RESPONSE_SUCCESS.equals(getCode());
        if (isData && mData != null) {
            // The three checks short-circuit left to right, and one list that
            // CollectionUtils2.isNotEmpty accepts is enough; for example, code "200" with
            // appInfoList empty and experienceList holding one entry returns true.
            return CollectionUtils2.isNotEmpty(mData.getAppInfoList()) || CollectionUtils2.isNotEmpty(mData.getContinuousList()) || CollectionUtils2.isNotEmpty(mData.getExperienceList());
        }
        return false;
    }


    public void setData(CpdAppInfoData data) {
        mData = data;
    }

    public void setRequestTime(long requestTime) {
        mRequestTime = requestTime;
    }

    /**
     * Gson-filled body of the response; only the three ad lists have getters here, and each may be
     * null when its key is missing.
     */
    public static class CpdAppInfoData {
        public static ChangeQuickRedirect changeQuickRedirect;

        //样式相关信息
        @SerializedName("cpdAppStyleInfo")
        private CpdAppStyleInfo styleInfo;

        @SerializedName("cpdAppInfoDTOList")
        private List<BaseCpdAppInfo> appInfoList;

        //任务执行优先级
        @SerializedName("cpdAppTaskPriorityList")
        private List<Object> taskPriorityList;

        @SerializedName("cpdAppContinuousList")
        private List<BaseCpdAppInfo> continuousList;

        /**
         * This key begins with "cpc", not "cpd", and must match the server's key exactly for Gson
         * to fill experienceList.
         */
        @SerializedName("cpcAppExperienceList")
        private List<BaseCpdAppInfo> experienceList;

        @SerializedName("positionId")
        private String positionId;

        @SerializedName("motivateDisplayStatus")
        private int motivateDisplayStatus;

        @SerializedName("guideText")
        private String guideText;

        @SerializedName("diversionTaskGuideText")
        private String diversionTaskGuideText;

        @SerializedName("experienceTaskGuideText")
        private String experienceTaskGuideText;

        @SerializedName("continuousTaskGuideText")
        private String continuousTaskGuideText;

        //是否监听app使用时长
        @SerializedName("isMonitorAppDuration")
        private boolean monitorAppDuration;

        @SerializedName("assetsRuleDescURL")
        private String assetsRuleDescUrl;

        @SerializedName("isFolded")
        private boolean folded;

        public List<BaseCpdAppInfo> getExperienceList() {
            return experienceList;
        }

        public List<BaseCpdAppInfo> getContinuousList() {
            return continuousList;
        }

        public List<BaseCpdAppInfo> getAppInfoList() {
            return appInfoList;
        }

    }

    /**
     * Style settings read from "cpdAppStyleInfo"; appNum defaults to 0 and styleType to null when
     * their keys are missing.
     */
    public static class CpdAppStyleInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 广告数量
         */
        @SerializedName("appNum")
        private int appNum;
        @SerializedName("styleType")
        private String styleType;
    }

}
