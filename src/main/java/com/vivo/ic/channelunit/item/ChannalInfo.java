package com.vivo.ic.channelunit.item;

/**
 * Where an APK carries its channel mark: mode 1 in the zip comment, mode 2 in the v2 signing
 * block.
 */
public abstract class ChannalInfo {
    /**
     * 1 means the mark sits in the zip comment, 2 means it sits in the v2 signing block.
     */
    public abstract int getMode();

    public abstract boolean isRight();
}
