package com.vivo.upgradelibrary.common.interfaces;

/**
 * The app's answer to whether the user has agreed to the protocol, asked before each upgrade
 * request.
 */
public interface IUserConfig {
    /**
     * Asked before each request, so a later refusal stops the next request.
     */
    boolean isUserAllowProtocol();
}
