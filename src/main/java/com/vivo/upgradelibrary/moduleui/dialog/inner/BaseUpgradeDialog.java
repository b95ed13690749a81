/*
 * Rebuilds the upgrade dialog inside the VivoUpgradeActivityDialog activity and themes it by the
 * configured NightMode. onDestroy saves state and dismisses; if the activity still exists it calls
 * onActivityRecovery and then updateDialog. onActivityRecovery first runs initStyle, which sets
 * the activity theme from the subclass style getters and then calls onThemeChanged. It then
 * inflates the message view into a new CompatDialog. The sEnabled field is set before any
 * building, because applyNightModeBackground and DialogUtils.setCustomPanelBackground both read
 * it.
 */
package com.vivo.upgradelibrary.moduleui.dialog.inner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.interfaces.NightMode;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.DialogUtils;
import com.vivo.upgradelibrary.moduleui.dialog.common.BackKeyListener;
import com.vivo.upgradelibrary.moduleui.dialog.common.BaseDialog;
import com.vivo.upgradelibrary.moduleui.dialog.common.DialogDismissListener;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;

public abstract class BaseUpgradeDialog extends com.vivo.upgradelibrary.moduleui.dialog.common.BaseUpgradeDialog {
    @Override
    public void onDestroy() {
        super.onDestroy();
        UpgradeLog.debug("CustomAlertDialog", "showConfigurationChangedView");
        // State is saved while the old dialog still exists. The rebuild below runs only if the
        // activity is alive; otherwise the dialog stays dismissed.
        saveState();
        dismiss();
        if (VivoUpgradeActivityDialog.getActivity() != null) {
            onActivityRecovery();
            updateDialog();
        }
    }

    @Override
    public void onActivityRecovery() {
        initStyle();
        // True only when the builder asks for SYSTEM_AUTO_REVERSE_NIGHT_MODE and the system is in
        // night mode right now; every other mode gives false.
        sEnabled = UpgradeModleBuilder.getNightMode() == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE && SystemUtils2.isNightMode(ModuleManagerHolder.manager.getContext());
        UpgradeLog.info("DialogUtils", "isSupportSystemNight " + sEnabled);
        String TAGS = "SdkDialog";
        UpgradeLog.info(TAGS, "initDialog");
        final VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            UpgradeLog.error(TAGS, "activityDialog is null!");
            if (compatDialog == null || rootView == null) {
                return;
            }
        } else {
            // createMessageView also assigns rootView itself, so the field and the returned view
            // are the same object.
            rootView = createMessageView(activity);
            compatDialog = new CompatDialog(activity);
            compatDialog.setView(rootView);
            compatDialog.buildDialog();
            compatDialog.setCanceledOnTouchOutside(false);
            // Listeners are attached before show, so back presses and dismissals from the first
            // display reach this dialog.
            compatDialog.setOnKeyListener(new BackKeyListener(this));
            compatDialog.setOnDismissListener(new DialogDismissListener(this));
            compatDialog.show();
            // initViews runs only on a fresh build, not when views from an earlier build are
            // reused.
            initViews();
        }
        // This also runs when the activity is null, but only if rootView and compatDialog are still
        // set from an earlier build.
        applyNightModeBackground(rootView);
        // When VivoRomUtils.isFuntouchOs13 is true, the root background is cleared after the
        // night-mode pass, so it replaces any transparent color set there.
        if (VivoRomUtils.isFuntouchOs13()) {
            rootView.setBackground(null);
        }
        DialogUtils.setCustomPanelBackground(sEnabled, compatDialog);
    }

    /**
     * style初始化
     */
    public void initStyle() {
        final Activity activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return;
        }
        UpgradeLog.info("CustomAlertDialog", "initStyle");
        // Applied for every mode before the switch adds mode-specific styles. CUSTOM_NIGHT_MODE
        // and any unlisted mode get only this style before onThemeChanged.
        activity.setTheme(getDialogTypeId());
        final NightMode mode = UpgradeModleBuilder.getNightMode();
        switch (mode) {
            case SYSTEM_AUTO_REVERSE_NIGHT_MODE:
                // Auto-reverse applies the getStyleId style and then the getLayoutId style.
                activity.setTheme(getStyleId());
                activity.setTheme(getLayoutId());
                break;
            case NOT_SUPPORT_NIGHT_MODE:
            case DAY_MODE:
                activity.setTheme(getStyleId());
                break;
            case NIGHT_MODE:
                activity.setTheme(getContentResId());
                break;
            default:
                break;
        }
        onThemeChanged();
    }

    public View createMessageView(VivoUpgradeActivityDialog activity) {
        rootView = View.inflate(activity, R.layout.vivo_upgrade_new_dialog_message, null);
        return rootView;
    }

    /**
     * compatDialog must already be built when the mode is not SYSTEM_AUTO_REVERSE_NIGHT_MODE,
     * because its window decor view is read. The progress bar is made transparent only when
     * ExtendUtils.IS_OVERSEA is false and a progress bar exists. The root view is made transparent
     * only when sEnabled is true, which already implies auto-reverse mode.
     */
    public void applyNightModeBackground(View rootView) {
        if (UpgradeModleBuilder.getNightMode() != NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE) {
            BaseDialog.applyNightMode(compatDialog.getDialog().getWindow().getDecorView(), Color.TRANSPARENT);
        }

        if (!ExtendUtils.IS_OVERSEA && progressBar != null) {
            BaseDialog.applyNightMode(progressBar.getView(), Color.TRANSPARENT);
        }

        if (sEnabled && rootView != null && UpgradeModleBuilder.getNightMode() == NightMode.SYSTEM_AUTO_REVERSE_NIGHT_MODE) {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
