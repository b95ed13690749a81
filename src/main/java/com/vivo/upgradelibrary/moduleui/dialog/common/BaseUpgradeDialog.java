/*
 * Base class for upgrade dialogs built around a CompatDialog. initViews binds the views from
 * rootView and wraps the progress bar and buttons in adapters chosen by the inflated view type.
 * Key-driven callbacks (setViewInfo, setViewContent, setButtonText, setProgressInfo) then fill
 * those views, and adjustDialogHeight shrinks the description or scroll area so the content fits
 * within two thirds of the screen. rootView must be set before initViews runs, and initViews must
 * run before the other methods, because most of them use the bound fields without null checks.
 * setProgressInfo stores lastIndex and pendingText, which refreshProgress and refreshLayout later
 * announce to TalkBack.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.components.progress.VProgressBar;
import com.torviria.widget.selection.VCheckBox;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.utils.CompatUtils;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.upmode.appdialog.CheckBoxLayout;
import com.vivo.upgradelibrary.upmode.appdialog.MyScrollView;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ButtonColorTarget;
import com.vivo.upgradelibrary.vivostyledialog.widget.CompatDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.DrawableProgressWrapper;
import com.vivo.upgradelibrary.vivostyledialog.widget.TextColorTarget;
import com.vivo.upgradelibrary.vivostyledialog.widget.VProgressWrapper;

import java.util.HashMap;

import app.ui.ViewIds;

/**
 * Subclasses supply the layout, dialog type, content and style ids through the abstract getters at
 * the end of the class.
 */
public abstract class BaseUpgradeDialog extends BaseDialog {

    /**
     * Static, so one value is shared by every dialog instance in the process.
     */
    public static boolean sEnabled;
    public static String sCurrentTag;

    /**
     * The wrapped dialog. show, dismiss and getWindow2 check it for null, but setDialogHeight,
     * halveDialogMargins, getPanelVerticalPadding and adjustDialogHeight dereference it directly,
     * so it must be set before any of them is called.
     */
    public CompatDialog compatDialog;
    public MyScrollView scrollView;
    public LinearLayout subtitleVersionLayout;
    public LinearLayout subtitleSizeLayout;
    public TextView subtitleSlash;
    public TextView subtitleSize;
    public TextView subtitlePatchSize;
    public LinearLayout descLayout;
    public ViewGroup positiveBtnLayout;
    public ViewGroup negativeBtnLayout;
    public ViewGroup singleBtnLayout;
    public ViewGroup downloadProgressLayout;
    public ViewGroup btnLayout;
    public ViewGroup buttonPanel;
    /**
     * Stays null until initViews finds the checkbox_layout view in rootView.
     */
    public CheckBoxLayout checkBoxLayout = null;

    @Override
    public final void show() {
        UpgradeLog.info("SdkDialog", "showDialog");
        // Does nothing while no VivoUpgradeActivityDialog instance exists, so a dialog can only be
        // shown while that host activity is alive.
        if (compatDialog == null || VivoUpgradeActivityDialog.getActivity() == null) {
            return;
        }
        // isDismissable is set before show, so it is already true when the dialog appears.
        isDismissable = true;
        compatDialog.show();
    }

    @Override
    public final void dismiss() {
        UpgradeLog.info("SdkDialog", "dismissDialog");
        // Without a dialog this call is a no-op and isDismissable is left unchanged.
        if (compatDialog != null) {
            isDismissable = false;
            compatDialog.dismiss();
        }
    }

