package com.vivo.ic.channelreader;

import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.ic.channelunit.item.V1ChannelComment;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Finds the channel mark of an installed APK. Only the zip-comment form is read here: the end of
 * central directory record is looked up from the end of the file, and a non-empty comment is the
 * channel area.
 */
public final class ChannelReaderUtil {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;

    private ChannelReaderUtil() {
    }

    public static ChannalInfo readChannel(File apkFile, String key) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long length = file.length();
            // A zip comment is at most 65535 bytes, so the record starts within the last 22 +
            // 65535 bytes. Smaller files are searched from offset 0.
            long lowest = Math.max(0, length - EOCD_MIN_SIZE - 0xFFFF);
            for (long pos = length - EOCD_MIN_SIZE; pos >= lowest; pos--) {
                file.seek(pos);
                // Zip fields are little-endian, while RandomAccessFile reads big-endian, hence the
                // byte reversal.
                if (Integer.reverseBytes(file.readInt()) != EOCD_SIGNATURE) {
                    continue;
                }
                file.seek(pos + 20);
                // The comment length is an unsigned 16-bit value at offset 20 of the record.
                int commentLen = Short.reverseBytes(file.readShort()) & 0xFFFF;
                // The first signature found from the end decides. Its comment must end exactly at
                // the file end, and an empty comment means no channel.
                if (pos + EOCD_MIN_SIZE + commentLen != length || commentLen == 0) {
                    return null;
                }
                V1ChannelComment comment = new V1ChannelComment();
                comment.mCommentAreaOffset = pos + EOCD_MIN_SIZE;
                comment.mOriginCommentLen = commentLen;
                return comment;
            }
        } catch (Exception e) {
            // Any read error answers null, just like a file without a channel.
            return null;
        }
        return null;
    }
}
