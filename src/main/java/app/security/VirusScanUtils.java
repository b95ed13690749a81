/*
 * Reads virus scan records from a content provider and lists running packages by install category.
 * queryScanResults walks the cursor rows, turns each into a VivoVirusEntity through toVirusEntity,
 * and uses isFileMissing to leave out records whose file no longer exists. getRunningPackages
 * builds a uid-to-package map with getPackagesByFilter, then matches the uid of each running
 * process against it. The static resolver is shared by every caller and replaced on each query.
 */
package app.security;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.wallet.base.security.scan.utils.VivoVirusEntity;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : virus scan utils
 */

public class VirusScanUtils {
    /**
     * Queried with null projection, selection and sort order, so every row and column comes back.
     */
    public final static Uri scanResultUri = Uri.parse(
            "content://com.iqoo.secure.provider.secureprovider/scan_result_list");
    private final static Object lock = new Object();
    /**
     * Reassigned from the given context on each queryScanResults call.
     */
    private static ContentResolver resolver;


    /**
     * 查询数据库中的检测数据
     * @param context
     * @return
     */
    public static List<VivoVirusEntity> queryScanResults(Context context) {
        resolver = context.getContentResolver();
        List<VivoVirusEntity> results = new ArrayList<VivoVirusEntity>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(scanResultUri, null, null, null, null);
            if (null != cursor) {
                LogUtils2.info("PaySafeUtils", "find() cursor.getCount = " + cursor.getCount());
                while (cursor.moveToNext()) {
                    VivoVirusEntity entity = toVirusEntity(cursor);
                    // A record with a path to a missing file is left out of the list; one with no
                    // path is kept.
                    if (isFileMissing(context,entity)) {
                        LogUtils2.info("PaySafeUtils", "entity = " + entity);
                        results.remove(entity);
                    } else {
                        results.add(entity);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils2.info("PaySafeUtils", e.getMessage());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return results;
    }


    /**
     * getColumnIndex returns -1 for an absent column, and this returns 0 in that case, so an older
     * table still maps.
     */
    private static int getIntColumn(Cursor cursor, String column) {
        int index = -1;
        int result = 0;
        index = cursor.getColumnIndex(column);
        if (index != -1) {
            result = cursor.getInt(index);
        }
        return result;
    }

    /**
     * An absent column gives the empty string; a present column holding SQL NULL gives null from
     * getString.
     */
    private static String getStringColumn(Cursor cursor, String column) {
        String result = "";
        int index = -1;
        index = cursor.getColumnIndex(column);
        if (index != -1) {
            result = cursor.getString(index);
        }
        return result;
    }

    /**
     * Each field comes from the named column, with absent columns giving 0 or the empty string.
     */
    public static VivoVirusEntity toVirusEntity(Cursor cursor) {
        VivoVirusEntity entity = new VivoVirusEntity();
        entity.apkType = getIntColumn(cursor, "apktype");
        entity.name = getStringColumn(cursor, "virusname");
        entity.engType = getIntColumn(cursor, "engType");
        entity.safeLevel = getIntColumn(cursor, "safetype");
        entity.packageName = getStringColumn(cursor, "packagename");
        entity.softName = getStringColumn(cursor, "softname");
        entity.path = getStringColumn(cursor, "path");
        entity.description = getStringColumn(cursor, "description");
        entity.shortDesc = getStringColumn(cursor, "shortdesc");
        return entity;
    }


    /**
     * 根据过滤条件，得到对应的包列表 <uid, package>
     * @param context
     * @param filter
     * @return
     */
    @SuppressLint("SecDev_Quality_DR_37")
    private static SparseArray<String> getPackagesByFilter(Context context,
                                                           int filter) {
        // Without the installed-apps permission, an empty array is returned, so getRunningPackages
        // returns an empty list.
        SparseArray<String> packages = new SparseArray<String>();
        if (!DeviceInfo.checkInstalledAppsPermission(context)) {
            return packages;
        }

        PackageManager pm = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also includes apps that were removed but kept their data.
        List<ApplicationInfo> appList = pm.getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        final int N = appList.size();
        for (int i = 0; i < N; ++i) {
            ApplicationInfo appInfo = appList.get(i);
            if (appInfo != null) {
                // Filter 0 keeps all apps, 1 keeps system apps, and 2 keeps apps that are neither
                // system nor updated system apps. Any other value stops at the first app and
                // returns empty. A null entry also ends the loop, keeping what was added so far.
                if (filter == 0) {
                    // Keyed by uid, so when apps share a uid the later one replaces the earlier
                    // and one package remains.
                    packages.put(appInfo.uid, appInfo.packageName);
                } else if (filter == 1) {
                    if ((ApplicationInfo.FLAG_SYSTEM & appInfo.flags) > 0) {
                        packages.put(appInfo.uid, appInfo.packageName);
                    }
                } else if (filter == 2) {
                    int flag = ApplicationInfo.FLAG_SYSTEM
                            | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
                    if ((appInfo.flags & flag) == 0) {
                        packages.put(appInfo.uid, appInfo.packageName);
                    }
                } else {
                    break;
                }
            } else {
                break;
            }

        }

        return packages;
    }

    /**
     * 得到运行着的程序列表
     * @param context
     * @param type
     * @return List of packages
     */
    public static List<String> getRunningPackages(Context context, int type) {
        List<String> pkgs = new ArrayList<String>();
        SparseArray<String> uidPackages = getPackagesByFilter(context, type);
        // The map is only empty here when there is no permission, no matching app or an unknown
        // filter.
        if (uidPackages != null && uidPackages.size() > 0) {
            final ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (null == am) {
                return pkgs;
            }
            List<ActivityManager.RunningAppProcessInfo> procList = am
                    .getRunningAppProcesses();

            // No process list means no running packages.
            if (null == procList) {
                return pkgs;
            }
            final int N = procList.size();
            // get running processes
            for (int i = 0; i < N; i++) {
                ActivityManager.RunningAppProcessInfo process = procList
                        .get(i);
                // Returns null for a process whose uid is not in the filtered map; isEmpty covers
                // that, so the process is skipped.
                String pkg = uidPackages.get(process.uid);
                // The contains check keeps one entry per package when several of its processes are
                // running.
                if (!TextUtils.isEmpty(pkg) && !pkgs.contains(pkg)) {
                    pkgs.add(pkg);
                }
            }
        }
        return pkgs;
    }


    public static boolean isFileMissing(Context context,VivoVirusEntity entity) {
        // A null or empty path counts as present, so such records are kept in the scan results.
        if (null == entity.path || entity.path.length() == 0) {
            return false;
        }
        File f = new File(entity.path);
        boolean missing = !f.exists();
        if (missing) {
            LogUtils2.info("PaySafeUtils", "file not exists !!!");
        }
        return missing;
    }

}
