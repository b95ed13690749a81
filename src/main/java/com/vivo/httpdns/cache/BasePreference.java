/*
 * Maps annotated fields of a subclass to keys in one SharedPreferences file and copies values
 * between them by reflection. The constructor builds the file name from the nearest ClassPrefName
 * annotation and the given name, then opens the file. readAll builds the key-to-field map on first
 * use and loads each key into its field once per instance. On the way it decrypts String fields of
 * the encrypt group and hands decrypted text that contains the separator to splitCombinedValue.
 * commit and apply write the current field values back, encrypting the same fields, and do nothing
 * until readAll has built the map; both directions hold one lock.
 */
package com.vivo.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.httpdns.log.Logger;
import com.vivo.httpdns.k.ContextUtils;
import com.vivo.httpdns.k.Digest;
import com.vivo.httpdns.k.KeyStoreUtil;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 推荐使用 SharedPreference 存储配置文件
 */

public abstract class BasePreference {
    /**
     * Default group of FieldPrefKey; commit(0) or apply(0) writes only the fields left in this
     * group.
     */
    private static final int GROUP_PRIORITY = 0;
    /**
     * Passed by the no-argument commit and apply so update writes every mapped field whatever its
     * group.
     */
    private static final int GROUP_ALL = -1;

    /**
     * 加密存储
     */
    public static final int GROUP_ENCRYPT = 1;

    // 拼接值的分隔符
    public static final String VALUE_SPLIT = "@@";

    private static final int TYPE_Un_know = 0;

    // 支持类型
    private static final int TYPE_String = 1;
    private static final int TYPE_boolean = 2;
    private static final int TYPE_short = 3;
    private static final int TYPE_int = 4;
    private static final int TYPE_long = 5;
    private static final int TYPE_float = 6;
    /**
     * Matched only when the field is declared exactly as Set; the element type is not checked, and
     * read and write treat the contents as strings.
     */
    private static final int TYPE_StringSet = 7;


    private static final String TAG = "Cache";

    protected Context mContext;
    /**
     * Guards readAll, commit and apply, so a load and a write on the same instance never
     * interleave; toString reads the fields without it.
     */
    private final Object mLock = new Object();

    /**
     * Left null if opening the file fails in the constructor.
     */
    private SharedPreferences mPreference;
    private String mFileName;

    /**
     * Set to true at the end of a completed readAll; after that every readAll call returns at
     * once, so fields are loaded from the file at most once per instance.
     */
    private boolean mFetchDefaultValue;

    /**
     * Key-to-field mapping, null until the first readAll; update and toString treat null as having
     * no fields.
     */
    private Map<String, FieldEntry> mKeyValues;

    public BasePreference() {
    }

    /**
     * The file name joins the annotation value and fileName with a dash, for example annotation
     * dns and fileName cfg give dns-cfg; either one alone is used as is, and if both are empty the
     * constructor throws.
     */
    protected BasePreference(Context context, String fileName) {
        mContext = context;

        // 是否读取默认值
        mFetchDefaultValue = false;

        String entryName = getEntryName();
        if (!TextUtils.isEmpty(fileName)) {
            if (!TextUtils.isEmpty(entryName)) {
                //   拼接文件名
                mFileName = entryName + "-" + fileName;
            } else {
                mFileName = fileName;
            }
        } else {
            mFileName = entryName;
        }
        if (TextUtils.isEmpty(mFileName)) {
            throw new IllegalAccessError("must set preference file name!!");
        }
        // If opening the file fails the error is only logged, and mPreference stays null for later
        // reads and writes.
        try {
            Context appContext = ContextUtils.toAppContext(context);
            mPreference = appContext.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
        } catch (Exception e) {
            Logger.error(TAG, "Cache getSharedPreferences exception: " + e);
        }
    }

    /**
     * Only these exact declared types are accepted; a boxed type such as Integer, or a field
     * declared as HashSet, throws, which makes initKeyParams fail for the whole class.
     */
    private int getClassType(Class<?> type) {
        int types;

        if (type == String.class) {
            types = TYPE_String;
        } else if (type == boolean.class) {
            types = TYPE_boolean;
        } else if (type == short.class) {
            types = TYPE_short;
        } else if (type == int.class) {
            types = TYPE_int;
        } else if (type == long.class) {
            types = TYPE_long;
        } else if (type == float.class) {
            types = TYPE_float;
        } else if (type == Set.class) {
            types = TYPE_StringSet;
        } else {
            throw new IllegalArgumentException("Unsupported field type for: " + type.getName());
        }

        return types;
    }

