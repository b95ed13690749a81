package com.vivo.httpdns.network;

/**
 * 网络变化的监听
 */
public interface NetworkChangeListener {

    /**
     * Takes no arguments, so each change arrives as a bare signal.
     */
    void onNetworkChanged();
}
