/*
 * Builds the request chain for a user-started update check and marks it manual through isManual.
 * It starts with NotificationGuardChain and ManualDownloadChain. It does not read the upgrade core
 * level, so no silent-download flag is computed.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app.ui;

import com.vivo.upgradelibrary.common.upgraderequest.app.AppChainManager;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.AdjustLevelChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ChainTag;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ManualCacheChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ManualDownloadChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.NetworkCheckChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.NotificationGuardChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PreCallBackChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.PreInnerCallBackChain;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.QueryRequestChain;

/**
 * [手动检查更新的请求链]
 * [执行顺序]
 */
public class ManualAppChainManager extends AppChainManager {

    /**
     * The fifth argument, browserPackageName, is forwarded in the same position the ignore-level
     * manager uses for times.
     */
    public ManualAppChainManager(String moduleTag, ChainTag chainTag, boolean isFloatUI,
            boolean isInner, String browserPackageName) {
        super(moduleTag, chainTag, isFloatUI, isInner, browserPackageName);
    }

    @Override
    protected void initRequestChain() {
        // The first registered step; the automatic chains start with other steps.
        addRequestChain(new NotificationGuardChain());
        // Takes no level flag, unlike LightModeDownloadChain in the other two chains.
        addRequestChain(new ManualDownloadChain());
        // 获取网络类型的审批条件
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
     * The only manager shown that returns true.
     */
    @Override
    public boolean isManual() {
        return true;
    }
}
