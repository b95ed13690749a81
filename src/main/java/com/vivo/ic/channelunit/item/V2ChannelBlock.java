package com.vivo.ic.channelunit.item;

/**
 * A channel mark kept as its own block in the APK's v2 signing block.
 */
public class V2ChannelBlock extends ChannalInfo {
    public long mChannelBlockOffset;
    public long mChannelBlockLen;
    public long mV2SchemeOffset;
    public long mV2BlockLen;
    public int mCentralDirOffsetFix;
    public long mEocdCentralOffset;

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public boolean isRight() {
        // The three offsets and the block length must be positive; mV2BlockLen and
        // mCentralDirOffsetFix are not part of this check.
        return mChannelBlockOffset > 0 && mChannelBlockLen > 0 && mV2SchemeOffset > 0 && mEocdCentralOffset > 0;
    }
}
