/*
 * HashMap of request fields that ignores null or empty keys and values, and can leave out fields
 * equal to their default, as configured.
 */
package com.vivo.ic.crashcollector.http;

import android.text.TextUtils;

import com.vivo.ic.crashcollector.config.ConfigHolder;
import com.vivo.ic.crashcollector.model.ConfigInfo;

import java.util.HashMap;

public final class RequestParams extends HashMap<String, String> {

    public final void putWithDefault(String key, String value, String defVal) {
        boolean allow = true;

        ConfigInfo info = ConfigHolder.instance.settings;
        if (info != null) {
            // Defaulted fields are sent only when no settings are loaded or defaultValueReport is
            // 1; with 0, putWithDefault("launchType", "2", "2") adds nothing.
            allow = info.defaultValueReport == 1;
        }

        if (!allow && value != null && defVal != null && value.equals(defVal)) {
            return;
        }
        put(key, value);
    }

    public final String put(String key, String value) {
        // Returns null without storing anything, so an earlier value for the key stays in place.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
            return null;

        return super.put(key, value);
    }
}
