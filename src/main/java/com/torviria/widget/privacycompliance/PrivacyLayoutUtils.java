package com.torviria.widget.privacycompliance;

import android.content.Context;
import android.content.res.Resources;

import res.Dimens;

/**
 * The privacy compliance page's spacing: the margins and sizes that VBasePrivacyComplianceView lays
 * its header, scroll area and buttons out with.
 */
public final class PrivacyLayoutUtils {

    private PrivacyLayoutUtils() {
    }

    public static int getAppOperateMarginTop(Context context) {
        // getDimensionPixelSize rounds each dimension to whole pixels, at least 1 when the
        // dimension is not 0.
        return context.getResources().getDimensionPixelSize(Dimens.vprivacy_app_operate_margin_top);
    }

    public static int getAppNameMarginTop(Context context) {
        return context.getResources().getDimensionPixelSize(Dimens.vprivacy_app_name_margin_top);
    }

    public static int getScrollViewMarginBottom(Context context) {
        return context.getResources().getDimensionPixelSize(Dimens.vprivacy_scroll_margin_bottom);
    }

    public static int getButtonAreaMarginBottom(Context context) {
        return context.getResources().getDimensionPixelSize(Dimens.vprivacy_button_area_margin_bottom);
    }

    public static int getNegativeButtonMarginRight(Context context) {
        return context.getResources().getDimensionPixelSize(Dimens.vprivacy_negative_button_margin_right);
    }

    /** The buttons are taller on a pad in landscape. */
    public static int getButtonMinHeight(Context context, boolean padLandscape) {
        // padLandscape picks the taller height.
        return context.getResources().getDimensionPixelSize(padLandscape ? Dimens.vprivacy_button_min_height_pad : Dimens.vprivacy_button_min_height);
    }

    public static int getAppNameTextSizeRes(Context context) {
        // Unlike the others, this returns the resource id, not a size in pixels.
        return Dimens.vprivacy_app_name_text_size;
    }

    /** In gesture navigation (mode 2) the system shows its handle at the bottom. */
    public static boolean isNavigationIndicatorVisible(Context context) {
        Resources resources = context.getResources();
        // The value is looked up by name in the android package. An id of 0 means the resource is
        // absent, and then the answer is false.
        int id = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
        return id != 0 && resources.getInteger(id) == 2;
    }
}
