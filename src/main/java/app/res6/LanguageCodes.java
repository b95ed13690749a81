/*
 * Holds one int constant, language1, in a non-final static field.
 */
package app.res6;

/**
 * 字符数组
 */
public final class LanguageCodes {
    public static int language1 = 2130903056;
}
