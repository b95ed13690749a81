/*
 * Builds a privacy-consent dialog by inflating one of several content layouts and filling in a
 * message view and a column of check boxes. That view is handed to a dialog created through
 * TorviRiaDialogBuilderImpl, which may be a TorviRiaDialog or an AlertDialog, and later steps
 * branch on that type. The outer class is a Dialog but acts as a wrapper: show and dismiss are
 * forwarded to the inner dialog field. All views are built in the constructor through initDialog,
 * while button color and text weight are applied in show. User actions are routed to the callback
 * field.
 */
package com.torviria.widget.privacycompliance;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.dialog.TorviRiaDialog;
import com.torviria.widget.dialog.TorviRiaDialogBuilder;
import com.torviria.widget.dialog.TorviRiaDialogBuilderImpl;
import com.torviria.widget.dialog.VDialogCustomCheckBox;

import java.util.ArrayList;

import app.effect.SpringEffectHelper;
import res.ResColors;
import res.ResIds;
import res.ResLayouts;
import res.ResStyles;
import app.ui.CheckBoxFactory;
import app.ui.VDialogBuilder;

/**
 * 基础弹窗实现类
 *
 */
public class PrivacyComplianceDialog extends Dialog {
    /**
     * Used for inflation, resources and theme queries throughout, and also passed to the Dialog
     * superclass.
     */
    protected Context context;
    protected int themeResId;
    protected Object icon;
    protected CharSequence checkBoxText;
    protected CharSequence message;
    protected CharSequence subtitle;
    protected CharSequence positiveButtonText;
    protected CharSequence negativeButtonText;
    protected ArrayList<String> checkBoxItems;
    protected View customView;
    /**
     * The dialog the user actually sees, created in initDialog. show and dismiss act on this
     * dialog, not on this Dialog's own window.
     */
    protected Dialog dialog;
    /**
     * Read when each listener fires rather than captured when listeners are set, so setCallback
     * after construction still takes effect. When it is null, events are ignored.
     */
    protected PrivacyComplianceCallback callback;
    /**
     * Color applied to the positive button in show. The -1 here is replaced by the constructor
     * argument.
     */
    protected int defaultButtonColor = -1;

    /**
     * Index of the check box to tick at creation. A value of -1, or any index outside
     * checkBoxItems, ticks none.
     */
    protected int checkedIndex = -1;

    protected final float defaultTextSize = 13f;
    /**
     * Computed once at construction. It selects button styling in applyButtonTextWeight and
     * setButtonColor, and makes isOverRomVersion true.
     */
    protected boolean isDomesticRom;
    protected TextView messageView;
    protected LinearLayout contentLayout;
    protected LinearLayout operationArea;
    /**
     * One entry per item in checkBoxItems, in list order, filled by addCheckBoxes.
     */
    protected ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    protected LinearLayout checkBoxContainer;
    /**
     * Set from the igONUserstyle argument. When true, isOverRomVersion is true regardless of ROM
     * version.
     */
    protected boolean useNewStyle = false;
    protected boolean colorAlwaysApply = true;//设置颜色都生效，如果为false，则和默认设置一样时，都不生效
    /**
     * Assigned only when the old-style icon layout is inflated; otherwise it stays null.
     */
    protected ImageView iconView;

    protected ScrollView scrollView;

    protected PrivacyComplianceDialog(@NonNull Context context, int themeResId, Object icon,
                                      CharSequence checkBoxText, CharSequence message,
                                      CharSequence subtitle, View customView,
                                      ArrayList<String> checkBoxItems, CharSequence positiveButtonText,
                                      CharSequence negativeButtonText, int defaultButtonColor,
                                      PrivacyComplianceCallback callback, int checkedIndex, boolean igONUserstyle, boolean colorAlwaysApply) {
        super(context, themeResId);
        this.context = context;
        this.isDomesticRom = VRomVersionUtils.isDomesticStyle(context);
        this.themeResId = themeResId;
        this.icon = icon;
        this.checkBoxText = checkBoxText;
        this.message = message;
        this.subtitle = subtitle;
        this.customView = customView;
        this.checkBoxItems = checkBoxItems;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.defaultButtonColor = defaultButtonColor;
        this.callback = callback;
        useNewStyle = igONUserstyle;
        this.checkedIndex = checkedIndex;
        this.colorAlwaysApply = colorAlwaysApply;
        // Must stay after all assignments, because initDialog reads every field above, including
        // isDomesticRom and useNewStyle through isOverRomVersion.
        initDialog();
    }

