/*
 * Helpers for hex encoding, random tokens, parameter signing and map-to-JSON conversion, sharing
 * one SecureRandom. signParams hashes through sha256String and sha256Hex, which format the digest
 * with toHex.
 */
package com.vivo.dfpsdk.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

public final class CryptoUtils {
    private static final Random RANDOM = new SecureRandom();

    /**
     * byte[] 转成字符串
     */
    public static String toHex(byte[] byteArray) {
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Bytes are masked to 0-255 first, and single-digit values get a leading zero. For
            // example, 0x0A becomes 0A and -1 becomes FF, so each byte yields two characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString().toUpperCase();
    }

    /**
     * 生成随机字符串
     *
     * @param length 字符串长度
     */
    public static String randomToken(int length) {
        StringBuilder randomStr = new StringBuilder();
        randomStr.append(System.currentTimeMillis()).append("_");
        // If the timestamp prefix alone would fill the token, it is dropped, leaving a purely hex
        // token.
        if (randomStr.length() >= length) {
            randomStr.setLength(0);
        }

        // Enough random bytes to cover the remaining characters, then trimmed. For length 32 with
        // a 13-digit time, the prefix is 14 chars and (32 + 1 - 14) / 2 = 9 bytes give 18 hex
        // chars, 32 in total.
        byte[] bytes = new byte[(length + 1 - randomStr.length()) / 2];
        RANDOM.nextBytes(bytes);
        randomStr.append(toHex(bytes));
        return randomStr.substring(0, length);
    }

    /**
     * 请求参数签名
     */
    public static String signParams(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        StringBuilder verify = new StringBuilder();
        for (String key : keys) {
            // Only values are joined, in ascending key order, with no keys or separators.
            verify.append(params.get(key));
        }
        return sha256String(verify.toString());
    }

    /**
     * Map转换为Json格式数据
     */
    public static String mapToJson(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : params.keySet()) {
            try {
                json.put(key, params.get(key));
            } catch (JSONException e) {
                // A key that JSON rejects is logged and skipped; the others are still converted.
                VLog.e("VDFP_SDK", "json error", e);
            }
        }
        return json.toString();
    }

    /**
     * 生成SHA-256 Hex HASH 值
     */
    public static String sha256Hex(byte[] data) {
        String sign = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(data);
            sign = toHex(md.digest());
        } catch (Exception e) {
            VLog.e("VDFP_SDK", "sha256 failed", e);
        }
        // Returns an empty string if hashing throws.
        return sign;
    }

    /**
     * 生成SHA-256 Hex HASH 值
     */
    public static String sha256String(String data) {
        return sha256Hex(data.getBytes());
    }

}
