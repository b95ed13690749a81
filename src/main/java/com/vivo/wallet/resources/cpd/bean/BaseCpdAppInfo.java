/*
 * Holds one CPD or DSP ad app as parsed by Gson from the server, together with client-side display
 * state, and turns it into exposure analytics. Transient fields such as ad page, type name, reward
 * flag, position, button text, touch cell and view are skipped by Gson, so they keep their
 * defaults unless assigned some other way. getExposeAppData fills a reused ExposeAppData with app
 * and ad fields, uses cpc to choose monitor URLs and the event id, and attaches on-screen bounds
 * and the row and column as a JSON report. The nested classes model the permission and monitor-URL
 * entries of the same payload.
 */
package com.vivo.wallet.resources.cpd.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.vivo.expose.model.ExposeAppData;
import com.vivo.expose.model.ExposeDataProvider;
import com.vivo.wallet.base.utils.CollectionUtils2;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.resources.cpd.AppDownloadHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Implements ExposeDataProvider so the expose framework can pull analytics for this item through
 * getExposeAppData.
 */
public class BaseCpdAppInfo implements ExposeDataProvider {

    /**
     * Created once per item and returned by every getExposeAppData call, so each call writes into
     * the same object rather than a fresh one.
     */
    private final transient ExposeAppData exposeData = new ExposeAppData();
    //cpd广告定位
    private transient String adPage;

    //广告类型
    private transient String adTypeName;

    //是否有奖励
    private transient String rewardFlag;

    @SerializedName("appId")
    private String appId;

    @SerializedName("apkId")
    private String apkId;

    @SerializedName("cnName")
    private String cnName;

    @SerializedName("enName")
    private String enName;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("appType")
    private String appType;

    //cp渠道
    @SerializedName("cp")
    private int cp;

    @SerializedName("token")
    private String token;

    @SerializedName("cpdps")
    private String cpdps;

    @SerializedName("downloadURL")
    private String downloadUrl;

    //拉取广告请求的appStatus
    @SerializedName("appStatus")
    private int appStatus;

    @SerializedName("icon")
    private String icon;

    @SerializedName("size")
    private int size;

    @SerializedName("appDesc")
    private String appDesc;

    //任务说明
    @SerializedName("description")
    private String description;

    //试玩时长阈值 秒
    @SerializedName("trialDuration")
    private String trialDuration;

    //付费行为
    @SerializedName("payBehavior")
    private String payBehavior;

    //评分
    @SerializedName("avgComment")
    private float avgComment;

    //下载次数
    @SerializedName("storeDownload")
    private long storeDownload;

    @SerializedName("versionName")
    private String versionName;

    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("winNoticeUrl")
    private String winNoticeUrl;

    @SerializedName("developerName")
    private String developerName;

    @SerializedName("channelTicket")
    private String channelTicket;

    //安装来源
    @SerializedName("installReferrer")
    private String installReferrer;

    @SerializedName("monitorUrls")
    private List<String> monitorUrls;

    //广告请求参数thirdStParam
    @SerializedName("thirdStParam")
    private String thirdStParam;

    @SerializedName("thirdParam")
    private String thirdParam;

    @SerializedName("downloadTime")
    private String downloadTime;

    /**
     * Besides feeding the non-CPC report, whether this list is empty decides the ad_type label.
     */
    @SerializedName("adxMonitorUrls")
    private List<AdxMonitorUrl> adxMonitorUrls;

    /**
     * Used for the report only when cpc is true.
     */
    @SerializedName("sspMonitorUrls")
    private List<AdxMonitorUrl> sspMonitorUrls;

    /**
     * Untyped map from the payload; getMaterialIds reads its materialUUIDs entry.
     */
    @SerializedName("transData")
    private Map<String, Object> transData;

    @SerializedName("adxStParam")
    private String adxStParam;

    @SerializedName("adUuid")
    private String adUuid;

    //奖励金额
    @SerializedName(value = "rewardAmount")
    private String rewardAmount;

    @SerializedName(value = "cashCardRewardAmount")
    private String cashCardRewardAmount;

    @SerializedName(value = "cashRedRewardAmount")
    private String cashRedRewardAmount;

    @SerializedName(value = "privacyPermissionDTOList")
    private List<AppPermissionBean> privacyPermissionList;

    @SerializedName(value = "commonPermissionDTOList")
    private List<AppPermissionBean> commonPermissionList;

    @SerializedName(value = "rewardConfigDTOList")
    private List<Object> rewardConfigList;

