/*
 * Styles the upgrade dialog for vivo pads: it picks OS11 or OS20 style resources by ROM version,
 * then colors, sizes and centres the dialog window. setButtonCount is the main pass. It reads
 * color attributes from the current activity theme and applies them to the title, message,
 * progress and button views held by BaseUpgradeDialog. It then arranges one or two buttons, caps
 * the dialog width and adjusts the height. adjustWindowLayout resets top margins from theme
 * attributes on FuntouchOS 13 and recentres the window; onActivityRecovery and onDestroy both call
 * it with the shared compatDialog. Methods that fetch the activity through
 * VivoUpgradeActivityDialog.getActivity() return early when it is null.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

/**
 * 说    明：通用PAD样式
 *
 * 备    注：OS20 、OS11
 */
public final class NormalPadDialog extends BaseUpgradeDialog {
    /**
     * 初始化 消息内容View
     *
     * @param vivoUpgradeActivityDialog 当前Activity
     * @return 当前contentView
     */
    @Override
    public final View createMessageView(final VivoUpgradeActivityDialog vivoUpgradeActivityDialog) {
        // Inflated without a parent, so the view has no layout params until it is placed. The
        // result is kept in rootView, which setButtonCount later repaints with the theme's dialog
        // background.
        rootView = View.inflate(vivoUpgradeActivityDialog, R.layout.vivo_upgrade_new_dialog_message, null);
        return rootView;
    }

    @Override
    public final int getLayoutId() {
        // Returns a style resource, the auto-reverse theme, rather than a layout resource.
        return R.style.vivo_upgrade_auto_reverse_theme;
    }

    @Override
    public final void onActivityRecovery() {
        // Base recovery runs first, and only then are the margins reapplied and the window
        // recentred against the restored dialog.
        super.onActivityRecovery();
        adjustWindowLayout(compatDialog);
    }

    @Override
    public final void onDestroy() {
        UpgradeLog.debug("NormalPadDialog", "showConfigurationChangedView");
        // The dialog is recentred. adjustWindowLayout ignores a dialog that is null or has no
        // inner Dialog.
        adjustWindowLayout(compatDialog);
    }

