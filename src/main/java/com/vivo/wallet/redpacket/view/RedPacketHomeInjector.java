/*
 * Declares the single injection entry point the home activity's component is cast to.
 */
package com.vivo.wallet.redpacket.view;

public interface RedPacketHomeInjector {
    void inject(RedPacketHomeActivity redPacketHomeActivity);
}
