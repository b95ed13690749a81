/*
 * Computes the SHA-256 of a file's contents as lowercase hex by streaming it through MessageDigest
 * in 8 KB chunks; bytesToHex does the formatting and can also be called on its own.
 */
package com.vivo.upgradelibrary.common.utils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Sha256Utils {
    /**
     * Returns null when the argument is not a regular file, cannot be opened, SHA-256 is
     * unavailable or a read fails; once the stream is open it is closed on each of these paths. An
     * empty file yields the digest of zero bytes.
     */
    public static String getFileSha256(File file) {
        if (!file.isFile()) {
            return null;
        } else {
            FileInputStream fin;
            try {
                fin = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                return null;
            }

            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                try {
                    fin.close();
                } catch (IOException ignored) {
                }

                return null;
            }

            byte[] buffer = new byte[8192];

            try {
                while (true) {
                    int read = fin.read(buffer);
                    // End of stream (-1), or a zero-length read, finishes the digest; the return
                    // inside try still runs the finally block that closes the stream.
                    if (read <= 0) {
                        String fileSha256 = bytesToHex(digest.digest());
                        return fileSha256;
                    }

                    digest.update(buffer, 0, read);
                }
            } catch (IOException e) {
                UpgradeLog.error("Sha256Utils", "get sha256 exception:" + e);
            } finally {
                try {
                    fin.close();
                } catch (IOException ignored) {
                }

            }

            return null;
        }
    }

    /**
     * Writes each byte as two hex digits, high nibble first, so the output is twice the input
     * length. The & 15 masks off sign extension: byte -1 becomes int -1, and (-1 >> 4) & 15 and -1
     * & 15 both give 15, so the result is "ff"; 0x0A gives "0a".
     */
    public static String bytesToHex(byte[] bytes) {
        int byteLength = bytes.length;
        char[] chars = new char[byteLength * 2];
        char[] CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        for (int i = 0; i < byteLength; ++i) {
            int bValue = bytes[i];
            chars[i * 2] = CHARS[bValue >> 4 & 15];
            chars[i * 2 + 1] = CHARS[bValue & 15];
        }

        return new String(chars);
    }
}
