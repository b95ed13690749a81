/*
 * Supplies the vos-styled version of the upgrade dialog. Each style, theme and night resource
 * picks its vos50 variant when VivoRomUtils.isVos2() holds and the ROM version equals 5.0, and its
 * vos60 variant otherwise. setButtonCount clears the content panel's vertical margins and sizes
 * the dialog from a fixed minimum-width dimension. It then recolours the buttons, checkbox and
 * progress bar through updateSystemColorMode. Each method that needs the host activity fetches it
 * from VivoUpgradeActivityDialog.getActivity() and returns early when it is null.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.DialogUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

import app.ui.ViewIds;

/**
 * @Desc 类描述：海外os版本弹窗对象 兼容弹窗
 */
public final class OverSeaVigourPhoneDialog extends BaseUpgradeDialog {

    /**
     * Returns before anything else, including the colour update, when there is no activity.
     */
    @Override
    public final void setButtonCount(int count) {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        // Margins and height change only once the compat dialog and its inner dialog exist;
        // updateSystemColorMode still runs when they don't.
        if (compatDialog != null && compatDialog.getDialog() != null) {
            halveDialogMargins();
            Window window = compatDialog.getDialog().getWindow();
            // The width passed on is the vos minimum-width dimension as is, with no comparison
            // against the screen width as in PhoneDialog.
            int miniWidth = activity.getResources().getDimensionPixelSize(
                    R.dimen.vivo_upgrade_vos_min_dialog_width);
            if (window != null && activity.getResources() != null) {
                adjustDialogHeight(miniWidth, count);
            }
        }
        updateSystemColorMode();
    }

    /**
     * Returns the auto-reverse theme style, the same value PhoneDialog returns.
     */
    @Override
    public final int getLayoutId() {
        return R.style.vivo_upgrade_auto_reverse_theme;
    }

    /**
     * Day style: vos50_day when isVos2() holds and getRomVersion() is exactly 5.0f, else
     * vos60_day. The float compare is exact, so a version of 5.1f selects vos60_day.
     */
    @Override
    public final int getStyleId() {
        int resId = R.style.vivo_upgrade_vos60_day;
        boolean isVos21Or22 = VivoRomUtils.isVos2() && VivoRomUtils.getRomVersion() == 5.0f;
        if (isVos21Or22) {
            resId = R.style.vivo_upgrade_vos50_day;
        }
        return resId;
    }

    /**
     * Same ROM test as getStyleId, choosing between the plain vos50 and vos60 styles.
     */
    @Override
    public final int getDialogTypeId() {
        int resId = R.style.vivo_upgrade_vos60;
        boolean isVos21Or22 = VivoRomUtils.isVos2() && VivoRomUtils.getRomVersion() == 5.0f;
        if (isVos21Or22) {
            resId = R.style.vivo_upgrade_vos50;
        }
        return resId;
    }

    /**
     * Night counterpart of getStyleId, selected by the same ROM test.
     */
    @Override
    public final int getContentResId() {
        int resId = R.style.vivo_upgrade_vos60_night;
        boolean isVos21Or22 = VivoRomUtils.isVos2() && VivoRomUtils.getRomVersion() == 5.0f;
        if (isVos21Or22) {
            resId = R.style.vivo_upgrade_vos50_night;
        }
        return resId;
    }

    /**
     * Runs the base view setup first, then sets the title's style to Typeface.NORMAL with no
     * family change.
     */
    @Override
    public final void initViews() {
        super.initViews();
        titleView.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Both the top and bottom margins of the content panel are set to zero here, whereas
     * PhoneDialog's OS13 branch halves the bottom one.
     */
    @Override
    public final void halveDialogMargins() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        Window window = compatDialog.getDialog().getWindow();
        if (activity == null || window == null) {
            return;
        }
        View contentView = window.findViewById(ViewIds.dialogContentPanel);
        // Only a LinearLayout content panel is changed; any other view, or none found, leaves the
        // margins as they are.
        if (!(contentView instanceof LinearLayout)) {
            return;
        }
        LinearLayout rootView = (LinearLayout) contentView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        params.topMargin = 0;
        params.bottomMargin = 0;
        // Setting the params back on the view requests a new layout so the changed margins take
        // effect.
        rootView.setLayoutParams(params);
    }

