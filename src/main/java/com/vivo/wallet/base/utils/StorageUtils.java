/*
 * Reports external storage state, finds storage volume paths, and measures a file system's total
 * and free bytes. getStoragePath reaches StorageManager.getVolumeList and the StorageVolume
 * getPath and isRemovable methods through reflection. The path it returns can be passed to
 * getTotalSize or getAvailableSize, which read StatFs.
 */
package com.vivo.wallet.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    @SuppressLint({"SecDev_Quality_DR_34"})
    public static String getStoragePath(Context context, boolean unRemoveable) {
        // context must be non-null: it is used before the try, so a null context throws instead of
        // returning null.
        StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // 获取StorageVolume类路径
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // 获取 getVolumeList方法
            @SuppressLint({"BlockChainWeb3bug_Quality_DR_11", "SecDev_Quality_DR_48"}) Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            // 获取getPath()方法路径（）
            @SuppressLint({"BlockChainWeb3bug_Quality_DR_11", "SecDev_Quality_DR_48"}) Method getPath = storageVolumeClazz.getMethod("getPath");
            // 获取isRemovable()方法
            @SuppressLint({"BlockChainWeb3bug_Quality_DR_11", "SecDev_Quality_DR_48"}) Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            // 遍历获取数组
            Object result = getVolumeList.invoke(mStorageManager);

            // Volumes are scanned in list order and the first match wins; the result is null when
            // none matches or any reflective step fails.
            for (int i = 0, len = Array.getLength(result); i < len; i++) {
                @SuppressLint({"BlockChainWeb3bug_Quality_DR_11", "SecDev_Quality_DR_48"}) Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement); // 遍历 获取path
                AppLog.d("StorageDeviceUtils", "all path is：" + path);
                // Passing true for unRemoveable returns the first volume whose isRemovable is
                // true, and false returns the first whose isRemovable is false.
                boolean removable = (boolean) isRemovable.invoke(storageVolumeElement); // 遍历 取是否可移除

                // 按参数是否需要可移除的区分
                if (unRemoveable==removable){
                    return path;
                }
            }
        } catch (Exception e) {
            AppLog.e("StorageDeviceUtils", "getStoragePath error:", e);
        }
        return null;
    }

    public static long getTotalSize(String path) {
        StatFs stat;
        try {
            // StatFs throws IllegalArgumentException for a path it cannot read, and that is
            // reported as 0 bytes.
            stat = new StatFs(path);
        } catch (IllegalArgumentException e) {
            AppLog.d("StorageDeviceUtils", "path is error" + path);
            return 0;
        }

        long blockSize = stat.getBlockSizeLong();
        long count = stat.getBlockCountLong();
        // Total bytes are block size times block count, e.g. 4096 × 1,000,000 = 4,096,000,000, a
        // size that fits in a long but not in an int.
        return blockSize * count;
    }

    public static long getAvailableSize(String path) {
        StatFs stat;
        try {
            stat = new StatFs(path);
        } catch (IllegalArgumentException e) {
            AppLog.d("StorageDeviceUtils", "path is error" + path);
            return 0;
        }

        long blockSize = stat.getBlockSizeLong();
        // Counts only blocks available to apps rather than all free blocks, so the result can be
        // lower than the raw free space.
        long count = stat.getAvailableBlocksLong();
        return blockSize * count;
    }
}
