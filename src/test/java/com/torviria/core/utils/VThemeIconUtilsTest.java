package com.torviria.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VThemeIconUtilsTest {

    /** Without a system color the view is told to use its own default colors. */
    @Test
    public void withoutSystemColorsAViewGetsItsDefault() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> calls = new ArrayList<>();
        VThemeIconUtils.ISystemColorRom14 callback = new VThemeIconUtils.ISystemColorRom14() {
            @Override public void setSystemColorByDayModeRom14(int[] systemColors) { calls.add("day"); }
            @Override public void setSystemColorNightModeRom14(int[] systemColors) { calls.add("night"); }
            @Override public void setSystemColorRom13AndLess(float romVersion) { calls.add("rom13"); }
            @Override public void setViewDefaultColor() { calls.add("default"); }
            @Override public void setMyDynamicColor() { calls.add("dynamic"); }
            @Override public void setMyDynamicColorNightMode() { calls.add("dynamicNight"); }
        };
        VThemeIconUtils.setSystemColorOS4(app, true, callback);
        VThemeIconUtils.setSystemColorOS4(app, false, callback);
        assertEquals(2, calls.size());
        assertEquals("default", calls.get(0));
        assertEquals(-1, VThemeIconUtils.getSystemPrimaryColor());
    }

    /** Corner styles 100 to 103 grow, and a translucent color over white loses its alpha. */
    @Test
    public void filletStylesGrowAndOverlayFoldsAlpha() {
        Application app = RuntimeEnvironment.getApplication();
        int small = VThemeIconUtils.getFilletByStyle(app, 100, true);
        int large = VThemeIconUtils.getFilletByStyle(app, 103, true);
        assertTrue(small > 0 && large > small);
        int overlaid = VThemeIconUtils.overlayColorWhite(Color.argb(128, 0, 0, 255));
        assertEquals(255, Color.alpha(overlaid));
        assertEquals(127, Color.red(overlaid), 1);
        assertEquals(255, Color.blue(overlaid));
    }
}
