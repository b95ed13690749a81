package com.vivo.app.component.preload.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.vivo.app.component.preload.entity.PackageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The preload database written by a build with a newer schema opens again after a lower one is
 * installed: its tables are rebuilt and packages are stored.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDbHelperTest {

    @Test
    public void aDatabaseOfANewerSchemaIsRebuiltAndStoresPackages() {
        ConfigDbHelper.createInstance2(RuntimeEnvironment.getApplication());
        ConfigDbHelper helper = ConfigDbHelper.getInstance2();
        helper.close();
        File file = new File(helper.getDatabaseName());
        file.getParentFile().mkdirs();
        file.delete();
        SQLiteDatabase newer = SQLiteDatabase.openOrCreateDatabase(file, null);
        newer.execSQL("CREATE TABLE web_preload_config_table (id integer PRIMARY KEY autoincrement, packageId text)");
        newer.setVersion(3);
        newer.close();

        PackageData data = new PackageData();
        data.id = "home";
        data.tag = "tag1";
        assertTrue(ManifestDbHelper.savePackage(data));
        assertEquals(2, helper.getWritableDatabase().getVersion());
        assertEquals("tag1", ManifestDbHelper.getPackageMap().get("home").tag);
        helper.close();
    }
}
