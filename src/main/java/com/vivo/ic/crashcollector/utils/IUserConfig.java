package com.vivo.ic.crashcollector.utils;

/**
 * The app's answer to whether the crash collector may use the network, asked before each request.
 */
public interface IUserConfig {
    /**
     * False keeps the collector off the network for that request.
     */
    boolean isUserAllowAccessNet();
}
