package com.vivo.ic.crashcollector.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * Keeps the domain repositories that may replace the collector's overseas report host.
 */
public final class DomainManager {
    private static volatile DomainManager sInstance;
    public Context context;
    public HashMap domainSources;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static DomainManager getInstance() {
        if (sInstance == null) {
            synchronized (DomainManager.class) {
                if (sInstance == null) {
                    sInstance = new DomainManager();
                }
            }
        }
        return sInstance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    public static byte[] readFile(DomainManager manager, File file) {
        // Folders and missing files give null without a log line; read errors are logged and also
        // give null.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Reads in 1 KB chunks until end of stream, so a file of any length is held whole in
            // memory.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (Exception e) {
            CrashLog.error("DomainManager", "read " + file + " failed " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads key=value lines into a map.
     */
    public static HashMap parseDefaultProperties(DomainManager manager, byte[] bytes) throws Exception {
        Properties properties = new Properties();
        // Decoded as UTF-8 first, because Properties.load on a byte stream would read ISO-8859-1.
        // A null array throws.
        properties.load(new StringReader(new String(bytes, "UTF-8")));
        HashMap result = new HashMap();
        for (String name : properties.stringPropertyNames()) {
            result.put(name, properties.getProperty(name));
        }
        return result;
    }
}
