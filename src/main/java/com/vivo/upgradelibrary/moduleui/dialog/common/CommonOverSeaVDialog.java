/*
 * Styles the overseas dialog. setButtonCount ignores its argument and colors the detail text, the
 * three buttons, the checkbox and the progress bar with the shared theme color. onThemeChanged
 * stacks base, day or night, and optional overlay styles onto the host activity. Both read the
 * current activity from VivoUpgradeActivityDialog and the night mode from UpgradeModleBuilder, so
 * most of their work needs that activity to exist.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.res.TypedArray;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torviria.widget.selection.VCheckBox;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.DialogUtils;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ProgressViewWrapper;

public final class CommonOverSeaVDialog extends CommonDialog {
    @Override
    public final void setButtonCount(int buttonCount) {
        boolean followSystemColor;
        UpgradeLog.debug("CommonVDialog", "adjustDarkMode");
        TextView textView = this.detailView;
        if (textView != null) {
            textView.setTextColor(BaseDialog.getThemeColor());
        }
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        // Widgets follow the system's dynamic color only when all three checks hold: the builder
        // allows Material You, the overlay is enabled for this activity, and the device offers
        // dynamic color; otherwise they keep themeColor.
        if (UpgradeModleBuilder.isSupportMaterialYou() && DialogUtils.isMaterialYouOverlayEnabled(activity) && ExtendUtils.isDynamicColorAvailable()) {
            followSystemColor = true;
        } else {
            followSystemColor = false;
        }
        UpgradeLog.debug("CommonOverSeaVDialog", "adjustThemeColorOversea  shouldFollowSystemColor=" + followSystemColor);
        int themeColor = BaseDialog.getThemeColor();
        // The first button is filled and stroked with the theme color, while the second and third
        // only take it as their text color.
        this.firstButton.setFollowSystemColor(followSystemColor);
        this.firstButton.setFillColor(themeColor);
        this.firstButton.setStrokeColor(themeColor);
        this.secondButton.setFollowSystemColor(followSystemColor);
        this.secondButton.setTextColor(themeColor);
        this.thirdButton.setFollowSystemColor(followSystemColor);
        this.thirdButton.setTextColor(themeColor);
        CheckBox checkBox = this.checkBox;
        if (checkBox != null && (checkBox instanceof VCheckBox)) {
            ((VCheckBox) checkBox).setFollowSystemColor(followSystemColor);
            ((VCheckBox) this.checkBox).setCheckBackgroundColor(BaseDialog.getThemeColor());
            // All three listed night modes share one branch, which reads the checkbox's unselected
            // frame color from the activity theme and falls back to the day/night color resource
            // when the attribute is missing.
            switch (UpgradeModleBuilder.getNightMode()) {
                case NOT_SUPPORT_NIGHT_MODE:
                case DAY_MODE:
                case NIGHT_MODE:
                    // With no activity the method returns here, so the progress bar below keeps
                    // its previous colors.
                    if (activity == null) {
                        UpgradeLog.debug("CommonOverSeaVDialog", "UpgradeModleBuilder.isSupportMaterialYou()=false");
                        return;
                    }
                    TypedArray typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
                    int frameColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_checkbox_unselect_color, activity.getResources().getColor(R.color.vivo_upgrade_os20_checkbox_unselect_color_day_night));
                    // The TypedArray is recycled right after the read, as Android requires for
                    // obtained styled attributes.
                    typedArray.recycle();
                    ((VCheckBox) this.checkBox).setCheckFrameColor(frameColor);
                    break;
                default:
                    break;
            }
        }
        VivoUpgradeActivityDialog progressActivity = VivoUpgradeActivityDialog.getActivity();
        ProgressViewWrapper progressViewWrapper = this.progressBar;
        if (progressViewWrapper != null) {
            progressViewWrapper.setFollowSystemColor(followSystemColor);
            this.progressBar.setProgressColor(progressActivity, BaseDialog.getThemeColor());
        }
        UpgradeLog.debug("CommonOverSeaVDialog", "UpgradeModleBuilder.isSupportMaterialYou()=false");
    }

    @Override
    public final void onThemeChanged() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity != null) {
            int baseTheme = R.style.vivo_upgrade_vos60;
            int dayTheme = R.style.vivo_upgrade_vos60_day;
            int nightTheme = R.style.vivo_upgrade_vos60_night;
            // Order matters: the base style goes first and the day or night variant after it, so
            // the variant's attributes override the base.
            activity.setTheme(baseTheme);
            switch (UpgradeModleBuilder.getNightMode()) {
                case NOT_SUPPORT_NIGHT_MODE:
                case DAY_MODE:
                    activity.setTheme(dayTheme);
                    break;
                case NIGHT_MODE:
                    activity.setTheme(nightTheme);
                    break;
                default:
                    break;
            }
            int overlayTheme = R.style.vivo_upgrade_vos60_theme_overLay;
            int overlayDayTheme = R.style.vivo_upgrade_vos60_theme_overLay_day;
            int overlayNightTheme = R.style.vivo_upgrade_vos60_theme_overLay_night;
            // The overlay is applied when the default theme is in use, or when Material You is
            // allowed but the activity cannot use dynamic color, for example because the overlay
            // is disabled. With full dynamic color support and no default theme, the activity
            // keeps only the base and variant styles.
            if (isUseDefaultTheme() || (UpgradeModleBuilder.isSupportMaterialYou() && !(DialogUtils.isMaterialYouOverlayEnabled(activity) && ExtendUtils.isDynamicColorAvailable()))) {
                activity.setTheme(overlayTheme);
                UpgradeLog.debug("CommonOverSeaVDialog", "UpgradeModleBuilder.isSupportMaterialYou() ");
                switch (UpgradeModleBuilder.getNightMode()) {
                    case NOT_SUPPORT_NIGHT_MODE:
                    case DAY_MODE:
                        activity.setTheme(overlayDayTheme);
                        return;
                    case NIGHT_MODE:
                        activity.setTheme(overlayNightTheme);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
