/*
 * Reads the host app's package name, manifest meta-data, version code and version name from
 * PackageManager, and keeps each in a static field so later calls skip the lookup for the rest of
 * the process. It also turns a caller-supplied package name into dash-joined forms, giving an
 * empty string when that name is empty or equals the app's own package. Most getters that accept a
 * null context fall back to fixed defaults instead of throwing.
 */
package com.vivo.httpdns.k;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.vivo.httpdns.log.Logger;

public class AppInfo
{

    private static final String TAG = "VersionUtil";

    /**
     * Returned without caching when getVersionName gets a null context, and cached when the
     * package info or its versionName is missing or empty.
     */
    static final String NONE_VERSION_NAME = "none_version_name";

    /**
     * Process-wide caches filled on the first successful lookup and never cleared, so the package
     * of the first context used decides every later result.
     */
    private static String cachedVersionName;

    private static String cachedVersionCode;

    private static Bundle cachedMetaData;

    private static String cachedPackageName;

    public static String getPackageName( Context context ) {
        // An empty cached value counts as unset, so the lookup repeats until a non-empty name has
        // been stored.
        if (TextUtils.isEmpty(cachedPackageName)) {
            cachedPackageName = context.getPackageName();
        }
        return cachedPackageName;
    }

    /**
     * Requests the app's own ApplicationInfo with GET_META_DATA so that metaData is filled in, and
     * gives null when there is no package manager or the name lookup fails. The context must be
     * non-null, because its package name is read before any check.
     */
    @Nullable
    public static ApplicationInfo getApplicationInfo(Context context ) {
        String packageName = context.getPackageName();
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "getApplicationInfo", e);
            }
        }
        return applicationInfo;
    }

    @Nullable
    public static Bundle getMetaData( Context context ) {
        if (context == null) {
            return null;
        }
        // Only a non-null Bundle stays cached: when the app has no meta-data, or the lookup
        // failed, the field stays null and every call repeats the PackageManager query.
        if (cachedMetaData == null) {
            ApplicationInfo applicationInfo = getApplicationInfo(context);
            cachedMetaData = applicationInfo != null ? applicationInfo.metaData : null;
        }
        return cachedMetaData;
    }

    /**
     * 获取PackageInfo
     */
    @Nullable
    private static PackageInfo getPackageInfo(Context context ) {
        // Flags 0 asks for the basic PackageInfo fields, which include versionCode and
        // versionName. A failed lookup is logged in debug builds and yields null.
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (Logger.DEBUG) {
                Logger.error(TAG, "getPackageInfo", e);
            }
        }
        return packageInfo;
    }

    public static String getVersionCode(Context context ) {
        if (context == null) {
            return "-1";
        }
        // A missing PackageInfo is cached as "-1", so the lookup is not retried later in the
        // process.
        if (cachedVersionCode == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            cachedVersionCode = String.valueOf(packageInfo != null ? packageInfo.versionCode : -1);
        }
        return cachedVersionCode;
    }

    public static String getVersionName( Context context ) {
        if (context == null) {
            return AppInfo.NONE_VERSION_NAME;
        }
        if (cachedVersionName == null) {
            PackageInfo packageInfo = getPackageInfo(context);
            // Both a missing PackageInfo and an empty versionName cache NONE_VERSION_NAME, so a
            // non-null context always yields a non-empty string.
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName)) {
                cachedVersionName = AppInfo.NONE_VERSION_NAME;
            } else {
                cachedVersionName = packageInfo.versionName;
            }
        }
        return cachedVersionName;
    }

    /**
     * 尽量提取短并且对位置排序有意义的包名
     */
    private static String getShortPackageName( String appId ) {
        if( TextUtils.isEmpty( appId ) ) {
            return "";
        }
        String[] split = appId.split( "\\." );
        int      len   = split.length;
        // split drops trailing empty strings, so an id made only of dots, such as "...", yields an
        // empty array and is returned unchanged.
        if( len <= 0 ){
            return appId;
        }
        String result = "";
        // Keeps the last segment for up to three parts, segments from index 2 onward for four or
        // five parts, and the last three for six or more. So "a.b.c" gives "c", "a.b.c.d" gives
        // "c-d", "a.b.c.d.e.f" gives "d-e-f", and a dot-free "abc" gives "abc".
        int start = len <= 3 ? len - 1 : ( len >= 6 ? len - 3 : 2 );
        for( int i = start ; i < len ; i++ ){
            result = result + split[ i ];
            if( i != len - 1 ){
                result = result + "-";
            }
        }
        return result;
    }

    /**
     * 采用调用包名的最后三级的规则，自身包名返回空
     */
    public static String getOtherPackageName( Context context, String popIdType ) {
        // Without a context the own-package check cannot run, so any given id is shortened and
        // returned.
        if (context == null) {
            return getShortPackageName( popIdType );
        }
        // An empty id, or one equal to the app's own package, yields an empty string. Any other
        // id, such as "a.b.c.d", gives "c-d".
        if( !TextUtils.isEmpty( popIdType ) && !context.getPackageName().equals( popIdType ) ) {
            return getShortPackageName( popIdType );
        }
        return "";
    }

    /**
     * 获取packageName, 如果为空用自身的
     */
    public static String getPackageOrDefault(Context context, String packageName) {
        // The context is read only when packageName is empty, and in that case it must be
        // non-null.
        return TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
    }

    //外部包名中的点替换为横线，为空或为自身包名时返回空串
    public static String getExternalPackageName(Context context, String externalPackageName) {
        String exPackageName = "";
        // Unlike getOtherPackageName, every segment is kept: "a.b.c" becomes "a-b-c". The context
        // must be non-null whenever the name is non-empty.
        if (!TextUtils.isEmpty(externalPackageName) && !externalPackageName.equals(context.getPackageName())) {
            exPackageName = externalPackageName;
        }
        return exPackageName.replaceAll("\\.", "-");
    }
}
