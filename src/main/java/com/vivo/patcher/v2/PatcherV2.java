/*
 * Java bridge to the native "patcherV2" library, which applies a patch file to an old file to
 * write a new one. patch makes a plain native call. applyChannelPatch picks its native call from
 * the ChannalInfo mode: mode 1 passes the comment-area offset and length, and mode 2 passes the
 * channel-block, v2-scheme and central-directory values. Native int results are returned
 * unchanged.
 */
package com.vivo.patcher.v2;

import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.ic.channelunit.item.V1ChannelComment;
import com.vivo.ic.channelunit.item.V2ChannelBlock;

public class PatcherV2 {
    /**
     * Set once by the static initializer when the class loads.
     */
    private static boolean nativeLoaded;
    static {
        try {
            System.loadLibrary("patcherV2");
            nativeLoaded = true;
        } catch (Exception e) {
            nativeLoaded = false;
        }
    }

    /**
     * No channel handling; the native result code is returned as is.
     */
    public static int patch(String oldPath, String newPath, String patchFile){
        return applyPatch(oldPath, newPath, patchFile);
    }

    public static int applyChannelPatch(String oldPath, String newPath, String patchFile, ChannalInfo info) throws UnsupportedChannelException {
        int patchResult = -2; //版本兼容性
        // Null info, info failing isRight(), or a mode other than 1 or 2 throws instead of
        // returning a code.
        if (info != null && info.isRight()){
            if (info.getMode() == 1){
                // The cast relies on mode 1 meaning the object is a V1ChannelComment; any other
                // class throws ClassCastException.
                V1ChannelComment v1ChannelComment = (V1ChannelComment) info;
                patchResult = applyPatchForV1(oldPath, newPath, patchFile, v1ChannelComment.mCommentAreaOffset, v1ChannelComment.mOriginCommentLen);
            }else if (info.getMode() == 2){
                // Likewise, mode 2 must come with a V2ChannelBlock.
                V2ChannelBlock v2ChannelBlock = (V2ChannelBlock) info;
                patchResult = applyPatchForV2(oldPath, newPath, patchFile, v2ChannelBlock.mChannelBlockOffset, v2ChannelBlock.mChannelBlockLen, v2ChannelBlock.mV2SchemeOffset, v2ChannelBlock.mV2BlockLen, v2ChannelBlock.mCentralDirOffsetFix, v2ChannelBlock.mEocdCentralOffset);
            }else {
                throw new UnsupportedChannelException("channelInfo is not Right please check");
            }
        }else {
            throw new UnsupportedChannelException("channelInfo is not Right please check");
        }
        return patchResult;
    }

    private static native int applyPatch(String oldfile, String newFile, String patchFile);

    private static native int applyPatchForV1(String oldfile, String newFile, String patchFile, long mCommentAreaOffset, int mOriginCommentLen);

    private static native int applyPatchForV2(String oldfile, String newFile, String patchFile,
        long mChannelBlockOffset, long mChannelBlockLen,
        long mV2SchemeOffset, long mV2BlockLen,
        int mCentralDirOffsetFix, long mEocdCentralOffset);
}
