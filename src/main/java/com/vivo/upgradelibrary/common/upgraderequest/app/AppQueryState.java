/*
 * Holds mutable state for an app update query in public fields: the update info, parent and chain
 * managers, chain managers keyed by string, and an atomic queryRunning flag that starts false.
 */
package com.vivo.upgradelibrary.common.upgraderequest.app;

import com.vivo.upgradelibrary.common.upgraderequest.ChainManagerBase;
import com.vivo.upgradelibrary.common.upgraderequest.app.chain.ChainTag;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * APP查询链路状态
 *
 */
public final class AppQueryState implements ChainTag {
    public AppUpdateInfo updateInfo;
    public final AtomicBoolean queryRunning = new AtomicBoolean(false);
    public ChainManagerBase parentManager;
    public ConcurrentHashMap<String,AppChainManager> queryChainMap = new ConcurrentHashMap<>();
    public ChainManagerBase chainManager;
}
