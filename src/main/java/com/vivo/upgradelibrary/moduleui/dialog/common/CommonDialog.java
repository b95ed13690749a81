/*
 * Runs an upgrade dialog built from VDialogBuilder and VAlertDialog inside the
 * VivoUpgradeActivityDialog activity. onActivityRecovery builds and shows the dialog and copies
 * its views into inherited fields. setViewContent later creates the message view on key 2 and the
 * progress views on key 6, each only once. setProgressInfo records the latest percentage and its
 * spoken text, which refreshLayout and refreshProgress hand to TalkBack. updateDialog applies a
 * pending config taken from the bridge registry, and setupTalkback runs again after building and
 * after each update so the descriptions match the current views.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.dialog.VAlertDialog;
import com.torviria.widget.dialog.VCustomScrollView;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.utils.CompatUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.res.StringResourceMapper;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ButtonColorTarget;
import com.vivo.upgradelibrary.vivostyledialog.widget.VProgressWrapper;

import java.util.HashMap;

import app.ui.VDialogBuilder;

/**
 * Dialog built on the TorviRia widgets; views come from the builder and dialog once the dialog has
 * been shown, so most view fields stay null until onActivityRecovery runs.
 */
public abstract class CommonDialog extends BaseDialog {
    private static final String TAG = "CommonVDialog";
    public TextView contentView;
    /**
     * True until the first key-6 setViewContent shows the builder and captures the progress views;
     * this keeps that capture to a single run.
     */
    public boolean needInit = true;
    /**
     * True until the first key-2 setViewContent sets an empty message and fetches messageView, so
     * the fetch happens once.
     */
    public boolean needSetup = true;
    /**
     * Null until onActivityRecovery, so show, dismiss, getWindow2 and updateDialog check it first.
     */
    public VAlertDialog dialog;
    public VDialogBuilder dialogBuilder;
    public VCustomScrollView scrollView;

    @Override
    public final void setupTalkback() {
        super.setupTalkback();
        if (SystemUtils2.talkBackEnabled) {
            if (subtitleView != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append((subtitleView.getVisibility() == View.VISIBLE) ? subtitleView.getText().toString() : "");
                stringBuilder.append(htmlTextView.getText().toString());
                subtitleView.setContentDescription(stringBuilder);
                subtitleView.setAccessibilityPaneTitle(" ");
            }
            if (messageView != null) {
                messageView.setContentDescription(summaryText);
            }
            if (contentView != null) {
                contentView.setAccessibilityDelegate(new ProgressAccessibilityDelegate(this));
            }
            return;
        }
        UpgradeLog.debug(TAG, "not support talkback!!!!");
    }

    @Override
    public final Window getWindow2() {
        if (dialog == null) {
            return null;
        }
        return dialog.getWindow();
    }

    @Override
    public final void refreshProgress() {
        if (contentView == null) {
            return;
        }
        contentView.postDelayed(new SendAccessibilityEventRunnable(this), 100L);
    }

    @Override
    public final void refreshLayout() {
        UpgradeLog.debug(TAG, "recycleAnnounceDownload：" + lastIndex);
        if (VivoRomUtils.isFuntouchOs13() && SystemUtils2.talkBackEnabled) {
            if (isEnabled) {
                // At lastIndex 0 there is no percentage yet, so resource string 73 replaces
                // pendingText.
                if (lastIndex == 0) {
                    pendingText = ExtendUtils.getResString(73);
                }
                contentView.setContentDescription(pendingText);
                lastUpdateTime = SystemClock.elapsedRealtime();
                // Clearing isEnabled means the description and timestamp are set once per
                // enabling, while the post below happens on every call.
                isEnabled = false;
            }
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The runnable is created once and reused, so each call posts the same instance on the
            // main-looper handler.
            if (delayedTask == null) {
                delayedTask = new AccessibilityAnnounceRunnable(this);
            }
            handler.post(delayedTask);
        }
    }

    @Override
    public final void clearViews() {
        setViewVisibility(titleView, View.GONE);
        setViewVisibility(messageView, View.GONE);
        setViewVisibility(subtitleView, View.GONE);
        if (subtitleView != null && subtitleView.getParent() != null) {
            setViewVisibility((View) subtitleView.getParent(), View.GONE);
        }
        this.setViewVisibility(htmlTextView, View.GONE);
        if (progressBar != null) {
            this.setViewVisibility(progressBar.getView(), View.GONE);
            setGroupVisibility(progressBar.getView(), View.GONE);
        }
        setViewVisibility(contentView, View.GONE);
        setViewVisibility(checkBox, View.GONE);
        setGroupVisibility(checkBox, View.GONE);

        setViewVisibility(this.detailView, View.GONE);
        if (this.detailView != null && this.detailView.getParent() != null) {
            setViewVisibility((View) this.detailView.getParent(), View.GONE);
        }
        setViewVisibility(extraView, View.GONE);
        setViewVisibility(firstButton.getView(), View.GONE);
        setViewVisibility(secondButton.getView(), View.GONE);
        setViewVisibility(thirdButton.getView(), View.GONE);
        setViewVisibility(progressLabel, View.GONE);
    }

