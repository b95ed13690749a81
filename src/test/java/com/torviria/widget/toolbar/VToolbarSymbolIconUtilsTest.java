package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VToolbarSymbolIconUtilsTest {

    private static final int ICON = com.vivo.pay.R.drawable.torviria_sheet_handle_bar;

    @Test
    public void anIconIsRegisteredOnceByItsDrawableAndFallsBackToTheDrawableWithoutTheSymbolFont() {
        VToolbarSymbolIconUtils icons = VToolbarSymbolIconUtils.get();
        assertSame(icons, VToolbarSymbolIconUtils.get());
        assertNull(icons.getSymbolIconInfo(ICON));

        assertNull(icons.putSymbolIconInfos(1073247, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE, ICON));
        VToolbarSymbolIconInfo first = icons.getSymbolIconInfo(ICON);
        assertEquals(1073247, first.getUnicode());
        // registering the same drawable again replaces its symbol
        assertSame(first, icons.putSymbolIconInfos(1060957, ColorType.ICON_G2, SymbolType.VTOOLBAR_ICON_SLIDE, ICON, true));
        assertEquals(1060957, icons.getSymbolIconInfo(ICON).getUnicode());

        // this host has no symbol font, so the toolbar draws the drawable itself
        Context context = RuntimeEnvironment.getApplication();
        assertNull(icons.getSymbolDrawable(context, ICON));
        Drawable drawable = icons.getDrawableForId(context, ICON, true);
        assertNotNull(drawable);
        assertEquals(36, drawable.getIntrinsicWidth());
    }
}
