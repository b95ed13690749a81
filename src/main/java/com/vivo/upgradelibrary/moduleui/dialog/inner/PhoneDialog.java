/*
 * Supplies the FuntouchOS phone version of the upgrade dialog, choosing styles, themes, margins
 * and night-mode values by which VivoRomUtils OS check holds. setButtonCount is the main entry. It
 * reads button colours and backgrounds from the activity theme, styles one- or two-button layouts
 * and posts the Button*TintTask runnables to repaint button text 100 ms later. It then applies
 * per-view night-mode values, recolours widgets through updateSystemColorMode and sizes the dialog
 * to the narrower of a minimum-width dimension and the screen. The tint tasks read the button
 * fields of this dialog, so those fields must still be set when the runnables run.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

import app.ui.ViewIds;

/**
 * @Desc 类描述：手机版弹窗对象
 */
public final class PhoneDialog extends BaseUpgradeDialog {

    /**
     * After the base handling, OS13 gives the checkbox night-mode value 0 and the second and third
     * button views 1, while OS12 changes only the checkbox. The OS13 test is made first.
     */
    @Override
    public final void applyNightModeBackground(View dialogView) {
        super.applyNightModeBackground(dialogView);
        if (VivoRomUtils.isFuntouchOs13()) {
            BaseDialog.applyNightMode((View) checkBox, 0);
            BaseDialog.applyNightMode(thirdButton.getView(), 1);
            BaseDialog.applyNightMode(secondButton.getView(), 1);
        } else if (VivoRomUtils.isFuntouchOs12()) {
            BaseDialog.applyNightMode((View) checkBox, 0);
        }
    }

    /**
     * On OS13 the requested height is ignored; other versions pass it to the base class.
     */
    @Override
    public final void setDialogHeight(int dialogHeight) {
        if (!VivoRomUtils.isFuntouchOs13()) {
            super.setDialogHeight(dialogHeight);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.style.vivo_upgrade_auto_reverse_theme;
    }

    /**
     * Defaults to the os_50 day style. The OS15 test comes before the OS13 and OS12Only tests, so
     * a ROM passing it keeps os_50; for example, a ROM passing only the OS13 test gets os20_day.
     */
    @Override
    public final int getStyleId() {
        int resId = R.style.vivo_upgrade_os_50_day;
        if (VivoRomUtils.isFuntouchOs15()) {
            resId = R.style.vivo_upgrade_os_50_day;
        } else if (VivoRomUtils.isFuntouchOs13()) {
            resId = R.style.vivo_upgrade_os20_day;
        } else if (VivoRomUtils.isFuntouchOs12Only()) {
            resId = R.style.vivo_upgrade_os11_day;
        }
        return resId;
    }

    /**
     * Same selection order as getStyleId: os_50, then os_20 on OS13, then os_11 on OS12Only.
     */
    @Override
    public final int getDialogTypeId() {
        int resId = R.style.vivo_upgrade_os_50;
        if (VivoRomUtils.isFuntouchOs15()) {
            resId = R.style.vivo_upgrade_os_50;
        } else if (VivoRomUtils.isFuntouchOs13()) {
            resId = R.style.vivo_upgrade_os_20;
        } else if (VivoRomUtils.isFuntouchOs12Only()) {
            resId = R.style.vivo_upgrade_os_11;
        }
        return resId;
    }

    /**
     * Night styles, chosen in the same order as getStyleId.
     */
    @Override
    public final int getContentResId() {
        int resId = R.style.vivo_upgrade_os_50_night;
        if (VivoRomUtils.isFuntouchOs15()) {
            resId = R.style.vivo_upgrade_os_50_night;
        } else if (VivoRomUtils.isFuntouchOs13()) {
            resId = R.style.vivo_upgrade_os20_night;
        } else if (VivoRomUtils.isFuntouchOs12Only()) {
            resId = R.style.vivo_upgrade_os11_night;
        }
        return resId;
    }

    /**
     * On OS13 the top margin is cleared and the bottom margin halved by integer division, so 25 px
     * becomes 12 px; other versions use the base behaviour.
     */
    @Override
    public final void halveDialogMargins() {
        if (VivoRomUtils.isFuntouchOs13()) {
            VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
            Window window = compatDialog.getDialog().getWindow();
            if (activity == null || window == null) {
                return;
            }
            View contentView = window.findViewById(ViewIds.dialogContentPanel);
            if (contentView instanceof LinearLayout) {
                LinearLayout rootView = (LinearLayout) contentView;
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                params.topMargin = 0;
                params.bottomMargin /= 2;
                rootView.setLayoutParams(params);
            }
        } else {
            super.halveDialogMargins();
        }
    }

    /**
     * Only delegates; unlike OverSeaVigourPhoneDialog, it sets no sCurrentTag.
     */
    @Override
    public final void initStyle() {
        super.initStyle();
    }

    /**
     * Buttons are styled only when the activity exists. The night-mode values below are applied
     * either way, and the colour update and width sizing follow them.
     */
    @Override
    public final void setButtonCount(int count) {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            UpgradeLog.info("PhoneDialog", "vivoUpgradeActivityDialog is null");
        } else {
            // All colours, the background and the alpha are read before recycle. Each getColor
            // falls back to a resource colour when the theme lacks the attribute.
            TypedArray typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
            // 弹窗单按钮背景
            int singleButtonBgColorNormal = typedArray.getColor(
                    R.styleable.upgrade_color_vivo_upgrade_single_btn_bg_color, activity.getResources().getColor(android.R.color.transparent));
            // 弹窗负按钮文本颜色
            int negativeBtnTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_negative_btn_text_color,
                    activity.getResources().getColor(R.color.vivo_upgrade_os20_negative_btn_text_color_night));
            int positiveBtnTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_positive_btn_text_color,
                    activity.getResources().getColor(R.color.vivo_upgrade_os11_positive_btn_text_color_night));
            // Null when the theme does not define this attribute; the two-button branch checks for
            // that.
            Drawable bg = typedArray.getDrawable(R.styleable.upgrade_color_vivo_upgrade_negative_btn_bg);

