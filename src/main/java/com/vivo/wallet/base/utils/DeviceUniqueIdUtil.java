/*
 * Produces a device identifier that stays the same across calls by trying sources in a fixed
 * order: the cached value, a MediaDrm device property, the ID from RomUtils.getAndroidId, a value
 * saved in WalletStore, and finally a freshly generated random value that is then saved. Each
 * source is hashed with SHA-256 when possible and right-padded by padUniqueId. The first non-empty
 * result is cached in a static field for the rest of the process.
 */
package com.vivo.wallet.base.utils;

import android.media.MediaDrm;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUniqueIdUtil {
    /**
     * Null until the first successful lookup; once set, it is returned without consulting any
     * source.
     */
    private static String cachedUniqueId;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static String generateRandomId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5320, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A 32-character dash-free UUID plus the millisecond clock, around 13 digits, gives about
        // 45 characters. If hashing fails, that raw string is used and padded with about 19 zeros.
        String randomId = UUID.randomUUID().toString().replaceAll("-", "") + System.currentTimeMillis();
        try {
            randomId = HashUtils.sha256(randomId);
        } catch (Exception e) {
            LogUtils2.warn("DeviceUniqueIdUtil", e.getMessage());
        }
        return padUniqueId(randomId);
    }

    public static String getDeviceUniqueId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5317, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String cached = cachedUniqueId;
        if (!TextUtils.isEmpty(cached)) {
            return cached;
        }
        String mediaDrmId = getMediaDrmId();
        if (!TextUtils.isEmpty(mediaDrmId)) {
            cachedUniqueId = mediaDrmId;
            return mediaDrmId;
        }
        String contextDeviceId = getContextDeviceId();
        if (!TextUtils.isEmpty(contextDeviceId)) {
            cachedUniqueId = contextDeviceId;
            return contextDeviceId;
        }
        // Reading the stored value before generating a new one keeps the same random id across
        // process restarts.
        String storedId = WalletStore.getString("km_device_unique_sha256_uuid_key", "", true);
        if (!TextUtils.isEmpty(storedId)) {
            cachedUniqueId = storedId;
            return storedId;
        }
        String generateRandomId = generateRandomId();
        if (!TextUtils.isEmpty(generateRandomId)) {
            cachedUniqueId = generateRandomId;
            WalletStore.putString("km_device_unique_sha256_uuid_key", generateRandomId, true);
        }
        // If generation yields an empty string, nothing is cached or stored and cachedUniqueId is
        // returned as it stands.
        return cachedUniqueId;
    }

    private static String getMediaDrmId() {
        String uniqueId;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5318, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        byte[] drmBytes = null;
        try {
            // The two longs form the fixed UUID of the DRM scheme that MediaDrm is asked about. A
            // device without that scheme makes the constructor throw, which leads to the fallback
            // below.
            UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            drmBytes = new MediaDrm(uuid).getPropertyByteArray("deviceUniqueId");
            uniqueId = HashUtils.sha256(new String(drmBytes, StandardCharsets.UTF_8));
        } catch (Exception e) {
            LogUtils2.warn("DeviceUniqueIdUtil", e.getMessage());
            // Hashing can fail after the bytes were read, in which case the raw bytes are
            // Base64-encoded instead. With no bytes the result is empty, so getDeviceUniqueId
            // moves on to the next source.
            if (drmBytes != null) {
                try {
                    uniqueId = Base64.encodeToString(drmBytes, 2);
                } catch (Exception base64Error) {
                    LogUtils2.warn("DeviceUniqueIdUtil", base64Error.getMessage());
                    uniqueId = "";
                }
            } else {
                uniqueId = "";
            }
        }
        return padUniqueId(uniqueId);
    }

    private static String getContextDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5319, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty ID passes through padUniqueId still empty, so the caller falls through to the
        // stored id; a failed hash keeps the raw ID.
        String androidId = RomUtils.getAndroidId(BaseLib.getContext());
        if (!TextUtils.isEmpty(androidId)) {
            try {
                androidId = HashUtils.sha256(androidId);
            } catch (Exception e) {
                LogUtils2.warn("DeviceUniqueIdUtil", e.getMessage());
            }
        }
        return padUniqueId(androidId);
    }

    /**
     * Null, empty and inputs of 64 or more characters come back unchanged, so emptiness still
     * signals failure to getDeviceUniqueId. Example: "a1b2" becomes "a1b2" followed by 60 zeros.
     */
    private static String padUniqueId(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, 5321, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Right-pad with '0' up to 64 characters
        if (!TextUtils.isEmpty(id) && id.length() < 64) {
            StringBuilder builder = new StringBuilder();
            builder.append(id);
            while (builder.length() < 64) {
                builder.append("0");
            }
            id = builder.toString();
        }
        return id;
    }
}
