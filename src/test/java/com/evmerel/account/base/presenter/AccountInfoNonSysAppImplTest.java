package com.evmerel.account.base.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.evmerel.account.base.common.AccountBaseLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;

/**
 * An app that is not a system app reads the signed-in account's data from the account app's
 * extras table.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoNonSysAppImplTest {

    @Test
    public void theSessionKeyIsTheOneTheAccountAppKeeps() {
        Application app = RuntimeEnvironment.getApplication();
        AccountBaseLib.init(app);
        // a vivo phone whose account app keeps its account data in the extras table
        ShadowBuild.setManufacturer("vivo");
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = "com.evmerel.account";
        accountApp.versionCode = 6080215;
        accountApp.applicationInfo = new ApplicationInfo();
        accountApp.applicationInfo.packageName = accountApp.packageName;
        accountApp.applicationInfo.metaData = new Bundle();
        accountApp.applicationInfo.metaData.putInt("com.evmerel.account.database.support_extras", 1);
        Shadows.shadowOf(app.getPackageManager()).installPackage(accountApp);
        Robolectric.setupContentProvider(AccountExtras.class, "com.evmerel.account.accounts.extras");

        assertEquals("sk-1", AccountInfoNonSysAppImpl.getInstance().getSk());
    }

    /** The account app's extras table of a signed-in account. */
    public static class AccountExtras extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"key", "value"});
            cursor.addRow(new Object[]{"openid", "o-1"});
            cursor.addRow(new Object[]{"sk", "sk-1"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/vnd.account.entries";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
