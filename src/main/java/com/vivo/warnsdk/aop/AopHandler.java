package com.vivo.warnsdk.aop;

/**
 * Hooks that instrumented methods call through {@link AsmMonitor}: before the body, after it
 * returns, and when it throws.
 */
public interface AopHandler {

    /**
     * The hooks order their parameters differently, so implementations must follow each signature.
     */
    void onBefore(String[] methodInfo, Object callObj, Object[] args);

    void onAfter(int callId, Object callObj, String[] methodInfo, Object ret, Object[] args);

    void onException(Object ret, String[] methodInfo, Object callObj, Object[] args);
}
