/*
 * Builds the request chain for a non-manual check that leaves out the environment and push-message
 * steps of the automatic chain. It runs the same silent-download level test as the automatic chain
 * but uses ManualCacheChain for the cache step. isManual still reports false.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.ui;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppChainManager;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.AdjustLevelChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ChainTag;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.LightModeDownloadChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ManualCacheChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.NetworkCheckChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.NotificationCheckChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PreCallBackChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PreInnerCallBackChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.QueryRequestChain;

public class IgnoreLevelAppChainManager extends AppChainManager {

    /**
     * Uses the five-argument base constructor, passing times in the fifth position.
     */
    public IgnoreLevelAppChainManager(String moduleTag, ChainTag chainTag, boolean isFloatUI, boolean isInner,
            String times) {
        super(moduleTag, chainTag, isFloatUI, isInner, times);
    }

    @Override
    protected void initRequestChain() {
        // 通知栏审批规则
        addRequestChain(new NotificationCheckChain());
        // Set to true only when the upgrade core is present and its level matches one of the
        // values below.
        boolean isSilentDlongLevel = false;
        // 轻量化模式版本检查，支持下载更新的service需要处理
        UpgradeController controller = ModuleManagerHolder.manager.upgradeCore;
        // Same level test as the automatic chain. With a null controller the flag stays false.
        if (controller != null && (controller.getUpgradeLevel() == 2
                || controller.getUpgradeLevel() == 7
                || controller.getUpgradeLevel() == 8
                || controller.getUpgradeLevel() == 10)) {
            isSilentDlongLevel = true;
            UpgradeLog.info("UpgradeManager", "silent downloading , if auto check , this check is abort");
        }
        // The flag is fixed when the chain is built and is not re-evaluated later.
        addRequestChain(new LightModeDownloadChain(isSilentDlongLevel));
        // 网络环境审批规则
        addRequestChain(new NetworkCheckChain());
        // 判断缓存，是否在请求
        addRequestChain(new ManualCacheChain());
        // 请求数据
        addRequestChain(new QueryRequestChain(mIQueryManager));
        // 服务端标签判断，是否需要升级降级
        addRequestChain(new AdjustLevelChain());
        // 前置截停
        addRequestChain(mIsInner ? new PreInnerCallBackChain() : new PreCallBackChain());
    }

    /**
     * Reports non-manual even though the chain shares ManualCacheChain with the manual manager.
     */
    @Override
    public boolean isManual() {
        return false;
    }
}
