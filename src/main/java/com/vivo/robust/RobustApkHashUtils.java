package com.vivo.robust;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Reads the hash that the build wrote into the APK's assets, which a patch must name to apply.
 */
public class RobustApkHashUtils {

    private static final String APK_HASH_ASSET = "robust.apkhash";

    private static volatile String apkHash;

    public static String readRobustApkHash(Context context) {
        // The first completed read is cached, even an empty asset, which caches "".
        if (apkHash != null) {
            return apkHash;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(APK_HASH_ASSET), "UTF-8"))) {
            String line = reader.readLine();
            // Only the first line counts, trimmed.
            apkHash = line == null ? "" : line.trim();
        } catch (Exception e) {
            // A failure is not cached, so the next call reads the asset again.
            return "";
        }
        return apkHash;
    }
}
