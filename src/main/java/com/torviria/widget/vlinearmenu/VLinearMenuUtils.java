/*
 * Stateless static helpers for the menu view: they set an indicator view's gravity or orientation,
 * build the menu background, decide whether the floating layout applies, and pick item limits,
 * item width, menu width and color resources. Each choice branches on the responsive result's
 * device value, an orientation, the item count or a ROM version, and reads resources through
 * VResUtils with the context passed in.
 */
package com.torviria.widget.vlinearmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.RestrictTo;

import app.grid.ResponsiveCalculate;
import app.grid.ResponsiveResult;

import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class VLinearMenuUtils {
    /**
     * Acts only on FrameLayout params: gravity is CENTER, except CENTER_HORIZONTAL when direction
     * is not HORIZONTAL and the layout is RTL (vertical plus RTL gives CENTER_HORIZONTAL;
     * horizontal plus RTL still gives CENTER). Returns early when the gravity already matches, so
     * setLayoutParams and the layout request it triggers run only on a change.
     */
    public static void resetIndicatorView(View view, boolean isRTL, int direction) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams instanceof FrameLayout.LayoutParams) {
            int gravity = Gravity.CENTER;
            if (direction != LinearLayout.HORIZONTAL && isRTL) {
                gravity = Gravity.CENTER_HORIZONTAL;
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            if (params.gravity == gravity) {
                return;
            }
            params.gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    /**
     * Returns null when VResUtils.isAvailableResId rejects the id. Without card style it loads
     * that drawable directly; with card style the id only gates the call, and the drawable is
     * built from MenuViewHelper's primary color as fill, its secondary color as stroke and its
     * corner radius in pixels.
     */
    public static Drawable createBackground(VLinearMenuView menuView, int backgroundResId) {
        if (!VResUtils.isAvailableResId(backgroundResId)) {
            return null;
        }

        Context context = menuView.getContext();
        if (!menuView.isCardStyle()) {
            return VResUtils.getDrawable(context, backgroundResId);
        }
        int bgColor = VResUtils.getColor(context, MenuViewHelper.getPrimaryColorRes(menuView));
        int radiusResId = MenuViewHelper.getCornerRadiusRes(menuView);
        int strokeResId = MenuViewHelper.getSecondaryColorRes(menuView);
        int radius = VResUtils.getDimensionPixelSize(context, radiusResId);
        int stroke = VResUtils.getColor(context, strokeResId);

        return new VRoundedCornerDrawable(0, bgColor, stroke, radius);
    }

    /**
     * True only when the view is non-null, follows the ROM style, has no custom style and
     * VRomVersionUtils.isDomesticStyle15 holds; any failing test gives false.
     */
    public static boolean shouldUseBlurColor(VLinearMenuView menuView) {
        return menuView != null
                && menuView.isFollowRomStyle()
                && !menuView.isCustomStyle()
                && VRomVersionUtils.isDomesticStyle15(menuView.getContext());
    }

    /**
     * Every test is a rejection, so true needs all of them to pass: a non-null result,
     * inputOsAppropriate true, rotationMode 3, providerMode 1, measureVertical true, a device
     * other than 2 and 8, not device 16 on display id 1, no responsive flag on the window, and a
     * rotation that maps to landscape. For example device 16 on display 0 with everything else
     * passing and a landscape rotation returns true.
     */
    public static boolean shouldUseFloatingLayout(float mCurrentWidth, boolean measureVertical,
                                           ResponsiveResult responsiveResult,
                                           int providerMode,
                                           int rotationMode,
                                           boolean inputOsAppropriate) {
        if (responsiveResult == null) {
            return false;
        }
        if (!inputOsAppropriate) {
            return false;
        }

        int sourceMode = rotationMode;
        if (sourceMode != 3) {
            return false;
        }

        int windowRotation = providerMode;
        if (windowRotation != 1) {
            return false;
        }

        if (!measureVertical) {
            return false;
        }

        if (responsiveResult.getDevice() == 2) {
            return false;
        }
        if (responsiveResult.getDevice() == 8) {
            return false;
        }
        if (responsiveResult.getDevice() == 16 && responsiveResult.display.getDisplayId() == 1) {
            return false;
        }

        if (ResponsiveCalculate.isResponsiveFlag(responsiveResult.window)) {
            return false;
        }
        int orientation = ResponsiveCalculate.mapRotationOrientation(responsiveResult.rotation);
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A null result or any device other than 2 gives integer_42; device 2 gives integer_43 when
     * the merged ROM version is 13 or lower and integer_44 above it, so 13.0 picks integer_43 and
     * 13.5 picks integer_44.
     */
    public static int getDefaultMaxItems(Context context, ResponsiveResult responsiveResult) {
        if (responsiveResult == null || responsiveResult.device != 2) {
            return VResUtils.getInteger(context, VLinearMenuIntegers.integer_42);
        }
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        if (romVersion <= 13) {
            return VResUtils.getInteger(context, VLinearMenuIntegers.integer_43);
        }
        return VResUtils.getInteger(context, VLinearMenuIntegers.integer_44);
    }

    /**
     * A positive override wins outright; 0 or a negative value falls through to the device-based
     * dimension.
     */
    public static int getItemWidth(Context context, int overrideValue, ResponsiveResult responsiveResult) {
        if (overrideValue > 0) {
            return overrideValue;
        }
        if (responsiveResult != null && responsiveResult.device == 2) {
            return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f4);
        }
        return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9e4);
    }

    /**
     * The result is either a pixel size or WRAP_CONTENT, which is negative, so callers must not
     * treat it as a plain width. On device 2 the count tiers are tested from largest down (7+, 5+,
     * 1+); off device 2 the count plays no part.
     */
    public static int computeMenuWidth(Context context, ResponsiveResult responsiveResult, int orientation, int itemCount) {
        if (responsiveResult != null && responsiveResult.device == 2) {
            if (orientation == 1) {
                return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f5);
            }
            if (itemCount >= 7) {
                return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f3);
            }
            if (itemCount >= 5) {
                return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f2);
            }
            if (itemCount >= 1) {
                return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f1);
            }
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (orientation == 1) {
            return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f6);
        }
        return VResUtils.getDimensionPixelSize(context, VLinearMenuDimens.dimen_9f7);
    }

    /**
     * Only color_62c is remapped; for example color_62b comes back as is, and color_62c becomes
     * color_62d when isOS4_0 is false.
     */
    public static int resolveIconColorRes(Context context, float androidVersion, int defaultResId) {
        if (defaultResId != VLinearMenuColors.color_62c) {
            return defaultResId;
        }
        if (VRomVersionUtils.isOS4_0(androidVersion)) {
            return VLinearMenuColors.color_62c;
        }
        return VLinearMenuColors.color_62d;
    }

    /**
     * Same scheme as resolveIconColorRes for color_634, which becomes color_635 outside OS 4.0.
     */
    public static int resolveTitleColorRes(Context context, float androidVersion, int defaultResId) {
        // Any other id, color_62c included, passes through unchanged.
        if (defaultResId != VLinearMenuColors.color_634) {
            return defaultResId;
        }
        if (VRomVersionUtils.isOS4_0(androidVersion)) {
            return VLinearMenuColors.color_634;
        }
        return VLinearMenuColors.color_635;
    }

    /**
     * Ignores anything that is not a LinearLayout, null included, since instanceof is false for
     * null, and skips setOrientation when the orientation already matches.
     */
    public static void applyIndicatorMode(View view, int orientation) {
        if (!(view instanceof LinearLayout)) {
            return;
        }

        LinearLayout layout = (LinearLayout) view;
        if (layout.getOrientation() == orientation) {
            return;
        }
        layout.setOrientation(orientation);
    }
}