    /**
     * 获取 SharedPreferences 名称
     */
    private String getEntryName() {
        // Starts at the runtime subclass and walks up, stopping before BasePreference itself, so
        // the annotation on the most derived class wins; an annotation with an empty value still
        // ends the search and yields an empty name.
        Class<?> entry = getClass();
        do {
            if (entry.isAnnotationPresent(ClassPrefName.class)) {
                ClassPrefName entryName = entry.getAnnotation(ClassPrefName.class);
                if (entryName != null) {
                    return entryName.value();
                }
            }
            entry = entry.getSuperclass();
        } while (entry != null && entry != BasePreference.class);
        return "";
    }

    /**
     * Any reflection failure is swallowed and yields null, which callers cannot tell apart from a
     * field that holds null.
     */
    private Object get(Field field) {
        Object value = null;
        try {
            field.setAccessible(true);
            value = field.get(this);
        } catch (Throwable ignore) {
            // ignore
        }
        return value;
    }

    /**
     * Failures are swallowed, so the field keeps its previous value.
     */
    private void set(Field field, Object obj) {
        try {
            field.setAccessible(true);
            field.set(this, obj);
        } catch (Throwable ignore) {
            // ignore
        }
    }

    protected BasePreference readAll() {
        return readAll(false);
    }

    /**
     * With overwrite, the current value of every field serves as the default for an absent key;
     * without it, String and Set fields get a null default.
     */
    protected BasePreference readAll(boolean overwrite) {
        synchronized (mLock) {
            // The map is built lazily here; commit and apply never build it, so they write nothing
            // until this has run once.
            if (mKeyValues == null) {
                mKeyValues = initKeyParams();
            }
            if (mFetchDefaultValue) {
                return this;
            }
            for (Map.Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry value = entry.getValue();

                // With overwrite, the field's current value becomes the default used when the key
                // is absent; otherwise only primitive fields use their current value, and String
                // and Set defaults stay null on the first call.
                if (overwrite || (value.type != TYPE_String && value.type != TYPE_StringSet)) {
                    value.fieldValue = get(value.field);
                }

                // 读取配置
                Object object = read(key, value.type, value.fieldValue);

                // Getting null, or the default object itself, back means the key was absent, so
                // the value is stored without decryption; for a String field read without
                // overwrite this sets the field to null even if it had an initializer.
                if (object == null || object == value.fieldValue) {
                    set(value.field, object);
                    continue;
                }
                // Only String fields of the encrypt group are decrypted; encrypted Set or
                // primitive fields are stored as read.
                if (value.group == GROUP_ENCRYPT && value.type == TYPE_String) {
                    try {
                        // 解密
                        final String decryptValue = KeyStoreUtil.aesDecryptFromBase64((String) object);
                        // 解密失败或结果不是 ASCII 字符时跳过此字段
                        if (TextUtils.isEmpty(decryptValue)) {
                            Logger.error(TAG, key + " decrypt failed!");
                            // Skipping leaves the field with the value it had before the call.
                            continue;
                        } else if (!Digest.isAscii(decryptValue)) {
                            Logger.error(TAG, key + " decrypt value is not ASCII characters");
                            continue;
                        }
                        // 拼接的值交给子类拆分
                        if (decryptValue.contains(VALUE_SPLIT)) {
                            // When the decrypted text contains the separator the field itself is
                            // not set; splitCombinedValue gets the whole text, and the base
                            // implementation drops it.
                            splitCombinedValue(key, decryptValue);
                        } else {
                            set(value.field, decryptValue);
                        }
                    } catch (Throwable e) {
                        // Any decryption error is logged and the field keeps its previous value.
                        Logger.error(TAG, "config decrypt failed! field:" + value.field.getName() + ", " + e.getMessage());
                    }
                } else {
                    set(value.field, object);
                }
            }
            // Reached only when the loop finishes; if a read throws, the exception leaves the
            // method, the flag stays false and the next call tries again.
            mFetchDefaultValue = true;
            return this;
        }
    }