    /**
     * 主题色改变
     */
    @Override
    public final void onThemeChanged() {
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            return;
        }
        // The activity theme is switched only in the default theme color case; when a custom color
        // is set, the current theme is left as it is.
        if (isDefaultThemeColor()) {
            vivoUpgradeActivityDialog.setTheme(R.style.vivo_upgrade_default_theme_color);
        }
    }

    @Override
    public final int getContentResId() {
        // FuntouchOS 12-only devices get the OS11 night style. Every other ROM, FuntouchOS 13 or
        // not, falls through to the OS20 night style.
        if (VivoRomUtils.isFuntouchOs12Only()) {
            return R.style.vivo_upgrade_pad_os11_night;
        } else if (VivoRomUtils.isFuntouchOs13()) {
            return R.style.vivo_upgrade_pad_os20_night;
        } else {
            return R.style.vivo_upgrade_pad_os20_night;
        }
    }

    @Override
    public final int getStyleId() {
        // Same ROM split as the night style: the OS11 day style only for FuntouchOS 12-only, and
        // OS20 day otherwise.
        if (VivoRomUtils.isFuntouchOs12Only()) {
            return R.style.vivo_upgrade_pad_os11_day;
        } else if (VivoRomUtils.isFuntouchOs13()) {
            return R.style.vivo_upgrade_pad_os20_day;
        } else {
            return R.style.vivo_upgrade_pad_os20_day;
        }
    }

    @Override
    public final int getDialogTypeId() {
        // The OS11 dialog type applies only to FuntouchOS 12-only; every other ROM gets the OS20
        // dialog type.
        if (VivoRomUtils.isFuntouchOs12Only()) {
            return R.style.vivo_upgrade_pad_os_11;
        } else if (VivoRomUtils.isFuntouchOs13()) {
            return R.style.vivo_upgrade_pad_os_20;
        } else {
            return R.style.vivo_upgrade_pad_os_20;
        }
    }

    @Override
    public final void applyNightModeBackground(final View view) {
        super.applyNightModeBackground(view);

        // The checkbox typeface is reset only on FuntouchOS 13, after the base class has applied
        // the night background.
        if (VivoRomUtils.isFuntouchOs13()) {
            BaseDialog.setTypefaceByStyle(checkBox, 0);
        }
    }

    /**
     * Changes only the top margin, and only when the view already has margin-capable layout
     * params. A null view, or one with plain LayoutParams, is skipped silently. Setting the params
     * again makes the view request a new layout.
     */
    public static void setViewTopMargin(final View view, final int topMargin) {
        if (view == null) {
            return;
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.topMargin = topMargin;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置按钮个数
     * @param buttonNum
     */
    @Override
    public final void setButtonCount(final int buttonNum) {
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        if (vivoUpgradeActivityDialog == null) {
            UpgradeLog.info("NormalPadDialog", "vivoUpgradeActivityDialog is null");
            return;
        }

        // 对各view 按照最新主题颜色进行赋值
        UpgradeLog.debug("NormalPadDialog", "adjustDarkMode");
        // The same activity checked above is fetched again and used as the source of the themed
        // colors.
        VivoUpgradeActivityDialog themeActivity = VivoUpgradeActivityDialog.getActivity();
        // Every attribute is read from the activity's current theme, so a call after
        // onThemeChanged picks up the new theme. Each color falls back to a fixed color resource
        // when the theme leaves it unset.
        TypedArray typedArray = themeActivity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
        Drawable dialogBgDrawable = typedArray.getDrawable(R.styleable.upgrade_color_vivo_upgrade_dialog_bg);
        int titleTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_title_text_color,
                themeActivity.getColor(R.color.vivo_upgrade_title_text_color_day_night));
        int subtitleTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_subtitle_text_color,
                themeActivity.getColor(R.color.vivo_upgrade_subtitle_text_color_day_night));
        int checkboxTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_checkbox_text_color,
                themeActivity.getColor(R.color.vivo_upgrade_checkbox_text_color_day_night));
        int descTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_desc_text_color,
                themeActivity.getColor(R.color.vivo_upgrade_desc_text_color_day_night));
        int installMessageTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_install_message_text_color,
                themeActivity.getColor(R.color.vivo_upgrade_install_message_text_color_day_night));
        int errorMessageTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_error_message_text_color,
                themeActivity.getColor(R.color.vivo_upgrade_error_message_text_color_day_night));
        int singleBtnBgColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_single_btn_bg_color,
                themeActivity.getResources().getColor(android.R.color.transparent));
        int negativeBtnTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_negative_btn_text_color,
                themeActivity.getResources().getColor(R.color.vivo_upgrade_os20_negative_btn_text_color_night));
        int positiveBtnTextColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_positive_btn_text_color,
                themeActivity.getResources().getColor(R.color.vivo_upgrade_os11_positive_btn_text_color_night));
        Drawable positiveBtnBgDrawable = typedArray.getDrawable(R.styleable.upgrade_color_vivo_upgrade_positive_btn_bg);
        Drawable negativeBtnBgDrawable = typedArray.getDrawable(R.styleable.upgrade_color_vivo_upgrade_negative_btn_bg);
        int negativeBtnBgAlpha = typedArray.getInteger(R.styleable.upgrade_color_vivo_upgrade_os11_negative_btn_bg_alpha,
                themeActivity.getResources().getInteger(R.integer.vivo_upgrade_default_alpha));
        // All reads come before recycle, because a recycled TypedArray must not be used again.
        typedArray.recycle();

        // Each view is null-checked, since any of these fields may be unset on this dialog.
        if (rootView != null) {
            rootView.setBackgroundDrawable(dialogBgDrawable);
        }
        if (titleView != null) {
            titleView.setTextColor(titleTextColor);
        }
        if (messageView != null) {
            messageView.setTextColor(subtitleTextColor);
        }
        if (subtitleSize != null) {
            subtitleSize.setTextColor(subtitleTextColor);
        }
        if (subtitlePatchSize != null) {
            subtitlePatchSize.setTextColor(subtitleTextColor);
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(descTextColor);
        }
        if (htmlTextView != null) {
            htmlTextView.setTextColor(descTextColor);
        }
        if (checkBox != null) {
            checkBox.setTextColor(checkboxTextColor);
        }
        if (detailView != null) {
            detailView.setTextColor(installMessageTextColor);
        }
        if (extraView != null) {
            extraView.setTextColor(errorMessageTextColor);
        }

        // Buttons are styled only for a count of one or two. Any other count leaves the button
        // colors unchanged but still resizes the dialog below.
        if (buttonNum == 1) {
            if (VivoRomUtils.isFuntouchOs13()) {
                thirdButton.setDrawType(1);
                secondButton.setTextColor(1);
            } else {
                // OS12
                secondButton.getView().setBackgroundColor(singleBtnBgColor);
                thirdButton.getView().setBackgroundColor(singleBtnBgColor);
            }
            // Whichever ROM branch ran, the second and third buttons both end up with the theme
            // color as their text color.
            secondButton.setTextColor(BaseDialog.getThemeColor());
            thirdButton.setTextColor(BaseDialog.getThemeColor());
        } else if (buttonNum == 2) {
            if (VivoRomUtils.isFuntouchOs13()) {
                firstButton.setDrawType(2);
                thirdButton.setDrawType(1);
                secondButton.setDrawType(1);
                int color = BaseDialog.getThemeColor();
                firstButton.setTextColor(color);
                // A DialogTaskRunnable that holds this dialog and the theme color is posted to the
                // first button's view, to run 100 ms later.
                firstButton.getView().postDelayed(new DialogTaskRunnable(this, color), 100L);
            } else {
                // OS12
                if (positiveBtnBgDrawable != null) {
                    // If the theme gives no positive background drawable, the first button keeps
                    // its current background.
                    firstButton.getView().setBackgroundDrawable(positiveBtnBgDrawable);
                }
                secondButton.getView().setBackgroundColor(singleBtnBgColor);
                thirdButton.getView().setBackgroundColor(singleBtnBgColor);
                if (negativeBtnBgDrawable != null) {
                    // The same drawable object is set on both negative-side buttons, so the alpha
                    // applied next affects both.
                    secondButton.getView().setBackgroundDrawable(negativeBtnBgDrawable);
                    negativeBtnBgDrawable.setAlpha(negativeBtnBgAlpha);
                    thirdButton.getView().setBackgroundDrawable(negativeBtnBgDrawable);
                }
                firstButton.setTextColor(positiveBtnTextColor);
            }
            // On either ROM, both negative-side buttons take the negative text color.
            secondButton.setTextColor(negativeBtnTextColor);
            thirdButton.setTextColor(negativeBtnTextColor);
        }

        // 其他重设复杂样式的view 如 字体相关设置
        if (VivoRomUtils.isFuntouchOs13()) {
            // for textView
            BaseDialog.setTypefaceByStyle(titleView, 75);
            // On FuntouchOS 13, each text view and the three button labels get their typeface
            // reapplied, each with its own style value.
            BaseDialog.setTypefaceByStyle(messageView, 55);
            // 已下载字段
            BaseDialog.setTypefaceByStyle(subtitleSize, 55);
            // 总大小字段
            BaseDialog.setTypefaceByStyle(subtitlePatchSize, 55);
            // 百分比字段
            BaseDialog.setTypefaceByStyle(progressLabel, 65);

            BaseDialog.setTypefaceByStyle(subtitleView, 55);
            BaseDialog.setTypefaceByStyle(htmlTextView, 55);
            BaseDialog.setTypefaceByStyle(detailView, 55);
            BaseDialog.setTypefaceByStyle(extraView, 55);
            // button
            BaseDialog.setTypefaceByStyle(secondButton.getTextView(), 70);
            BaseDialog.setTypefaceByStyle(firstButton.getTextView(), 75);
            BaseDialog.setTypefaceByStyle(thirdButton.getTextView(), 65);
        }

        updateSystemColorMode();
        Resources resources = vivoUpgradeActivityDialog.getResources();
        int minWidth = vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_min_dialog_width);
        // screenWidthDp is converted back to pixels; for example, 800 dp at density 2.0 gives 1600
        // px.
        int widthDp = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                resources.getConfiguration().screenWidthDp,
                resources.getDisplayMetrics());
        // The width is the smallest of the pad minimum dimension, the display width in pixels and
        // the converted screen width. With a 900 px dimension, a 1600 px display and a 1600 px
        // screen width, the result is 900.
        minWidth = Math.min(minWidth, Math.min(resources.getDisplayMetrics().widthPixels, widthDp));
        // The capped width and the button count are passed to the base height adjustment.
        adjustDialogHeight(minWidth, buttonNum);
    }

    /**
     * PAD 改变窗口大小
     *
     * @param compatDialog 当前弹窗
     */
    public final void adjustWindowLayout(final CompatDialog compatDialog) {
        VivoUpgradeActivityDialog vivoUpgradeActivityDialog = VivoUpgradeActivityDialog.getActivity();
        // Needs the activity for theme lookups and an inner Dialog for its window; without either,
        // nothing changes.
        if (vivoUpgradeActivityDialog == null || compatDialog == null || compatDialog.getDialog() == null) {
            return;
        }
        UpgradeLog.debug("NormalPadDialog", "showConfigurationChangedView：vivo pad");
        Window window = compatDialog.getDialog().getWindow();
        if (VivoRomUtils.isFuntouchOs13()) {
            // The attribute order fixes the indexes read below: 0 button panel, 1 description, 2
            // install message, 3 checkbox, 4 progress layout, 5 error message. Reordering the
            // array without the reads would swap the margins.
            TypedArray typedArray = vivoUpgradeActivityDialog.getTheme().obtainStyledAttributes(
                    new int[]{R.attr.vivo_upgrade_btn_layout_margin_top,
                            R.attr.vivo_upgrade_desc_title_margin_top,
                            R.attr.vivo_upgrade_install_message_margin_top,
                            R.attr.vivo_upgrade_checkbox_margin_top,
                            R.attr.vivo_upgrade_download_progress_layout_margin_top,
                            R.attr.vivo_upgrade_error_message_margin_top
                    });
            // Each margin falls back to a pad OS20 dimension when the theme does not define the
            // attribute.
            int btnMarginTop = typedArray.getDimensionPixelSize(0, vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_os_20_btn_margintop));
            int destitleMargin = typedArray.getDimensionPixelSize(1, vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_os_20_destitle_margintop));
            int installMsgMargin = typedArray.getDimensionPixelSize(2, vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_os_20_install_msg_margintop));
            int checkboxMargin = typedArray.getDimensionPixelSize(3, vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_os_20_checkbox_margintop));
            int progressMargin = typedArray.getDimensionPixelSize(4, vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_os_20_progressbar_margintop));
            int errorMsgMargin = typedArray.getDimensionPixelSize(5, vivoUpgradeActivityDialog.getResources().getDimensionPixelSize(R.dimen.vivo_upgrade_pad_os_20_error_msg_margintop));
            setViewTopMargin(subtitleView, destitleMargin);
            setViewTopMargin(detailView, installMsgMargin);
            setViewTopMargin(checkBox, checkboxMargin);
            setViewTopMargin(downloadProgressLayout, progressMargin);
            setViewTopMargin(extraView, errorMsgMargin);
            setViewTopMargin(buttonPanel, btnMarginTop);
            typedArray.recycle();
        }
        WindowManager.LayoutParams layoutParams;
        if (window != null) {
            layoutParams = window.getAttributes();
            // The window's current attributes are edited in place: the vertical offset is cleared
            // and gravity is centred. The window's callback is then notified with the edited
            // attributes.
            layoutParams.y = 0;
            layoutParams.gravity = Gravity.CENTER;
            window.getCallback().onWindowAttributesChanged(layoutParams);
        }
    }
}
