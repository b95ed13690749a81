/*
 * Reads one media item's row through a content resolver and keeps a fixed set of image columns. It
 * then adds three screenshot tags that the media-extend library reads from the file path, and
 * caches the merged map in a public static map keyed by display name. readMediaInfo drives the
 * flow: it calls readMediaBaseInfo, needs the "name" and "path" keys that formatMediaName
 * produces, and then calls readMediaExtendInfo with that path. Errors are logged and lead to
 * partial maps or nothing cached; no exception reaches the caller.
 */
package com.vivo.ic.webview.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vivo.wallet.base.utils.AppLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.extend.MediaExtendInfoUtil;

public class MediaExtendInfoHelper {
    private static final String TAG = "MediaExtendInfoHelper";

    /**
     * Keyed by display name; each value is the column map merged with the screenshot tags, and a
     * later item with the same name replaces the earlier entry.
     */
    public static final Map<String, Map<String, String>> MEDIA_EXTEND_INFOS = new HashMap<>();

    /**
     * 格式化媒体名称
     */
    private static String formatMediaName(String mediaName) {
        // Renames two store columns to the keys readMediaInfo looks up, e.g. "_data" becomes
        // "path"; other names such as "title" pass through unchanged.
        if ("_data".equals(mediaName)) {
            return "path";
        } else if ("_display_name".equals(mediaName)) {
            return "name";
        }

        return mediaName;
    }

    /**
     * 读取图库媒体信息
     */
    private static HashMap<String, String> readMediaBaseInfo(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }

        Cursor c = null;
        HashMap<String, String> imageInfo = new HashMap<>();

        try {
            ContentResolver resolver = context.getContentResolver();
            // Allowlist: only these columns are copied out of the row, and all others are skipped.
            List<String> supportedKeys = Arrays.asList(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.OWNER_PACKAGE_NAME
            );
            // A null projection returns every column, and filtering happens in the loop. A null
            // cursor makes moveToFirst throw, which the catch turns into a log line and an empty
            // map.
            c = resolver.query(uri, null, null, null, null);

            // Only the first row is read, even if the uri matches several.
            if (c.moveToFirst()) {
                String[] columnNames = c.getColumnNames();
                String[] columnValues = new String[columnNames.length];

                for (int i = 0; i < columnNames.length; i++) {
                    if (supportedKeys.contains(columnNames[i])) {
                        try {
                            // If a column cannot be read as a string, its value stays null but its
                            // key is still stored.
                            columnValues[i] = c.getString(i);
                        } catch (Exception ignored) {

                        }

                        imageInfo.put(formatMediaName(columnNames[i]), columnValues[i]);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.error(TAG, "readMediaBaseInfo error: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Never null at this point, but it may be empty or partial after an exception. In either
        // case readMediaInfo then stops at its name/path check.
        return imageInfo;
    }

    /**
     * 读取图片扩展信息
     */
    private static HashMap<String, String> readMediaExtendInfo(String imagePath) {
        // A null result skips the merge step in readMediaInfo.
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        HashMap<String, String> extendMap = new HashMap<>();

        try {
            Map<String, Object> extendInfos = MediaExtendInfoUtil.getExtendInfos(imagePath);

            // A null result from the library leaves the map empty, so nothing is merged.
            if (extendInfos != null) {
                Object aiCategory = extendInfos.get("com.vivo.smartshot.screenshot.category");
                Object ocrCategory = extendInfos.get("com.vivo.smartshot.screenshot.scene");
                Object type = extendInfos.get("com.vivo.smartshot.screenshot.type");

                // Missing tags become "", so all three keys exist whenever the library returned a
                // map.
                extendMap.put("screenshot_category", aiCategory == null ? "" : aiCategory.toString());
                extendMap.put("screenshot_scene", ocrCategory == null ? "" : ocrCategory.toString());
                extendMap.put("screenshot_type", type == null ? "" : type.toString());
            }
        } catch (Exception e) {
            AppLog.error(TAG, "readMediaExtendInfo error: " + e.getMessage());
        }

        return extendMap;
    }

    public static void readMediaInfo(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }

        HashMap<String, String> imageInfo = readMediaBaseInfo(context, uri);
        if (imageInfo == null) {
            return;
        }

        String name = imageInfo.get("name");
        String path = imageInfo.get("path");

        // Both keys are required: name is the cache key, and path is needed for the extended
        // lookup.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(path)) {
            return;
        }

        HashMap<String, String> extendMap = readMediaExtendInfo(path);

        if (extendMap != null && !extendMap.isEmpty()) {
            imageInfo.putAll(extendMap);
        }

        // Overwrites any earlier entry with the same display name.
        MEDIA_EXTEND_INFOS.put(name, imageInfo);
    }
}
