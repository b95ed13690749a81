package com.torviria.widget.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

// Helpers for date picker dimensions, fonts and soft keyboard handling
public class DatePickerViewUtils {

    // Returns the horizontal margin for the picker panel based on ROM version and region.
    protected static int getPanelHorizontalMargin(Context context) {
        // Every dimension getter below branches on isSupportedRom first, so overseas ROMs at 6.0
        // or lower always get the default resource whatever the region.
        if (!isSupportedRom(context)) {
            // Fallback to default margin on older overseas ROMs
            return context.getResources().getDimensionPixelSize(DimenIds.marginDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.panelMarginOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.panelMargin);
    }

    // Blends a color with white based on a given ratio (0 = original color, 1 = white).
    protected static int blendWithWhite(int color, float ratio) {
        // Extract color components
        float inverse = 1 - ratio;
        // Each channel is a linear mix; for red 200 and ratio 0.25 the result is 200*0.75 +
        // 255*0.25 = 213.75, rounded to 214.
        float r = (Color.red(color) * inverse) + (Color.red(Color.WHITE) * ratio);
        float g = (Color.green(color) * inverse) + (Color.green(Color.WHITE) * ratio);
        float b = (Color.blue(color) * inverse) + (Color.blue(Color.WHITE) * ratio);

        // Return the blended color
        return Color.argb(Color.alpha(color), Math.round(r), Math.round(g), Math.round(b));
    }

    // Converts a dp value to pixels based on device display density.
    protected static int dpToPx(Context context, float dp) {
        // Density comes from the system resources, not the passed context, so a context with
        // overridden display metrics does not change the result; the context is unused.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5, rounded to 28.
        return Math.round(dp * scale);
    }

    // Returns font size limited based on ROM type and view type.
    protected static int getLimitedFontSize(Context context, boolean isItem) {
        // Unsupported ROMs skip the font size limit entirely and return the raw default size.
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.fontSizeDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        // The last argument is the limit level handed to resetFontsizeIfneeded; items use 3 in
        // both regions, other views use 5 overseas and 6 otherwise.
        return isOverSea ?
                (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, context.getResources().getDimensionPixelSize(DimenIds.fontSizeOverseas), isItem ? 3 : 5) :
                (int) VFontSizeLimitUtils.resetFontsizeIfneeded(context, context.getResources().getDimensionPixelSize(DimenIds.fontSize), isItem ? 3 : 6);
    }

    // Returns primary offset for the picker.
    protected static int getPrimaryOffset(Context context) {
        return isSupportedRom(context) ?
                context.getResources().getDimensionPixelOffset(DimenIds.primaryOffset) :
                context.getResources().getDimensionPixelOffset(DimenIds.primaryOffsetDefault);
    }

    // Returns small margin size according to ROM type and region.
    protected static int getMarginSmall(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.marginSmallDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.marginSmallOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.marginSmall);
    }