    /**
     * Sets button text weights on the inner dialog, so it only works once the buttons exist, which
     * is why show calls it afterwards. On domestic style, non-overseas builds use the 70 and 60
     * helpers and overseas builds use 500 for both buttons. Otherwise a TorviRiaDialog's positive
     * button gets 700 from merged ROM version 6.0 up and 500 below it; for example, 5.5 gives 500
     * and 6.0 gives 700. Every other button in this branch gets 500.
     */
    private void applyButtonTextWeight() {
        if (isDomesticRom) {
            if (dialog instanceof TorviRiaDialog) {
                if(!VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeight70(((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getButtonTextView());
                    VTextWeightUtils.setTextWeight60(((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView());
                }else{
                    VTextWeightUtils.setTextWeightCustom(((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getButtonTextView(), 500);
                    VTextWeightUtils.setTextWeightCustom(((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView(), 500);
                }
                ((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).refreshButton();
            } else if (dialog instanceof AlertDialog) {
                if(!VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeight70(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
                    VTextWeightUtils.setTextWeight60(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
                }else{
                    VTextWeightUtils.setTextWeightCustom(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE), 500);
                    VTextWeightUtils.setTextWeightCustom(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE), 500);
                }
            }
        } else {
            if (dialog instanceof TorviRiaDialog) {
                float romVersion = VRomVersionUtils.getMergedRomVersion(context);
                int textWeight70 = 500;
                if (romVersion >= 6.0f) {
                    textWeight70 = 700;
                }
                VTextWeightUtils.setTextWeightCustom(((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getButtonTextView(), textWeight70);
                VTextWeightUtils.setTextWeightCustom(((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getButtonTextView(), 500);
                ((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).refreshButton();
            } else if (dialog instanceof AlertDialog) {
                VTextWeightUtils.setTextWeightCustom(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE), 500);
                VTextWeightUtils.setTextWeightCustom(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE), 500);
            }
        }
    }

    /**
     * Resolves the color resource id by name from the global theme. Only refreshMessageColor uses
     * it, and only when a global theme is applied.
     */
    private int getDialogTextColor(Context context) {
        int color = VGlobalThemeUtils.getGlobalIdentifier(context, "dialog_text_color", "color", "vivo");
        return color;
    }

    //构建特定的上下文，以确保获取到正确的资源
    private Context createThemedContext(Context baseContext, boolean islangage) {
        // The chosen style depends on isOverSeas alone. Wrapping the base context lets inflated
        // layouts resolve that style's attributes instead of the caller's theme.
        int num = ResStyles.dialogTheme;
        int notranslation = ResStyles.dialogTheme;
        if (VReflectionUtils.isOverSeas()) {
            num = ResStyles.dialogThemeOverseas;
            notranslation = ResStyles.dialogThemeOverseas;
        }
        int themeResId = islangage ? num : notranslation;
        return new ContextThemeWrapper(baseContext, themeResId);
    }

    /**
     * True from merged ROM version 13.0 up, on domestic style, or when useNewStyle is set. In that
     * case the icon goes to the builder and the plain content layout is used. Example: version
     * 12.0, not domestic, useNewStyle false gives false, so the icon layout with its own ImageView
     * is inflated.
     */
    private boolean isOverRomVersion() {
        return VRomVersionUtils.getMergedRomVersion(context) >= 13.0f || isDomesticRom||useNewStyle;
    }


    public ImageView getIconView() {
        // The old path returns the ImageView from the inflated icon layout, which is null when the
        // operation-area layout was chosen. The new path looks up the platform icon view in the
        // inner dialog's window, so dialog must already exist.
        return  (!isOverRomVersion()) ? iconView : (ImageView) dialog.getWindow().findViewById(android.R.id.icon);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Called once from the constructor. A custom view or a missing icon selects the operation-area
     * layout; otherwise the icon layout or the plain content layout is chosen by isOverRomVersion.
     * It then fills the message and check boxes, builds the inner dialog with listeners that
     * forward to callback, and installs the inflated view as its content.
     */
    protected void initDialog() {
        View mOperationArea;
        if (customView != null || icon == null) {
            VLogUtils.d("vprivacycompliance_6.0.1.2", "initDialog mOperationArea");
            // Inflated with the themed context and no parent, so the view is attached later
            // through setCustomView or setView.
            mOperationArea = LayoutInflater.from(createThemedContext(context, true)).inflate(ResLayouts.contentWithOperationArea, null);
            messageView = mOperationArea.findViewById(ResIds.message);
            contentLayout = mOperationArea.findViewById(ResIds.contentLayout);
            operationArea = mOperationArea.findViewById(ResIds.operationArea);
            checkBoxContainer = mOperationArea.findViewById(ResIds.checkBoxContainer);
            if (customView != null) {
                operationArea.setVisibility(View.VISIBLE);
                // A view can have only one parent, and addView throws if it already has one, so
                // the custom view is first detached from any earlier parent.
                ViewParent parent = customView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup parentGroup = (ViewGroup) parent;
                    VLogUtils.d("vprivacycompliance_6.0.1.2", "initDialog mOperationArea has parent: " + parentGroup.toString());
                    parentGroup.removeView(customView);
                }
                operationArea.addView(customView);
            }
            scrollView = mOperationArea.findViewById(ResIds.scrollView);
        } else {
            VLogUtils.d("vprivacycompliance_6.0.1.2", "initDialog appIcon isOverRomVersion = " + isOverRomVersion());
            // The old-style icon layout is inflated with this Dialog's own inflater, and the
            // new-style layout with the themed context.
            LayoutInflater layoutInflater = !isOverRomVersion() ? getLayoutInflater() : LayoutInflater.from(createThemedContext(context, true));
            int layoutResId = !isOverRomVersion() ? ResLayouts.contentWithIcon : ResLayouts.content;
            mOperationArea = layoutInflater.inflate(layoutResId, null);
            messageView = mOperationArea.findViewById(ResIds.message);
            contentLayout = mOperationArea.findViewById(ResIds.contentLayout);
            checkBoxContainer = mOperationArea.findViewById(ResIds.checkBoxContainer);

            scrollView = mOperationArea.findViewById(ResIds.scrollView);
            if (!isOverRomVersion()) {
                iconView = mOperationArea.findViewById(ResIds.icon);
                // The icon may be a resource id or a Drawable. Any other type, or null, leaves the
                // ImageView unset.
                if (icon != null && icon instanceof Integer) {
                    iconView.setImageResource((int) icon);
                } else if (icon != null && icon instanceof Drawable) {
                    iconView.setImageDrawable((Drawable) icon);
                }
            }

        }
        VReflectionUtils.setNightMode(messageView, 0);
        // A null or empty message leaves messageView at the layout's own visibility and skips the
        // color refresh.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            refreshMessageColor();
            messageView.setVisibility(View.VISIBLE);
        }
        // Lets clickable spans in the message respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        addCheckBoxes(checkedIndex);
        // Non-overseas builds use the 60 weight helper. Overseas builds use weight 400 and add 0.5
        // dp of extra line spacing while keeping the existing multiplier.
        if(!VReflectionUtils.isOverSeas()) {
            VTextWeightUtils.setTextWeight60(messageView);
        }else{
            VTextWeightUtils.setTextWeightCustom(messageView , 400);
            messageView.setLineSpacing(VPixelUtils.dp2Px(context,0.5f), messageView.getLineSpacingMultiplier());

        }
        // Used unconditionally, so every layout chosen above must contain the scroll view id.
        SpringEffectHelper.applySpringEffect(context, scrollView, true);

        scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
        // Receives the constructor's theme id, such as the -1 or -2 that Builder.getDefaultStyle
        // supplies.
        TorviRiaDialogBuilder builder = new TorviRiaDialogBuilderImpl(context, themeResId);

        // Each button calls its Prepare method first and then its click method, so work done in
        // Prepare is complete before the click handler runs.
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositivePrepare();
                            callback.onPositiveClick(dialog, which);
                        }
                    }
                }).
                setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegativePrepare();
                            callback.onNegativeClick(dialog, which);
                        }
                    }
                }).
                setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onDialogShow();
                        }
                    }
                });


