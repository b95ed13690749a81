/*
 * Holds one collected crash or launch record and converts it to and from JSON by reflection. Each
 * public field tagged with Param is written and read under the annotation's name. Untagged fields
 * stay local to the process. canMerge decides whether a later record can be folded into this one,
 * using merge limits from ConfigHolder's settings. equals and hashCode treat two records as one
 * event when their crash times lie within 2000 ms.
 */
package com.vivo.ic.crashcollector.model;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.utils.CrashLog;
import com.vivo.ic.crashcollector.utils.FieldValueSetter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Objects;

import org.json.JSONObject;

import vivo.util.VLog;

public class CollectorInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1;
    private static final String TAG = "CollectorInfo";
    @Param(name = "apkMd5")
    public String apkMd5;
    @Param(name = "mAn")
    public String an;
    @Param(name = "mAv")
    public int av;
    @Param(name = "commitId")
    public String commitId;
    @Param(name = "componentName")
    public String componentName;
    @Param(name = "componentType")
    public String componentType;
    @Param(name = "crashInfo")
    public String crashInfo;
    @Param(name = "mCrashTime")
    public long crashTime;
    @Param(name = "crashType")
    public int crashType;
    @Param(name = "currentScene")
    public String currentScene;
    @Param(name = "deviceType")
    public String deviceType;
    @Param(name = "error_log")
    public String error_log;
    @Param(name = "exceptionId")
    public String exceptionId;
    @Param(name = "extraParams")
    public String extraParams;
    @Param(name = "isCrash")
    public int isCrash;
    @Param(name = "isReCrash")
    public int isReCrash;
    @Param(name = "anrThreadStatus")
    public String anrThreadStatus;
    @Param(name = "startTimes")
    public int startTimes;
    @Param(name = "tagId")
    public String tagId;
    /**
     * These three fields carry no Param tag, so toJSONObject leaves them out and jsonToInfo never
     * sets them.
     */
    public String logFileName;
    public long logFileTime;
    public long mergeTime;
    @Param(name = "mLaunchTime")
    public long launchTime;
    @Param(name = "mLaunchType")
    public int launchType;
    @Param(name = "model")
    public String model;
    @Param(name = "mPkgName")
    public String pkgName;
    @Param(name = "mProcessName")
    public String processName;
    @Param(name = "rpkPkgName")
    public String rpkPkgName;
    @Param(name = "mRv")
    public String rv;
    @Param(name = "mSdkVersion")
    public String sdkVersion;
    /**
     * This is the only field with a non-zero initial value.
     */
    @Param(name = "startWay")
    public int startWay = -1;
    @Param(name = "stackId")
    public String stackId;
    @Param(name = "mVersionCode")
    public int versionCode;
    @Param(name = "mVersionName")
    public String versionName;

    /**
     * Merging requires the other record to have launchType -1, every identifying string to match
     * under canEquals, and versionCode and av to be equal. It also requires the two mergeTime
     * values to lie within backStartReportInterval hours of each other, and this record's
     * startTimes to be below backStartMergeLimit. Without loaded settings these limits fall back
     * to 24 hours and 10 starts.
     */
    public boolean canMerge(CollectorInfo info) {
        if (info == null) {
            return false;
        }
        long dValue = info.mergeTime - this.mergeTime;
        if (info.launchType == -1 && canEquals(this.an, info.an) && canEquals(this.pkgName, info.pkgName) && canEquals(this.processName, info.processName) && canEquals(this.model, info.model) && canEquals(this.rv, info.rv) && canEquals(this.sdkVersion, info.sdkVersion) && this.versionCode == info.versionCode && this.av == info.av && canEquals(this.rpkPkgName, info.rpkPkgName) && canEquals(this.tagId, info.tagId)) {
            ConfigInfo config = ConfigHolder.instance.settings;
            // Example: an interval of 24 gives 24 × 3600000 = 86,400,000 ms, so merge times 23
            // hours apart qualify and 25 hours apart do not. The L suffix keeps the product in
            // long arithmetic.
            if (Math.abs(dValue) <= (config == null ? 24 : config.backStartReportInterval) * 3600000L && this.startTimes < (config == null ? 10 : config.backStartMergeLimit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two nulls match, two empty strings match, and a non-empty value matches an equal string. A
     * null never matches an empty string, so canEquals(null, "") is false.
     */
    private boolean canEquals(String value1, String value2) {
        if (value1 == null && value2 == null) {
            return true;
        }
        if ("".equals(value1) && "".equals(value2)) {
            return true;
        }
        if (!TextUtils.isEmpty(value1) && value1.equals(value2)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CollectorInfo that = (CollectorInfo) o;
        // Both records having crashInfo "ANR", or both having isCrash 2, selects the time-only
        // branch. Any other pair must also share launchTime. Example: crash times 10,000 and
        // 11,500 differ by 1,500 and match, while 10,000 and 12,500 do not.
        if ((!"ANR".equals(this.crashInfo) || !"ANR".equals(that.crashInfo)) && (this.isCrash != 2 || that.isCrash != 2)) {
            if (this.launchTime == that.launchTime && Math.abs(this.crashTime - that.crashTime) <= 2000) {
                return true;
            }
            return false;
        } else if (Math.abs(this.crashTime - that.crashTime) <= 2000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the values 1 and 2 count as a crash. Zero and every other value count as a non-crash
     * record.
     */
    public boolean isCrash() {
        return this.isCrash == 1 || this.isCrash == 2;
    }

    /**
     * The hashed fields depend on the record kind. ANR records and isCrash 2 records hash the
     * identity fields plus stackId. Other crashes also add launchTime, launchType and crashType.
     * Non-crash records use the identity fields with launchTime and launchType but no stackId.
     */
    @Override
    public int hashCode() {
        if (isCrash()) {
            if ("ANR".equals(this.crashInfo) || this.isCrash == 2) {
                return Objects.hash(new Object[]{this.pkgName, this.processName, this.model, this.rv, this.an, Integer.valueOf(this.av), this.sdkVersion, Integer.valueOf(this.versionCode), this.versionName, this.stackId});
            }
            return Objects.hash(new Object[]{this.pkgName, this.processName, this.model, this.rv, this.an, Integer.valueOf(this.av), this.sdkVersion, Integer.valueOf(this.versionCode), this.versionName, Long.valueOf(this.launchTime), Integer.valueOf(this.launchType), Integer.valueOf(this.crashType), this.stackId});
        }
        return Objects.hash(new Object[]{this.pkgName, this.processName, this.model, this.rv, this.an, Integer.valueOf(this.av), this.sdkVersion, Integer.valueOf(this.versionCode), this.versionName, Long.valueOf(this.launchTime), Integer.valueOf(this.launchType)});
    }

    /**
     * Reads the fields of the argument, not of this object. Returns null for null input, or, after
     * logging the message, when reading any field or putting it fails. JSONObject.put drops the
     * key when the value is null, so null string fields are left out.
     */
    public JSONObject toJSONObject(CollectorInfo info) {
        if (info == null) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject();
            for (Field f : info.getClass().getFields()) {
                if (f.isAnnotationPresent(Param.class)) {
                    jo.put(f.getAnnotation(Param.class).name(), f.get(info));
                }
            }
            return jo;
        } catch (Exception e) {
            CrashLog.error(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Fills the given instance in place and returns it. Primitive int and long fields go through
     * FieldValueSetter. Every other field gets the raw opt value, so a missing key sets a String
     * field to null. A value of the wrong type makes f.set throw IllegalArgumentException. The
     * inner catch does not handle that, so the outer catch makes the whole call return null.
     */
    public CollectorInfo jsonToInfo(JSONObject json, CollectorInfo info) {
        if (json == null || info == null) {
            return null;
        }
        try {
            for (Field f : info.getClass().getFields()) {
                if (f.isAnnotationPresent(Param.class)) {
                    Object value = json.opt(f.getAnnotation(Param.class).name());
                    // Primitive field types print as "int" and "long", which routes those fields
                    // to the converting setters.
                    String type = f.getGenericType().toString();
                    if ("int".equals(type)) {
                        FieldValueSetter.setInt(info, f, value);
                    } else if ("long".equals(type)) {
                        FieldValueSetter.setLong(info, f, value);
                    } else {
                        try {
                            f.setAccessible(true);
                            f.set(info, value);
                        } catch (IllegalAccessException e) {
                            VLog.e("CrashSDK ".concat("StringHelper"), String.valueOf(e.getMessage()));
                        }
                    }
                }
            }
            return info;
        } catch (Exception e2) {
            VLog.e("CrashSDK ".concat(TAG), String.valueOf(e2.getMessage()));
            return null;
        }
    }

    @Override
    public String toString() {
        return "CollectorInfo{pkgName='" + this.pkgName + '\'' + ", processName='" + this.processName + '\'' + ", model='" + this.model + '\'' + ", rv='" + this.rv + '\'' + ", an='" + this.an + '\'' + ", av=" + this.av + ", sdkVersion='" + this.sdkVersion + '\'' + ", versionCode=" + this.versionCode + ", versionName='" + this.versionName + '\'' + ", launchType=" + this.launchType + ", launchTime=" + this.launchTime + ", startWay=" + this.startWay + ", isCrash=" + this.isCrash + ", isReCrash=" + this.isReCrash + ", crashType=" + this.crashType + ", crashTime=" + this.crashTime + ", crashInfo='" + this.crashInfo + '\'' + ", commitId='" + this.commitId + '\'' + ", componentName='" + this.componentName + '\'' + ", componentType='" + this.componentType + '\'' + ", error_log='" + this.error_log + '\'' + ", rpkPkgName='" + this.rpkPkgName + '\'' + ", startTimes=" + this.startTimes + ", logFileName='" + this.logFileName + '\'' + ", currentScene='" + this.currentScene + '\'' + ", extraParams='" + this.extraParams + '\'' + ", deviceType='" + this.deviceType + '\'' + ", exceptionId='" + this.exceptionId + '\'' + ", stackId='" + this.stackId + '\'' + ", anrThreadStatus='" + this.anrThreadStatus + '\'' + '}';
    }

    /**
     * Object.clone copies each field, so the copy shares the same String references. In the
     * fallback branch the caller gets this same instance back.
     */
    @Override
    public CollectorInfo clone() {
        try {
            return (CollectorInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
