/*
 * For each URL with its query removed, records the package id seen when preload was enabled for
 * that URL, and checks later calls against that record. It also tests URLs against the config's
 * first-open report list.
 */
package app.preload2;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.preload.PreloadManager;

/**
 * 缓存包Id
 */
public class PreloadPackageCache {

    private static Map<String, String> packageIdMap = new HashMap<>();

    public static boolean verifyAndRecord(Context context, String packageId, String url){
        if(TextUtils.isEmpty(packageId) || TextUtils.isEmpty(url))
            return false;

        String formattedUrl = UrlUtils.stripQuery(url);

        // When the preference marks the URL as enabled, the id is recorded and the flag is
        // cleared, so this branch runs once per enable. Later calls only compare ids against the
        // map, which lives in memory only.
        if(PreloadPreferenceHelper.isPreloadEnabled(context, formattedUrl)){
            packageIdMap.put(formattedUrl, packageId);

            PreloadPreferenceHelper.disablePreload(context, formattedUrl);
            return true;
        }

        String oldPackageId = packageIdMap.get(formattedUrl);

        return packageId.equals(oldPackageId);
    }

    public static boolean isPackageInList(String url){
        url = UrlUtils.stripQuery(url);
        List<String> needReportFirstOpenList =
                PreloadManager.getInstance().getConfig().getNeedReportFirstOpenList();
        if (needReportFirstOpenList != null && needReportFirstOpenList.contains(url)) {
            return true;
        }
        return false;
    }

}