        // On the new style the icon is handed to the builder instead of iconView, under the same
        // Integer or Drawable rule.
        if (isOverRomVersion()) {
            if (icon != null && icon instanceof Integer) {
                builder.setIconResource((int) icon);
            } else if (icon != null && icon instanceof Drawable) {
                builder.setIcon((Drawable) icon);

            }

        }
        // checkBoxText, not message, becomes the builder's message text; message is shown in
        // messageView inside the custom content.
        if (!TextUtils.isEmpty(checkBoxText)) {
            builder.setMessage(checkBoxText);
        }
        // From here on dialog is non-null, so show, dismiss and getIconView can use it.
        dialog = builder.create();
        // The dialog cannot be closed by touching outside, and an TorviRiaDialog is also marked
        // not dismissible.
        dialog.setCanceledOnTouchOutside(false);
        // Only these two types receive the content view. The inflated layout fills the body, while
        // the builder supplies the buttons and the icon.
        if (dialog instanceof TorviRiaDialog) {
            ((TorviRiaDialog) dialog).setCustomView(mOperationArea);
            ((TorviRiaDialog) dialog).setDismissible(false);
        } else if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).setView(mOperationArea);
        }
        // If callback.onKey returns true, the key is consumed, including back. With no callback,
        // false is returned and the dialog handles the key itself.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (callback != null) {
                    return callback.onKey(dialog, keyCode, event);
                }
                return false;
            }
        });
        // Forwards dismissal of the inner dialog, without passing the DialogInterface on.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if (callback != null) {
                    callback.onCancel(dialog);
                }
            }
        });

        // Skipped when there is no icon view, for example on the old style with the operation-area
        // layout.
        if (getIconView() != null) {
            VReflectionUtils.setNightMode(getIconView(), 0);
        }
    }

    /**
     * Public so the color can be reapplied later. It uses the global theme's color when a global
     * theme is applied, otherwise ResColors.dialogText. It returns quietly if messageView is null.
     */
    public void refreshMessageColor() {
        if (messageView == null) {
            return;
        }
        if (VGlobalThemeUtils.isApplyGlobalTheme(context)) {
            messageView.setTextColor(context.getResources().getColor(getDialogTextColor(context)));
        } else {
            messageView.setTextColor(context.getResources().getColor(ResColors.dialogText));
        }
    }

    /**
     * Takes effect for the listeners already installed, because they read this field when they
     * fire.
     */
    public void setCallback(PrivacyComplianceCallback callback) {
        this.callback = callback;
    }


    /**
     * Does nothing for a null or empty list. Each item gets a row LinearLayout holding one
     * CheckBox, and rows after the first get an 8 dp top margin. Example: items [A, B] with
     * checkedIndex 1 show A unticked and B ticked. Pre-ticking uses setChecked, which fires no
     * click listener, so the callback gets no event for it.
     */
    protected void addCheckBoxes(int checkedIndex) {
        if (checkBoxItems != null && checkBoxItems.size() > 0) {
            checkBoxContainer.setVisibility(View.VISIBLE);
            checkBoxes.clear();
            // Chooses the text color resource for VDialogCustomCheckBox instances.
            boolean isOverSeasFontVersion = VRomVersionUtils.isGreaterThanVos6_0(context);
            for (int i = 0; i < checkBoxItems.size(); i++) {
                String checkBoxContent = checkBoxItems.get(i);

                LinearLayout linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams lpChild = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpChild.gravity = Gravity.START;
                if (i != 0) {
                    lpChild.topMargin = VPixelUtils.dp2Px(8f);
                }
                CheckBox checkBox = (CheckBox) CheckBoxFactory.create(context).getView();
                // Start padding in dp between the box and its text: 6, or 7 on overseas builds.
                int dimensionPixelSize = 6;
                if (VReflectionUtils.isOverSeas()) {
                    VTextWeightUtils.setTextWeightCustom(checkBox , 400);
                    dimensionPixelSize =7;
                }else{
                    VTextWeightUtils.setTextWeight60(checkBox);
                }
                checkBox.setPaddingRelative(VPixelUtils.dp2Px(dimensionPixelSize), 0, 0, 0);
                checkBox.setTextAppearance(context, ResStyles.checkBoxTextAppearance);
                if(checkBox instanceof VDialogCustomCheckBox){
                    ((VDialogCustomCheckBox)checkBox).setTextColorResId(isOverSeasFontVersion ? ResColors.checkBoxTextVos6 : ResColors.checkBoxText);

                }
                checkBox.setText(checkBoxContent);
                linearLayout.addView(checkBox);
                // A tap on the row outside the box toggles the box by hand and reports the new
                // state.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                        if (callback != null) {
                            callback.onCheckBoxChanged(checkBoxContent, checkBox.isChecked());
                        }
                    }
                });
                // A tap on the box itself reports after the CheckBox has toggled itself, so
                // isChecked is already the new state.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.onCheckBoxChanged(checkBoxContent, checkBox.isChecked());
                        }
                    }
                });
                // Boxes are independent: ticking one never unticks the others.
                if (checkedIndex == i) {
                    checkBox.setChecked(true);
                }
                checkBoxes.add(checkBox);
                checkBoxContainer.addView(linearLayout, lpChild);
            }
        }
    }

    /**
     * Returns early when colorAlwaysApply is false and the color equals defaultButtonColor.
     * Because show passes defaultButtonColor, that setting means show never recolors the button.
     * Otherwise a domestic-style TorviRiaDialog gets a stroke color on its positive button, while
     * other TorviRiaDialogs and AlertDialogs get a text color. Nothing happens before dialog
     * exists.
     */
    public void setButtonColor(int buttonColor) {
        if (!colorAlwaysApply && buttonColor == this.defaultButtonColor) {
            return;
        }
        if (dialog != null) {
            if (dialog instanceof TorviRiaDialog) {
                if (isDomesticRom)
                    ((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setStrokeColor(buttonColor);
                else {
                    ((TorviRiaDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                }
            } else if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
            }

        }
    }

    @Override
    public void dismiss() {
        // Forwards to the inner dialog, since that is the window show opened.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void show() {

        if (dialog != null) {
            // Shown first because button color and text weight need the inner dialog's buttons,
            // which an AlertDialog only creates when shown.
            dialog.show();
            // Sets the window title to the platform string popup_window_default_title, looked up
            // by name. Any failure, such as the name not resolving, is ignored and the dialog
            // stays shown.
            try {
                dialog.getWindow().setTitle(context.getString(
                        context.getResources().getIdentifier("popup_window_default_title",
                                "string", "android")));
            } catch (Exception e) {
            }
            setButtonColor(defaultButtonColor);
            applyButtonTextWeight();
        }
    }


    /**
     * Collects arguments and builds a BasicPrivacyComplianceDialog. Each create call makes a new
     * dialog from the current values, and the constructor resolves a starting button color from
     * the theme.
     */
    public static class Builder extends VDialogBuilder {
        private Context context10;
        private int themeResId2;
        private Object icon2;
        private CharSequence checkBoxText2;
        private CharSequence message2;
        private CharSequence subtitle2;
        private CharSequence positiveButtonText2;
        private CharSequence negativeButtonText2;
        private ArrayList<String> checkBoxItems2;
        private View customView2;
        private PrivacyComplianceCallback callback;
        /**
         * Resolved in the constructor from the theme; setButtonColor2 may replace it.
         */
        private int buttonColor;
        private int checkedIndex2 = -1;
        private boolean useNewStyle2 = false;
        private boolean colorAlwaysApply2 = true;
        public Builder(Context context) {
            this(context, getDefaultStyle(context));
        }

        /**
         * Returns -2 on domestic style and -1 otherwise; the value becomes themeResId for the
         * builder and the dialog.
         */
        private static int getDefaultStyle(Context context) {
            return VRomVersionUtils.isDomesticStyle(context) ? -2 : -1;
        }

        @Override
        public BasicPrivacyComplianceDialog create() {

            // Constructing the dialog builds all of its views at once, so values must be set
            // before create.
            BasicPrivacyComplianceDialog basicDialog = new BasicPrivacyComplianceDialog(context10, themeResId2, icon2,
                    checkBoxText2, message2, subtitle2, customView2, checkBoxItems2, positiveButtonText2, negativeButtonText2
                    , buttonColor, callback, checkedIndex2, useNewStyle2, colorAlwaysApply2);
            return basicDialog;
        }

        public Builder setPositiveButtonText(CharSequence charSequence) {
            positiveButtonText2 = charSequence;
            return this;
        }

        public Builder setIcon(int resId) {
            icon2 = resId;
            return this;
        }

        public Builder setNegativeButtonText(CharSequence charSequence) {
            negativeButtonText2 = charSequence;
            return this;
        }

        /**
         * Non-overseas builds always take the argument. Overseas builds prefer the dynamic primary
         * color, then the theme main color, and fall back to the argument only when the main color
         * is -1. Example: overseas, dynamic color off and main color -1 gives the argument; any
         * other main color is used instead.
         */
        public Builder setButtonColor2(int buttonColor) {
            if (!VReflectionUtils.isOverSeas()) {
                this.buttonColor = buttonColor;
            } else {
                if (VThemeIconUtils.isMyDynamicColorEnable(context10)) {
                    this.buttonColor = VThemeIconUtils.getMyDynamicColorByType(context10, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                } else {
                    int mainColor = VThemeIconUtils.getThemeMainColor(context10);
                    if (mainColor != -1) {
                        this.buttonColor = mainColor;
                    } else {
                        this.buttonColor = buttonColor;
                    }
                }
            }
            return this;
        }

        public Builder setMessage2(CharSequence message2) {
            this.message2 = message2;
            return this;
        }

        public Builder setColorAlwaysApply(boolean colorAlwaysApply) {
            this.colorAlwaysApply2 = colorAlwaysApply;
            return this;
        }
        /**
         * Overseas builds use the dynamic primary color when enabled, else the theme main color.
         * Other builds use the theme color for the button text key, with the main color as
         * fallback.
         */
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
            context10 = context;
            themeResId2 = themeResId;
            if (VReflectionUtils.isOverSeas()) {
                if (VThemeIconUtils.isMyDynamicColorEnable(context10)) {
                    buttonColor = VThemeIconUtils.getMyDynamicColorByType(context10, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
                } else {
                    buttonColor = VThemeIconUtils.getThemeMainColor(context10);
                }
            } else {
                buttonColor = VThemeIconUtils.getThemeColor(context10, "torviria.button.text_color", VThemeIconUtils.getThemeMainColor(context10));
            }
        }
    }

}