    @Override
    public final void setupTalkback() {
        super.setupTalkback();
        if (SystemUtils2.talkBackEnabled) {
            UpgradeLog.debug("SdkDialog", "support talkback!!!!");
            // The subtitle is included only when it is visible, so TalkBack reads the subtitle and
            // the description as one utterance. With the subtitle hidden, only the description
            // text is spoken.
            descLayout.setContentDescription(
                    ((subtitleView.getVisibility() == View.VISIBLE) ?
                            subtitleView.getText().toString() : "")
                            + htmlTextView.getText().toString());
            // Any non-null pane title makes descLayout an accessibility pane, so its changes are
            // announced. A single space keeps the spoken title empty.
            descLayout.setAccessibilityPaneTitle(" ");
            subtitleVersionLayout.setContentDescription(summaryText);
            // The delegate gets this dialog so it can read the current progress state when
            // accessibility queries the layout.
            downloadProgressLayout.setAccessibilityDelegate(new ProgressAccessibilityDelegate(this));
        } else {
            UpgradeLog.debug("SdkDialog", "not support talkback!!!!");
        }
    }

    @Override
    public final Window getWindow2() {
        // Returns null when either the wrapper or its inner dialog is missing, so callers must
        // check the result.
        if (null != compatDialog && null != compatDialog.getDialog()) {
            return compatDialog.getDialog().getWindow();
        } else {
            return null;
        }
    }

    @Override
    public final void refreshProgress() {
        if (downloadProgressLayout == null) {
            return;
        }
        // Posting through the view runs the announcement on the UI thread 100 ms later, after
        // pending layout work. Nothing happens until initViews has bound the progress layout.
        downloadProgressLayout.postDelayed(new AnnounceRunnable(this), 100);
    }

