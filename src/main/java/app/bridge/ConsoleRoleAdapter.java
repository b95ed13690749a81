/*
 * Maps a few internal module names to shorter console names, but only while the device language is
 * English. The static map is filled once when the class loads, and getRole reads it on every call.
 */
package app.bridge;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.weex.adapter.IWXAccessibilityRoleAdapter;

public class ConsoleRoleAdapter implements IWXAccessibilityRoleAdapter {

    /**
     * Keys are original module names and values are their console names. The map is public and
     * mutable, so anything added later also takes part in the lookup.
     */
    public static final Map<String, String> consoleNames;

    static {
        consoleNames = new HashMap<>();
        consoleNames.put("logModule", "v-console");
        consoleNames.put("WeiwoJSBridge", "v-jsb");
    }

    /**
     * whether the default locale's language is "en"
     *
     * @return bool value
     */
    private static boolean isEnglishLocale() {
        try {
            return "en".equals(Locale.getDefault().getLanguage());
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public String getRole(String originName) {
        // The locale is checked on every call rather than cached, so a language change takes
        // effect on the next lookup.
        if (isEnglishLocale()) {
            // An unknown name, or a null name, gives null from HashMap.get. It then falls through
            // to the original name. For example, "logModule" becomes "v-console" under English but
            // stays "logModule" under any other language.
            String newName = consoleNames.get(originName);
            if (!TextUtils.isEmpty(newName)) {
                return newName;
            }
        }
        return originName;
    }
}