    /**
     * Returns true when there is no activity, when the theme lacks the color attribute, or when
     * reading it throws, because each case leaves the -1 sentinel. The TypedArray is recycled in
     * finally on every path.
     */
    public final boolean isUseDefaultTheme() {
        VivoUpgradeActivityDialog activityDialog = VivoUpgradeActivityDialog.getActivity();
        if (activityDialog == null) {
            return true;
        }
        TypedArray ta = null;
        int customThemeColor = -1;
        try {
            ta = activityDialog.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
            customThemeColor = ta.getColor(R.styleable.upgrade_color_vivo_upgrade_theme_color, -1);
        } catch (Exception e) {
            UpgradeLog.debug(TAG, "getCustomThemeColor fail");
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        UpgradeLog.debug(TAG, "isUseDefaultTheme() customThemeColor=" + customThemeColor);
        return customThemeColor == -1;
    }

    @Override
    public final void updateDialog() {
            UpgradeLog.info(TAG, "updateDialog");
            // The pending config is consumed once and cleared from the registry
            dialogInfo = BridgeRegistryHolder.registry.configBean;
            if (dialogInfo != null) {
                BridgeRegistryHolder.registry.configBean = null;
            }
            // The registry entry is already cleared, so a config that arrives while the dialog is
            // missing or hidden is discarded, not kept for later.
            if (dialogInfo == null || dialog == null || !dialog.isShowing()) {
                return;
            }
            backKeyUsed = dialogInfo.cancelable;
            // The dialog's cancelable flag is changed only on FuntouchOS 12 when CompatUtils
            // allows it; elsewhere the value is only stored in backKeyUsed.
            if (CompatUtils.canSetCancelable() && VivoRomUtils.isFuntouchOs12() && dialog != null) {
                UpgradeLog.info(TAG, "setCancelable");
                dialog.setCancelable(backKeyUsed);
            }
            updateDialog2();
            setupTalkback();

    }

    @Override
    public final void show() {
        UpgradeLog.info(TAG, "showDialog");
        // Shows only while the activity exists; isDismissable follows show and dismiss.
        if (dialog != null && VivoUpgradeActivityDialog.getActivity() != null) {
            isDismissable = true;
            dialog.show();
        }
    }

    @Override
    public final void dismiss() {
        UpgradeLog.info(TAG, "dismissDialog");
        if (dialog != null) {
            isDismissable = false;
            dialog.dismiss();
        }
    }

    @Override
    public final void onActivityRecovery() {
        UpgradeLog.info(TAG, "initDialog");
        VivoUpgradeActivityDialog activityDialog = VivoUpgradeActivityDialog.getActivity();
        if (activityDialog == null) {
            UpgradeLog.error(TAG, "activityDialog is null!");
            return;
        }
        dialogBuilder = new VDialogBuilder(activityDialog, -2);
        // The icon id comes from the install bridge cast to StringResourceMapper. The dialog
        // cannot be cancelled, so the back key is handled only by BackKeyListener.
        dialogBuilder.setIconResource(((StringResourceMapper) BridgeRegistryHolder.registry.installBridge).getStringResId(3))
                .setTitle("").setSummary("").setButtonLabel("")
                .setHint("").setExtraText("")
                .setCancelable(false)
                .setOnKeyListener(new BackKeyListener(this))
                .setNeutralText("确定", (dialog, which) -> {
                }).setPositiveText("取消", (dialog, which) -> {
        }).setNegativeText("忽略", (dialog, which) -> {
        });
        dialog = (VAlertDialog) dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        // Shown before the getters below, which read the views from the dialog and builder.
        dialog.show();
        titleView = dialog.getTitleView();
        VButton testBtn1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        VButton testBtn2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        VButton testBtn3 = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // instanceof is false for a null positive button, so the wrappers then stay unset.
        // Otherwise positive maps to first, negative to third and neutral to second.
        if (testBtn1 instanceof VButton) {
            firstButton = new ButtonColorTarget(testBtn1);
            thirdButton = new ButtonColorTarget(testBtn2);
            secondButton = new ButtonColorTarget(testBtn3);
        }
        subtitleView = this.dialogBuilder.getMessageView();
        htmlTextView = this.dialogBuilder.getMessageTextView();
        this.detailView = this.dialogBuilder.getTitleView();
        extraView = this.dialogBuilder.getButtonNeutral();
        // The builder's custom view must be a VCheckBox or null; any other type throws
        // ClassCastException.
        checkBox = (VCheckBox) this.dialogBuilder.getCustomView();
        scrollView = dialog.getTitleScrollView();
        if (scrollView != null) {
            scrollView.setSpringEffectEnable(false);
        }
        dialog.requestContentLayout();

        dialogListener = UpgradeModleBuilder.getsDialogListener();
        // The listener runs after every view is captured, and setupTalkback runs last so its
        // descriptions use those views.
        if (dialogListener != null) {
            dialogListener.initDialog(rootView);
        }
        setupTalkback();
    }

    @Override
    public final void setViewInfo(HashMap map) {
        if (messageView == null) {
            return;
        }
        String sOldVersionName = getSwitchKeyValue(2, (Integer) map.get(2));
        String sNewVersionName = getSwitchKeyValue(21, (Integer) map.get(21));
        String sNewVersionCode = "";
        if (map.containsKey(22)) {
            sNewVersionCode = getSwitchKeyValue(22, (Integer) map.get(22));
        }
        if (TextUtils.isEmpty(sOldVersionName) || TextUtils.isEmpty(sNewVersionName)) {
            return;
        }
        setVersionText(map, sOldVersionName, sNewVersionName, sNewVersionCode, false);
    }

    @Override
    public final String formatValue(Integer key) {
        String value;
        boolean bShow = true;
        if (5 == key) {
            UpgradeController controller = ModuleManagerHolder.manager.upgradeCore;
            if (controller == null || controller.getAppupdateInfo() == null) {
                value = "";
            } else {
                value = controller.getAppupdateInfo().description;
            }
        } else {
            value = ExtendUtils.getResString(key);
            if (52 == key) {
                bShow = false;
            }
        }
        if (messageView != null) {
            messageView.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }
        return value;
    }

    @Override
    public final void setViewContent(Integer key, String content) {
        if (key == 2) {
            if (this.needSetup) {
                // The builder needs a message before dialog.getMessageView returns the view used
                // afterwards.
                this.dialogBuilder.setMessage("");
                this.messageView = dialog.getMessageView();
                this.needSetup = false;
            }
        } else if (key == 9) {
            if (detailView != null && detailView.getParent() != null) {
                setViewVisibility((View) detailView.getParent(), View.VISIBLE);
            }
        } else if (key == 4) {
            if (subtitleView != null && subtitleView.getParent() != null) {
                setViewVisibility((View) subtitleView.getParent(), View.VISIBLE);
            }
        } else if (key == 71 || key == 7) {
            setGroupVisibility(checkBox, View.VISIBLE);
        } else if (key == 6) {
            if (needInit != false) {
                dialogBuilder.show();
                View view = dialogBuilder.getContentView();
                if (view instanceof VProgressBar) {
                    this.progressBar = new VProgressWrapper((VProgressBar) view);
                }
                progressLabel = dialogBuilder.getButtonNegative();
                contentView = dialogBuilder.getButtonPositive();
                this.needInit = false;
            }
            // Every key-6 call scrolls again, both through scrollView and through the main
            // handler, so scrollView must already be set by onActivityRecovery.
            scrollView.post(new ScrollDownRunnable(this));
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new ScrollDownAltRunnable(this));
            setGroupVisibility(this.progressBar.getView(), View.VISIBLE);
        }
        // Every key reaches the base class after the view setup above.
        super.setViewContent(key, content);
        UpgradeLog.info(TAG, key + "--" + content);
    }

    /**
     * Applies the visibility to the view's grandparent and silently does nothing if the view,
     * parent or grandparent is missing.
     */
    public static void setGroupVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        if (view.getParent() == null) {
            return;
        }
        if (view.getParent().getParent() == null) {
            return;
        }
        setViewVisibility((View) view.getParent().getParent(), visibility);
    }

    @Override
    public final void setProgressInfo(ProgressBar progressBar, TextView progressText, String percent) {
        if (progressBar == null) {
            UpgradeLog.error(TAG, "ProgressBar " + percent + " is null");
            return;
        }
        if (progressText == null) {
            UpgradeLog.error(TAG, "textView " + percent + " is null");
            return;
        }
        int target;
        if (TextUtils.isEmpty(percent)) {
            target = 0;
        } else {
            target = Integer.parseInt(percent);
        }
        lastIndex = target;
        pendingText = ExtendUtils.getResString(75) + lastIndex + "%";
        progressText.setText(target + "");
        progressBar.setProgress(target);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
