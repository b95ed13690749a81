package app.searchindex;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.LogUtils2;

import java.util.List;

import app.pay.util.WalletPaySingleInstance;

import thread2.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells the system settings search provider which wallet pay types should be searchable.
 * notifyIndexKeyChanges moves the work onto a ThreadUtils worker, where updateSearchIndexKeys
 * reads two lists from WalletPaySingleInstance. It splits them into "index_keys" and
 * "nonindex_keys", adds the package name, and sends the JSON to the provider with
 * ContentResolver.update. Every Throwable is caught and logged, so a missing provider or a list
 * error never reaches the caller.
 */
public class SearchIndexUpdater {
    private static final String CLASS_NAME = "SearchIndexUtil";
    private static final String URI_EXTERNAL_NAVIGATION = "content://com.android.settings.intelligence.SearchIndexDataProvider/";

    private static void updateSearchIndexKeys() {
        try {
            Context context = BaseLib.getContext();
            JSONObject jsonObject = new JSONObject();
            JSONObject keysObject = new JSONObject();
            List<String> walletPayTypeList = WalletPaySingleInstance.getInstance().getWalletPayTypeList();
            List<String> typeCodesForState = WalletPaySingleInstance.getInstance().getTypeCodesForState();
            JSONArray indexKeys = new JSONArray();
            JSONArray nonIndexKeys = new JSONArray();
            // With pay types [A, B, C] and state codes [B], index_keys becomes [A, C] and
            // nonindex_keys [B]; all state codes go to nonindex_keys even if absent from the pay
            // type list.
            if (typeCodesForState.size() > 0) {
                for (String typeCode : typeCodesForState) {
                    nonIndexKeys.put(typeCode);
                }
                for (String payType : walletPayTypeList) {
                    if (!typeCodesForState.contains(payType)) {
                        indexKeys.put(payType);
                    }
                }
            } else {
                // With no state codes every pay type is indexed and nonindex_keys stays an empty
                // array.
                for (String payType : walletPayTypeList) {
                    indexKeys.put(payType);
                }
            }
            keysObject.put("index_keys", indexKeys);
            keysObject.put("nonindex_keys", nonIndexKeys);
            keysObject.put("package", context.getPackageName());
            jsonObject.put("update_apps_search_index_keys", keysObject);
            // The JSON travels as the selection string with empty ContentValues, so the provider
            // must read its request from that argument.
            context.getContentResolver().update(Uri.parse(URI_EXTERNAL_NAVIGATION), new ContentValues(), jsonObject.toString(), null);
            LogUtils2.info(CLASS_NAME, "notifyIndexKeyChanges success");
        } catch (Throwable e) {
            LogUtils2.errorWithError(CLASS_NAME, "notifyIndexKeyChanges error:", e);
        }
    }

    public static void notifyIndexKeyChanges() {
        // The provider call runs off the calling thread, which can therefore return before the
        // update is done.
        ThreadUtils.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SearchIndexUpdater.updateSearchIndexKeys();
            }
        });
    }
}