    /**
     * Each default is unboxed with a cast that matches the type code; for String and Set a null
     * default makes an absent key read as null.
     */
    private Object read(String key, int type, Object defaultValue) {
        Object value = null;
        switch (type) {
            case TYPE_String:
                value = mPreference.getString(key, (String) defaultValue);
                break;
            case TYPE_boolean:
                value = mPreference.getBoolean(key, (boolean) defaultValue);
                break;
            case TYPE_short:
                // Shorts are stored as int by write, so a stored value outside the short range
                // wraps on the cast back, for example 70000 reads as 4464.
                int shortValue = (short) defaultValue;
                value = (short) mPreference.getInt(key, shortValue);
                break;
            case TYPE_int:
                try {
                    // 先按照int读取，读取出错后用另外一种方式
                    value = mPreference.getInt(key, (int) defaultValue);
                } catch (ClassCastException e) {
                    if (Logger.enabled) {
                        Logger.warn(TAG, "read key: " + key + ", type: " + type, e);
                    }

                    // 防止读取出错后，再次出错
                    long defaultLongValue = 0;
                    // The default is widened from whichever boxed type it has, and any other type
                    // falls back to 0.
                    if (defaultValue instanceof Integer) {
                        defaultLongValue = (int) defaultValue;
                    } else if (defaultValue instanceof Long) {
                        defaultLongValue = (long) defaultValue;
                    }
                    // After a ClassCastException the key is read again as a long, so the returned
                    // object is a Long rather than an Integer; if it is not a long either, this
                    // read throws.
                    value = mPreference.getLong(key, defaultLongValue);
                }
                break;
            case TYPE_long:
                try {
                    value = mPreference.getLong(key, (long) defaultValue);
                } catch (ClassCastException e) {
                    if (Logger.enabled) {
                        Logger.warn(TAG, "read key: " + key + ", type: " + type, e);
                    }

                    // 防止读取出错后，再次出错
                    int defaultIntValue = 0;
                    // The long default is narrowed with intValue, keeping the low 32 bits, so
                    // 5000000000 becomes 705032704; the stored value is then read as an int and
                    // returned as an Integer.
                    if (defaultValue instanceof Long) {
                        defaultIntValue = ((Long) defaultValue).intValue();
                    } else if (defaultValue instanceof Integer) {
                        defaultIntValue = (int) defaultValue;
                    }
                    value = mPreference.getInt(key, defaultIntValue);
                }
                break;
            case TYPE_float:
                value = mPreference.getFloat(key, (float) defaultValue);
                break;
            case TYPE_StringSet:
                value = mPreference.getStringSet(key, (Set<String>) defaultValue);
                break;
            default:
                break;
        }

        return value;
    }

    /**
     * Hook for decrypted values that contain VALUE_SPLIT; the base does nothing, so a subclass
     * must parse the text and set its own fields.
     */
    protected void splitCombinedValue(String key, String decryptValue) {
        // 子类实现，key：配置键，decryptValue：拼接的值
    }

    public boolean commit() {
        return commit(GROUP_ALL);
    }

