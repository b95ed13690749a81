package com.vivo.ic.crashcollector.strategy;

import com.vivo.ic.crashcollector.utils.OnNeListener;

/**
 * Crash handling choices that the app hands in through CrashCollector.addCrashStrategy.
 */
public interface CrashStrategy {
    String getCustomPkgName();

    OnNeListener getOnCrashCallBack();
}
