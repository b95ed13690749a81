package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * The context through which a widget reads its resources. A style loaded with
 * loadIsolateResourceXml is applied on top of the theme of the wrapped context.
 */
public class ContextBridge extends ContextWrapper {

    private Resources.Theme theme;

    public ContextBridge(Context base) {
        super(base);
    }

    /** A bridge whose theme also holds the given style; the resources stay the same. */
    public ContextBridge loadIsolateResourceXml(int styleResId) {
        // The new bridge wraps this one, so this bridge's theme is left unchanged.
        ContextBridge bridge = new ContextBridge(this);
        // A zero or non-style id gives a bridge with the wrapped theme. A non-zero id that does
        // not exist makes getResourceTypeName throw.
        if (styleResId != 0 && "style".equals(getResources().getResourceTypeName(styleResId))) {
            bridge.theme = getResources().newTheme();
            // The current theme is copied first, then the style is applied with force, so its
            // values override the theme's.
            bridge.theme.setTo(getTheme());
            bridge.theme.applyStyle(styleResId, true);
        }
        return bridge;
    }

    @Override
    public Resources.Theme getTheme() {
        return theme != null ? theme : super.getTheme();
    }
}
