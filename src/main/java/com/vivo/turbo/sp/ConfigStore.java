/*
 * Process-wide singleton over a private SharedPreferences file that stores feature flags and
 * numeric limits. The file is opened when the singleton is first built. The typed read helpers
 * throw if prefs is null. Most numeric getters clamp the stored value to a floor or a range. Some
 * setters clamp as well and others store the raw value, so clamping on read is what keeps callers
 * in range. Writes use apply, so a new value is visible to reads at once but is saved to disk
 * later.
 */
package com.vivo.turbo.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.renrenia.RenreNiaConfiguration;

public class ConfigStore {
    /**
     * Assigned once, by initPrefs in the constructor.
     */
    private SharedPreferences prefs;

    /**
     * INSTANCE is created when the holder class is first initialised, which is the first
     * getInstance call; JVM class initialisation makes that creation happen once.
     */
    public static class InstanceHolder {
        private static final ConfigStore INSTANCE = new ConfigStore();
    }

    public static ConfigStore getInstance() {
        return ConfigStore.InstanceHolder.INSTANCE;
    }


    /**
     * Each read helper throws RuntimeException when prefs is null; otherwise it returns the stored
     * value, or defValue when the key is absent.
     */
    private boolean readBoolean(String key, boolean defValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getBoolean(key, defValue);
    }

    private int readInt(String key, int defValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getInt(key, defValue);
    }

    private long readLong(String key, long defValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getLong(key, defValue);
    }

    private String readString(String key, String defValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getString(key, defValue);
    }

    /**
     * The returned set belongs to SharedPreferences, so callers should copy it before changing it.
     */
    private Set<String> readStringSet(String key, Set<String> defValue) {
        if (prefs == null) {
            throw new RuntimeException("SharedPreferences is not init", new Throwable());
        }
        return prefs.getStringSet(key, defValue);
    }

    private void initPrefs() {
        // Needs RenreNiaConfiguration's application to be set before the first getInstance call.
        prefs = RenreNiaConfiguration.getInstance().application.getSharedPreferences("com.vivo.turbo.configsp", Context.MODE_PRIVATE);
    }

    /**
     * Each write helper commits one key with apply; no success result is reported to callers.
     */
    private void writeInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private void writeLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private void writeString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void writeStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Clamped to 1..3 with default 2; a stored 5 reads as 3 and a stored 0 reads as 1.
     */
    protected int getBgRenderCountLimit() {
        int result = readInt("BG_RENDER_COUNT_LIMIT", 2);
        if (result < 1) {
            result = 1;
        }
        if (result > 3) {
            result = 3;
        }

        return result;
    }

    protected int getBgRenderMemLimit() {
        // Floor of 6 and default 6; a stored 4 reads as 6. The other memory-limit getters follow
        // the same pattern.
        int result = readInt("BG_RENDER_MEM_LIMIT", 6);
        if (result < 6) {
            result = 6;
        }
        return result;
    }

    protected int getBgRenderSystemLimit() {
        // Floor of 24 and default 24, the same pattern as the other system-limit getters.
        int result = readInt("BG_RENDER_SYSTEM_LIMIT", 24);
        if (result < 24) {
            result = 24;
        }
        return result;
    }

    protected int getErrorLimitForFusing() {
        // Floor of 3; the setter writes any value, so after setErrorLimitForFusing(1) this still
        // returns 3.
        int result = readInt("ERROR_LIMIT_COUNT_FOR_FUSING", 3);
        if (result < 3) {
            result = 3;
        }
        return result;
    }

    protected int getErrorLimitForForeverFusing() {
        // Same floor of 3 as the non-forever limit, also applied only on read.
        int result = readInt("ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING", 3);
        if (result < 3) {
            result = 3;
        }
        return result;
    }

    protected Set<String> getFusingTemporaryRecord() {
        // A fresh empty set is the default on each call when nothing is stored.
        Set<String> result = readStringSet("FUSING_TEMPORARY_RECOND", new HashSet<>());
        return result;
    }

    protected long getInitDelay() {
        // 最长5秒
        long result = readLong("INIT_DELAY", 0);
        // Only an upper bound applies: 8000 reads as 5000, while a negative stored value is
        // returned unchanged.
        if(result > 5000L){
            result = 5000L;
        }
        return result;
    }