    //隐私政策
    @SerializedName(value = "privacyPolicyUrl")
    private String privacyPolicyUrl;

    //广告类型
    @SerializedName("stage")
    private int adType;

    /**
     * Transient, so it is false after Gson parsing; when true it switches reporting to the SSP
     * URLs, the CPC event id and the extra CPC keys.
     */
    private transient boolean cpc;

    @SerializedName("ideaId")
    private int ideaId;

    @SerializedName("dspId")
    private int dspId;

    //位置信息
    private transient int pos;

    //cpd 广告位id
    private transient String positionId;

    //应用是否安装
    @SerializedName("mIsAppInstalled")
    private boolean appInstalled;

    //用于获取按钮状态文案
    private transient int index;

    //按钮文案
    private transient String buttonName = "";
    //行列位置
    private transient Pair<Integer, Integer> touchPosition;
    //列表View
    private transient WeakReference<View> viewRef;

    /**
     * Returns the transient adTypeName, not the adType field mapped from stage.
     */
    public String getAdType() {
        return adTypeName;
    }

    public String getAdUuid() {
        return adUuid;
    }

    public String getApkId() {
        return apkId;
    }

    public String getAppId() {
        return appId;
    }

    public float getAvgComment() {
        return avgComment;
    }

    public String getCnName() {
        return cnName;
    }

    public String getChannelTicket() {
        return channelTicket;
    }

    public int getCp() {
        return cp;
    }

    public String getAdPage() {
        return adPage;
    }

    /**
     * Returns null when no reference was set or the weakly held view has already been collected.
     */
    public View getView() {
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get();
        }

