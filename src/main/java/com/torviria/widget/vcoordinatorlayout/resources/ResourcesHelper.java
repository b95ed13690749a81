package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * Colours of the collapsing layout that come from its theme: the content scrim is the theme's
 * surface colour, with the elevation overlay where the theme asks for one.
 */
public class ResourcesHelper {
    private final ElevationOverlayProvider elevationOverlayProvider;

    public ResourcesHelper(Context context) {
        elevationOverlayProvider = new ElevationOverlayProvider(context);
    }

    public int getContentScrimColor(float elevation) {
        return elevationOverlayProvider.compositeOverlayWithThemeSurfaceColorIfNeeded(elevation);
    }
}