    protected int getSyncLoadMemLimit() {
        int result = readInt("SYNC_LOAD_MEM_LIMIT", 6);
        if (result < 6) {
            result = 6;
        }
        return result;
    }

    protected int getSyncLoadSystemLimit() {
        int result = readInt("SYNC_LOAD_SYSTEM_LIMIT", 24);
        if (result < 24) {
            result = 24;
        }
        return result;
    }

    protected int getTemplateCacheSizeLimit() {
        // 最小1 最大2
        int result = readInt("TEMPLATE_CACHE_SIZE_LIMIT", 2);
        if (result < 1) {
            result = 1;
        }
        if (result > 2) {
            result = 2;
        }
        return result;
    }

    protected int getTemplateSystemLimit() {
        int result = readInt("TEMPLATE_SYSTEM_LIMIT", 24);
        if (result < 24) {
            result = 24;
        }
        return result;
    }

    protected int getTemplateMemLimit() {
        int result = readInt("TEMPLATE_MEM_LIMIT", 6);
        if (result < 6) {
            result = 6;
        }
        return result;
    }

    protected long getForeverFusingRepeatTimeLimit() {
        // Floor of 172800000 ms (48 hours); the setter stores the raw value, so smaller values are
        // raised only here.
        long result = readLong("TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT", 172800000L);
        if (result < 172800000L) {
            result = 172800000L;
        }
        return result;
    }

    protected boolean isTurboForeverClosedV2() {
        boolean result = readBoolean("CLOSE_TURBO_FOREVER_V2", false);
        return result;
    }

    protected String getTurboConfigRawResult() {
        // Returns an empty string when nothing has been stored.
        String result = readString("TURBO_CONFIG_RAW_RESULT", "");
        return result;
    }

    protected long getTimingDelay() {
        long result = readLong("TIMING_DELAY", 300 * 1000L);
        // Math.max enforces a floor of 300000 ms; a stored 120000 reads as 300000.
        return Math.max(result, 300 * 1000L);
    }

    protected boolean isStaticResForeverClosed() {
        // Every boolean flag in this class defaults to false, so each feature stays off until its
        // setter writes true.
        boolean result = readBoolean("CLOSE_STATIC_RES_FOREVER", false);
        return result;
    }

    protected boolean isUseBgRender() {
        boolean result = readBoolean("IS_USE_BG_RENDER", false);
        return result;
    }

    protected boolean isShowAllLog() {
        boolean result = readBoolean("IS_SHOW_ALL_LOG", false);
        return result;
    }

    protected boolean isUsePreLoad() {
        boolean result = readBoolean("IS_USE_PRE_LOAD", false);
        return result;
    }

    protected boolean isUseSyncLoad() {
        boolean result = readBoolean("IS_USE_SYNC_LOAD", false);
        return result;
    }

    protected boolean isUseStaticQuaroVio() {
        boolean result = readBoolean("IS_USE_STATIC_RES_PACK", false);
        return result;
    }

    protected boolean isUseTemplate() {
        boolean result = readBoolean("IS_USE_TEMPLATE", false);
        return result;
    }

    protected boolean isUseTemplateInPush() {
        boolean result = readBoolean("IS_USE_TEMPLATE_IN_PUSH", false);
        return result;
    }

    protected void setErrorLimitForForeverFusing(int value) {
        writeInt("ERROR_LIMIT_COUNT_FOR_FOREVER_FUSING", value);
    }

    protected boolean isUseTurbo() {
        boolean result = readBoolean("IS_USE_TURBO", false);
        return result;
    }

    protected boolean isWebviewPrepare() {
        boolean result = readBoolean("IS_WEBVIEW_PREPARE", false);
        return result;
    }

    /**
     * Clamps to the same 1..3 range as the getter, so the stored value is already in range.
     */
    protected void setBgRenderCountLimit(int value) {
        if (value < 1) {
            value = 1;
        }
        if (value > 3) {
            value = 3;
        }
        writeInt("BG_RENDER_COUNT_LIMIT", value);
    }