        return null;
    }

    public String getCpdps() {
        return cpdps;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getEnName() {
        return enName;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    public String getRewardFlag() {
        return rewardFlag;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * String.valueOf turns a JSON null into "null", which the case-insensitive check rejects and
     * maps to null. Gson parses untyped numbers into a Map<String, Object> as Double, so a value
     * of 3 comes back as "3.0".
     */
    public String getMaterialIds() {
        if (transData != null && transData.containsKey("materialUUIDs")) {
            String str = String.valueOf(transData.get("materialUUIDs"));
            if (!"NULL".equalsIgnoreCase(str)) {
                return str;
            }
        }
        return null;
    }

    public int getIndex() {
        return index;
    }

    public String getThirdStParam() {
        return thirdStParam;
    }

    /**
     * Maps null or empty to "" so the positionid analytics value is never null.
     */
    public String getPositionId() {
        return TextUtils.isEmpty(positionId) ? "" : positionId;
    }

    public int getPos() {
        return pos;
    }

    public int getSize() {
        return size;
    }

    /**
     * Maps the four known appType values to Chinese task labels; any other value, null included,
     * gives "".
     */
    public String getTaskName() {
        if ("app".equals(appType)) {
            return "下载任务";
        } else if ("continuous_app".equals(appType)) {
            return "连续任务";
        } else if ("promotional_app".equals(appType)) {
            return "体验任务";
        } else if ("register_app".equals(appType)) {
            return "注册任务";
        }
        return "";
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getToken() {
        return token;
    }

    public boolean isCpc() {
        return cpc;
    }

    /**
     * Sets the flag that Gson serializes under the key mIsAppInstalled.
     */
    public void setAppInstalled(boolean installed) {
        appInstalled = installed;
    }

    /**
     * Rebuilds the analytics entries from current field values on each call, so a change to pos,
     * buttonName or the view shows in the next exposure.
     */
    @Override
    @NonNull
    public ExposeAppData getExposeAppData() {
        // buttonName starts as "", so by default the label comes from the download helper's status
        // text for index.
        String buttonStr = TextUtils.isEmpty(buttonName) ? AppDownloadHelper.getInstance().getStatusText(getIndex()) : buttonName;
        exposeData.putAnalytics("app_id", getAppId());
        exposeData.putAnalytics("button_name", buttonStr);
        exposeData.putAnalytics("pos", String.valueOf(getPos()));
        exposeData.putAnalytics("app_name", getCnName());
        exposeData.putAnalytics("cp", String.valueOf(getCp()));
        exposeData.putAnalytics("cpdps", getCpdps());
        exposeData.putAnalytics("cpd_ad_page", getAdPage());
        exposeData.putAnalytics("cpd_ad_type", getAdType());
        exposeData.putAnalytics("thirdStParam", getThirdStParam());
        // The same task label is recorded under both ad_tab and task_type.
        exposeData.putAnalytics("ad_tab", getTaskName());
        exposeData.putAnalytics("task_type", getTaskName());
        // A non-empty ADX list labels the item DSP and an empty or null one CPD, whatever cpc is.
        exposeData.putAnalytics("ad_type", CollectionUtils2.isNotEmpty(adxMonitorUrls) ? "DSP广告" : "CPD广告");
        exposeData.putAnalytics("is_reward", getRewardFlag());

        // These four keys are written only for CPC items.
        if (isCpc()) {
            //上报CPC标识
            exposeData.putAnalytics("is_cpc", "1");
            exposeData.putAnalytics("token", getToken());
            exposeData.putAnalytics("positionid", getPositionId());
            exposeData.putAnalytics("ad_id", getAdUuid());
            exposeData.putAnalytics("materialids", getMaterialIds());
        }

        exposeData.setDebugDescribe("person cpd recommend item");

        CpdReportData cpdReportData = new CpdReportData();
        // URL list and event id both hang on isCpc, so a report never pairs SSP URLs with the
        // non-CPC event id or ADX URLs with the CPC one.
        cpdReportData.setAdxMonitorUrlList(isCpc() ? sspMonitorUrls : adxMonitorUrls);
        cpdReportData.setEventId(isCpc() ? "802|012|02|033" : "800|001|02|033");
        View view = getView();
        if (view != null) {
            // Bounds are window coordinates: a 300 by 120 view at (20, 400) reports top-left (20,
            // 400) and bottom-right (320, 520).
            int[] position = new int[2];
            view.getLocationInWindow(position);
            int x = position[0];
            int y = position[1];

            cpdReportData.setAdLeftTopX(String.valueOf(x));
            cpdReportData.setAdLeftTopY(String.valueOf(y));
            cpdReportData.setAdRightBottomX(String.valueOf(x + view.getWidth()));
            cpdReportData.setAdRightBottomY(String.valueOf(y + view.getHeight()));
        }
        // first is reported as row and second as column; both are left out when no touch position
        // was set.
        if (touchPosition != null) {
            cpdReportData.setRow(String.valueOf(touchPosition.first));
            cpdReportData.setCol(String.valueOf(touchPosition.second));
        }
        // The whole report goes out as one JSON string under dsp_report_data, serialized by a new
        // Gson each call.
        String json = new Gson().toJson(cpdReportData);
        exposeData.putAnalytics("dsp_report_data", json);
        LogUtils2.w("BaseCpdAppInfo", "cpdReportData=" + cpdReportData);

        return exposeData;
    }

    /**
     * One permission entry from the privacy or common permission list, parceled as title, describe
     * and type strings.
     */
    public static class AppPermissionBean implements Parcelable {

        @SerializedName(value = "title")
        private String mTitle;

        @SerializedName(value = "describe")
        private String mDescribe;

        @SerializedName(value = "permissionType")
        private String mPermissionType;

        /**
         * Reads in the order writeToParcel writes, so the two must change together.
         */
        public AppPermissionBean(Parcel source) {
            mTitle = source.readString();
            mDescribe = source.readString();
            mPermissionType = source.readString();
        }

        public static final Creator<AppPermissionBean> CREATOR = new Creator<AppPermissionBean>() {

            @Override
            public AppPermissionBean createFromParcel(Parcel source) {
                return createItem(source);
            }


            public AppPermissionBean createItem(Parcel in) {
                return new AppPermissionBean(in);
            }

            public AppPermissionBean[] createArray(int size) {
                return new AppPermissionBean[size];
            }

            @Override
            public AppPermissionBean[] newArray(int size) {
                return createArray(size);
            }
        };

        public String getDescribe() {
            return mDescribe;
        }

        public String getPermissionType() {
            return mPermissionType;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setDescribe(String describe) {
            mDescribe = describe;
        }

        public void setPermissionType(String permissionType) {
            mPermissionType = permissionType;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mTitle);
            dest.writeString(mDescribe);
            dest.writeString(mPermissionType);
        }
    }

    /**
     * One monitor URL with the numeric type and level sent by the server.
     */
    public static class AdxMonitorUrl {

        @SerializedName(value = "type")
        private int type;

        @SerializedName(value = "level")
        private int level;

        @SerializedName(value = "url")
        private String url;

        public int getLevel() {
            return level;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Labels fields as mType, mLevel and mUrl even though the fields are named without the
         * prefix.
         */
        @Override
        public String toString() {

            return "AdxMonitorUrl{" +
                    "mType=" + type +
                    ", mLevel=" + level +
                    ", mUrl='" + url + '\'' +
                    '}';
        }
    }


}
