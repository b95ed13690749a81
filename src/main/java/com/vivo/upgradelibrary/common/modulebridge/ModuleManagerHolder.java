/*
 * Holds the single global ModuleBridgeManager that the rest of the library reads.
 */
package com.vivo.upgradelibrary.common.modulebridge;

public abstract class ModuleManagerHolder {
    // 全局单例 ModuleBridgeManager 实例
    public static final ModuleBridgeManager manager = new ModuleBridgeManager();
}