    protected void setBgRenderMemLimit(int value) {
        // Stores at least 6, matching the getter's floor.
        if (value < 6) {
            value = 6;
        }
        writeInt("BG_RENDER_MEM_LIMIT", value);
    }

    protected void setBgRenderSystemLimit(int value) {
        // Stores at least 24, matching the getter's floor.
        if (value < 24) {
            value = 24;
        }
        writeInt("BG_RENDER_SYSTEM_LIMIT", value);
    }

    protected void setStaticResForeverClosed(boolean value) {
        writeBoolean("CLOSE_STATIC_RES_FOREVER", value);
    }

    protected void setFusingTemporaryRecord(Set<String> value) {
        // Replaces the whole stored set rather than merging with it.
        writeStringSet("FUSING_TEMPORARY_RECOND", value);
    }

    protected void setErrorLimitForFusing(int value) {
        writeInt("ERROR_LIMIT_COUNT_FOR_FUSING", value);
    }

    /**
     * Written unclamped; getInitDelay caps it at 5000 when read.
     */
    protected void setInitDelay(long value) {
        writeLong("INIT_DELAY", value);
    }

    protected void setShowAllLog(boolean value) {
        writeBoolean("IS_SHOW_ALL_LOG", value);
    }

    protected void setUsePreLoad(boolean value) {
        writeBoolean("IS_USE_PRE_LOAD", value);
    }

    /**
     * Writes the same key that isUseStaticQuaroVio reads.
     */
    protected void setUseStaticQuaroVio(boolean value) {
        writeBoolean("IS_USE_STATIC_RES_PACK", value);
    }

    protected void setUseSyncLoad(boolean value) {
        writeBoolean("IS_USE_SYNC_LOAD", value);
    }

    protected void setUseTemplate(boolean value) {
        writeBoolean("IS_USE_TEMPLATE", value);
    }

    protected void setUseTemplateInPush(boolean value) {
        writeBoolean("IS_USE_TEMPLATE_IN_PUSH", value);
    }

    protected void setUseTurbo(boolean value) {
        writeBoolean("IS_USE_TURBO", value);
    }

    protected void setWebviewPrepare(boolean value) {
        writeBoolean("IS_WEBVIEW_PREPARE", value);
    }

    protected void setSyncLoadMemLimit(int value) {
        if (value < 6) {
            value = 6;
        }
        writeInt("SYNC_LOAD_MEM_LIMIT", value);
    }

    protected void setSyncLoadSystemLimit(int value) {
        if (value < 24) {
            value = 24;
        }
        writeInt("SYNC_LOAD_SYSTEM_LIMIT", value);
    }

    /**
     * Clamps to 1..2, matching getTemplateCacheSizeLimit.
     */
    protected void setTemplateCacheSizeLimit(int value) {
        if (value < 1) {
            value = 1;
        }
        if (value > 2) {
            value = 2;
        }
        writeInt("TEMPLATE_CACHE_SIZE_LIMIT", value);
    }

    protected void setTemplateSystemLimit(int value) {
        if (value < 24) {
            value = 24;
        }
        writeInt("TEMPLATE_SYSTEM_LIMIT", value);
    }

    protected void setTemplateMemLimit(int value) {
        if (value < 6) {
            value = 6;
        }
        writeInt("TEMPLATE_MEM_LIMIT", value);
    }

    /**
     * Written unclamped; values below 172800000 are raised only when read.
     */
    protected void setForeverFusingRepeatTimeLimit(long value) {
        writeLong("TIME_LIMIT_COUNT_FOR_FOREVER_FUSING_REPEAT", value);
    }

    /**
     * Written unclamped; getTimingDelay applies the 300000 ms floor.
     */
    protected void setTimingDelay(long value) {
        writeLong("TIMING_DELAY", value);
    }

    /**
     * Writes IS_USE_BG_RENDER, the key read by isUseBgRender.
     */
    protected void setBgRenderEnabled(boolean value) {
        writeBoolean("IS_USE_BG_RENDER", value);
    }

    protected void setTurboConfigRawResult(String value) {
        writeString("TURBO_CONFIG_RAW_RESULT", value);
    }

    /**
     * Private, so the holder is the only creator; initPrefs runs here, so prefs is set before
     * getInstance returns.
     */
    private ConfigStore() {
        initPrefs();
    }
}
