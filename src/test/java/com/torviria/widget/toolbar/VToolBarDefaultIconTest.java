package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The built-in icon table: exact ROM version first, else the newest entry; ids of its drawables count too. */
@RunWith(RobolectricTestRunner.class)
public class VToolBarDefaultIconTest {

    @Test
    public void iconTypesGiveTheTablesDrawableByRomVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // 3856 (save) is only listed for 13.5: other versions fall back to that entry.
        assertEquals(R.drawable.torviria_vtoolbar_icon_save_rom13_5, VToolBarDefaultIcon.getInternalResource(3856, context, 16f));
        // A drawable of the table stands for its own entry.
        assertEquals(R.drawable.torviria_vtoolbar_icon_share_rom13_5,
                VToolBarDefaultIcon.getInternalResource(R.drawable.torviria_vtoolbar_icon_share_rom13_5, context, 14f));
        // Types that the table keeps without art, and types it lacks, give 0 or the caller's fallback.
        assertEquals(0, VToolBarDefaultIcon.getInternalResource(3882, context, 14f));
        assertEquals(77, VToolBarDefaultIcon.getInternalResource(123456, context, 14f, 77));
    }
}
