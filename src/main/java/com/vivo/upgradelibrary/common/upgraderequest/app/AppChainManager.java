/*
 * Runs an app's update-query chain. realRun builds an AppUpdateInfo, sets its package name and any
 * parsed push message, then passes it through each UpgradeChain in mChains in order. The run ends
 * early if the manager stops running or a chain's check returns false. On that failure, and when
 * there is no info or no chain, the shared AppQueryState flag queryRunning is switched from true
 * to false so another query can start. parsePushMsg turns the push JSON into a PushUpdateInfo and
 * reports it.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app;

import android.text.TextUtils;

import com.vivo.upgradelibrary.common.bean.PushUpdateInfo;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.modulebridge.PackageInfoHolder;
import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ChainTag;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.UpgradeChain;
import com.vivo.upgradelibrary.common.utils.JsonUtils;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import org.json.JSONObject;

/**
 * APP客户端链路解析
 *
 */
public abstract class AppChainManager extends ChainManagerBase {
    public static final String TAG = "AppChainManager";
    /**
     * Raw push message. The shorter constructor passes the empty string, so parsePushMsg returns
     * null for those managers.
     */
    private final String mPushMsg;
    /**
     * mIsInner and mIsSupPatch are only stored by this class and are not read by it.
     */
    protected boolean mIsInner;
    protected boolean mIsSupPatch;

    protected AppChainManager(String name, ChainTag tag, boolean isInner, boolean isSupPatch, String pkgName) {
        this(name, tag, isInner, isSupPatch, "", pkgName);
    }

    protected AppChainManager(String name, ChainTag tag, boolean isInner, boolean isSupPatch, String pushMsg, String pkgName) {
        super(name, tag, pkgName);
        mIsInner = isInner;
        mIsSupPatch = isSupPatch;
        mPushMsg = pushMsg;
    }

    /**
     * Returns null for an empty message or on any exception, including one thrown by the report
     * call, so a failed report also discards the parsed result. baseVersionCode goes into
     * versionCode and targetVersionCode into extraVersionCode.
     */
    public static PushUpdateInfo parsePushMsg(String pushMsg) {
        if(TextUtils.isEmpty(pushMsg)) {
            return null;
        }
        PushUpdateInfo pushUpdateInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(pushMsg);
            String type = JsonUtils.getStringValue("type", jsonObject);
            String pkgName = JsonUtils.getStringValue("pkgName", jsonObject);
            String baseVersionCode = JsonUtils.getStringValue("baseVersionCode", jsonObject);
            String targetVersionCode = JsonUtils.getStringValue("targetVersionCode", jsonObject);
            pushUpdateInfo = new PushUpdateInfo();
            pushUpdateInfo.type = type;
            pushUpdateInfo.packageName = pkgName;
            pushUpdateInfo.versionCode = baseVersionCode;
            pushUpdateInfo.extraVersionCode = targetVersionCode;
            ModuleManagerHolder.manager.
                    getReportCallback().
                    reportBean(PackageInfoHolder.info.getPackageName(),
                            pushMsg,
                            pushUpdateInfo);
        } catch (Exception e) {
            UpgradeLog.error(TAG,"push msg file info error!!!");
            pushUpdateInfo = null;
        }
        return pushUpdateInfo;
    }

    @Override
    protected void realRun() {
        AppUpdateInfo updateInfo = ModuleManagerHolder.manager.createAppUpdateInfo();
        // compareAndSet clears the flag only if it is still set. The cast assumes mIQueryManager
        // is an AppQueryState.
        if (updateInfo == null || mChains.isEmpty()) {
            if (mIQueryManager != null) {
                ((AppQueryState) mIQueryManager).queryRunning.compareAndSet(true, false);
                UpgradeLog.debug("AppRequestManager","onQueryChainFail " + Thread.currentThread().getId());
            }
            return;
        }

        // An empty mPkgName means the query is for the host package.
        if(TextUtils.isEmpty(mPkgName)) {
            updateInfo.setPkgName(PackageInfoHolder.info.getPackageName());
        }else {
            updateInfo.setPkgName(mPkgName);
        }
        updateInfo.mPushUpdateInfo = parsePushMsg(mPushMsg);

        for (UpgradeChain chain : mChains) {
            // Leaving this way does not touch queryRunning.
            if (!isRunning()) {
                return;
            }
            // The first chain that fails ends the loop, so later chains never see the info.
            if (!chain.check(updateInfo, this)) {
                if (mIQueryManager != null) {
                    ((AppQueryState) mIQueryManager).queryRunning.compareAndSet(true, false);
                    UpgradeLog.debug("AppRequestManager","onQueryChainFail " + Thread.currentThread().getId());
                }
                break;
            }
        }
    }
}
