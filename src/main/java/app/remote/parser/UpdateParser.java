/*
 * Reads an update check response and packs updateStatus plus the diff and full package hashes and
 * URLs into a ResourceValidator. It returns null when code is not 0 or when parsing throws.
 */
package app.remote.parser;

import app.model2.ResourceValidator;

import app.util2.EventTracker;
import app.util2.H5Log;
import app.util2.JsonUtils;

import org.json.JSONObject;

public class UpdateParser {

    public static ResourceValidator parseUpdateInfo(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            if (JsonUtils.optInt("code", jsonObject, -1) == 0) {
                JSONObject dataJsonObj = JsonUtils.optJSONObject("data", jsonObject);
                int newVersion = JsonUtils.optInt("updateStatus", dataJsonObj);
                String diffSign = JsonUtils.optString("diffSha256", dataJsonObj);
                String diffUrl = JsonUtils.optString("diffDownloadUrl", dataJsonObj);
                String oldSign = JsonUtils.optString("oldPackSha256", dataJsonObj);
                String zipSign = JsonUtils.optString("newPackSha256", dataJsonObj);
                String zipUrl = JsonUtils.optString("fullDownloadUrl", dataJsonObj);
                return new ResourceValidator(newVersion, diffSign, diffUrl, oldSign, zipSign, zipUrl);
            }
        } catch (Exception e) {
            // Only thrown exceptions are tracked; a response with a non-zero code returns null
            // without tracking.
            EventTracker.track("2");
            H5Log.logError("UpdateParser", e);
        }
        return null;
    }
}