            int alpha = typedArray.getInteger(R.styleable.upgrade_color_vivo_upgrade_os11_negative_btn_bg_alpha,
                    activity.getResources().getInteger(R.integer.vivo_upgrade_default_alpha));
            typedArray.recycle();

            // Only counts of 1 and 2 change the buttons; any other count goes straight on to the
            // night-mode step.
            switch (count) {
                case 1: //单按钮
                    int colorAccent = BaseDialog.getThemeColor();
                    if (VivoRomUtils.isFuntouchOs13()) {
                        thirdButton.setDrawType(1);
                        secondButton.setDrawType(1);
                    } else {
                        secondButton.getView().setBackgroundColor(singleButtonBgColorNormal);
                        thirdButton.getView().setBackgroundColor(singleButtonBgColorNormal);
                    }
                    // Both buttons get the accent text colour through runnables posted with a 100
                    // ms delay instead of being set directly.
                    secondButton.getView().postDelayed(new ButtonNegativeTintTask(this, colorAccent), 100);
                    thirdButton.getView().postDelayed(new ButtonPositiveTintTask(this, colorAccent), 100);
                    break;
                case 2: //双按钮
                    if (VivoRomUtils.isFuntouchOs13()) {
                        firstButton.setDrawType(2);
                        thirdButton.setDrawType(1);
                        secondButton.setDrawType(1);

                        // On OS13 the left button gets the accent colour at once and again 100 ms
                        // later through ButtonLeftTintTask.
                        int colorAccent2 = BaseDialog.getThemeColor();
                        firstButton.setTextColor(colorAccent2);
                        firstButton.getView().postDelayed(new ButtonLeftTintTask(this, colorAccent2), 100);
                    } else {
                        secondButton.getView().setBackgroundColor(singleButtonBgColorNormal);
                        thirdButton.getView().setBackgroundColor(singleButtonBgColorNormal);
                        // One Drawable instance is set on both buttons, so the alpha set between
                        // the two calls changes that shared object and shows on both views.
                        if (bg != null) {
                            secondButton.getView().setBackgroundDrawable(bg);
                            bg.setAlpha(alpha);
                            thirdButton.getView().setBackgroundDrawable(bg);
                        }
                        firstButton.setTextColor(positiveBtnTextColor);
                    }
                    // The negative colour goes to secondButton now and to thirdButton 100 ms later
                    // through ButtonRightTintTask.
                    secondButton.setTextColor(negativeBtnTextColor);

                    thirdButton.getView().postDelayed(new ButtonRightTintTask(this, negativeBtnTextColor), 100);
                    break;
            }
        }

        // On OS13 each text view gets a night-mode value: 75 for the title and the first button's
        // text, 65 for the body labels. In any non-portrait orientation, the subtitle, HTML text,
        // detail and extra views are given 55 or 60 as well.
        if (VivoRomUtils.isFuntouchOs13()) {
            BaseDialog.applyNightMode(titleView, 75);
            BaseDialog.applyNightMode(messageView, 65);
            BaseDialog.applyNightMode(subtitleSize, 65);
            BaseDialog.applyNightMode(subtitlePatchSize, 65);
            BaseDialog.applyNightMode(extraView, 65);

            BaseDialog.applyNightMode(progressLabel, 65);
            // The context comes from the module manager rather than the activity, so this step
            // does not depend on the activity. A null context skips the orientation-specific
            // values.
            Context context =  ModuleManagerHolder.manager.getContext();
            if (context != null && context.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_PORTRAIT) {
                BaseDialog.applyNightMode(subtitleView, 60);
                BaseDialog.applyNightMode(htmlTextView, 55);
                BaseDialog.applyNightMode(detailView, 60);
                BaseDialog.applyNightMode(extraView, 60);
            }
            BaseDialog.applyNightMode(firstButton.getTextView(), 75);
        }
        //OS14.0 标题需适配夜间模式
        if (VivoRomUtils.isFuntouchOs14()) {
            BaseDialog.applyNightMode(titleView, 70);
        }

        VivoUpgradeActivityDialog activity1 = VivoUpgradeActivityDialog.getActivity();
        // Called before the activity null check, so the colour update runs even when sizing is
        // skipped.
        updateSystemColorMode();
        if (activity1 == null) {
            return;
        }
        Resources resources = activity1.getResources();
        int miniWidth = activity1.getResources().getDimensionPixelSize(
                R.dimen.vivo_upgrade_phone_min_dialog_width);
        Configuration configuration = resources.getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        // Converts the configured width from dp to px; for example, 360 dp at density 3.0 gives
        // 1080 px.
        int screenWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, screenWidthDp,
                resources.getDisplayMetrics());
        // The smaller of the display width and the configured width is taken, then capped by the
        // minimum-width dimension. A 1080 px screen with a 900 px dimension gives 900.
        int realWidth = Math.min(resources.getDisplayMetrics().widthPixels, screenWidth);
        int maxWidth = Math.min(miniWidth, realWidth);
        adjustDialogHeight(maxWidth, count);
    }

    /**
     * Sets a theme only when the default theme colour is in use. If the OS13 test fails, that is
     * the single default theme colour style. Otherwise the os20 overlays are used, or the os50
     * overlays when the OS15 test also holds.
     */
    @Override
    public final void onThemeChanged() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        if (isDefaultThemeColor()) {
            if (!VivoRomUtils.isFuntouchOs13()) {
                activity.setTheme(R.style.vivo_upgrade_default_theme_color);
                return;
            }
            int colorTheme = R.style.vivo_upgrade_os20_theme_overLay;
            int colorThemeDay = R.style.vivo_upgrade_os20_theme_overLay_day;
            int colorThemeNight = R.style.vivo_upgrade_os20_theme_overLay_night;
            if (VivoRomUtils.isFuntouchOs15()) {
                colorTheme = R.style.vivo_upgrade_os50_theme_overLay;
                colorThemeDay = R.style.vivo_upgrade_os50_theme_overLay_day;
                colorThemeNight = R.style.vivo_upgrade_os50_theme_overLay_night;
            }
            activity.setTheme(colorTheme);

            // NOT_SUPPORT_NIGHT_MODE counts as day; any other mode keeps only the base overlay set
            // just above.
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
}
