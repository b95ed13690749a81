/*
 * Holds four view ids copied from the generated R.id class into public static fields.
 */
package com.vivo.vivoblurview;

public final class BlurViewIds {

    public static int viewId1 = R.id.custom_view_layout;
    public static int viewId2 = R.id.blur_view;
    public static int viewId3 = R.id.target_view;
    public static int viewId4 = R.id.wallpaperview;
}
