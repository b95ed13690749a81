/*
 * Styles the standard dialog according to the ROM version. setButtonCount colors the buttons for a
 * one- or two-button layout, using colors read from the activity theme. onThemeChanged picks the
 * OS 5.0 or OS 2.0 style family and an optional default or overlay theme. Some button text colors
 * are applied through runnables posted on the button views, so they land 100 ms after the
 * backgrounds change.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ProgressViewWrapper;

public final class CommonVDialog extends CommonDialog {
    @Override
    public final void setButtonCount(int buttonCount) {
        UpgradeLog.debug("CommonVDialog", "adjustDarkMode");
        TextView textView = this.detailView;
        if (textView != null) {
            textView.setTextColor(BaseDialog.getThemeColor());
        }
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        boolean followSystemColor = true;
        // Without an activity the second and third buttons keep their colors, but the later steps
        // still run.
        if (activity == null) {
            UpgradeLog.info("CommonVDialog", "vivoUpgradeActivityDialog is null");
        } else {
            TypedArray typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
            // Both colors have fallbacks for when the theme lacks the attribute: a transparent
            // background and the night negative-text color resource.
            int buttonBgColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_single_btn_bg_color, activity.getResources().getColor(android.R.color.transparent));
            int negativeTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_negative_btn_text_color, activity.getResources().getColor(R.color.vivo_upgrade_os20_negative_btn_text_color_night));
            typedArray.recycle();
            // Only counts 1 and 2 change the second and third buttons; any other count leaves them
            // untouched.
            if (buttonCount == 1) {
                int themeColor = BaseDialog.getThemeColor();
                // On Funtouch OS 13 the buttons switch to draw type 1 instead of getting a flat
                // background color.
                if (VivoRomUtils.isFuntouchOs13()) {
                    this.thirdButton.setDrawType(1);
                    this.secondButton.setDrawType(1);
                } else {
                    this.secondButton.getView().setBackgroundColor(buttonBgColor);
                    this.thirdButton.getView().setBackgroundColor(buttonBgColor);
                }
                // Text colors are applied again shortly after the background change
                this.secondButton.getView().postDelayed(new DelayedNColorRunnable(this, themeColor), 100);
                // With one button, the second and third buttons both end up with the theme color:
                // the second through DelayedNColorRunnable and the third through
                // DelayedMStyleRunnable.
                this.thirdButton.getView().postDelayed(new DelayedMStyleRunnable(this, themeColor), 100);
            } else if (buttonCount == 2) {
                if (VivoRomUtils.isFuntouchOs13()) {
                    this.thirdButton.setDrawType(1);
                    this.secondButton.setDrawType(1);
                } else {
                    this.secondButton.getView().setBackgroundColor(buttonBgColor);
                    this.thirdButton.getView().setBackgroundColor(buttonBgColor);
                }
                // With two buttons, the second takes the negative text color at once and the third
                // gets the same color 100 ms later.
                this.secondButton.setTextColor(negativeTextColor);
                this.thirdButton.getView().postDelayed(new DelayedMColorRunnable(this, negativeTextColor), 100);
            }
        }
        // followSystemColor stays true only on Funtouch OS 13 with theme mapping off and the
        // system color mode enabled; for example, any ROM where isFuntouchOs13 is false forces it
        // to false.
        if (!VivoRomUtils.isFuntouchOs13() || UpgradeModleBuilder.isUseThemeMapping() || !VThemeIconUtils.isSystemColorModeEnable()) {
            followSystemColor = false;
        }
        int buttonThemeColor = BaseDialog.getThemeColor();
        this.firstButton.setFollowSystemColor(followSystemColor);
        this.firstButton.setTextColor(buttonThemeColor);
        this.firstButton.setFillColor(buttonThemeColor);
        CheckBox checkBox = this.checkBox;
        if (checkBox != null && (checkBox instanceof VCheckBox)) {
            ((VCheckBox) checkBox).setFollowSystemColor(followSystemColor);
            ((VCheckBox) this.checkBox).setCheckBackgroundColor(BaseDialog.getThemeColor());
            switch (UpgradeModleBuilder.getNightMode()) {
                case NOT_SUPPORT_NIGHT_MODE:
                case DAY_MODE:
                case NIGHT_MODE:
                    VivoUpgradeActivityDialog checkBoxActivity = VivoUpgradeActivityDialog.getActivity();
                    // When the activity is gone the method returns here and skips the progress bar
                    // coloring; otherwise the unselected frame color falls back to the day/night
                    // resource.
                    if (checkBoxActivity != null) {
                        TypedArray checkBoxAttributes = checkBoxActivity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
                        ((VCheckBox) this.checkBox).setCheckFrameColor(checkBoxAttributes.getColor(R.styleable.upgrade_color_vivo_upgrade_checkbox_unselect_color, checkBoxActivity.getResources().getColor(R.color.vivo_upgrade_os20_checkbox_unselect_color_day_night)));
                        checkBoxAttributes.recycle();
                        break;
                    } else {
                        return;
                    }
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
    }

    @Override
    public final void onThemeChanged() {
        int nightTheme;
        int dayTheme;
        int baseTheme;
        Activity activity = VivoUpgradeActivityDialog.getActivity();
        if (activity != null) {
            // Funtouch OS 15 uses the OS 5.0 styles and every other ROM the OS 2.0 styles; the
            // base style goes first, so the day or night variant set after it overrides it.
            if (VivoRomUtils.isFuntouchOs15()) {
                baseTheme = R.style.vivo_upgrade_os_50;
                dayTheme = R.style.vivo_upgrade_os_50_day;
                nightTheme = R.style.vivo_upgrade_os_50_night;
            } else {
                baseTheme = R.style.vivo_upgrade_os_20;
                dayTheme = R.style.vivo_upgrade_os20_day;
                nightTheme = R.style.vivo_upgrade_os20_night;
            }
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
            if (isUseDefaultTheme()) {
                // Without OS 13, the default theme is a single color style applied on top, and the
                // method stops with no overlay.
                if (!VivoRomUtils.isFuntouchOs13()) {
                    activity.setTheme(R.style.vivo_upgrade_default_theme_color);
                    return;
                }
                // When isFuntouchOs13 holds, the overlay family still depends on isFuntouchOs15:
                // true picks the os50 overlays and false the os20 ones, each followed by its day
                // or night variant.
                if (VivoRomUtils.isFuntouchOs15()) {
                    baseTheme = R.style.vivo_upgrade_os50_theme_overLay;
                    dayTheme = R.style.vivo_upgrade_os50_theme_overLay_day;
                    nightTheme = R.style.vivo_upgrade_os50_theme_overLay_night;
                } else {
                    baseTheme = R.style.vivo_upgrade_os20_theme_overLay;
                    dayTheme = R.style.vivo_upgrade_os20_theme_overLay_day;
                    nightTheme = R.style.vivo_upgrade_os20_theme_overLay_night;
                }
                activity.setTheme(baseTheme);
                switch (UpgradeModleBuilder.getNightMode()) {
                    case NOT_SUPPORT_NIGHT_MODE:
                    case DAY_MODE:
                        activity.setTheme(dayTheme);
                        return;
                    case NIGHT_MODE:
                        activity.setTheme(nightTheme);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
