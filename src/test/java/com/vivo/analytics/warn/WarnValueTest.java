package com.vivo.analytics.warn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.analytics.core.utils.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WarnValueTest {

    @Test
    public void theWarningScheduleIsKeptInItsPreferencesFileAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo appInfo = new AppInfo(context);
        // the first look starts the 24 hour clock and stores it: nothing is due yet
        assertFalse(WarnValue.create(context, appInfo).isUploadDue());
        // Each step uses a fresh instance, so later asserts read only what save() wrote, not
        // in-memory state.
        assertTrue(WarnValue.create(context, appInfo).addAppId("42").save());

        WarnValue reloaded = WarnValue.create(context, appInfo);
        assertEquals(Collections.singletonList("42"), reloaded.getAppIds());
        assertFalse(reloaded.isUploadDue());
        // The file name depends on the app's name, so another AppInfo would keep a separate
        // schedule.
        String file = "warn-value-" + appInfo.getName();
        // The ids are stored as a string set, so order is not kept in the file.
        assertEquals(Collections.singleton("42"),
                context.getSharedPreferences(file, Context.MODE_PRIVATE).getStringSet("appIds", null));
    }
}
