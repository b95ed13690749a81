/*
 * Extends the app store's PackageData with ad, channel and install fields for one promoted app,
 * and checks whether its trial has reached a time threshold. Foreground usage is mUsageTime minus
 * mInitUsageTime in milliseconds, while thresholds arrive as strings of seconds.
 */
package com.vivo.wallet.resources.cpd.bean;

import com.evmerel.appstore.openinterface.PackageData;
import com.vivo.wallet.base.utils.LogUtils2;

/**
 * 基于bbk包装类封装具体业务属性
 */
public class AppItem extends PackageData {

  //广告请求参数  cp渠道
  public String mCp;

  //在应用商店的模块码
  public String mSecondModuleId;

  //广告cpd透传数据
  public String mCpdps;

  //安装来源
  public String mInstallReferrer;

  public String mThirdAdsParam;

  public String mThirdExpandParam;

  /**
   * 包安装状态
   */
  public int mPackageStatus;

  public String mProgressStr;

  public int mProgress;

  //用于计算前台使用时长
  public long mInitUsageTime;

  public long mUsageTime;

  public String mChannelTicket;

  public String mApkId;

  public String mThAutoColor;

  /**
   * True once usage reaches the threshold: "30" becomes 30000 ms, so 30000 ms of usage passes. An
   * unparsable or null threshold falls back to 0, so any non-negative usage passes.
   */
  public boolean finishExperience(String finishThreshold) {
    int duration;
    try {
      duration = Integer.parseInt(finishThreshold);
    } catch (Exception e) {
      duration = 0;
      LogUtils2.w("AppItem", "parse trialDuration fail");
    }
    // The long literal makes the product 64-bit, so large second values cannot overflow int.
    return getUsageTimeInForeground() >= duration * 1000l;
  }

  public boolean unFinishExperience(String finishThreshold) {
    int duration;
    try {
      duration = Integer.parseInt(finishThreshold);
    } catch (Exception e) {
      duration = 0;
      LogUtils2.w("AppItem", "parse trialDuration fail");
    }
    // Negative usage (start time after end time) makes both this and finishExperience return
    // false.
    return getUsageTimeInForeground() >= 0 && getUsageTimeInForeground() < duration * 1000l;
  }

  public long getUsageTimeInForeground() {
    return mUsageTime - mInitUsageTime;
  }

  public long getUsageTimeInForegroundSecond() {
    return getUsageTimeInForeground() / 1000;
  }

}
