package com.vivo.vmix.manager;

/**
 * 初始化回调封装
 */
public abstract class VmixInitListenerAdapter implements VmixEngineFacade.InitListener {
}
