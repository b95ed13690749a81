/*
 * Supplies the style resources that BaseUpgradeDialog.initStyle applies, an overlay theme for
 * onThemeChanged, and a dialog width for setButtonCount. Both overridden behaviors read the live
 * VivoUpgradeActivityDialog and do nothing when that activity is null.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.res.Resources;
import android.util.TypedValue;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.DialogUtils;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public class ThemedUpgradeDialog extends BaseUpgradeDialog {

    @Override
    public final void setButtonCount(int buttonCount) {
        final VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        Resources res = activity.getResources();
        // The width is the smallest of this minimum dimension, the screen width in pixels, and
        // screenWidthDp converted to pixels. With screenWidthDp 360 at density 3.0, the last is
        // 1080, so a 1000 px minimum would be chosen.
        final int dialogPhoneMinWidth = activity.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_phone_min_dialog_width);
        final int screenDp = res.getConfiguration().screenWidthDp;
        final int displaySizeDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenDp, res.getDisplayMetrics());
        final int dialogExpectWidth = Math.min(dialogPhoneMinWidth, Math.min(res.getDisplayMetrics().widthPixels, displaySizeDp));
        adjustDialogHeight(dialogExpectWidth, buttonCount);
    }

    @Override
    public final void onThemeChanged() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity != null) {
            // The overlay is applied when the default theme color is in use, or when Material You
            // is supported but its overlay is off or dynamic color is unavailable. When
            // VivoRomUtils.isIqooSeries is true, vivo_upgrade_monster_ui_theme_overLay is chosen;
            // otherwise vivo_upgrade_fos_theme_overLay.
            if (isDefaultThemeColor() ||
                    (UpgradeModleBuilder.isSupportMaterialYou() && (!DialogUtils.isMaterialYouOverlayEnabled(activity) || !ExtendUtils.isDynamicColorAvailable()))) {
                activity.setTheme(VivoRomUtils.isIqooSeries() ? R.style.vivo_upgrade_monster_ui_theme_overLay : R.style.vivo_upgrade_fos_theme_overLay);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        // initStyle applies this style after getStyleId, in auto-reverse mode only.
        // getContentResId is used for NIGHT_MODE, and getDialogTypeId for every mode.
        return R.style.vivo_upgrade_auto_reverse_theme;
    }

    @Override
    public final int getStyleId() {
        return R.style.vivo_upgrade_normal_day;
    }

    @Override
    public final int getDialogTypeId() {
        return R.style.vivo_upgrade_normal;
    }

    @Override
    public final int getContentResId() {
        return R.style.vivo_upgrade_normal_night;
    }

    @Override
    public void initStyle() {
        super.initStyle();
    }
}
