/*
 * Static data-access layer over the preload config table behind ConfigDbHelper. initialize creates
 * the helper from the PreloadManager context and must run first, because every other public method
 * gets the writable database through getInstance2 and turns any failure there into false or an
 * empty result. Packages are keyed by packageId: savePackage looks the id up, then updates or
 * inserts, deletePackage removes by id, and getAllPackages and getPackageMap read every row.
 * toContentValues and readPackage map PackageData fields to columns in both directions and store
 * the patch items as Gson JSON.
 */
package com.vivo.app.component.preload.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.app.component.preload.entity.PackageData;
import com.vivo.app.component.preload.entity.PatchItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.preload.PreloadManager;

import util.log.CacheLog;

/**
 * 数据库帮助类
 */
public class ManifestDbHelper {

    public static void initialize() {
        ConfigDbHelper.createInstance2(PreloadManager.getInstance().getContext());
    }

    public static boolean savePackage(PackageData packageData) {
        SQLiteDatabase database = null;
        try {
            database = ConfigDbHelper.getInstance2().getWritableDatabase();
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        // getInstance2 throws before initialize, and opening the database can also fail; either
        // case leaves database null and returns false.
        if (database == null) return false;
        return upsertPackage(database, packageData.id, packageData);
    }

    public static boolean deletePackage(String packageId) {
        SQLiteDatabase database = null;
        try {
            database = ConfigDbHelper.getInstance2().getWritableDatabase();
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        if (database == null) return false;
        // True if at least one row matched; an unknown id gives false, not an exception.
        int count = database.delete("web_preload_config_table", "packageId=?", new String[]{packageId});
        return count > 0;
    }

    private static boolean insertPackage(SQLiteDatabase db, String id, PackageData packageData) {
        // insert returns -1 instead of throwing when a write fails, so a null id or tag, which
        // breaks a NOT NULL column, comes back as false.
        return db.insert("web_preload_config_table", null, toContentValues(id, packageData)) != -1;
    }


    private static boolean updatePackage(SQLiteDatabase db, String id, PackageData packageData) {
        int result = db.update("web_preload_config_table", toContentValues(id, packageData), "packageId=?",
                new String[]{id});
        // Zero updated rows are reported as false, for example when the row was removed after
        // queryPackage found it.
        return result > 0;
    }

    private static boolean upsertPackage(SQLiteDatabase db, String id, PackageData packageData) {
        // The id argument is written into the caller's object, so packageData is changed in place.
        packageData.id = id;
        boolean result;
        // Only the existence of a row matters here; the contents of the fetched row are not used.
        PackageData data = queryPackage(db, id);
        if (data != null) {
            result = updatePackage(db, id, packageData);
        } else {
            result = insertPackage(db, id, packageData);
        }
        return result;
    }

    private static PackageData queryPackage(SQLiteDatabase db, String id) {
        Cursor cursor = db.query("web_preload_config_table", getColumnNames(), "packageId=?",
                new String[]{id}, null, null, null);
        PackageData data = null;
        // Only the first match is read; the schema sets no unique constraint on packageId, so
        // further rows with the same id are not read here, while updatePackage rewrites all of
        // them.
        if (cursor != null && cursor.moveToFirst()) {
            data = readPackage(cursor);
        }
        if (cursor != null) cursor.close();
        return data;
    }

    @NonNull
    public static List<PackageData> getAllPackages() {
        SQLiteDatabase database = null;
        List<PackageData> list = new ArrayList<>();
        try {
            database = ConfigDbHelper.getInstance2().getWritableDatabase();
        } catch (Exception e) {
            CacheLog.error(e.toString());
        }
        if (database == null) {
            return list;
        }
        Cursor cursor = database.query("web_preload_config_table", getColumnNames(), null, null, null, null, null);
        if (cursor == null) return list;
        // The query passes no orderBy, so rows come back in no specified order.
        while (cursor.moveToNext()) {
            list.add(readPackage(cursor));
        }
        cursor.close();

        return list;
    }

    private static String[] getColumnNames() {
        // The autoincrement id column is left out; readPackage looks up each column by name, so
        // this list must include every name it reads.
        return new String[]{"packageId", "urls", "downloadUrl", "tag", "version", "type", "priority", "state", "size",
                "patch", "before_version", "before_tag", "download_limit"};
    }

    public static Map<String, PackageData> getPackageMap() {
        List<PackageData> packageDataList = getAllPackages();
        Map<String, PackageData> packageMap = new HashMap<>();
        for (PackageData data : packageDataList) {
            // With duplicate packageIds, a later row overwrites an earlier one in the map.
            if (data == null) continue;
            packageMap.put(data.id, data);
        }
        return packageMap;
    }

    @NonNull
    private static ContentValues toContentValues(String id, PackageData packageData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("packageId", id);
        contentValues.put("urls", packageData.urls);
        contentValues.put("downloadUrl", packageData.downloadUrl);
        contentValues.put("tag", packageData.tag);
        contentValues.put("version", packageData.version);
        contentValues.put("type", packageData.type);
        contentValues.put("priority", packageData.priority);
        contentValues.put("state", packageData.state);
        contentValues.put("size", packageData.size);
        // The patch items are stored as a JSON array string, and Gson writes a null list as the
        // text null.
        contentValues.put("patch", new Gson().toJson(packageData.patchItems));
        contentValues.put("before_version", packageData.beforeVersion);
        contentValues.put("before_tag", packageData.beforeTag);
        contentValues.put("download_limit", packageData.downloadLimit);
        return contentValues;
    }

    private static PackageData readPackage(Cursor cursor) {
        PackageData data = new PackageData();
        data.id = cursor.getString(cursor.getColumnIndex("packageId"));
        data.urls = cursor.getString(cursor.getColumnIndex("urls"));
        data.downloadUrl = cursor.getString(cursor.getColumnIndex("downloadUrl"));
        data.tag = cursor.getString(cursor.getColumnIndex("tag"));
        data.version = cursor.getInt(cursor.getColumnIndex("version"));
        data.type = cursor.getInt(cursor.getColumnIndex("type"));
        data.priority = cursor.getInt(cursor.getColumnIndex("priority"));
        data.state = cursor.getInt(cursor.getColumnIndex("state"));
        data.size = cursor.getInt(cursor.getColumnIndex("size"));
        // Gson turns both a NULL column and the text null back into a null list, so patchItems may
        // be null after reading.
        List<PatchItem> patchItems = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("patch")), new TypeToken<ArrayList<PatchItem>>() {
        }.getType());
        data.patchItems = patchItems;
        data.beforeVersion = cursor.getInt(cursor.getColumnIndex("before_version"));
        data.beforeTag = cursor.getString(cursor.getColumnIndex("before_tag"));
        data.downloadLimit = cursor.getInt(cursor.getColumnIndex("download_limit"));
        return data;
    }
}
