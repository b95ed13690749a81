/*
 * Static, stateless helpers that adjust the look of platform widgets: dialog button colours and
 * night-mode styling, a progress-bar dialog body, rounded sheet backgrounds, grid indentation and
 * the visibility of a header child. Colours are resolved through the global BaseLib context,
 * except for the sheet backgrounds, which use the caller's context. Each method stands alone, and
 * applyDialogStyle is the one entry point that chains the positive, negative and neutral button
 * stylers.
 */
package animation5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VAlertDialogBuilder;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.vivo.ic.BaseLib;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.DisplayUtils;
import com.vivo.wallet.base.utils.LogUtils2;

import app.grid.GridContainer;
import app.grid.GridContainerWrapper;
import app.res3.ColorRes2;
import app.res3.IdRes2;

import java.lang.reflect.Field;

public class WidgetStyleUtils {
    /**
     * 通过反射修改弹窗父类中的 mShowing 字段
     *
     * @param dialog 弹窗
     * @param b      写入 mShowing 的值
     */
    public static void setDialogShowing(DialogInterface dialog, boolean b) {
        // Looks up mShowing only on the direct superclass of the runtime class, not further up; a
        // missing field, a failed access or a null dialog all land in the catch and are only
        // logged, leaving the dialog unchanged.
        Field field;
        try {
            Class<?> superclass = dialog.getClass().getSuperclass();
            field = superclass.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, b);
        } catch (Exception e) {
            LogUtils2.error("WalletWidgetUtil", "canCloseDialog error ", e);
        }
    }


    // 宽度大于 25dp 且已使能时，由视图自身状态决定是否返回 true
    public static boolean shouldShowScrollbar(View view, int minWidth, boolean isEnable) {
        // Example: if 25 dp converts to 75 px, a minWidth of 80 with isEnable true passes, and the
        // result then depends on isFullColumn; any view other than the two grid types yields
        // false.
        int pixelAsDp = DisplayUtils.dpToPx(BaseLib.getContext(), 25f);
        boolean isShow = minWidth > pixelAsDp && isEnable ? true : false;
        if (view instanceof GridContainer) {
            return ((GridContainer) view).isFullColumn() && isShow;
        } else if (view instanceof GridContainerWrapper) {
            return ((GridContainerWrapper) view).isFullColumn() && isShow;
        }
        return false;
    }

    public static void disableFollowSystemColor(VAlertDialogBuilder builder) {
        View bodyView = builder.getContentView();
        // Only a VProgressBar body is changed; any other content view, null included, is logged
        // and left alone.
        if (bodyView instanceof VProgressBar) {
            ((VProgressBar) bodyView).setLoadingFollowSystemColor(false);
        } else {
            LogUtils2.warn("WalletWidgetUtil", "disableLoadingFollowSystemColor error: " + bodyView);
        }
    }

    public static void disableButtonFillet(VAlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        // Only fillet-following is turned off; colours and night mode stay as they are.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setFollowFillet(false);
    }

    public static void applyPositiveButtonStyle(VAlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            // The night-mode call comes first, so the stroke and text colours set after it are the
            // last ones written.
            DeviceInfo.setNightMode(dialog.getButton(DialogInterface.BUTTON_POSITIVE), DeviceInfo.nightModeStyle);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_color));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_color));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setFollowFillet(false);
        }
    }

    public static void applyButtonTextStyle(VAlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        // Only the text colour changes on the negative button; its stroke is not touched.
        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            DeviceInfo.setNightMode(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), DeviceInfo.nightModeStyle);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_color));
        }
    }

    public static void applyNeutralButtonStyle(VAlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.getButton(DialogInterface.BUTTON_NEUTRAL) != null) {
            // The neutral button gets the same colour as the positive one but keeps its fillet
            // setting.
            DeviceInfo.setNightMode(dialog.getButton(DialogInterface.BUTTON_NEUTRAL), DeviceInfo.nightModeStyle);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setStrokeColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_color));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_color));
        }
    }

    public static void applyPositiveButtonAltStyle(VAlertDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            DeviceInfo.setNightMode(dialog.getButton(DialogInterface.BUTTON_POSITIVE), DeviceInfo.nightModeStyle);
            // Uses the alternate colour; applyDialogStyle does not call this, so when both are
            // used, calling this one afterwards makes the alternate colour the one that stays.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_alt_color));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(BaseLib.getContext(), ColorRes2.dialog_button_alt_color));
        }
    }

    /**
     * Styles the buttons of a shown dialog; dialogs other than VAlertDialog have none to style.
     */
    public static void applyDialogStyle(Dialog dialog) {
        // Any other Dialog type, or null, fails the instanceof check and is left as it is.
        if (dialog instanceof VAlertDialog) {
            applyPositiveButtonStyle((VAlertDialog) dialog);
            applyButtonTextStyle((VAlertDialog) dialog);
            applyNeutralButtonStyle((VAlertDialog) dialog);
        }
    }

    public static void setChildVisibility(RelativeLayout headerRl, boolean visibility) {
        if (headerRl != null) {
            // findViewById searches the whole subtree, so the toggle view need not be a direct
            // child; a layout without it is ignored.
            View childAt = headerRl.findViewById(IdRes2.header_toggle_view);
            if (childAt == null) {
                return;
            }
            // GONE rather than INVISIBLE also frees the space the view took in the layout.
            childAt.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public static void setRoundedBackground(VCustomRoundRectLayout layout, Context context, @ColorRes int resId) {
        if (layout != null) {
            // The radius comes from the layout itself, and the flags (true, true, false, false)
            // round only two of the four corners.
            int radius = layout.getSystemRadius();
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, resId));
            drawable.setCorner(true, true, false, false);
            layout.setBackground(drawable);
        }
    }

    public static void setDefaultRoundedBackground(VCustomRoundRectLayout layout, Context context) {
        if (layout != null) {
            int radius = layout.getSystemRadius();
            // Same as setRoundedBackground, with the fixed sheet background colour.
            VRoundedCornerDrawable drawable = new VRoundedCornerDrawable(radius, ContextCompat.getColor(context, ColorRes2.sheet_background));
            drawable.setCorner(true, true, false, false);
            layout.setBackground(drawable);
        }
    }

    public static void setGridIndentForPad(GridContainerWrapper wrapper, boolean isFullColumn) {
        // On devices other than pads, the wrapper's indent is left as it is.
        if (VDeviceUtils.isPad()) {
            wrapper.setGridIndent(isFullColumn);
        }
    }
}
