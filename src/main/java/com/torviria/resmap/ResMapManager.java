package com.torviria.resmap;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.torviria.resmap.bridge.ContextBridge;

/**
 * Hands a widget the context that maps its resources for the ROM version. This host runs one
 * version only, so the resources are those of the given context.
 */
public class ResMapManager {

    public static ContextBridge byRomVer(Context context) {
        // An existing bridge is returned as it is, so a style loaded on it is kept rather than
        // wrapped away.
        if (context instanceof ContextBridge) {
            return (ContextBridge) context;
        }
        return new ContextBridge(context);
    }

    public static TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleable, int defStyleAttr, int defStyleRes) {
        // A style loaded on a ContextBridge applies only when that bridge is the context passed
        // here.
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
