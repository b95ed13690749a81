/*
 * Supplies the ordered request steps for an automatic update check. initRequestChain registers
 * each chain link through addRequestChain, and isManual reports false so callers can tell this
 * chain from the manual one. The constructor arguments go straight to AppChainManager, which holds
 * the mIQueryManager and mIsInner fields read here. Unlike the manual chain, it registers an
 * environment step and a push-message step first and uses CacheChain rather than ManualCacheChain.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.ui;

import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgraderequest.app.AppChainManager;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.AdjustLevelChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.CacheChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ChainTag;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.LightModeDownloadChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.LightUpgradeEnvChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.NetworkCheckChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.NotificationCheckChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PreCallBackChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PreInnerCallBackChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PushMsgChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.QueryRequestChain;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;

/**
 * [自动检查更新的请求链]
 * [执行顺序]
 */
public class AutoAppChainManager extends AppChainManager {

    /**
     * All six arguments are forwarded unchanged to the six-argument AppChainManager constructor.
     */
    public AutoAppChainManager(String moduleTag, ChainTag chainTag, boolean isFloatUI,
            boolean isInner, String url, String browserPackageName) {
        super(moduleTag, chainTag, isFloatUI, isInner, url, browserPackageName);
    }

    @Override
    protected void initRequestChain() {
        // These two links are registered before the notification check, so they come ahead of
        // every other step in the registration order.
        addRequestChain(new LightUpgradeEnvChain());
        addRequestChain(new PushMsgChain());
        // 通知栏审批规则
        addRequestChain(new NotificationCheckChain());
        // The flag stays false unless an upgrade core exists and reports one of the listed levels.
        boolean isSilentDlongLevel = false;
        // 轻量化模式版本检查，支持下载更新的service需要处理
        UpgradeController controller = ModuleManagerHolder.manager.upgradeCore;
        // A null controller skips the level test and leaves the flag false. For example, a level
        // of 7 sets the flag, while a level of 3 leaves it false.
        if (controller != null && (controller.getUpgradeLevel() == 2
                || controller.getUpgradeLevel() == 7
                || controller.getUpgradeLevel() == 8
                || controller.getUpgradeLevel() == 10)) {
            isSilentDlongLevel = true;
            UpgradeLog.info("UpgradeManager", "silent downloading , if auto check , this check is abort");
        }
        // The flag is read once while the chain is built. A level change after this call does not
        // reach the LightModeDownloadChain that was already created.
        addRequestChain(new LightModeDownloadChain(isSilentDlongLevel));
        // 网络环境审批规则
        addRequestChain(new NetworkCheckChain());
        // 判断缓存，是否在请求
        addRequestChain(new CacheChain());
        // 请求数据
        addRequestChain(new QueryRequestChain(mIQueryManager));
        // 服务端标签判断，是否需要升级降级
        addRequestChain(new AdjustLevelChain());
        // 前置截停
        addRequestChain(mIsInner ? new PreInnerCallBackChain() : new PreCallBackChain());
    }

    /**
     * Returns false, the same as the ignore-level chain; only ManualAppChainManager returns true.
     */
    @Override
    public boolean isManual() {
        return false;
    }
}
