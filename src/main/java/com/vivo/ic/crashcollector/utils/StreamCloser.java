/*
 * Close helpers that accept null, one overload per reader or stream type, which swallow any
 * exception from close and log a warning instead. Java picks the most specific overload at compile
 * time, so a BufferedReader goes to its own overload and an unlisted InputStream subtype goes to
 * the InputStream one. Callers such as getProcessName use them in finally blocks, so a failing
 * close cannot replace the value being returned.
 */
package com.vivo.ic.crashcollector.utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;

public abstract class StreamCloser {
    public static final int DEFAULT_VALUE = 0;

    public static void closeQuietly(FileInputStream fileInputStream) {
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "FileInputStream close ");
            }
        }
    }

    public static void closeQuietly(BufferedReader bufferedReader) {
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "BufferedReader close ");
            }
        }
    }

    public static void closeQuietly(FileReader fileReader) {
        if (fileReader != null) {
            try {
                fileReader.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "FileReader close ");
            }
        }
    }

    public static void closeQuietly(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream != null) {
            try {
                bufferedInputStream.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "BufferedInputStream close ");
            }
        }
    }

    public static void closeQuietly(ObjectInputStream objectInputStream) {
        if (objectInputStream != null) {
            try {
                objectInputStream.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "ObjectInputStream close ");
            }
        }
    }

    public static void closeQuietly(InputStreamReader inputStreamReader) {
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "InputStreamReader close ");
            }
        }
    }

    /**
     * Handles stream types without their own overload; BufferedInputStream, FileInputStream and
     * ObjectInputStream still use their dedicated overloads.
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                CrashLog.warn("g0", "InputStream close ");
            }
        }
    }
}
