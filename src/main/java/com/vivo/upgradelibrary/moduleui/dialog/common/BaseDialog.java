/*
 * Shared base for upgrade dialogs that draws an ActionMap onto views. updateDialog2 clears the
 * views and walks viewInfoMap; for each entry, getSwitchKeyValue turns the integer key and value
 * into text, and setViewContent and setButtonText place that text. It counts keys 11 to 13 as
 * buttons, then wires click and checked-change listeners from the listener maps. saveState writes
 * the live progress and checkbox state back into the same map and publishes dialogInfo to the
 * bridge registry, so a later updateDialog2 can restore it. Subclasses supply the window, layout
 * refresh, progress display and button-count handling.
 */
package com.vivo.upgradelibrary.moduleui.dialog.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.upgradelibrary.LogHelper;
import com.vivo.upgradelibrary.R;
import com.vivo.upgradelibrary.UpgradeModleBuilder;
import com.vivo.upgradelibrary.common.bean.ActionMap;
import com.vivo.upgradelibrary.common.log.UpgradeLog;
import com.vivo.upgradelibrary.common.modulebridge.BridgeRegistryHolder;
import com.vivo.upgradelibrary.common.modulebridge.ModuleManagerHolder;
import com.vivo.upgradelibrary.common.upgrademode.UpgradeController;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManager;
import com.vivo.upgradelibrary.common.upgrademode.download.DownloadManagerHolder;
import com.vivo.upgradelibrary.common.utils.ExtendUtils;
import com.vivo.upgradelibrary.common.utils.SystemUtils2;
import com.vivo.upgradelibrary.common.utils.VivoRomUtils;
import com.vivo.upgradelibrary.moduleui.common.utils.FontUtils;
import com.vivo.upgradelibrary.moduleui.dialog.DialogUi;
import com.vivo.upgradelibrary.upmode.appdialog.DialogListener;
import com.vivo.upgradelibrary.upmode.appdialog.VivoUpgradeActivityDialog;
import com.vivo.upgradelibrary.vivostyledialog.widget.ColorTarget;
import com.vivo.upgradelibrary.vivostyledialog.widget.ProgressViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class BaseDialog implements DialogUi {
    private static final String TAG = "BaseDialog";
    public View rootView;
    public TextView titleView;
    public TextView messageView;
    public TextView subtitleView;
    public TextView htmlTextView;
    public TextView progressLabel;
    public TextView detailView;
    public TextView extraView;
    public ProgressViewWrapper progressBar;

    /**
     * Keys 11, 12 and 13 in the view and listener maps address firstButton, secondButton and
     * thirdButton respectively.
     */
    public ColorTarget firstButton;
    public ColorTarget thirdButton;
    public ColorTarget secondButton;

    /**
     * viewInfoMap maps view keys to resource ids or raw values, and the two listener maps hold
     * listeners by the same keys. When this field is null, updateDialog2 only logs.
     */
    public ActionMap dialogInfo;
    /**
     * Reset to zero, then counted by updateDialog2 from keys 11 to 13, and passed to
     * setButtonCount.
     */
    public int buttonCount;
    /**
     * Filled by setVersionText. It always uses the " / " separator, whatever the ROM.
     */
    public String summaryText;

    public boolean isReady;
    public String pendingText;
    public int lastIndex;
    public Handler handler;
    public Runnable delayedTask;
    /**
     * Read by BackKeyListener: false makes back presses be swallowed, true makes them click the
     * third button.
     */
    public boolean backKeyUsed = false;
    /**
     * Null until a subclass assigns it; the map-driven paths check it for null before use.
     */
    public CheckBox checkBox = null;
    /**
     * When set, its updateDialog() is called at the end of every updateDialog2 pass.
     */
    public DialogListener dialogListener = null;
    public boolean isDismissable = true;
    public boolean isEnabled = true;
    public long lastUpdateTime = 0L;

    /**
     * Passes the first button to performClickOnDestroy. While downloads are pending, the button is
     * clicked when visible is true, or otherwise when the process holds at most one activity.
     */
    @Override
    public void setVisible(boolean visible) {
        UpgradeLog.info(TAG, "onDestroy");
        performClickOnDestroy(this.firstButton.getView(), visible);
    }

    /**
     * Only on Funtouch OS 13 with talkback on: interrupts current accessibility speech. Any
     * exception from getting or calling the service is swallowed.
     */
    @Override
    public void onDestroy() {
        if (VivoRomUtils.isFuntouchOs13() && SystemUtils2.talkBackEnabled) {
            UpgradeLog.debug(TAG, "onConfigureChanged and interrupt talkback!!!");
            try {
                ((AccessibilityManager) ModuleManagerHolder.manager.getContext().getSystemService
                        (Context.ACCESSIBILITY_SERVICE)).interrupt();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Does anything only when talkback is on. It shares one ButtonAccessibilityDelegate across the
     * three buttons, titles the window with resource string 90, gives the title, buttons and
     * checkbox a single-space pane title, and gives the checkbox a CheckableAccessibilityDelegate.
     * All three buttons, titleView and checkBox must be non-null by then.
     */
    public void setupTalkback() {
        if (SystemUtils2.talkBackEnabled) {
            UpgradeLog.debug(TAG, "support talkback!!!!");
            ButtonAccessibilityDelegate buttonAccessibilityDelegate =
                    new ButtonAccessibilityDelegate();
            this.firstButton.getView().setAccessibilityDelegate(buttonAccessibilityDelegate);
            this.secondButton.getView().setAccessibilityDelegate(buttonAccessibilityDelegate);
            this.thirdButton.getView().setAccessibilityDelegate(buttonAccessibilityDelegate);
            Window tmpWindow = this.getWindow2();
            if (tmpWindow != null) {
                tmpWindow.setTitle(ExtendUtils.getResString(90));
            }
            this.titleView.setAccessibilityPaneTitle(" ");
            this.firstButton.getView().setAccessibilityPaneTitle(" ");
            this.thirdButton.getView().setAccessibilityPaneTitle(" ");
            this.secondButton.getView().setAccessibilityPaneTitle(" ");
            this.checkBox.setAccessibilityPaneTitle(" ");
            this.checkBox.setAccessibilityDelegate(new CheckableAccessibilityDelegate(this));
        } else {
            UpgradeLog.debug(TAG, "not support talkback!!!!");
        }
    }

    /**
     * May return null; setupTalkback then skips setting the window title.
     */
    public abstract Window getWindow2();

    /**
     * Copies live widget state into viewInfoMap so that re-rendering from dialogInfo shows the
     * same progress and checkbox state.
     */
    public final void saveState() {
        if (this.dialogInfo != null) {
            HashMap viewInfoMap = this.dialogInfo.viewInfoMap;
            if (viewInfoMap != null) {
                int progress;
                // Only keys already present are overwritten, so a map without key 6 never gains a
                // progress entry.
                if (this.progressBar != null && viewInfoMap.containsKey(6)) {
                    progress = this.progressBar.getView().getProgress();
                    viewInfoMap.put(6, progress);
                }

                // the checked state of key 7 is stored under key 71
                if (this.checkBox != null && viewInfoMap.containsKey(7)) {
                    progress = this.checkBox.isChecked() ? 1 : 0;
                    viewInfoMap.put(71, progress);
                }
            }
        }

        // Runs even when dialogInfo is null, in which case null is published to the registry.
        BridgeRegistryHolder.registry.configBean = this.dialogInfo;
    }

    /**
     * Null views are ignored, and exceptions from loading the typeface are logged, not thrown.
     */
    public static void setTypefaceByStyle(TextView textView, int fontstyle) {
        if (textView != null) {
            try {
                textView.setTypeface(FontUtils.getTypeface(fontstyle));
            } catch (Exception ex) {
                UpgradeLog.error(TAG, "setTextViewTypeFace " + ex.getMessage());
            }
        }

    }

    /**
     * Only 0 (VISIBLE) and 8 (GONE) are acted on. Any other value, such as 4, leaves the current
     * visibility unchanged.
     */
    public static void setViewVisibility(View view, int exec) {
        if (view == null) {
            return;
        }
        switch (exec) {
            case 0:
                view.setVisibility(View.VISIBLE);
                break;
            case 8:
                view.setVisibility(View.GONE);
                break;
        }
    }

    public static void setTextSafe(TextView text, String content) {
        if (text == null) {
            UpgradeLog.error(TAG, "textView " + content + " is null");
        } else {
            text.setText(content);
        }
    }

    /**
     * Writes "name, gap, formatted type, two spaces, code" into messageView. On older ROMs the gap
     * is pairs of spaces sized from a themed margin. On Funtouch OS 13 or vOS 2 the gap is " / ",
     * with the slash tinted in the theme color. Key 22 in the map strikes through the type text.
     * It also sets summaryText and can turn on a marquee.
     */
    public final void setVersionText(HashMap viewInfoMap, String strVername, String versionType, String versionCode, boolean isMarquee) {
        this.applyNightMode(this.messageView, 0);
        StringBuilder sb = new StringBuilder();
        sb.append(strVername);
        if (!VivoRomUtils.isFuntouchOs13() && !VivoRomUtils.isVos2()) {
            VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
            if (activity != null) {
                Resources res = activity.getResources();
                TypedArray typedArray = activity.getTheme().obtainStyledAttributes(new int[]{R.attr.vivo_upgrade_subtitle_size_layout_margin_horizontal});
                int marginSize = typedArray.getDimensionPixelSize(0, res.getDimensionPixelSize(R.dimen.vivo_upgrade_size_marginleft));
                // The integer division truncates before BigDecimal sees the value. For example, a
                // margin of 50 and a space size of 12 give 4, so 4 pairs (8 spaces) are appended.
                int numOfSpace = new BigDecimal(marginSize / res.getDimensionPixelSize(R.dimen.vivo_upgrade_space_size)).setScale(0, 4).intValue();

                for (int i = 0; i < numOfSpace; ++i) {
                    sb.append("  ");
                }

                // Recycled only on this branch, where the array was obtained.
                typedArray.recycle();
            }
        } else {
            sb.append("  /  ");
        }

        sb.append(ExtendUtils.getFormattedResString(6, versionType));
        sb.append("  ");
        sb.append(versionCode);
        String versionText = sb.toString();
        SpannableString spannableString = new SpannableString(versionText);
        // getThemeColor returns -1 when no dialog activity exists, and that value skips the tint.
        int color = getThemeColor();
        if (color != -1 && (VivoRomUtils.isFuntouchOs13() || VivoRomUtils.isVos2())) {
            int startIndex = versionText.indexOf("/");
            if (startIndex >= 0) {
                // 17 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(color), startIndex, startIndex + "/".length(), 17);
            }
        }

        // The range assumes the formatted type string ends with versionType. For example, with
        // type "2.0", code "200" and a text length of 20, start is 20-3-2-3 = 12 and end is 15,
        // which covers the three characters just before "  200".
        if (viewInfoMap.containsKey(22)) {
            int versionNameLen = versionType.length();
            int deleteStartIdx = versionText.length() - versionCode.length() - "  ".length() - versionNameLen;
            int deleteEndIdx = versionText.length() - versionCode.length() - "  ".length();
            if (deleteStartIdx >= 0 && deleteStartIdx < versionText.length()) {
                spannableString.setSpan(new StrikethroughSpan(), deleteStartIdx, deleteEndIdx, 17);
            }
        }

        // The summary prefers versionCode and falls back to versionType when the code is empty,
        // always after " / ".
        StringBuilder summarySb = new StringBuilder(strVername);
        summarySb.append("  /  ");
        if (!TextUtils.isEmpty(versionCode)) {
            summarySb.append(ExtendUtils.getFormattedResString(6, versionCode));
        } else {
            summarySb.append(ExtendUtils.getFormattedResString(6, versionType));
        }

        this.summaryText = summarySb.toString();
        this.messageView.setText(spannableString);
        // A marquee only scrolls on a selected, focusable, single-line view; a repeat limit of -1
        // makes it repeat forever.
        if (isMarquee) {
            this.messageView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            this.messageView.setFocusable(true);
            this.messageView.setSelected(true);
            this.messageView.setSingleLine();
            this.messageView.setMarqueeRepeatLimit(-1);
        }

    }

    /**
     * Calls a public setNightMode(int) method through reflection when the view's class has one.
     * Otherwise the exception is logged and the view is unchanged.
     */
    public static void applyNightMode(View view, int nightMode) {
        UpgradeLog.info(TAG, "setNightMode mode:0");
        if (view != null) {
            try {
                Method eMethod = view.getClass().getMethod("setNightMode", Integer.TYPE);
                eMethod.invoke(view, nightMode);
            } catch (Exception ex) {
                UpgradeLog.info(TAG, "setNightMode exception:" + ex);
            }
        }

    }

    /**
     * Re-renders everything from dialogInfo. The order is: clear, fill views and buttons, hand the
     * map to setViewInfo, drop key 71, report the button count, attach listeners, then notify
     * dialogListener.
     */
    public final void updateDialog2() {
        UpgradeLog.info(TAG, "updateDialog");
        this.clearViews();
        if (this.dialogInfo == null) {
            UpgradeLog.info(TAG, "dialogInfo is null");
        } else {
            this.buttonCount = 0;
            HashMap viewInfoMap = this.dialogInfo.viewInfoMap;
            if (viewInfoMap == null) {
                UpgradeLog.info(TAG, "dialogInfo.getViewInfoMap() is null");
            } else {
                for (Map.Entry mapNode : (Set<Map.Entry>) viewInfoMap.entrySet()) {
                    // Content is computed twice per entry. Each setter ignores keys outside its
                    // own cases, so an entry affects either a view or a button.
                    this.setViewContent((Integer) mapNode.getKey(), this.getSwitchKeyValue((Integer) mapNode.getKey(), (Integer) mapNode.getValue()));
                    this.setButtonText((Integer) mapNode.getKey(), this.getSwitchKeyValue((Integer) mapNode.getKey(), (Integer) mapNode.getValue()));
                    Integer keyStr = (Integer) mapNode.getKey();
                    // Only keys 11 to 13 count, so buttonCount ranges from 0 to 3.
                    if (keyStr == 11 || keyStr == 12 || keyStr == 13) {
                        ++this.buttonCount;
                    }
                }
                // setViewInfo still sees key 71. Removing it afterwards means the saved checkbox
                // state is applied once and not re-applied on later passes.
                this.setViewInfo(viewInfoMap);
                viewInfoMap.remove(71);
                this.setButtonCount(this.buttonCount);
            }

        }

        // Listener wiring runs whether or not viewInfoMap was null, as long as dialogInfo exists.
        ActionMap listenerInfo = this.dialogInfo;
        if (listenerInfo == null) {
            UpgradeLog.info(TAG, "dialogInfo is null");
        } else {
            HashMap viewListenerMap = listenerInfo.viewListenerMap;
            if (viewListenerMap == null) {
                UpgradeLog.info(TAG, "dialogInfo.getViewListenerMap is null");
            } else {
                for (Map.Entry mapNode : (Set<Map.Entry>) viewListenerMap.entrySet()) {
                    UpgradeLog.debug(TAG, "mapOnclickListener key :" + mapNode.getKey());
                    this.setButtonClickListener((Integer) mapNode.getKey(), (View.OnClickListener) mapNode.getValue());
                }

                HashMap checkedChangeListenerMap = this.dialogInfo.checkedChangeListenerMap;
                if (checkedChangeListenerMap == null) {
                    UpgradeLog.info(TAG, "dialogInfo.getCheckedChangeListenerMap is null");
                } else {
                    for (Map.Entry mapNode : (Set<Map.Entry>) checkedChangeListenerMap.entrySet()) {
                        UpgradeLog.debug(TAG, "mapOnCheckedChangedListener key :" + mapNode.getKey());
                        Integer key = (Integer) mapNode.getKey();
                        CompoundButton.OnCheckedChangeListener value = (CompoundButton.OnCheckedChangeListener) mapNode.getValue();
                        // Only key 7, the checkbox, takes a checked-change listener; any other key
                        // is skipped.
                        if (key != 7) {
                            continue;
                        }
                        if (this.checkBox == null) {
                            UpgradeLog.info(TAG, "chackbox is null ");
                        } else {
                            this.checkBox.setOnCheckedChangeListener(value);
                        }
                    }
                }
            }

        }

        if (this.dialogListener != null) {
            this.dialogListener.updateDialog();
        }
    }

    /**
     * Counts live activities by reading ActivityThread's private mActivities map through
     * reflection. Any reflection failure counts as 0, which then falls into the
     * at-most-one-activity case.
     */
    public static void performClickOnDestroy(View button, boolean needForce) {
        int activityNum;
        if (button == null) {
            UpgradeLog.info(TAG, "button is null !");
            return;
        }

        // count the activities the process currently holds
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getMethod("currentActivityThread");
            Object obj = currentActivityThread.invoke((Object) null);
            Field activities = clazz.getDeclaredField("mActivities");
            activities.setAccessible(true);
            Map<?, ?> activities1 = (Map<?, ?>) activities.get(obj);
            activityNum = activities1.size();
        } catch (Exception e) {
            LogHelper.logWithException("Exception:", e,
                    "getApplicationActivityNum", e);
            activityNum = 0;
        }

        UpgradeLog.info(TAG, "onDestroy activityNum " + activityNum);
        DownloadManager downloadService = DownloadManagerHolder.INSTANCE;
        // Nothing is clicked unless downloads are pending. Then the button is clicked when forced,
        // or when at most one activity is live. For example, 1 activity without force clicks,
        // while 2 activities without force does nothing.
        if (downloadService.hasTasks()) {
            UpgradeLog.info(TAG, "onDestroy hasDownloadingTask " + downloadService.hasTasks());
            if (needForce) {
                UpgradeLog.info(TAG, "onDestroy mPositiveBtn.performClick() ");
                button.performClick();
            } else if (activityNum <= 1) {
                UpgradeLog.info(TAG, "onDestroy  mPositiveBtn.performClick()");
                button.performClick();
            }

        }
    }

    /**
     * Announces only when the view is non-null, the text is non-empty and talkback is on.
     */
    public final void announceText(View view, String text) {
        if (view != null) {
            if (!TextUtils.isEmpty(text)) {
                if (SystemUtils2.talkBackEnabled) {
                    view.announceForAccessibility(text);
                }

            }
        }
    }

    /**
     * Starts from the library's color resource, overridden by the theme's upgrade_color attribute.
     * On Funtouch OS 13, with system color mode on and theme mapping off, a system color replaces
     * it. Returns -1 when no dialog activity exists.
     */
    public static int getThemeColor() {
        VivoUpgradeActivityDialog activity = VivoUpgradeActivityDialog.getActivity();
        if (activity == null) {
            return -1;
        }

        int color = activity.getResources().getColor(R.color.vivo_upgrade_theme_color);
        TypedArray typedArray = activity.getTheme().obtainStyledAttributes(R.styleable.upgrade_color);
        color = typedArray.getColor(R.styleable.upgrade_color_vivo_upgrade_theme_color, color);
        typedArray.recycle();
        if (VivoRomUtils.isFuntouchOs13() && !UpgradeModleBuilder.isUseThemeMapping() && VThemeIconUtils.isSystemColorModeEnable()) {
            int[] systemColorList = null;
            // The palette is read only on Funtouch OS 14. On other versions the list stays null
            // and the system primary color is used instead.
            if (VivoRomUtils.isFuntouchOs14()) {
                systemColorList = VThemeIconUtils.getSystemColorList();
            }

            if (systemColorList != null && VThemeIconUtils.isSystemColorValid(systemColorList)) {
                // NIGHT_MODE takes palette index 2, while DAY_MODE and NOT_SUPPORT_NIGHT_MODE take
                // index 1. The auto-reverse and custom modes choose between those two by the
                // activity's current night state.
                switch (UpgradeModleBuilder.getNightMode()) {
                    case SYSTEM_AUTO_REVERSE_NIGHT_MODE:
                    case CUSTOM_NIGHT_MODE:
                        if (SystemUtils2.isNightMode(activity)) {
                            color = systemColorList[1];
                        } else {
                            color = systemColorList[2];
                        }
                        break;
                    case NIGHT_MODE:
                        color = systemColorList[2];
                        break;
                    case NOT_SUPPORT_NIGHT_MODE:
                    case DAY_MODE:
                        color = systemColorList[1];
                }
            } else {
                color = VThemeIconUtils.getSystemPrimaryColor();
            }
        }

        return color;
    }

    /**
     * For a patch, uses paddingSize when padding is non-empty and patchSize otherwise; without a
     * patch, uses the full size. Returns "" when no controller or update info is available.
     */
    public static String getSizeText(boolean isPatch) {
        UpgradeController upgradeController = ModuleManagerHolder.manager.upgradeCore;
        if (upgradeController != null && upgradeController.getAppupdateInfo() != null) {
            if (isPatch) {
                return !TextUtils.isEmpty(upgradeController.getAppupdateInfo().padding) ?
                        ExtendUtils.formatFileSize(upgradeController.getAppupdateInfo().
                        paddingSize) : ExtendUtils.formatFileSize(upgradeController.getAppupdateInfo().patchSize);
            } else {
                return ExtendUtils.formatFileSize(upgradeController.getAppupdateInfo().size);
            }
        }
        return "";
    }

    /**
     * Turns one map entry into display text. By default the value is a string resource id, but
     * several keys compute their text instead and ignore or reinterpret the value. Empty results
     * are logged and returned as "".
     */
    public final String getSwitchKeyValue(Integer key, Integer id) {
        String content = "";
        int var5 = key;
        switch (var5) {
            case 2:
                UpgradeController upgradeController = ModuleManagerHolder.manager.upgradeCore;
                if (upgradeController != null && upgradeController.getAppupdateInfo() != null) {
                    // Prefixes the update's version name with "V" before formatting it into
                    // resource string 5.
                    content = content + ExtendUtils.getFormattedResString(5, "V" +  upgradeController.getAppupdateInfo().vername);
                }
                break;
            case 5:
                // The subclass's formatValue turns the raw value into text for key 5.
                content = this.formatValue(id);
                break;
            case 6:
                // For key 6 the value is the progress number itself, as stored by saveState, not a
                // resource id.
                content = Integer.toString(id);
                break;
            case 7:
                // A value of 9 formats the configured ignore-days count into resource string 9
                // instead of using it as a plain id.
                if (9 == id) {
                    content = ExtendUtils.getFormattedResString(9, Integer.toString(UpgradeModleBuilder.getsIgnoreDays()));
                } else {
                    content = ExtendUtils.getResString(id);
                }
                break;
            case 9:
                content = ExtendUtils.getResString(62);
                break;
            case 11:
                // A value of 23 yields resource string 11 followed by the full package size in
                // parentheses, as "<res 11>(<size>)".
                if (id == 23) {
                    content = ExtendUtils.getResString(11) + "(" + getSizeText(false) + ")";
                } else {
                    content = ExtendUtils.getResString(id);
                }
                break;
            case 21:
                content = getSizeText(false);
                break;
            case 22:
                content = getSizeText(true);
                break;
            // Key 71 holds the checkbox state saved by saveState. 1 becomes "true" and anything
            // else becomes "false", which setViewContent parses back.
            case 71:
                if (id == 1) {
                    content = "true";
                } else {
                    content = "false";
                }
                break;
            default:
                content = ExtendUtils.getResString(id);
        }

        if (TextUtils.isEmpty(content)) {
            UpgradeLog.info(TAG, "switchKeyReturnValue content null");
        }

        return content;
    }

    /**
     * Keys 11 to 13 set the text of the first, second or third button and make it visible; other
     * keys are ignored. The matching button must be non-null.
     */
    public void setButtonText(Integer key, String content) {
        int var4 = key;
        switch (var4) {
            case 11:
                this.setTextSafe(this.firstButton.getTextView(), content);
                this.setViewVisibility(this.firstButton.getView(), 0);
                break;
            case 12:
                this.setTextSafe(this.secondButton.getTextView(), content);
                this.setViewVisibility(this.secondButton.getView(), 0);
                break;
            case 13:
                this.setTextSafe(this.thirdButton.getTextView(), content);
                this.setViewVisibility(this.thirdButton.getView(), 0);
        }

    }

    /**
     * Receives how many of keys 11 to 13 the map held, for example 2 when only 11 and 12 are
     * present.
     */
    public abstract void setButtonCount(int count);

    /**
     * Fills and shows the view for one key. Keys without a case here, including 11 to 13, are
     * handled by setButtonText.
     */
    public void setViewContent(Integer key, String content) {
        UpgradeLog.info(TAG, key + "--" + content);
        int var4 = key;
        switch (var4) {
            case 1:
                this.setTextSafe(this.titleView, content);
                this.setViewVisibility(this.titleView, 0);
                break;
            case 2:
                this.setTextSafe(this.messageView, content);
                this.setViewVisibility(this.messageView, 0);
                break;
            case 4:
                this.setTextSafe(this.subtitleView, content);
                this.setViewVisibility(this.subtitleView, 0);
                break;
            case 5: {
                TextView htmlView = this.htmlTextView;
                CharSequence html = "";
                if (!TextUtils.isEmpty(content)) {
                    CharSequence parsed;
                    try {
                        // A parse failure or an empty parse result leaves the text empty.
                        parsed = Html.fromHtml(content);
                    } catch (Exception e) {
                        LogHelper.logWithException("Exception:", e, "DialogUtils", e);
                        parsed = null;
                    }
                    if (!TextUtils.isEmpty(parsed)) {
                        html = parsed;
                    }
                }
                // toString drops the parsed spans, so only the plain text of the HTML reaches the
                // view.
                this.setTextSafe(htmlView, html.toString());
                this.setViewVisibility(this.htmlTextView, 0);
                break;
            }
            case 6:
                // The subclass fills the bar and label from the text, and a relayout follows.
                // progressBar must be non-null whenever key 6 is present.
                this.setProgressInfo(this.progressBar.getView(), this.progressLabel, content);
                this.refreshLayout();
                this.setViewVisibility(this.progressLabel, 0);
                this.setViewVisibility(this.progressBar.getView(), 0);
                break;
            case 7:
                this.setTextSafe(this.checkBox, content);
                this.setViewVisibility(this.checkBox, 0);
                break;
            case 9:
                this.setTextSafe(this.detailView, content);
                this.setViewVisibility(this.detailView, 0);
                break;
            case 10:
                this.setTextSafe(this.extraView, content);
                this.setViewVisibility(this.extraView, 0);
                break;
            // Restores the checkbox state. Empty content unchecks it, and Boolean.parseBoolean
            // yields true only for "true", ignoring case, so any other text unchecks. The checkbox
            // is made visible even when its state was not set.
            case 71:
                if (this.checkBox == null) {
                    UpgradeLog.error(TAG, "CheckBox " + content + " is null");
                } else {
                    if (TextUtils.isEmpty(content)) {
                        this.checkBox.setChecked(false);
                    } else {
                        try {
                            boolean ex = Boolean.parseBoolean(content);
                            this.checkBox.setChecked(ex);
                        } catch (Exception var6) {
                            UpgradeLog.error(TAG, "CheckBox_value" + content);
                        }
                    }
                }

                this.setViewVisibility(this.checkBox, 0);
        }

    }

    /**
     * Acts only with talkback on. Key 6 delegates to refreshProgress. Key 10 sets extraView's
     * description when content is non-empty and posts an AccessibilityEventRunnable after 100 ms.
     * A null extraView ends the call.
     */
    public final void setAccessibilityDescription(int key, String content) {
        if (!SystemUtils2.talkBackEnabled) {
            return;
        }
        if (key == 6) {
            this.refreshProgress();
        } else if (key == 10) {
            if (this.extraView == null) {
                return;
            }
            if (!TextUtils.isEmpty(content)) {
                this.extraView.setContentDescription(content);
            }
            this.extraView.postDelayed(new AccessibilityEventRunnable(this), 100L);
        }
    }

    public abstract void refreshProgress();

    public abstract void refreshLayout();

    public abstract void clearViews();

    public abstract void setProgressInfo(ProgressBar progressBar, TextView progressLabel, String content);

    /**
     * Called after all entries are applied and before key 71 is removed, so the saved checkbox
     * state is still readable here.
     */
    public abstract void setViewInfo(HashMap viewInfoMap);

    public abstract String formatValue(Integer key);

    /**
     * Same key-to-button mapping as setButtonText; keys other than 11 to 13 are ignored.
     */
    public void setButtonClickListener(Integer key, View.OnClickListener listener) {
        int var4 = key;
        switch (var4) {
            case 11:
                this.setClickListener(this.firstButton.getView(), listener);
                break;
            case 12:
                this.setClickListener(this.secondButton.getView(), listener);
                break;
            case 13:
                this.setClickListener(this.thirdButton.getView(), listener);
        }

    }

    /**
     * A null view is logged and skipped instead of throwing.
     */
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            UpgradeLog.info(TAG, "viewSetOnClickListener :view is null");
        } else {
            view.setOnClickListener(listener);
        }
    }
}
