/*
 * Serves the wallet's pay settings entries to system settings search. onCreate builds a list of
 * SearchIndexableItem entries from fixed string resources plus an extra title-to-key map.
 * queryRawData turns each entry into one cursor row that opens the same settings activity.
 * queryNonIndexableKeys lists type codes and then, outside the settings process, schedules this
 * process to exit a second later. Both queries return null unless the OS version checked at
 * creation is at least 14.0.
 */
package com.vivo.pay.search;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchIndexablesProvider;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.vivo.ic.BaseLib;
import com.vivo.pay.StringRes2;
import com.vivo.wallet.base.utils.RomUtils;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.base.utils.WalletStore;
import com.vivo.wallet.base.utils.SecurityStatusUtils;
import com.vivo.wallet.pay.util.SecurityUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.pay.util.WalletPaySingleInstance;

import app.searchindex.SearchIndexableItem;
import app.searchindex.DimenRes2;

public class VivoPaySearchIndexablesProvider extends SearchIndexablesProvider {
    private Context context;
    private final Handler handler = new Handler();
    /**
     * Filled only by initSearchTitles, which clears it first so a repeat init does not duplicate
     * rows, and read by fillRawData in insertion order.
     */
    private final List<SearchIndexableItem> searchItems = new ArrayList<>();
    //是否在搜索页面显示
    private boolean searchEnabled = false;

    private void addTitle(@StringRes int titleResId, String key) {
        addItem(context.getString(titleResId), key);
    }

    /**
     * Entries with an empty title or key are dropped, so an extra-config entry that maps a title
     * to an empty key never becomes a row.
     */
    private void addItem(String title, String key) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(key)) {
            SearchIndexableItem item = new SearchIndexableItem(context);
            item.title = title;
            item.key = key;
            searchItems.add(item);
        }
    }

    // 不在设置进程时，延迟1秒退出当前进程
    private void scheduleExit() {
        if (SecurityUtil2.isSettingsProcess()) {
            return;
        }

        // The delayed exit runs on the looper of the thread that constructed the provider and is
        // never cancelled, so each queryNonIndexableKeys call posts another one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "system.exit");
                    System.exit(0);
                } catch (Exception e) {
                    LogUtils2.logError("VivoPaySearchIndexablesProvider", "exit:", e);
                }
            }
        }, 1000);
    }

    private void fillRawData(MatrixCursor cursor) {
        for (int index = 0; index < searchItems.size(); index++) {
            SearchIndexableItem item = searchItems.get(index);
            // The row is sized from rawDataColumns but indices 0 to 13 are written, so that column
            // array must hold at least 14 entries.
            Object[] row = new Object[DimenRes2.rawDataColumns.length];
            row[0] = -6600;
            row[1] = item.title;
            row[2] = "";
            row[3] = "";
            row[4] = "";
            row[5] = TextUtils.isEmpty(item.keywords) ? "" : item.keywords;
            // Every row carries the same pay-type title here and the same action, package and
            // activity; only title, keywords and key vary per item.
            row[6] = getContext().getString(StringRes2.walletPayTypeTitle);
            row[7] = "com.vivo.pay.activity.ToWalletPayTransActivity";
            row[8] = "";
            row[9] = "com.vivo.pay.action.walletpay.setting";
            row[10] = "com.vivo.pay";
            row[11] = "com.vivo.pay.activity.ToWalletPayTransActivity";
            row[12] = item.key;
            row[13] = "";
            cursor.addRow(row);
        }
    }


    private void initSearchTitles() {
        context = getContext();
        if (this.context != null && context.getApplicationContext() != null) {
            BaseLib.init(context, "vivo_pay.");
            LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "initSearchTitles init");
        }

        searchItems.clear();
        // Evaluated once per provider creation; below 14.0 both query methods return null for the
        // life of this provider.
        searchEnabled = RomUtils.getOsVersion() >= 14.0f;
        addTitle(StringRes2.walletPayTypeTitle, "wallet_pay_type");
        addTitle(StringRes2.raldadorTitle, "raldador");
        addTitle(StringRes2.redPacketTitle, "red_packet");
        addTitle(StringRes2.transactionRecordTitle, "transction_record");
        addTitle(StringRes2.bookKeepTitle, "book_keep");

        // Each extra entry's key becomes the visible title and its value the search key, e.g. an
        // entry ("Coupons", "coupon") adds a row titled Coupons with key coupon.
        Map<String, String> extra = WalletPaySingleInstance.getInstance().getExtraConfigMap();
        if (extra != null && extra.size() > 0) {
            for (Map.Entry<String, String> item : extra.entrySet()) {
                addItem(item.getKey(), item.getValue());
            }
        }
    }

    @Override
    public Bundle call(String method, String extra, Bundle bundle) {
        // Only the syncDataInProcess method with a non-empty extra pushes status values; every
        // call, matching or not, still reaches the superclass.
        if (TextUtils.equals(method, "syncDataInProcess") && !TextUtils.isEmpty(extra)) {
            LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "call");
            SecurityUtil2.setSearchDataValue(getContext(),
                    SecurityStatusUtils.getSecurityStatusAction(),
                    SecurityStatusUtils.isSecurityStatusOk());
            SecurityUtil2.setSearchDataValue(getContext(),
                    "com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS",
                    WalletStore.getBoolean("com.vivo.wallet.spkey.APK_WALLET_PAY_SETTING_SWITCH_STATUS", true, true));
        }
        return super.call(method, extra, bundle);
    }

    @Override
    public boolean onCreate() {
        LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "VivoPaySearchIndexablesProvider onCreate");
        initSearchTitles();
        return true;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] arg0) {
        LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "queryNonIndexableKeys");
        if (!searchEnabled)
            return null;

        MatrixCursor cursor = new MatrixCursor(DimenRes2.nonIndexableColumns);
        List<String> codes = WalletPaySingleInstance.getInstance().getTypeCodesForState();
        // A null or empty code list still schedules the exit, but returns null instead of an empty
        // cursor.
        if (codes == null || codes.size() <= 0) {
            scheduleExit();
            return null;
        }

        for (String code : codes) {
            Object[] row = new Object[DimenRes2.nonIndexableColumns.length];
            // Each code fills only the first column, e.g. codes [a, b] give two rows with every
            // other column null.
            row[0] = code;
            cursor.addRow(row);
        }
        scheduleExit();
        return cursor;
    }

    @Override
    public Cursor queryRawData(String[] arg0) {
        LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "queryRawData");
        if (!searchEnabled)
            return null;

        MatrixCursor cursor = new MatrixCursor(DimenRes2.rawDataColumns);
        fillRawData(cursor);
        return cursor;
    }

    @Override
    public Cursor queryXmlResources(String[] arg0) {
        LogUtils2.logInfo("VivoPaySearchIndexablesProvider", "queryXmlResources");
        // No XML resources are indexed; entries come only from queryRawData.
        return null;
    }
}
