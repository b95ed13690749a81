/*
 * Styles the upgrade dialog for overseas phones using fixed vos20 style resources. setButtonCount
 * sizes the window to a capped width (at most 89% of the screen in portrait, half in landscape)
 * and passes that width to the base height adjustment. It then rebuilds the progress bar drawable
 * in the theme color. onThemeChanged applies an overlay theme when no usable custom or dynamic
 * color is available, and initStyle tags the style as vos before the base setup runs.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.DialogUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;

public final class OverseaPhoneDialog extends BaseUpgradeDialog {

    @Override
    public final void setButtonCount(final int buttonCount){
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }
        // Sizing needs the inner Dialog's window; without it, only the progress bar is restyled.
        if (compatDialog != null && compatDialog.getDialog() != null) {
            Window window = compatDialog.getDialog().getWindow();
            Resources resources = vivoUpgradeActivityDialog.getResources();
            int minWidth = resources.getDimensionPixelSize(R.dimen.vivo_upgrade_vos_min_dialog_width);
            int widthDp = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                resources.getConfiguration().screenWidthDp,
                resources.getDisplayMetrics());
            if (window != null && vivoUpgradeActivityDialog.getResources() != null) {
                UpgradeLog.debug("OverSeaPhoneDialog", "showVosView width");
                int screenWidth = vivoUpgradeActivityDialog.getResources().getDisplayMetrics().widthPixels;
                if (vivoUpgradeActivityDialog.getResources() != null
                    && vivoUpgradeActivityDialog.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait caps the width at 89% of the screen: a 1080 px screen gives
                    // round(961.2) = 961. The result is the smallest of that, the vos minimum
                    // dimension and screenWidthDp converted to pixels.
                    minWidth = Math.min(minWidth, Math.min(Math.round((float) (screenWidth * 0.89)), widthDp));
                } else {
                    // 横屏 屏幕宽度一半
                    minWidth = Math.min(minWidth, Math.min(Math.round((float) (screenWidth * 0.5)), widthDp));
                }
                // Only the width is fixed; the height wraps the content.
                window.setLayout(minWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                adjustDialogHeight(minWidth, buttonCount);
            }
        }
        if (progressBar != null && progressBar.getView() != null) {
            // The layered progress drawable is loaded, and its background and progress layers are
            // then replaced by layer id.
            LayerDrawable layerDrawable = (LayerDrawable) vivoUpgradeActivityDialog.getDrawable(R.drawable.vivo_upgrade_progress_horizontal_os20);
            int colorInt = BaseDialog.getThemeColor();
            int bgIndex = layerDrawable.findIndexByLayerId(android.R.id.background);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(colorInt);
            // 30%
            gradientDrawable.setAlpha(77);
            layerDrawable.setDrawable(bgIndex, gradientDrawable);
            progressBar.getView().setProgressDrawable(layerDrawable);

            Drawable progressDrawable = new ColorDrawable(colorInt);
            //根据getProgressDrawable的id，获取裁剪Drawable
            ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            // The progress layer becomes a left-anchored horizontal ClipDrawable over a solid
            // theme color, so the bar fills from the left as its level rises.
            int progressIndex = layerDrawable.findIndexByLayerId(android.R.id.progress);
            layerDrawable.setDrawable(progressIndex, clipDrawable);
            progressBar.getView().setProgressDrawable(layerDrawable);
        }
    }

    @Override
    public final void onThemeChanged() {
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }
        // 未设置 或者 设置了但是主题色功能未开启
        if (isDefaultThemeColor() || (UpgradeModleBuilder.isSupportMaterialYou() && (!VivoRomUtils.isVos2() || !DialogUtils.isMaterialYouOverlayEnabled(vivoUpgradeActivityDialog) || !ExtendUtils.isDynamicColorAvailable()))) {
            // The overlay applies when the theme color is the default. It also applies when
            // Material You is supported but the ROM is not vos2, the Material You overlay is off,
            // or dynamic color is unavailable. The base overlay is set first, then a day or night
            // overlay according to the night mode.
            vivoUpgradeActivityDialog.setTheme(R.style.vivo_upgrade_oversea_theme_overLay);

            switch (UpgradeModleBuilder.getNightMode()) {
                case DAY_MODE:
                case NOT_SUPPORT_NIGHT_MODE:
                    vivoUpgradeActivityDialog.setTheme(R.style.vivo_upgrade_oversea_theme_overLay_day);
                    break;
                // Night mode adds the night overlay; any other mode adds nothing after the base
                // overlay.
                case NIGHT_MODE:
                    vivoUpgradeActivityDialog.setTheme(R.style.vivo_upgrade_oversea_theme_overLay_night);
                default:
            }

        }
    }

    @Override
    public final int getLayoutId() {
        return R.style.vivo_upgrade_auto_reverse_theme;
    }

    @Override
    public final int getStyleId() {
        return R.style.vivo_upgrade_vos20_day;
    }

    @Override
    public final int getDialogTypeId() {
        return R.style.vivo_upgrade_vos20;
    }

    @Override
    public final int getContentResId() {
        return R.style.vivo_upgrade_vos20_night;
    }

    @Override
    public final void initStyle() {
        UpgradeLog.info("OverSeaPhoneDialog", "supportOS  vos");
        // The vos tag is assigned before the base initStyle runs.
        sCurrentTag = "vos";
        super.initStyle();
    }
}