    // Returns medium margin size according to ROM type and region.
    protected static int getMarginMedium(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.marginMediumDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.marginMediumOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.marginMedium);
    }

    // Returns large margin size according to ROM type and region.
    protected static int getMarginLarge(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.marginLargeDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.marginLargeOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.marginLarge);
    }

    // Returns extra-large margin size according to ROM type and region.
    protected static int getMarginExtraLarge(Context context) {
        // The fallback reuses marginDefault, the same resource as the panel margin fallback, not a
        // separate extra-large default.
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.marginDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.marginExtraLargeOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.marginExtraLarge);
    }

    // Retrieves InputMethodManager for managing soft keyboard visibility.
    private static InputMethodManager getInputMethodManager(View view) {
        return ContextCompat.getSystemService(view.getContext(), InputMethodManager.class);
    }

    // Returns dialog width according to ROM type and region.
    public static int getDialogWidth(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.fallbackSize);
        }
        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.dialogWidthOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.dialogWidth);
    }

    // Returns height for each item in the UI based on ROM type and region.
    protected static int getItemHeight(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelOffset(DimenIds.itemHeightDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelOffset(DimenIds.itemHeightOverseas) :
                context.getResources().getDimensionPixelOffset(DimenIds.itemHeight);
    }

    // Returns secondary offset for the picker.
    protected static int getSecondaryOffset(Context context) {
        return isSupportedRom(context) ?
                context.getResources().getDimensionPixelOffset(DimenIds.secondaryOffset) :
                context.getResources().getDimensionPixelOffset(DimenIds.secondaryOffsetDefault);
    }

    // Returns general spacing size around elements.
    protected static int getSpacing(Context context) {
        return context.getResources().getDimensionPixelSize(DimenIds.spacing);
    }

    // Returns icon size based on ROM and region.
    protected static int getIconSize(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelSize(DimenIds.iconSizeDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelSize(DimenIds.iconSizeOverseas) :
                context.getResources().getDimensionPixelSize(DimenIds.iconSize);
    }

    // Applies a fallback ROM version based on region and device type.
    protected static float getAdjustedRomVersion(Context context) {
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        boolean isOverSea = VReflectionUtils.isOverSeas();

        // Apply a fallback version for non-overseas devices
        if (!isOverSea && romVersion <= 13.0f) {
            romVersion = 13.0f;
        }

        // Apply fallback for non-VIVO phones
        if (!VDeviceUtils.isVivoPhone()) {
            romVersion = Float.MAX_VALUE;
        }

        return romVersion;
    }

    // Retrieves bottom offset based on ROM and region.
    protected static int getBottomOffset(Context context) {
        if (!isSupportedRom(context)) {
            return context.getResources().getDimensionPixelOffset(DimenIds.bottomOffsetDefault);
        }

        boolean isOverSea = VReflectionUtils.isOverSeas();
        return isOverSea ?
                context.getResources().getDimensionPixelOffset(DimenIds.bottomOffsetOverseas) :
                context.getResources().getDimensionPixelOffset(DimenIds.bottomOffset);
    }

    // Focuses on a view and shows the keyboard.
    protected static void focusAndShowKeyboard(View view) {
        view.requestFocus();
        // Showing the keyboard is posted so it runs after the focus request has been processed;
        // the cast result is not null-checked before use.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    // Hides the soft keyboard associated with the given view.
    protected static void hideKeyboard(View view) {
        hideSoftInput(view, true);
    }

    // Hides soft input using either WindowInsets or InputMethodManager.
    private static void hideSoftInput(View view, boolean animated) {
        // With animated set, the insets controller hides the IME and returns early; the
        // InputMethodManager path runs only when no controller exists or animation is off.
        if (animated) {
            // Prefer the window insets controller when one is available
            WindowInsetsControllerCompat windowInsetsController =
                    ViewCompat.getWindowInsetsController(view);
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsetsCompat.Type.ime());
                return;
            }
        }

        InputMethodManager imm = getInputMethodManager(view);
        if (imm != null) {
            // The window token is null when the view is detached, in which case the hide request
            // has no window to act on.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Checks if the view's layout direction is RTL
    protected static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    // Checks if ROM version is high based on region.
    protected static boolean isRomVersionHigh(Context context) {
        // Overseas compares against 6.0 and domestic against 15.0; both use the adjusted version,
        // so non-vivo phones always count as high.
        return VReflectionUtils.isOverSeas() ?
                getAdjustedRomVersion(context) > 6.0f :
                getAdjustedRomVersion(context) > 15.0f;
    }

    // Sets text weight based on ROM and region
    protected static void setTextWeight(TextView textView, int weight) {
        if (VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeightCustom(textView, weight);
        } else {
            textView.setTypeface(VTextWeightUtils.getRobotoTypeface(weight));
        }
    }

    // Sets medium text weight based on region
    protected static void setMediumTextWeight(TextView textView) {
        if (!VReflectionUtils.isOverSeas()) {
            // Domestic text uses a Roboto typeface at weight 500, while overseas applies a custom
            // weight of 400 instead.
            textView.setTypeface(VTextWeightUtils.getRobotoTypeface(500));
        } else {
            VTextWeightUtils.setTextWeightCustom(textView, 400);
        }
    }

    // Checks if the device has a supported ROM (any domestic ROM, or overseas ROM above 6.0).
    protected static boolean isSupportedRom(Context context) {
        boolean isOverSea = VReflectionUtils.isOverSeas();
        float romVersion = VRomVersionUtils.getMergedRomVersion(context);
        // Any domestic ROM passes regardless of version; overseas needs strictly more than 6.0.
        return !isOverSea || romVersion > 6.0f;
    }

}
