package com.vivo.upgradelibrary.common.utils;

import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;

import java.util.Locale;

/**
 * The language that the upgrade requests carry, e.g. "zh_CN".
 */
public abstract class LanguageUtils {
    public static String getLanguageCode() {
        // With no context, the JVM's default locale is used instead of the app's configuration.
        Locale locale = ModuleManagerHolder.manager.getContext() == null ? Locale.getDefault()
                : ModuleManagerHolder.manager.getContext().getResources().getConfiguration().locale;
        // A locale with no country gives "en_", with the underscore kept.
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
