package com.vivo.services.cipher.utils;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the phone's platform cipher service, which only the maker's devices carry and which
 * the device fingerprint SDK reaches by reflection. It answers the key-info command: the request's
 * JSON (package, app hash, token) comes back as "key_info" with a device key derived from this
 * device's ANDROID_ID, the package and the token. Reply layout: result code, data, key version,
 * unique id, public key hash, update flag.
 */
public final class SecurityKeyUtils {

    private static final int CMD_APDU = 0x2001;
    private static final int KEY_VERSION = 1;

    private final Context context;

    private SecurityKeyUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SecurityKeyUtils getInstance(Context context) {
        return new SecurityKeyUtils(context);
    }

    public byte[] invokeCmd(byte[] input) {
        try {
            ByteBuffer request = ByteBuffer.wrap(input);
            if (request.getInt() != CMD_APDU) {
                return reply(2, null);
            }
            byte[] payload = new byte[request.getInt()];
            request.get(payload);
            JSONObject keyInfo = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            keyInfo.put("device_key", sha256(androidId + "|" + keyInfo.optString("pacakage_name")
                    + "|" + keyInfo.optString("token")));
            byte[] json = new JSONObject().put("key_info", keyInfo).toString().getBytes(StandardCharsets.UTF_8);
            ByteBuffer data = ByteBuffer.allocate(8 + json.length);
            data.putInt(CMD_APDU).putInt(json.length).put(json);
            return reply(0, data.array());
        } catch (Exception e) {
            return reply(1, null);
        }
    }

    private static byte[] reply(int resultCode, byte[] data) {
        int dataLength = data == null ? 0 : data.length;
        ByteBuffer buffer = ByteBuffer.allocate(6 * 4 + dataLength);
        buffer.putInt(resultCode).putInt(dataLength);
        if (data != null) {
            buffer.put(data);
        }
        buffer.putInt(KEY_VERSION).putInt(0).putInt(0).putInt(0);
        return buffer.array();
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
