package com.vivo.ic.channelunit.item;

/**
 * A channel mark kept in the zip comment at the end of the APK.
 */
public class V1ChannelComment extends ChannalInfo {
    public long mCommentAreaOffset;
    public int mOriginCommentLen;

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public boolean isRight() {
        // An offset of 0 counts as not found, while an original comment of length 0 is allowed.
        return mCommentAreaOffset > 0 && mOriginCommentLen >= 0;
    }
}