    /**
     * type selects GROUP_ENCRYPT, the default group 0, or -1 for all; returns false when readAll
     * has not run, because update then yields no editor.
     */
    public boolean commit(int type) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(type);
            return editor != null && editor.commit();
        }
    }

    public void apply() {
        apply(GROUP_ALL);
    }

    /**
     * Same group selection as commit, but the write is asynchronous and reports no result.
     */
    public void apply(int type) {
        synchronized (mLock) {
            SharedPreferences.Editor editor = update(type);
            if (editor != null) {
                editor.apply();
            }
        }
    }

    /**
     * Keys of fields outside the selected group stay untouched in the file, because the editor
     * only receives puts for matched entries.
     */
    private SharedPreferences.Editor update(int type) {
        if (mKeyValues != null) {
            SharedPreferences.Editor editor = mPreference.edit();
            for (Map.Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry value = entry.getValue();

                if (type == GROUP_ALL || value.group == type) {
                    Object object = get(value.field);
                    // An encrypted String field that holds null falls through to the plain write
                    // below, where putString with null removes the key.
                    if (object != null
                            && value.group == GROUP_ENCRYPT
                            && value.type == TYPE_String) {
                        try {
                            // 加密
                            if (TextUtils.isEmpty((String) object)) {
                                // An empty encrypted value is skipped, leaving whatever was stored
                                // under the key before.
                                continue;
                            }
                            // The stored text is the base64 form of the encrypted value, which
                            // readAll decrypts with the matching helper.
                            final String encryptValue = KeyStoreUtil.aesEncryptToBase64((String) object);
                            write(editor, key, value.type, encryptValue);

                        } catch (Throwable e) {
                            // On encryption failure the key keeps its old stored value.
                            Logger.error(TAG, "config encrypt failed! field:" + value.field.getName() + ", " + e.getMessage());
                        }
                    } else {
                        write(editor, key, value.type, object);
                    }
                }
            }

            return editor;
        }
        return null;
    }

    /**
     * Shorts are widened to int so read can get them back with getInt.
     */
    private void write(SharedPreferences.Editor editor, String key, int type, Object object) {
        switch (type) {
            case TYPE_String:
                editor.putString(key, (String) object);
                break;
            case TYPE_boolean:
                editor.putBoolean(key, (boolean) object);
                break;
            case TYPE_short:
                editor.putInt(key, (short) object);
                break;
            case TYPE_int:
                editor.putInt(key, (int) object);
                break;
            case TYPE_long:
                editor.putLong(key, (long) object);
                break;
            case TYPE_float:
                editor.putFloat(key, (float) object);
                break;
            case TYPE_StringSet:
                editor.putStringSet(key, (Set<String>) object);
                break;
            default:
                break;
        }
    }

    /**
     * Collects every FieldPrefKey field from the runtime class up to, but not including,
     * BasePreference; fields with an empty key are ignored, a key declared twice anywhere in that
     * chain throws, and an unsupported field type throws from getClassType.
     */
    private Map<String, FieldEntry> initKeyParams() {
        Class<?> entry = getClass();
        // A HashMap, so readAll, update and toString visit keys in no fixed order.
        Map<String, FieldEntry> keyValues = new HashMap<>();
        do {
            Field[] fields = entry.getDeclaredFields();
            if (fields != null) {
                for (Field field : fields) {
                    if (field.isAnnotationPresent(FieldPrefKey.class)) {
                        FieldPrefKey info = field.getAnnotation(FieldPrefKey.class);
                        String key = info.value();
                        int group = info.group();
                        if (!TextUtils.isEmpty(key)) {
                            if (keyValues.containsKey(key)) {
                                throw new IllegalArgumentException(" preference key: " + key +", has exist!!");
                            }
                            int type = getClassType(field.getType());
                            FieldEntry value = new FieldEntry(group, field, type);
                            keyValues.put(key, value);
                        }
                    }
                }
            }

            entry = entry.getSuperclass();
        } while (entry != null && entry != BasePreference.class);
        return keyValues;
    }

    /**
     * Like toString but without keys and file name.
     */
    public String toSimpleString() {
        return toStringInner(true);
    }

    @Override
    public String toString() {
        return toStringInner(false);
    }

    /**
     * Prints the in-memory field values, not the stored ones; for example field ttl under key
     * k_ttl holding 60 in file dns gives {ttl@k_ttl:60;}->dns.xml, or {ttl:60;} when simple.
     */
    private String toStringInner(boolean simple) {
        final StringBuilder builder = new StringBuilder("{");
        if (mKeyValues != null) {
            for (Map.Entry<String, FieldEntry> entry : mKeyValues.entrySet()) {
                String key = entry.getKey();
                FieldEntry value = entry.getValue();
                builder.append(value.field.getName());
                if (!simple) {
                    builder.append("@").append(key);
                }
                builder.append(":");
                Object object = get(value.field);
                if (object instanceof Set) {
                    builder.append(object.toString());
                } else {
                    builder.append(object);
                }
                builder.append(";");
            }
        }
        builder.append("}");
        if (!simple) {
            builder.append("->").append(mFileName).append(".xml");
        }
        return builder.toString();
    }

    /**
     * fieldValue holds the default captured by readAll(true), or the current value of a primitive
     * field, and is null otherwise.
     */
    public static class FieldEntry {
        private final int type;
        private final Field field;
        /**
         * Group from FieldPrefKey, compared with the group passed to commit and apply and with
         * GROUP_ENCRYPT.
         */
        private final int group;
        private Object fieldValue;

        private FieldEntry(int group, Field field, int type) {
            this.group = group;
            this.field = field;
            this.type = type;
        }
    }


    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ClassPrefName {
        /**
         * Left empty, the class adds no name, so the constructor's fileName must be non-empty.
         */
        String value() default "";
    }


    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface FieldPrefKey {
        String value() default "";

        /**
         * Fields stay in group 0 unless set; only GROUP_ENCRYPT changes how a value is stored.
         */
        int group() default GROUP_PRIORITY;
    }
}
