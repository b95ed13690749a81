package com.torviria.resmap.attr;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sets a view's padding and margin from dimension resources (0 for none) and records them in
 * the view's ViewAttr.
 */
public class ParserUtil {

    /**
     * Weak keys drop views that are gone. Map access goes through the class lock.
     */
    private static final Map<View, ViewAttr> VIEW_ATTRS = new WeakHashMap<>();

    public static synchronized ViewAttr getOrCreateViewAttr(View view) {
        ViewAttr attr = VIEW_ATTRS.get(view);
        if (attr == null) {
            attr = new ViewAttr();
            VIEW_ATTRS.put(view, attr);
        }
        return attr;
    }

    public static void setViewPadding(View view, int startRes, int topRes, int endRes, int bottomRes) {
        if (view == null) {
            return;
        }
        ViewAttr attr = getOrCreateViewAttr(view);
        // This replaces any earlier record. The order is start, top, end, bottom, and an id of 0
        // gives 0 px.
        attr.paddingRes = new int[]{startRes, topRes, endRes, bottomRes};
        attr.applyPadding(view);
    }

    public static void setViewMargin(View view, int startRes, int topRes, int endRes, int bottomRes) {
        if (view == null) {
            return;
        }
        ViewAttr attr = getOrCreateViewAttr(view);
        // The margin is recorded even when the view's params cannot take it. refreshAll applies it
        // later, once they can.
        attr.marginRes = new int[]{startRes, topRes, endRes, bottomRes};
        attr.applyMargin(view);
    }

    /** Sets again every recorded padding and margin that is still active. */
    public static synchronized void refreshAll() {
        for (Map.Entry<View, ViewAttr> entry : VIEW_ATTRS.entrySet()) {
            entry.getValue().refresh(entry.getKey());
        }
    }
}
