/*
 * Turns a domain config file into a key/value map in two steps: readFile loads the whole file as
 * bytes, then parseMetadata reads the JSON "metadatas" array from those bytes. LocalDomainRepo
 * calls them in that order and caches the map. Both methods are static and take a helper argument.
 */
package com.vivo.upgradelibrary.common.domain;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.upgradelibrary.common.log.UpgradeLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DomainHelper {
    static final String  TAG = "DomainHelper";


    public        Context mContext;
    public        HashMap metadata;
    /** The domain repositories of each package, made on first use. */
    public        HashMap domainRepos;

    /**
     * With a null application the error is logged and mContext stays null.
     */
    public DomainHelper(Application application) {
        if (application == null) {
            UpgradeLog.error(TAG, "ctx is null when init");
            return;
        }

        this.mContext = application.getApplicationContext();
    }

    /**
     * Returns null, not an empty map, when the JSON has no "metadatas" field, so callers must
     * check for null. An entry with an empty key or value is skipped, and a repeated key keeps its
     * last value. For example, [{"key":"a","value":"1"},{"key":"b","value":""}] gives {a=1}. An
     * entry without "key" or "value", a body that is not a JSON object, or bytes that do not
     * decode throw, and no map is returned.
     */
    public static HashMap parseMetadata(DomainHelper helper, byte[] responseBody)
            throws UnsupportedEncodingException, JSONException {

        HashMap map = null;
        // The body is trimmed first, so leading or trailing whitespace around the JSON is
        // accepted.
        String jsonString = new String(responseBody, "UTF-8").trim();
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray array;
        if (!jsonObject.has("metadatas")) {
            return map;
        }
        array = jsonObject.getJSONArray("metadatas");
        HashMap tempMap = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String key = obj.getString("key");
            String value = obj.getString("value");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                tempMap.put(key, value);
            }
        }
        map = tempMap;

        return map;
    }


    /**
     * Returns null on any failure, such as a missing or unreadable file, after logging it, so
     * callers test for null rather than catching. The file is copied in 1024-byte chunks, and both
     * streams are closed in the finally block whether or not the read succeeded.
     */
    public static byte[] readFile(DomainHelper helper, File file) {
        byte[] result = null;

        FileInputStream fileInputStream = null;
        ByteArrayOutputStream streamOut = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            streamOut = new ByteArrayOutputStream(1024);
            while ((len = fileInputStream.read(buffer)) != -1) {
                streamOut.write(buffer, 0, len);
            }
            // Set only after the loop reaches end of file, so a read that fails partway returns
            // null and never partial content.
            result = streamOut.toByteArray();

        } catch (Exception e) {
            UpgradeLog.errorWithThrowable(TAG, "read or parse error", e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    UpgradeLog.errorWithThrowable(TAG, "Exception:" + ex, ex);
                }
            }

            if (streamOut != null) {
                try {
                    streamOut.close();
                } catch (IOException ex) {
                    UpgradeLog.errorWithThrowable(TAG, "Exception:" + ex, ex);
                }
            }
        }
        return result;
    }
}
