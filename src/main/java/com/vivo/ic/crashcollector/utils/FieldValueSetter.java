/*
 * Sets int and long fields by reflection from any value by parsing its String.valueOf form, so
 * both the number 5 and the string "5" store 5. setAccessible lets private fields be written. Only
 * IllegalAccessException is caught and logged, so a null or non-numeric value throws
 * NumberFormatException to the caller.
 */
package com.vivo.ic.crashcollector.utils;

import java.lang.reflect.Field;

import vivo.util.VLog;

public abstract class FieldValueSetter {
    public static void setInt(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, Integer.parseInt(String.valueOf(value)));
        } catch (IllegalAccessException e) {
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "StringHelper", String.valueOf(message));
        }
    }

    public static void setLong(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, Long.parseLong(String.valueOf(value)));
        } catch (IllegalAccessException e) {
            String message = e.getMessage();
            boolean debugEnabled = CrashLog.debugEnabled;
            VLog.e("CrashSDK " + "StringHelper", String.valueOf(message));
        }
    }
}