    /**
     * The tag is assigned before the base style setup runs.
     */
    @Override
    public final void initStyle() {
        UpgradeLog.info("OverSeaVigourPhoneDialog", "supportOS " + " vos50+");
        sCurrentTag = "vos";
        super.initStyle();
    }

    /**
     * Applies a theme only when the default theme colour is in use, or when Material You is
     * supported but its overlay is off or dynamic colour is unavailable; in every other case the
     * activity theme is left unchanged.
     */
    @Override
    public final void onThemeChanged() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        int colorTheme = R.style.vivo_upgrade_vos60_theme_overLay;
        int colorThemeDay = R.style.vivo_upgrade_vos60_theme_overLay_day;
        int colorThemeNight = R.style.vivo_upgrade_vos60_theme_overLay_night;
        // All three overlays switch to their vos50 forms under the same ROM test as the style
        // getters.
        boolean isVos21Or22 = VivoRomUtils.isVos2() && VivoRomUtils.getRomVersion() == 5.0f;
        if (isVos21Or22) {
            colorTheme = R.style.vivo_upgrade_vos50_theme_overLay;
            colorThemeDay = R.style.vivo_upgrade_vos50_theme_overLay_day;
            colorThemeNight = R.style.vivo_upgrade_vos50_theme_overLay_night;
        }
        if (isDefaultThemeColor() || (UpgradeModleBuilder.isSupportMaterialYou() && (!DialogUtils.isMaterialYouOverlayEnabled(activity) || !ExtendUtils.isDynamicColorAvailable()))) {
            //设置默认的弹窗主题
            activity.setTheme(colorTheme);

            // The base overlay is set first, then the day or night one. NOT_SUPPORT_NIGHT_MODE
            // counts as day, and any other mode keeps only the base overlay.
            switch (UpgradeModleBuilder.getNightMode()) {
                case NOT_SUPPORT_NIGHT_MODE:
                case DAY_MODE:
                    activity.setTheme(colorThemeDay);
                    break;
                case NIGHT_MODE:
                    activity.setTheme(colorThemeNight);
                    break;
            }
        }
    }

    @Override
    public final void setDialogHeight(int dialogHeight) {
        // No height adjustment for this dialog.
    }

    /**
     * Gives all three buttons, the checkbox and the progress bar the theme accent colour.
     */
    @Override
    public final void updateSystemColorMode() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        // True only when all three checks pass. In that case, if the default theme colour is also
        // off, onThemeChanged leaves the theme alone and each widget is told to follow the system
        // colour instead.
        boolean isCustomSystemColor = UpgradeModleBuilder.isSupportMaterialYou() && DialogUtils.isMaterialYouOverlayEnabled(activity) && ExtendUtils.isDynamicColorAvailable();
        int colorAccent = BaseDialog.getThemeColor();
        secondButton.setFollowSystemColor(isCustomSystemColor);
        secondButton.setTextColor(colorAccent);
        firstButton.setFollowSystemColor(isCustomSystemColor);
        firstButton.setTextColor(colorAccent);
        thirdButton.setFollowSystemColor(isCustomSystemColor);
        thirdButton.setTextColor(colorAccent);
        // Only a VCheckBox is styled. Its unselected frame colour comes from the theme attribute,
        // falling back to the vos50 day/night colour resource, and the TypedArray is recycled
        // right after the read.
        if (checkBox instanceof VCheckBox) {
            TypedArray attr = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
            int checkFrameColor = attr.getColor(R.styleable.upgrade_color_vivo_upgrade_checkbox_unselect_color, activity.getResources().getColor(R.color.vivo_upgrade_vos50_checkbox_unSelect_color_day_night));
            attr.recycle();
            ((VCheckBox) checkBox).setFollowSystemColor(isCustomSystemColor);
            ((VCheckBox) checkBox).setCheckBackgroundColor(colorAccent);
            ((VCheckBox) checkBox).setCheckFrameColor(checkFrameColor);
        }
        VivoUpgradeActivityDialog activity1 = VivoUpgradeActivityDialog.getActivity();
        progressBar.setFollowSystemColor(isCustomSystemColor);
        progressBar.setProgressColor(activity1, colorAccent);
    }
}
