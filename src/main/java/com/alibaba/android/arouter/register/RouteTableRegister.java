package com.alibaba.android.arouter.register;

import android.util.Log;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Hands the generated route tables of com.alibaba.android.arouter.routes to ARouter where no dex
 * can be scanned (a JVM host such as Robolectric). It finds the tables on the class path, as
 * ARouter's own scan finds them in the dex, and registers each through LogisticsCenter's register
 * path, the one that ARouter's auto-register build plugin calls. Call it before ARouter.init: init
 * keeps what is registered, and its own start-up navigation needs the tables already.
 */
public final class RouteTableRegister {
    private static final String TAG = "RouteTableRegister";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";

    private RouteTableRegister() {
    }

    /**
     * Registers every root, provider and interceptor table found; returns their class names.
     */
    public static Set<String> registerAll() {
        Set<String> tables = findTables(RouteTableRegister.class.getClassLoader());
        try {
            // register is private, so it is reached by reflection; if that fails, the tables are
            // still returned unregistered.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : tables) {
                // Static method, hence the null receiver.
                register.invoke(null, table);
            }
        } catch (Exception e) {
            // One failing table stops the loop, and later tables stay unregistered.
            Log.e(TAG, "register route tables failed", e);
        }
        Log.i(TAG, "registered route tables: " + tables);
        return tables;
    }

    /**
     * The class names of the route tables that ARouter registers: ARouter$$Root$$*,
     * ARouter$$Providers$$* and ARouter$$Interceptors$$* (the groups are loaded through the roots).
     */
    static Set<String> findTables(ClassLoader loader) {
        // TreeSet keeps the names sorted and drops duplicates, so a table found in two class path
        // entries registers once.
        Set<String> tables = new TreeSet<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            // Returns the package directory from every jar and folder on the class path.
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection) {
                    JarFile jar = ((JarURLConnection) connection).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        // Only direct children of the package; nested paths are skipped.
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            addTable(tables, name.substring(dir.length() + 1));
                        }
                    }
                } else if ("file".equals(url.getProtocol())) {
                    // The URL path is percent-encoded; decoding gives the real folder name, e.g.
                    // "%20" becomes a space.
                    String[] names = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    // list() gives null when the path is no readable directory.
                    if (names != null) {
                        for (String name : names) {
                            addTable(tables, name);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On a failed scan, the tables found so far are still returned.
            Log.e(TAG, "scan route tables failed", e);
        }
        return tables;
    }

    private static void addTable(Set<String> tables, String fileName) {
        if (!fileName.endsWith(".class")) {
            return;
        }
        String simpleName = fileName.substring(0, fileName.length() - ".class".length());
        // Group tables are not added; the roots load them.
        if (simpleName.startsWith("ARouter$$Root$$") || simpleName.startsWith("ARouter$$Providers$$")
                || simpleName.startsWith("ARouter$$Interceptors$$")) {
            tables.add(ROUTES_PACKAGE + "." + simpleName);
        }
    }
}
