/*
 * Maps annotated fields of a subclass onto one SharedPreferences file, reading settings into the
 * fields and writing them back from the fields through reflection. The constructor names the file
 * from a ModuleTag found on the class chain, the given file name and the appId. It clears the
 * whole file when the stored cache-version differs from the version passed in. loadAll collects
 * the ParamKey fields, reads each key into its field once, and marks the object loaded.
 * commitGroup and applyGroup later copy the field values into an editor, optionally limited to one
 * group. String fields marked for encryption pass through AesCipher, and cipher failures are
 * reported through ErrorReporter.
 */
package com.vivo.analytics.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.analytics.core.utils.AesCipher;
import com.vivo.analytics.core.utils.PrefsFactory;
import com.vivo.analytics.logging.Logger;
import com.vivo.analytics.warn.ErrorReporter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseStatistics {

    private static final String LOG_TAG = "Cache";

    /**
     * Group value meaning no filter. buildEditor writes every mapped field when given this value,
     * and otherwise only the fields whose ParamKey group matches.
     */
    private static final int ALL_GROUPS = -1;

    public static final int GROUP_DEFAULT = 0;
    public static final int GROUP_ALT = 1;
    public static final int GROUP_EXTRA = 2;

    /**
     * Preference key that stores the version the file was last reset for. The constructor compares
     * it, and resetVersion rewrites it.
     */
    private static final String VERSION_KEY = "cache-version";

    /**
     * Type codes chosen by typeCodeOf from a field's declared type. readValue and writeValue
     * switch on them to pick the matching SharedPreferences getter and putter. typeCodeOf never
     * returns TYPE_NONE.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_STRING = 1;
    private static final int TYPE_BOOLEAN = 2;
    private static final int TYPE_SHORT = 3;
    private static final int TYPE_INT = 4;
    private static final int TYPE_LONG = 5;
    private static final int TYPE_FLOAT = 6;
    private static final int TYPE_STRING_SET = 7;

    /**
     * Guards fieldInfos, loaded and the field values during loadAll, commitGroup and applyGroup.
     * It is protected, so subclasses can take the same lock while changing fields.
     */
    protected final Object lock = new Object();

    private final String appId;
    private final int version;

    protected Context context;
    private SharedPreferences prefs;
    private String fileName;
    private boolean loaded;

    /**
     * Built on the first loadAll, mapping each final preference key to its field record. Until
     * then it is null, and buildEditor returns null.
     */
    private Map<String, FieldInfo> fieldInfos;

    /**
     * The file name is the ModuleTag value and fileName joined by a dash, or whichever of the two
     * is non-empty, with the appId appended last. Example: tag stats, fileName main and appId 42
     * give stats-main-42; with no tag the same call gives main-42.
     */
    protected BaseStatistics(Context context, String appId, String fileName, int version) {
        this.appId = appId;
        this.context = context;
        loaded = false;
        this.version = version;

        String tableName = resolveFileName();
        if (!TextUtils.isEmpty(fileName)) {
            if (!TextUtils.isEmpty(tableName)) {
                this.fileName = tableName + "-" + fileName;
            } else {
                this.fileName = fileName;
            }
        } else {
            this.fileName = tableName;
        }

        // Neither a tag nor a file name was supplied, so the constructor refuses to continue with
        // an unnamed file.
        if (TextUtils.isEmpty(this.fileName)) {
            throw new IllegalAccessError("must set preference file name!!");
        }

        // 文件名追加appid
        if (!TextUtils.isEmpty(appId)) {
            this.fileName += "-" + appId;
        }
        // If the second attempt also fails, prefs stays null. Every read then returns its default,
        // and buildEditor returns null, so commits report false.
        try {
            prefs = PrefsFactory.getSharedPreferences(this.context, this.fileName, Context.MODE_PRIVATE);
        } catch (Throwable e) {
            try {
                // 重试一次
                prefs = PrefsFactory.getSharedPreferences(this.context, this.fileName, Context.MODE_PRIVATE);
            } catch (Throwable e1) {
                prefs = null;
                if (Logger.DEBUG) {
                        Logger.warn(LOG_TAG, "getSharedPreferences exception:", e);
                } else {
                    Logger.warn(LOG_TAG, "getSharedPreferences exception:" + e.getMessage());
                }
            }
        }
        if (prefs != null) {
            // A missing version reads as 0, so with version 0 a new file is never reset. With
            // version 3, a file last reset for 0 has every stored key cleared before any field is
            // read.
            int prev = prefs.getInt(VERSION_KEY, 0);
            int curr = this.version;
            if (prev != curr) {
                if (!resetVersion(prev, curr) && Logger.DEBUG) {
                    Logger.debug(LOG_TAG, "onVersionCodeChange(" + prev + ", " + this.version + ") failed!!");
                }
            }
        } else {
            if (Logger.DEBUG) {
                Logger.warn(LOG_TAG, "getSharedPreferences() is null!");
            }
        }
    }

    private String describe(boolean justValues) {
        StringBuilder description = new StringBuilder("{");
        if (fieldInfos != null) {
            for (Map.Entry<String, FieldInfo> entry : fieldInfos.entrySet()) {
                String key = entry.getKey();
                FieldInfo info = entry.getValue();
                description.append(info.field.getName());
                if (!justValues) {
                    description.append("@").append(key);
                }
                description.append(":");
                Object value = getField(info.field);
                if (!(value instanceof Set)) {
                    description.append(value);
                } else {
                    description.append(value.toString());
                }
                description.append(";");
            }
        }
        description.append("}");
        if (!justValues) {
            description.append("->").append(fileName).append(".xml");
        }
        return description.toString();
    }

    /**
     * Walks from the runtime class up to, but not including, BaseStatistics and takes the value of
     * the first ModuleTag found, so a tag on the subclass wins over one on an intermediate parent.
     * Returns an empty string when no tag is found.
     */
    private String resolveFileName() {
        String fileName = "";
        Class<?> clazz = this.getClass();
        do {
            // First we check for @ModuleTag
            if (clazz.isAnnotationPresent(ModuleTag.class)) {
                ModuleTag tag = clazz.getAnnotation(ModuleTag.class);
                if (tag != null) {
                    fileName = tag.value();
                    break;
                }
            }
            clazz = clazz.getSuperclass();
            // Walk up the superclasses, stopping before BaseStatistics
        } while (clazz != null && clazz != BaseStatistics.class);
        return fileName;
    }

    /**
     * Logs and rethrows, so that readValue can wipe the stored value and report the failure.
     */
    private String decryptValue(String value) {
        try {
            value = cipher().decrypt(value);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "decrypt exception:", e);
            throw e;
        }
        return value;
    }

    /**
     * Matches the exact declared type. Only String, the primitives boolean, short, int, long and
     * float, and a field declared as Set are accepted. A boxed type such as Integer, or a field
     * declared as HashSet, throws, which aborts collectFields and therefore loadAll.
     */
    private int typeCodeOf(Class<?> clazz) {
        int type;
        if (clazz == String.class) {
            type = TYPE_STRING;
        } else if (clazz == Boolean.TYPE) {
            type = TYPE_BOOLEAN;
        } else if (clazz == Short.TYPE) {
            type = TYPE_SHORT;
        } else if (clazz == Integer.TYPE) {
            type = TYPE_INT;
        } else if (clazz == Long.TYPE) {
            type = TYPE_LONG;
        } else if (clazz == Float.TYPE) {
            type = TYPE_FLOAT;
        } else if (clazz == Set.class) {
            type = TYPE_STRING_SET;
        } else {
            throw new IllegalArgumentException("Unsupported field type for: " + clazz.getName());
        }
        return type;
    }

    /**
     * Clears every key in the file, including keys this object does not map, and writes the new
     * version in one synchronous commit. Returns false on failure so the constructor can log it;
     * oldVersion is not read.
     */
    private boolean resetVersion(int oldVersion, int newVersion) {
        boolean result;
        try {
            result = prefs.edit().clear().putInt(VERSION_KEY, newVersion).commit();
        } catch (Exception e) {
            result = false;
            Logger.warn(LOG_TAG, "onVersionCodeChange exception:" + e.getMessage());
        }
        return result;
    }

    /**
     * On failure the error is reported and safeDefault is returned, so writeValue stores an empty
     * string instead of the plaintext.
     */
    private String encryptValue(String value, String safeDefault) {
        String result = safeDefault;
        try {
            result = cipher().encrypt(value);
        } catch (Exception e) {
            reportCipherError(e);
            if (Logger.DEBUG) {
                    Logger.warn(LOG_TAG, "encrypt exception:", e);
            } else {
                Logger.warn(LOG_TAG, "encrypt exception:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * safeDefault is the FieldInfo value: the field's current value, captured by loadAll for a
     * primitive field and by loadAll(true) for any field; a string or string set is null otherwise.
     */
    private Object readValue(String key, int type, boolean encryption, Object safeDefault) {
        // Without a preferences file every read returns safeDefault, which loadAll then writes
        // into the field.
        if (prefs == null) {
            return safeDefault;
        }
        Object value = null;
        switch (type) {
        case TYPE_STRING:
            if (!encryption) {
                value = prefs.getString(key, (String) safeDefault);
            } else {
                // Encrypted values are stored as ciphertext strings, and an empty entry means no
                // value. A missing or empty entry therefore yields safeDefault without calling the
                // cipher.
                String raw = prefs.getString(key, "");
                if (!TextUtils.isEmpty(raw)) {
                    try {
                        value = decryptValue(raw);
                    } catch (Exception e) {
                        value = safeDefault;
                        Logger.warn(LOG_TAG, "read decrypt exception:" + e.getMessage());
                        // The unreadable entry is overwritten with an empty string asynchronously,
                        // so later reads take the empty branch instead of failing again.
                        prefs.edit().putString(key, "").apply();
                        reportCipherError(e);
                    }
                } else {
                    value = safeDefault;
                }
            }
            break;
        case TYPE_BOOLEAN:
            value = prefs.getBoolean(key, (Boolean) safeDefault);
            break;
        case TYPE_SHORT:
            // SharedPreferences has no short type, so shorts are stored as ints and narrowed here;
            // a stored int outside the short range wraps.
            value = (short) prefs.getInt(key, (Short) safeDefault);
            break;
        case TYPE_INT:
            try {
                // Unboxing safeDefault needs it non-null, and loadAll fills it for every primitive
                // field first. getInt throws ClassCastException when the key holds a long.
                value = prefs.getInt(key, (Integer) safeDefault);
            } catch (ClassCastException e) {
                if (Logger.DEBUG) {
                    Logger.warn(LOG_TAG, "read key: " + key + ", type: " + type, e);
                } else {
                    Logger.warn(LOG_TAG, "read key: " + key + ", type: " + type + " exception: " + e.getMessage());
                }
                // stored as a long, read it back as a long
                long defValue = 0;
                // The long default is widened from whichever boxed type safeDefault holds, or is 0
                // if it holds neither.
                if (safeDefault instanceof Integer) {
                    defValue = (long) (int) safeDefault;
                } else if (safeDefault instanceof Long) {
                    defValue = ((Long) safeDefault).longValue();
                }
                value = prefs.getLong(key, defValue);
            }
            break;
        case TYPE_LONG:
            try {
                // getLong throws ClassCastException when the key was written as an int. The
                // fallback narrows a Long default to int with a plain cast.
                value = prefs.getLong(key, (Long) safeDefault);
            } catch (ClassCastException e) {
                if (Logger.DEBUG) {
                        Logger.warn(LOG_TAG, "read key: " + key + ", type: " + type, e);
                }
                Logger.warn(LOG_TAG, "read key: " + key + ", type: " + type + " exception: " + e.getMessage());
                // stored as an int, read it back as an int
                int defValue = 0;
                if (safeDefault instanceof Long) {
                    defValue = (int) (long) safeDefault;
                } else if (safeDefault instanceof Integer) {
                    defValue = (int) safeDefault;
                }
                value = prefs.getInt(key, defValue);
            }
            break;
        case TYPE_FLOAT:
            value = prefs.getFloat(key, (Float) safeDefault);
            break;
        case TYPE_STRING_SET:
            // safeDefault is null for a set field unless loadAll ran with override, so an absent
            // key then yields null.
            value = prefs.getStringSet(key, (Set<String>) safeDefault);
            break;
        }
        return value;
    }

    /**
     * Counterpart of readValue: it uses the same keys and type codes, so a value saved here is
     * read back by the matching branch there. value comes from getField and is unboxed for the
     * primitive types.
     */
    private void writeValue(SharedPreferences.Editor editor, String key, int type, boolean encryption, Object value) {
        switch (type) {
        case TYPE_STRING:
            if (!encryption) {
                editor.putString(key, (String) value);
            } else {
                String str = (String) value;
                // A null or empty string is stored as empty, which readValue treats as absent.
                if (!TextUtils.isEmpty(str)) {
                    str = encryptValue(str, "");
                } else {
                    str = "";
                }
                editor.putString(key, str);
            }
            break;
        case TYPE_BOOLEAN:
            editor.putBoolean(key, (Boolean) value);
            break;
        case TYPE_SHORT:
            // Widened to int to match the int storage that readValue expects for shorts.
            editor.putInt(key, (Short) value);
            break;
        case TYPE_INT:
            editor.putInt(key, (Integer) value);
            break;
        case TYPE_LONG:
            editor.putLong(key, (Long) value);
            break;
        case TYPE_FLOAT:
            editor.putFloat(key, (Float) value);
            break;
        case TYPE_STRING_SET:
            editor.putStringSet(key, (Set<String>) value);
            break;
        }
    }

    /**
     * Failures are only logged, so a set that throws leaves the field unchanged.
     */
    private void setField(Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(this, value);
        } catch (Throwable e) {
            Logger.warn(LOG_TAG, "set exception: " + e.getMessage());
        }
    }

    /**
     * Returns null when the reflective read fails.
     */
    private Object getField(Field field) {
        Object value = null;
        try {
            field.setAccessible(true);
            value = field.get(this);
        } catch (Throwable e) {
            Logger.warn(LOG_TAG, "get exception: " + e.getMessage());
        }
        return value;
    }

    /**
     * Logs locally and forwards the exception to ErrorReporter under the cipher category with this
     * object's appId.
     */
    private void reportCipherError(Exception e) {
        Logger.error(LOG_TAG, "uploadCipherException： ", e);
        ErrorReporter.report(context, this.appId, "cipher", e);
    }

    /**
     * Scans the declared fields of the runtime class, then of each superclass up to but not
     * including BaseStatistics, keeping only ParamKey fields with a non-empty key. Example: key
     * uid becomes uid-2 at version 2 and stays uid at version 0. Two fields that produce the same
     * final key throw IllegalArgumentException. Each record's value starts null for loadAll to
     * fill.
     */
    private Map<String, FieldInfo> collectFields() {
        Class<?> clazz = this.getClass();
        Map<String, FieldInfo> map = new HashMap<>();
        do {
            for (Field field : clazz.getDeclaredFields()) {
                // For fields that aren't annotated, we ignore them
                if (!field.isAnnotationPresent(ParamKey.class)) {
                    continue;
                }
                // For fields with an empty key, we ignore them
                ParamKey key = field.getAnnotation(ParamKey.class);
                String name = key.value();
                int group = key.group();
                boolean encrypt = key.encrypt();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                // keys carry the cache version as a suffix
                if (version > 0) {
                    name = name + "-" + version;
                }
                if (map.containsKey(name)) {
                    throw new IllegalArgumentException(" preference key: " + name + ", has exist!!");
                }
                int type = typeCodeOf(field.getType());
                FieldInfo info = new FieldInfo(group, field, type, encrypt, null);
                map.put(name, info);
            }
            clazz = clazz.getSuperclass();
            // Walk up the superclasses, stopping before BaseStatistics
        } while (clazz != null && clazz != BaseStatistics.class);
        return map;
    }

    /**
     * Puts the current field values, either all of them or one group's, into a fresh editor
     * without saving it, and leaves commit or apply to the caller. Returns null when the file is
     * unavailable or loadAll has not yet collected the fields.
     */
    private SharedPreferences.Editor buildEditor(int group) {
        if (prefs == null || fieldInfos == null) {
            return null;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, FieldInfo> entry : fieldInfos.entrySet()) {
            String key = entry.getKey();
            FieldInfo info = entry.getValue();
            if (group != ALL_GROUPS && info.group != group) {
                continue;
            }
            Object value = getField(info.field);
            writeValue(editor, key, info.type, info.encrypt, value);
        }
        return editor;
    }

    /**
     * Fetched on each use with this object's context and appId.
     */
    private AesCipher cipher() {
        return AesCipher.getInstance(context, appId);
    }

    @Override
    public String toString() {
        return describe(false);
    }

    public String describeAll() {
        return describe(true);
    }

    /**
     * With version 0, keys carry no version suffix and a new file is not reset.
     */
    protected BaseStatistics(Context context, String appId, String tableName) {
        this(context, appId, tableName, 0);
    }

    protected BaseStatistics load() {
        return loadAll(false);
    }

    protected BaseStatistics load(boolean override) {
        return loadAll(override);
    }

    /**
     * Reads each mapped key into its field once. After loaded is set, later calls return without
     * rereading, even with override. With override, the current value of every field, strings and
     * sets included, becomes the default for an absent key. Without override, only primitive
     * fields keep their current value as that default, so a string or set field whose key is
     * absent is set to null.
     */
    protected BaseStatistics loadAll(boolean override) {
        StringBuilder logBuilder = new StringBuilder("readAll:").append(fileName);
        synchronized (lock) {
            if (fieldInfos == null) {
                fieldInfos = collectFields();
            }
            if (!loaded) {
                for (Map.Entry<String, FieldInfo> entry : fieldInfos.entrySet()) {
                    String key = entry.getKey();
                    FieldInfo info = entry.getValue();
                    // With override, or for a primitive field, the field's current value, e.g. its
                    // initializer, becomes the default used when the key is absent.
                    if (override || (info.value == null && info.type != TYPE_STRING && info.type != TYPE_STRING_SET)) {
                        info.value = getField(info.field);
                    }
                    Object value = readValue(key, info.type, info.encrypt, info.value);
                    logBuilder.append("\nkey:").append(key).append(",value:").append(value);
                    setField(info.field, value);
                }
                loaded = true;
            }
        }
        if (Logger.DEBUG) {
            Logger.debug(LOG_TAG, logBuilder.toString());
        }
        return this;
    }

    /**
     * Synchronous save of every group. Returns the commit result, or false when buildEditor has
     * nothing to build.
     */
    public boolean commitAll() {
        return commitGroup(ALL_GROUPS);
    }

    /**
     * Writes only the given group's fields, for example GROUP_ALT, and blocks until the file is
     * written. Other keys already in the file are kept.
     */
    public boolean commitGroup(int group) {
        boolean result;
        synchronized (lock) {
            SharedPreferences.Editor editor = buildEditor(group);
            if (editor == null) {
                return false;
            }
            result = editor.commit();
        }
        return result;
    }

    public boolean save() {
        return commitAll();
    }

    /**
     * Asynchronous counterpart of commitAll.
     */
    public void applyAll() {
        applyGroup(ALL_GROUPS);
    }

    /**
     * apply queues the write and returns nothing, so a failed write is not reported. When there is
     * no editor, nothing happens.
     */
    public void applyGroup(int group) {
        synchronized (lock) {
            SharedPreferences.Editor editor = buildEditor(group);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    /**
     * Per-key record built by collectFields. It holds the reflected field, its type code, its
     * group and encrypt flag, and value, the default that loadAll captures for reads.
     */
    public static class FieldInfo {

        private FieldInfo(int group, Field field, int type, boolean encrypt, Object value) {
            this.group = group;
            this.field = field;
            this.type = type;
            this.encrypt = encrypt;
            this.value = value;
        }

        private final Field field;
        private final int type;
        private final int group;
        private final boolean encrypt;
        private Object value;
    }
}
