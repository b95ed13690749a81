package com.vivo.upgradelibrary.common.modulebridge;

/**
 * 桥接注册表持有者类，用于持有桥接注册表的静态实例
 * 功能：
 * 1. 提供对桥接注册表的全局访问点
 * 2. 确保桥接注册表的单例特性
 */
public abstract class BridgeRegistryHolder {
    // 全局唯一的桥接注册表实例，用于管理和获取各种桥接接口的实现
    public static final BridgeRegistry registry = new BridgeRegistry();
}