    // Announces the download progress to TalkBack on the main thread
    @Override
    public final void refreshLayout() {
        UpgradeLog.debug("SdkDialog", "recycleAnnounceDownload：" + lastIndex);
        // Runs only when both the OS check and TalkBack are on. isEnabled lets the content
        // description be written once until something sets it true again. At 0 percent it uses the
        // resource string for key 73 instead of the text built by setProgressInfo.
        if (VivoRomUtils.isFuntouchOs13()) {
            if (SystemUtils2.talkBackEnabled) {
                if (isEnabled) {
                    if (lastIndex == 0) {
                        pendingText = ExtendUtils.getResString(73);
                    }
                    downloadProgressLayout.setContentDescription(pendingText);
                    lastUpdateTime = SystemClock.elapsedRealtime();
                    isEnabled = false;
                }
                // The handler and runnable are created lazily and reused, so repeated calls post
                // the same task object to the main looper.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                if (delayedTask == null) {
                    delayedTask = new ProgressAnnounceRunnable(this);
                }
                handler.post(delayedTask);
            }
        }
    }


    @Override
    public void clearViews() {
        // firstButton, secondButton and thirdButton are dereferenced here, so initViews must have
        // run first.
        setViewVisibility(titleView, View.GONE);
        setViewVisibility(messageView, View.GONE);
        setViewVisibility(subtitleSize, View.GONE);
        setViewVisibility(subtitlePatchSize, View.GONE);
        setViewVisibility(subtitleView, View.GONE);
        setViewVisibility(htmlTextView, View.GONE);
        setViewVisibility(downloadProgressLayout, View.GONE);
        setViewVisibility(checkBoxLayout, View.GONE);
        setViewVisibility(detailView, View.GONE);
        setViewVisibility(extraView, View.GONE);
        setViewVisibility(firstButton.getView(), View.GONE);
        setViewVisibility(secondButton.getView(), View.GONE);
        setViewVisibility(thirdButton.getView(), View.GONE);
        setViewVisibility(positiveBtnLayout, View.GONE);
        setViewVisibility(negativeBtnLayout, View.GONE);
        setViewVisibility(singleBtnLayout, View.GONE);
    }

    public void updateSystemColorMode() {
        boolean bIsColorModeEnable = false;
        // Color following is enabled only on this OS version and only when theme mapping is off.
        // Otherwise every button, the checkbox and the progress bar get false.
        if (VivoRomUtils.isFuntouchOs13() && !UpgradeModleBuilder.isUseThemeMapping())
            bIsColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();

        secondButton.setFollowSystemColor(bIsColorModeEnable);
        firstButton.setFollowSystemColor(bIsColorModeEnable);
        thirdButton.setFollowSystemColor(bIsColorModeEnable);

        if (checkBox != null && checkBox instanceof VCheckBox) {
            ((VCheckBox) checkBox).setFollowSystemColor(bIsColorModeEnable);
            ((VCheckBox) checkBox).setCheckBackgroundColor(BaseDialog.getThemeColor());
            // The three listed modes all run the same branch, which reads the checkbox's
            // unselected frame color from the host theme and falls back to the day/night resource
            // color. If there is no activity, the method returns here and also skips the
            // progress-bar coloring below.
            switch (UpgradeModleBuilder.getNightMode()) {
                case NOT_SUPPORT_NIGHT_MODE:
                case DAY_MODE:
                case NIGHT_MODE:
                    VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
                    if (activity == null) {
                        return;
                    }
                    TypedArray typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
                    int defaultColor = activity.getResources().getColor(R.color.vivo_upgrade_os20_checkbox_unselect_color_day_night);
                    int color = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_checkbox_unselect_color, defaultColor);
                    // The TypedArray is recycled right after reading, as the platform requires.
                    typedArray.recycle();
                    ((VCheckBox) checkBox).setCheckFrameColor(color);
                default:
            }
        }

        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        // The progress bar always gets the follow flag and the theme color, whatever type of
        // checkbox is bound.
        progressBar.setFollowSystemColor(bIsColorModeEnable);
        progressBar.setProgressColor(activity, BaseDialog.getThemeColor());
    }

    /**
     * Returns true when there is no activity, when the theme has no custom theme-color attribute
     * (the -1 fallback is returned), or when reading the attribute throws. -1 is also the ARGB
     * value of opaque white, so an opaque-white custom color is reported as default too.
     */
    public final boolean isDefaultThemeColor() {
        Context activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return true;
        }
        TypedArray typedArray = null;
        boolean isDefault = true;

        try {
            typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
            int customColor = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_theme_color, -1);
            isDefault = customColor == -1;
        } catch (Exception e) {
            UpgradeLog.debug("SdkDialog", "getCustomThemeColor fail");
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        return isDefault;
    }

    /**
     * Adds the parent panel's top and bottom margins to its top and bottom padding. For example,
     * margins of 24+24 and padding of 8+8 give 64. Newer OS versions find the panel by
     * ViewIds.viewIdRes31; others look up the framework id named parentPanel. The method returns 0
     * when there is no activity or window, or when the panel is missing or is not a LinearLayout.
     */
    public final int getPanelVerticalPadding() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        Window dialogWindow = compatDialog.getDialog().getWindow();
        if (activity == null || dialogWindow == null) return 0;
        View parentPanel;
        if (VivoRomUtils.isFuntouchOs13() || VivoRomUtils.isVosVersion5OrAbove()) {
            parentPanel = dialogWindow.findViewById(ViewIds.viewIdRes31);
        } else {
            int parentPanelId = activity.getResources().getIdentifier("parentPanel", "id", "android");
            parentPanel = dialogWindow.findViewById(parentPanelId);
        }
        if (null != parentPanel && parentPanel instanceof LinearLayout) {
            LinearLayout parentPanelLayout = (LinearLayout) parentPanel;
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) parentPanelLayout.getLayoutParams();
            return params.bottomMargin + params.topMargin
                    + parentPanelLayout.getPaddingBottom() + parentPanelLayout.getPaddingTop();
        } else {
            return 0;
        }
    }

    /**
     * Does nothing until rootView is set, which leaves every view field null.
     */
    public void initViews() {
        if (null == rootView) {
            return;
        }
        titleView = rootView.findViewById(R.id.vivo_upgrade_title);
        checkBoxLayout = rootView.findViewById(R.id.checkbox_layout);
        checkBox = rootView.findViewById(R.id.vivo_upgrade_checkbox);
        scrollView = rootView.findViewById(R.id.vivo_upgrade_subtitle_scrollview);
        subtitleVersionLayout = rootView.findViewById(R.id.vivo_upgrade_subtitle_version_layout);
        subtitleSizeLayout = rootView.findViewById(R.id.vivo_upgrade_subtitle_size_layout);
        messageView = rootView.findViewById(R.id.vivo_upgrade_subtitle_version);
        subtitleSlash = rootView.findViewById(R.id.vivo_upgrade_subtitle_slash);
        subtitleSize = rootView.findViewById(R.id.vivo_upgrade_subtitle_size);
        subtitlePatchSize = rootView.findViewById(R.id.vivo_upgrade_subtitle_patch_size);

        btnLayout = rootView.findViewById(R.id.ly_btn);

        descLayout = rootView.findViewById(R.id.vivo_upgrade_desc_layout);
        subtitleView = rootView.findViewById(R.id.vivo_upgrade_desc_title);

        htmlTextView = rootView.findViewById(R.id.vivo_upgrade_desc);
        downloadProgressLayout = rootView.findViewById(R.id.vivo_upgrade_download_progress_layout);
        View progressBarView = rootView.findViewById(R.id.vivo_upgrade_download_progress);
        // The adapter matches the inflated widget: VProgressBar gets VProgressWrapper, and
        // anything else is cast to ProgressBar and gets DrawableProgressWrapper.
        if (progressBarView instanceof VProgressBar) {
            progressBar = new VProgressWrapper((VProgressBar) progressBarView);
        } else {
            progressBar = new DrawableProgressWrapper((ProgressBar) progressBarView);
        }
        progressLabel = rootView.findViewById(R.id.vivo_upgrade_download_progress_text);
        detailView = rootView.findViewById(R.id.vivo_upgrade_install_message);
        extraView = rootView.findViewById(R.id.vivo_upgrade_error_message);
        View positiveButton = rootView.findViewById(R.id.vivo_upgrade_positive_btn);
        View negativeButton = rootView.findViewById(R.id.vivo_upgrade_negative_btn);
        View singleButton = rootView.findViewById(R.id.vivo_upgrade_single_btn);

        // Only the positive button's type is checked; the negative and single buttons are cast to
        // the same kind. The mapping is positive to firstButton, negative to thirdButton and
        // single to secondButton.
        if (positiveButton instanceof VButton) {
            firstButton = new ButtonColorTarget((VButton) positiveButton);
            thirdButton = new ButtonColorTarget((VButton) negativeButton);
            secondButton = new ButtonColorTarget((VButton) singleButton);
        } else {
            firstButton = new TextColorTarget((TextView) positiveButton);
            thirdButton = new TextColorTarget((TextView) negativeButton);
            secondButton = new TextColorTarget((TextView) singleButton);
        }

        positiveBtnLayout = rootView.findViewById(R.id.vivo_upgrade_positive_btn_layout);
        negativeBtnLayout = rootView.findViewById(R.id.vivo_upgrade_negative_btn_layout);
        singleBtnLayout = rootView.findViewById(R.id.vivo_upgrade_single_btn_layout);
        // Searched inside descLayout rather than rootView, so descLayout must exist here.
        buttonPanel = descLayout.findViewById(R.id.vivo_upgrade_button_panel);

        if (htmlTextView != null) {
            // A scrolling movement method lets the description scroll inside its own bounds when
            // its height is limited.
            htmlTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // The listener gets rootView after all fields are bound, so it can adjust the views.
        // setupTalkback runs last so the descriptions reflect the bound views.
        dialogListener = UpgradeModleBuilder.getsDialogListener();
        if (dialogListener != null) {
            dialogListener.initDialog(rootView);
        }

        setupTalkback();
    }

    @Override
    public final void updateDialog() {
        UpgradeLog.info("SdkDialog", "updateDialog");
        // The pending ActionMap is used only once: it is taken from the registry and cleared, so a
        // second call without new data sets dialogInfo to null and returns.
        ActionMap configBean = BridgeRegistryHolder.registry.configBean;
        if (configBean != null) {
            BridgeRegistryHolder.registry.configBean = null;
        }
        dialogInfo = configBean;

        // Content is updated only while the dialog is showing.
        if (null == dialogInfo || null == compatDialog || !compatDialog.isShowing()) {
            return;
        }
        backKeyUsed = dialogInfo.backKeyUsed;
        // Back-key cancelability is applied only when the compat check and the OS check both pass.
        // On other versions backKeyUsed is stored but not pushed to the dialog.
        if (CompatUtils.isCancelableSupported() && VivoRomUtils.isFuntouchOs12() && compatDialog != null) {
            UpgradeLog.info("SdkDialog", "setCancelable");
            compatDialog.setCancelable(backKeyUsed);
        }

        // Content is refreshed first so that setupTalkback builds its descriptions from the new
        // texts.
        updateDialog2();
        setupTalkback();
    }


    /**
     * Changes the parent panel's margins in place, so each call halves them again, for example 48
     * to 24 to 12. Integer division rounds down, so 25 becomes 12. Unlike getPanelVerticalPadding,
     * only the isFuntouchOs13 check selects viewIdRes31 here.
     */
    public void halveDialogMargins() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        Window dialogWindow;
        dialogWindow = compatDialog.getDialog().getWindow();
        if (activity == null || dialogWindow == null) return;
        View parentPanel;
        if (VivoRomUtils.isFuntouchOs13()) {
            parentPanel = dialogWindow.findViewById(ViewIds.viewIdRes31);
        } else {
            int parentPanelId = activity.getResources().getIdentifier("parentPanel", "id", "android");
            parentPanel = dialogWindow.findViewById(parentPanelId);
        }
        if (null != parentPanel && parentPanel instanceof LinearLayout) {
            LinearLayout parentPanelLayout = (LinearLayout) parentPanel;
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) parentPanelLayout.getLayoutParams();
            params.topMargin /= 2;
            params.bottomMargin /= 2;
            parentPanelLayout.setLayoutParams(params);
        }
    }

    @Override
    public final void setViewInfo(HashMap map) {
        if (subtitleVersionLayout == null || messageView == null) {
            return;
        }
        String version = getSwitchKeyValue(2,
                (Integer) map.get(2));
        String size = getSwitchKeyValue(21,
                (Integer) map.get(21));

        String patchSize = "";
        if (map.containsKey(22)) {
            patchSize = getSwitchKeyValue(22,
                    (Integer) map.get(22));
        }

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(size)) return;
        // In a horizontal layout, setVersionText writes everything on one line, and the separate
        // slash and size views are hidden.
        if (subtitleVersionLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            setVersionText(map, version, size, patchSize, true);

            if (subtitleSlash != null) {
                subtitleSlash.setVisibility(View.GONE);
            }
            if (subtitleSizeLayout != null) {
                subtitleSizeLayout.setVisibility(View.GONE);
            }
        } else {
            if (subtitleSize == null) {
                return;
            }
            // The vertical branch changes the size view only when a patch-size entry exists.
            boolean patchFlag = map.containsKey(22);
            if (!patchFlag) return;
            String subStr = ExtendUtils.getFormattedResString(6, size);
            SpannableString sizeCh = new SpannableString(subStr);
            // The strike-through covers the end of the formatted string that is as long as size,
            // which assumes the format puts size last. For example, a 12-char string with a 5-char
            // size gives a span of 7 to 12. The range check skips the span when size is longer
            // than the formatted text.
            int start = subStr.length() - size.length();
            int end = subStr.length();
            if (start >= 0 && start < subStr.length()) {
                sizeCh.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            subtitleSize.setText(sizeCh);
        }
    }

    @Override
    public void setButtonText(Integer key, String value) {
        super.setButtonText(key, value);
        switch (key) {
            case 11:
                setViewVisibility(positiveBtnLayout, View.VISIBLE);
                break;
            case 12:
                setViewVisibility(singleBtnLayout, View.VISIBLE);
                break;
            case 13:
                setViewVisibility(negativeBtnLayout, View.VISIBLE);
                break;
        }
    }

    /**
     * Takes a pixel height or one of the LayoutParams MATCH_PARENT or WRAP_CONTENT constants, and
     * writes it back through setAttributes so the window applies it.
     */
    public void setDialogHeight(int height) {
        Window window = compatDialog.getDialog().getWindow();
        if (null == window || null == window.getAttributes()) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = height;
        window.setAttributes(lp);
    }

    @Override
    public final String formatValue(Integer key) {
        // Key 5 returns the update description from the upgrade controller, or an empty string
        // when there is no controller or update info. Any other key returns its resource string.
        // Key 52 hides the version/size layout, and every other key shows it. If the lookup
        // throws, visibility is left unchanged.
        String value = "";
        View content = null;
        try {
            content = rootView.findViewById(R.id.vivo_upgrade_subtitle_version_layout);
        } catch (Throwable throwable) {
            UpgradeLog.error("SdkDialog", "has no R.id.version_size_layout");
        }
        boolean isVisible = true;
        if (5 == key) {
            UpgradeController upgradeController = ModuleManagerHolder.manager.upgradeCore;
            if (upgradeController == null || upgradeController.getAppupdateInfo() == null) {
                value = "";
            } else {
                value = upgradeController.getAppupdateInfo().description;
            }
        } else {
            value = ExtendUtils.getResString(key);
            if (52 == key) {
                isVisible = false;
            }
        }

        if (null != content) {
            content.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return value;
    }

    @Override
    public final void setViewContent(Integer key, String value) {
        super.setViewContent(key, value);
        UpgradeLog.info("SdkDialog", key + "--" + value);
        switch (key) {
            case 21:
                setTextSafe(subtitleSize, ExtendUtils.getFormattedResString(6, value));
                setViewVisibility(subtitleSize, View.VISIBLE);
                break;
            case 22:
                setTextSafe(subtitlePatchSize, value);
                setViewVisibility(subtitlePatchSize, View.VISIBLE);
                break;
            case 7:
                setTextSafe(checkBox, value);
                setViewVisibility(checkBoxLayout, View.VISIBLE);
                break;
            case 6:
                setViewVisibility(downloadProgressLayout, View.VISIBLE);
                break;
            case 71:
                setViewVisibility(checkBoxLayout, View.VISIBLE);
                break;
            default:
        }
    }

    @Override
    public final void setProgressInfo(ProgressBar progressBar, TextView progressLabel, String value) {
        if (progressBar == null) {
            UpgradeLog.error("SdkDialog", "ProgressBar " + value + " is null");
            return;
        }
        if (progressLabel == null) {
            UpgradeLog.error("SdkDialog", "textView " + value + " is null");
            return;
        }

        int progressValue = 0;
        if (!TextUtils.isEmpty(value)) {
            progressValue = Integer.parseInt(value);
        }
        String progressText = progressValue + "%";

        // lastIndex and pendingText are what refreshLayout later hands to TalkBack.
        if (downloadProgressLayout != null) {
            lastIndex = progressValue;
            pendingText = ExtendUtils.getResString(75) + lastIndex + "%";
        }

        // progressText always ends with "%" and so is never empty, so the styled branch depends
        // only on the OS checks. For "42%", the digits 0..2 become bold and the "%" at 2..3 gets
        // an absolute size of 11 dp, or 12 dp on the newer version.
        if ((!TextUtils.isEmpty(progressText) && VivoRomUtils.isFuntouchOs13()) || VivoRomUtils.isFuntouchOs15()) {
            SpannableString progressLabelCh = new SpannableString(progressText);
            int size = 11;
            if (VivoRomUtils.isFuntouchOs15()) {
                size = 12;
            }
            progressLabelCh.setSpan(new AbsoluteSizeSpan(size, true), progressText.length() - 1, progressText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            progressLabelCh.setSpan(new StyleSpan(Typeface.BOLD), 0, progressText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            progressLabel.setText(progressLabelCh);
        } else {
            progressLabel.setText(progressText);
        }
        progressBar.setProgress(progressValue);
    }


    /**
     * adjust the dialog height with the desc height
     *
     * @param dialogWidth       the dialog width
     * @param availableBtnCount the count of the available button
     */
    public final void adjustDialogHeight(int dialogWidth, int availableBtnCount) {
        UpgradeLog.debug("SdkDialog", "adjustDialogHeight ");
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();

        if (activity == null || htmlTextView == null || rootView == null) return;
        DisplayMetrics displayMetrics =
                activity.getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // The cap is two thirds of the screen height, for example 2400 px gives 1600. A tablet in
        // portrait uses two thirds of the width instead, for example 1600 gives 1066.
        int maxDialogHeight = screenHeight * 2 / 3;

        if ("tablet".equalsIgnoreCase(SystemUtils2.getDeviceType()) && screenHeight > activity.getResources().getDisplayMetrics().widthPixels) {
            maxDialogHeight = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        }

        ViewGroup.LayoutParams layoutParams = htmlTextView.getLayoutParams();
        // Resetting both heights to wrap content means the measurement reflects the full text, not
        // a height set by an earlier call.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (scrollView != null) {
            scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        setDialogHeight(VivoRomUtils.isFuntouchOs13() ?
                ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);

        // The width is exact, and (1 << 30) - 1 is the largest size a MeasureSpec can carry, so
        // AT_MOST with it gives the content's natural height.
        rootView.measure(
                View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

        int totalMeasuredHeight = rootView.getMeasuredHeight();

        // With three buttons, or two when a label is ellipsized, the buttons may stack. If
        // btnLayout is shorter than N button heights, its height is counted N times instead. For
        // example, root 1000, btnLayout 60 and 3 buttons give 1000 - 60 + 180 = 1120.
        if (availableBtnCount > 1) {
            boolean buttonsTextHasMultiLines =
                    isTextEllipsized(firstButton.getTextView())
                            || isTextEllipsized(thirdButton.getTextView())
                            || isTextEllipsized(secondButton.getTextView());

            if (availableBtnCount >= 3 || buttonsTextHasMultiLines) {
                if (btnLayout.getMeasuredHeight() < firstButton.getView().getMeasuredHeight() * availableBtnCount) {
                    totalMeasuredHeight = rootView.getMeasuredHeight() -
                            btnLayout.getMeasuredHeight() +
                            btnLayout.getMeasuredHeight() * availableBtnCount;
                }
            }
        }

        // When the content fits under the cap, the wrap-content sizes set above are kept.
        if (totalMeasuredHeight <= maxDialogHeight) {
            UpgradeLog.debug("SdkDialog", "the desc height is less than available height, do nothing!");
            return;
        }
        UpgradeLog.debug("SdkDialog", "the desc height is higher than available height ");
        int maxAvailableHeight = maxDialogHeight;
        CharSequence contentText = htmlTextView.getText() != null ? htmlTextView.getText().toString() : "";
        int descHeight = htmlTextView.getMeasuredHeight();
        // Measuring a one-character text gives the height of one description line. That is the
        // smallest height the description may shrink to, and the real text is restored afterwards.
        htmlTextView.setText("A");

        htmlTextView.measure(
                View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int descItemAtLeastHeight = htmlTextView.getMeasuredHeight();

        // The overflow to remove, for example a 1900 px total against a 1600 px cap gives 300.
        int valueMeasuredHeight = totalMeasuredHeight - maxAvailableHeight;
        htmlTextView.setText(contentText);

        // Without a scroll view, the text view shrinks by the overflow if at least one line
        // remains, for example 500 - 300 = 200 against a 50 px line. Otherwise the margins are
        // halved, the text keeps one line, and the window is sized to fit, capped at the screen
        // height.
        if (scrollView == null) {
            int expectedDescHeight = (descHeight - valueMeasuredHeight);
            if (expectedDescHeight >= descItemAtLeastHeight) {
                htmlTextView.setHeight(expectedDescHeight);
                return;
            }

            halveDialogMargins();
            htmlTextView.setHeight(descItemAtLeastHeight);
            // getPanelVerticalPadding runs after halveDialogMargins, so the sum uses the halved
            // margins.
            int currentDialogHeight = totalMeasuredHeight - descHeight + descItemAtLeastHeight + getPanelVerticalPadding();
            setDialogHeight(Math.min(currentDialogHeight, screenHeight));
        } else {
            int scrollViewHeight = scrollView.getMeasuredHeight();
            int buttonPanelHeight = 0;

            // The framework buttonPanel, looked up by name, is counted only when the dialog's own
            // button layout is hidden, and only when that panel is visible.
            if (btnLayout.getVisibility() != View.VISIBLE) {
                VivoUpgradeActivityDialog activity2 = VivoUpgradeActivityDialog.getActivity();
                Window dialogWindow = compatDialog.getDialog().getWindow();
                if (activity2 == null || dialogWindow == null) {
                    buttonPanelHeight = 0;
                } else {
                    int buttonPanelId = activity2.getResources().getIdentifier("buttonPanel",
                            "id", "android");
                    View buttonPanel = dialogWindow.findViewById(buttonPanelId);
                    if (null != buttonPanel && buttonPanel.getVisibility() == View.VISIBLE) {
                        buttonPanel.measure(
                                View.MeasureSpec.makeMeasureSpec(dialogWidth, View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
                        buttonPanelHeight = buttonPanel.getMeasuredHeight();
                    } else {
                        buttonPanelHeight = 0;
                    }
                }
            }
            // For example, a 1900 total, 700 scroll view, 1600 cap and no button panel give 1200
            // outside the scroll view and a maximum of 400 for it. A 650 description and a 50 line
            // give a minimum of 100, so the scroll view gets 400.
            int nonScrollViewHeight = totalMeasuredHeight - scrollViewHeight;
            int maxHeightForDesc = maxAvailableHeight - buttonPanelHeight - nonScrollViewHeight;
            int minHeightForDesc = scrollViewHeight - descHeight + descItemAtLeastHeight;

            if (maxHeightForDesc >= minHeightForDesc) {//The current scrollViewHight ensure at the least one line desc can be shown
                UpgradeLog.debug("SdkDialog", "the dialog height can show least one line desc");
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = maxHeightForDesc;
                scrollView.setLayoutParams(params);
            } else {
                //modify the dialog height to ensure user can read the least one line desc content,
                UpgradeLog.debug("SdkDialog", "modify the dialog height");
                // Margins are halved before the panel padding is read, and the window height is
                // capped at the screen height.
                halveDialogMargins();
                int currentDialogHeight = getPanelVerticalPadding() + totalMeasuredHeight -
                        descHeight + descItemAtLeastHeight;
                ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                params.height = minHeightForDesc;
                setDialogHeight(Math.min(currentDialogHeight, screenHeight));
            }
        }
    }

    /**
     * Returns false for a null, non-visible or textless view, or before layout has run (no Layout
     * yet). Only the last line's ellipsis count is checked.
     */
    public static boolean isTextEllipsized(TextView textView) {
        boolean result = false;
        if (!(textView == null || textView.getVisibility() != View.VISIBLE || textView.getText() == null)) {
            int lineCount = textView.getLineCount();
            if (textView.getLayout() != null) {
                int ellipsisCount = textView.getLayout().getEllipsisCount(lineCount - 1);
                result = ellipsisCount != 0;
            }
        }
        return result;
    }

    /**
     * Subclasses supply the layout, dialog type, content and style resource ids.
     */
    public abstract int getLayoutId();

    public abstract int getDialogTypeId();

    public abstract int getContentResId();

    public abstract int getStyleId();

}
