/*
 * Builds an amount cell that shows either a fixed amount, a placeholder or an inline edit field,
 * and switches between them in updateViewState from the editing and selected flags. initViews
 * inflates the layout, reads sizes and limits from styled attributes, and installs a TextWatcher
 * that normalizes typed text (length cap, leading zero, decimal places) before reporting it to the
 * AmountChangeListener. Callers call setEditable, or setAmount for a fixed amount, and then select
 * or deselect. Those two restyle background and text colors, animated over 250 ms when asked, and
 * give the SafeKeyboard and focus to the edit field or take them away. An accessibility delegate
 * presents the cell as a selectable button or, while editing, as a text field. Most methods first
 * ask PatchProxy and return early when it reports the call as supported.
 */
package com.vivo.wallet.raldador.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.SafeKeyboard;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.LogUtils2;
import com.vivo.wallet.pay.PayDrawableIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.StyleableAttrs;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.resources.utils.WG2CornerUtil;
import app.debug.ScreenUtils;

/**
 * V币金额输入组件
 */
public class RaldadorInputView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cubic Bezier easing shared by both color animators in animateColors; it rises quickly and
     * settles slowly into the end color.
     */
    private final Interpolator colorInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);

    /**
     * 金额变化监听器
     */
    public interface AmountChangeListener {
        /**
         * 金额变化回调
         *
         * @param amount         当前输入的金额
         * @param RaldadorInputView 金额输入框
         */
        void onAmountChanged(String amount, View RaldadorInputView);
    }

    /**
     * 金额输入框
     */
    private ItemEditText amountEditText;
    /**
     * 金额展示
     */
    private TextView amountDisplayText;
    /**
     * 金额辅助文字
     */
    private TextView secondaryText;
    /**
     * 输入框容器
     */
    private View editContainer;

    /**
     * 安全键盘
     */
    private SafeKeyboard editCallback;
    /**
     * 选中背景动画
     */
    private ValueAnimator backgroundColorAnimator;
    /**
     * 选中文字动画
     */
    private ValueAnimator textColorAnimator;

    /**
     * 默认 金额
     */
    private String presetAmount;

    /**
     * 是否编辑状态
     */
    private boolean editing;

    /**
     * 是否是选中状态
     */
    private boolean selected;

    /**
     * 小字体
     */
    private int smallTextSize;
    /**
     * 大字体
     */
    private int largeTextSize;
    /**
     * 最大输入字符
     */
    private int maxLength;

    /**
     * 最大小数位
     */
    private int maxDecimals;

    /**
     * Called from the TextWatcher after each normalized edit, including edits made by setText in
     * updateViewState; while it is null, no one is notified.
     */
    private AmountChangeListener amountChangeListener;

    /**
     * 初始化视图
     */
    private void initViews(Context context, AttributeSet attrs) {
        // When PatchProxy reports this call as supported, the method returns at once and none of
        // the setup below runs; the same guard opens the other methods.
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 15130, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so item is this view itself.
        View item = LayoutInflater.from(context).inflate(PayResourceIds2.raldadorInputLayout, this);
        WG2CornerUtil.setViewsOutlineDefaultRadius(new View[]{item});
        editContainer = item.findViewById(PayResourceIds.raldadorEditContainer);
        amountDisplayText = (TextView) item.findViewById(PayResourceIds.raldadorAmountDisplay);
        amountEditText = (ItemEditText) item.findViewById(PayResourceIds.raldadorAmountEdit);
        secondaryText = (TextView) item.findViewById(PayResourceIds.raldadorSecondaryText);
        placeholderText = (TextView) item.findViewById(PayResourceIds.raldadorPlaceholderText);
        DeviceInfo.setNightMode(amountDisplayText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(placeholderText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(amountEditText, DeviceInfo.featureFlagB);
        DeviceInfo.setNightMode(secondaryText, DeviceInfo.featureFlagB);
        // Runs while editing and selected are still false, so only amountDisplayText is left
        // visible; placeholderText must already be assigned above, because this branch touches it.
        updateViewState(editing, selected);
        setBackground(context.getDrawable(PayDrawableIds.raldadorItemBackground));
        // The TextWatcher reads maxLength and maxDecimals from the fields on every edit, so they
        // are set here before any text can arrive.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.RaldadorInputView);
        // Defaults apply when an attribute is absent: 12 and 17 go to setTextSize, which reads
        // them as sp, 7 caps the character count and 2 caps the digits after the point.
        smallTextSize = typedArray.getInteger(StyleableAttrs.RaldadorInputView_smallTextSize, 12);
        largeTextSize = typedArray.getInteger(StyleableAttrs.RaldadorInputView_largeTextSize, 17);
        maxLength = typedArray.getInteger(StyleableAttrs.RaldadorInputView_maxLength, 7);
        maxDecimals = typedArray.getInteger(StyleableAttrs.RaldadorInputView_maxDecimals, 2);
        typedArray.recycle();
        // The watcher edits s in place, and each such edit makes Android call afterTextChanged
        // again. The steps below therefore repeat until the text stops changing, and the listener
        // can be called on more than one pass.
        amountEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            String text;

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 15146, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Length cap: the character just before the cursor, usually the one just typed, is
                // removed. With maxLength 7, typing 8 after 1234567 leaves the cursor at 8, so
                // index 7 is deleted and 1234567 remains.
                if (s.length() > maxLength) {
                    int selectionStart = amountEditText.getSelectionStart();
                    if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionStart);
                    } else {
                        // With the cursor at 0, nothing precedes it, so the tail beyond maxLength
                        // is cut instead.
                        s.delete(maxLength, s.length());
                    }
                }
                // A lone decimal point becomes 0., which gives the integer part a digit.
                if (s.length() == 1 && s.charAt(0) == '.') {
                    s.insert(0, "0");
                }
                // A leading zero not followed by a point is normalized through a float parse: 05
                // becomes 5.0 and 0012 becomes 12.0, and the result then passes through the size
                // and decimal checks.
                if (s.length() >= 2 && s.charAt(0) == '0' && s.charAt(1) != '.') {
                    try {
                        String string = String.valueOf(Float.parseFloat(s.toString()));
                        s.replace(0, s.length(), string);
                    } catch (Exception e) {
                        // A parse failure is only logged, and the text stays as it was.
                        LogUtils2.error("RaldaDorInputView", e.getMessage());
                    }
                }
                // Text of up to 5 characters uses largeTextSize; longer text uses smallTextSize.
                updateTextSize(s.length());
                this.text = s.toString();
                int indexOf = this.text.indexOf(".");
                // indexOf > 0 skips text with no point. When the digits after the point exceed
                // maxDecimals, the last character is dropped: with maxDecimals 2, 1.234 has its
                // point at index 1 and 5 - 2 = 3 decimals, so it becomes 1.23 with the cursor at
                // the end.
                if (indexOf > 0 && s.length() - (indexOf + 1) > maxDecimals) {
                    s.replace(0, s.length(), s.subSequence(0, s.length() - 1));
                    amountEditText.setSelection(s.length());
                }
                //输入监听
                if (amountChangeListener != null) {
                    // Reports the text as it stands at the end of this pass, with this view as the
                    // source.
                    amountChangeListener.onAmountChanged(s.toString(), RaldadorInputView.this);
                }
            }
        });
        // Installed after the child views are assigned, because the delegate reads amountEditText
        // and the flags whenever a node is built.
        setupAccessibility();
    }

    private void setupAccessibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // androidx.core.view.AccessibilityDelegateCompat
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                if (!PatchProxy.proxy(new Object[]{host, info}, this, changeQuickRedirect, false, 15147, new Class[]{View.class, AccessibilityNodeInfoCompat.class}, Void.TYPE).isSupported) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (info != null) {
                        // Outside editing, or while the edit field is null or disabled, the cell
                        // presents as a Button whose state text says selected or not selected.
                        if (!editing || amountEditText == null || !amountEditText.isEnabled()) {
                            info.setClassName(Button.class.getName());
                            info.setStateDescription(selected ? "已选中" : "未选中");
                            // A selected cell loses its click action, so accessibility services
                            // offer a click only on unselected cells.
                            if (selected) {
                                info.setClickable(false);
                                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                                return;
                            }
                            info.setClickable(true);
                            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                            return;
                        }
                        // While editing with an enabled field, the node presents as an EditText
                        // whose text is the current amount, or empty when getText returns null.
                        info.setClassName(EditText.class.getName());
                        String str = "";
                        if (amountEditText.getText() != null) {
                            str = amountEditText.getText().toString();
                        }
                        // The editing prefix is added only while the SafeKeyboard reports itself
                        // visible or showing.
                        if (editCallback != null && (editCallback.isVisible() || editCallback.isShowing())) {
                            str = "正在编辑" + str;
                        }
                        info.setText(str);
                    }
                }
            }
        });
    }

    /**
     * Stores both flags and picks the visible area: the display text when not editing; the edit
     * container when editing and either selected or holding a preset amount; the placeholder when
     * editing without one.
     */
    private void updateViewState(boolean needEdit, boolean select) {
        Object[] objArr = {new Byte(needEdit ? (byte) 1 : 0), new Byte(select ? (byte) 1 : 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 15138, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        editing = needEdit;
        selected = select;
        if (needEdit) {
            amountDisplayText.setVisibility(View.GONE);
            if (select) {
                // A presetAmount that is empty or equals -1 counts as no preset.
                if (!TextUtils.isEmpty(presetAmount) && !"-1".equals(presetAmount)) {
                    // setText triggers the TextWatcher, so the preset is normalized and reported
                    // to amountChangeListener like typed input; each select call with a preset
                    // resets the field to presetAmount.
                    amountEditText.setText(presetAmount);
                }
                placeholderText.setVisibility(View.GONE);
                editContainer.setVisibility(View.VISIBLE);
                return;
            } else if (!TextUtils.isEmpty(presetAmount) && !"-1".equals(presetAmount)) {
                placeholderText.setVisibility(View.GONE);
                editContainer.setVisibility(View.VISIBLE);
                amountEditText.setText(presetAmount);
                return;
            } else {
                placeholderText.setVisibility(View.VISIBLE);
                editContainer.setVisibility(View.GONE);
                return;
            }
        }
        // Not editing: the fixed amount replaces both the placeholder and the edit container.
        editContainer.setVisibility(View.GONE);
        placeholderText.setVisibility(View.GONE);
        amountDisplayText.setVisibility(View.VISIBLE);
    }

    /**
     * 给金额输入框
     */
    private void focusAmountEdit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the cell is in editing mode, so fixed-amount cells never take focus.
        if (!editing) {
            return;
        }
        // The field is enabled and made focusable before requestFocus, because exitEditMode
        // disables it and a disabled view refuses focus.
        setAmountEtValid(true);
        if (amountEditText != null && amountEditText.requestFocus()) {
            if (amountEditText.getText() != null) {
                // Puts the cursor after the last character, so new digits are appended.
                amountEditText.setSelection(amountEditText.getText().length());
            }
            // Attaching the SafeKeyboard is delayed 100 ms and posted through amountDisplayText,
            // so it runs on the UI thread after the focus change has been handled.
            amountDisplayText.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15151, new Class[0], Void.TYPE).isSupported && editCallback != null) {
                        editCallback.attachTo2(amountEditText, 1);
                    }
                }
            }, 100);
        }
    }

    /**
     * Sets all four flags together, so the field is either fully interactive or ignores focus and
     * clicks; because of ItemEditText, a disabled field also passes its touches to this view.
     */
    private void setAmountEtValid(boolean valid) {
        if (PatchProxy.proxy(new Object[]{new Byte(valid ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15143, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        amountEditText.setEnabled(valid);
        amountEditText.setFocusableInTouchMode(valid);
        amountEditText.setFocusable(valid);
        amountEditText.setClickable(valid);
    }

    /**
     * Stops whichever color animators exist; a cancelled ValueAnimator keeps the last color it
     * applied.
     */
    public void cancelAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (backgroundColorAnimator != null) {
            backgroundColorAnimator.cancel();
        }
        if (textColorAnimator != null) {
            textColorAnimator.cancel();
        }
    }

    /**
     * Animates this cell's background fill and all of its text colors, each from one color
     * resource to another, at the same time.
     */
    public void animateColors(Context context, int bgFromColorResId, int bgToColorResId, int textFromColorResId, int textToColorResId) {
        Object[] args = {context, new Integer(bgFromColorResId), new Integer(bgToColorResId), new Integer(textFromColorResId), new Integer(textToColorResId)};
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = Context.class;
        clsArr[1] = Integer.TYPE;
        clsArr[2] = Integer.TYPE;
        clsArr[3] = Integer.TYPE;
        clsArr[4] = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirectTarget, false, 15136, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // With a null context the animation is skipped and the current colors stay.
        if (context == null) {
            return;
        }
        // Cancelling first stops an older animator from writing to the same drawable and text
        // views while the new one runs.
        cancelAnimations();
        // Precondition: the background's current drawable must be a GradientDrawable. select and
        // deselect install the animated background just before this call, so the new drawable is
        // the one colored.
        GradientDrawable gradient = (GradientDrawable) getBackground().getCurrent();
        // ofInt with ArgbEvaluator blends each color channel separately; interpolating the packed
        // int directly would pass through unrelated colors.
        backgroundColorAnimator = ValueAnimator.ofInt(context.getColor(bgFromColorResId), context.getColor(bgToColorResId));
        backgroundColorAnimator.setDuration(250L);
        backgroundColorAnimator.setInterpolator(colorInterpolator);
        backgroundColorAnimator.setEvaluator(new ArgbEvaluator());
        backgroundColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15149, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    gradient.setColor(((Integer) animation.getAnimatedValue()).intValue());
                }
            }
        });
        // The text animator goes through setTextColor, so the edit field, secondary text and
        // display text change together.
        textColorAnimator = ValueAnimator.ofInt(context.getColor(textFromColorResId), context.getColor(textToColorResId));
        textColorAnimator.setDuration(250L);
        textColorAnimator.setInterpolator(colorInterpolator);
        textColorAnimator.setEvaluator(new ArgbEvaluator());
        textColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 15150, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    setTextColor(((Integer) animation.getAnimatedValue()).intValue());
                }
            }
        });
        // Both animators start in the same frame with equal duration and easing, so background and
        // text finish together.
        textColorAnimator.start();
        backgroundColorAnimator.start();
    }

    /**
     * Marks the cell selected, keeps its editing mode, restyles it, and focuses the field when
     * editing.
     */
    public void select(Context context, boolean animated) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(animated ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15134, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            updateViewState(editing, true);
            // Without animation, or without a context to resolve colors, the final text color and
            // selected background are applied at once.
            if (!animated || context == null) {
                setTextColor(ContextCompat.getColor(getContext(), ValueIds.stringTitle));
                setBackground(AppCompatResources.getDrawable(getContext(), PayDrawableIds.raldadorItemSelectedBackground));
            } else {
                // The animated background is installed first because animateColors colors whatever
                // drawable getBackground returns.
                setBackground(AppCompatResources.getDrawable(getContext(), PayDrawableIds.raldadorItemSelectedAnimBackground));
                animateColors(context, ValueIds.dimenIconLarge, ValueIds.dimenRadiusTiny, ValueIds.dimenRadiusTiny, ValueIds.dimenTextLarge);
            }
            // Focus comes last, after updateViewState has made the edit container visible in
            // editing mode.
            focusAmountEdit();
        }
    }

    /**
     * Reverses select: it clears the selected flag, restores the unselected look and, when
     * editing, disables the field and hides the keyboard.
     */
    public void deselect(Context context, boolean animated) {
        if (!PatchProxy.proxy(new Object[]{context, new Byte(animated ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15135, new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // In editing mode the edit container stays visible if a preset amount exists;
            // otherwise the placeholder returns.
            updateViewState(editing, false);
            if (!animated || context == null) {
                setTextColor(ContextCompat.getColor(getContext(), ValueIds.dimenTextXLarge));
                setBackground(AppCompatResources.getDrawable(getContext(), PayDrawableIds.raldadorItemBackground));
            } else {
                setBackground(AppCompatResources.getDrawable(getContext(), PayDrawableIds.raldadorItemUnselectedAnimBackground));
                animateColors(context, ValueIds.dimenRadiusTiny, ValueIds.dimenIconLarge, ValueIds.dimenTextLarge, ValueIds.dimenRadiusTiny);
            }
            if (editing) {
                exitEditMode();
            }
        }
    }

    private void exitEditMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (amountEditText != null) {
            setAmountEtValid(false);
        }
        // The keyboard is hidden only when editing, when a SafeKeyboard was given, and when that
        // keyboard reports a measured height.
        if (editing && editCallback != null && editCallback.isHeightMeasured()) {
            editCallback.hideSafeKeyboard(true);
        }
    }

    /**
     * Switches the cell between editing and fixed mode and always leaves it unselected; amount and
     * the SafeKeyboard are stored only when editable is true, so a false call keeps earlier
     * values.
     */
    public void setEditable(boolean editable, String amount, SafeKeyboard editCallback2) {
        if (!PatchProxy.proxy(new Object[]{new Byte(editable ? (byte) 1 : 0), amount, editCallback2}, this, changeQuickRedirect, false, 15133, new Class[]{Boolean.TYPE, String.class, SafeKeyboard.class}, Void.TYPE).isSupported) {
            if (editable) {
                presetAmount = amount;
                editCallback = editCallback2;
                // Tapping the enabled field attaches the SafeKeyboard to it again; a disabled view
                // performs no click, so taps then never reach this listener.
                amountEditText.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15148, new Class[]{View.class}, Void.TYPE).isSupported && editCallback != null) {
                            editCallback.attachTo2(amountEditText, 1);
                        }
                    }
                });
            }
            // Runs for both values: false shows the display text, while true shows the preset or
            // the placeholder.
            updateViewState(editable, false);
        }
    }

    public void setAmount(String amount) {
        if (!PatchProxy.proxy(new Object[]{amount}, this, changeQuickRedirect, false, 15132, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Forces the cell out of editing and selection, which makes the display text visible
            // for the check below; amount must be non-null because indexOf is called on it.
            updateViewState(false, false);
            if (amountDisplayText != null && amountDisplayText.getVisibility() == View.VISIBLE) {
                int lastIndexOf = amount.indexOf("V");
                if (lastIndexOf > 0) {
                    SpannableString spannableString = new SpannableString(amount);
                    // The first V at an index above 0 and the character after it are drawn at 14
                    // dp: for 100V币, the span covers indices 3 to 5. Flag 33 is
                    // SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(getContext(), 14.0f)), lastIndexOf, lastIndexOf + 2, 33);
                    amountDisplayText.setText(spannableString);
                } else {
                    amountDisplayText.setText(amount);
                }
                // Screen readers read the displayed text in lower case.
                amountDisplayText.setContentDescription(amountDisplayText.getText().toString().toLowerCase());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setAmountChangeListener(AmountChangeListener listener) {
        this.amountChangeListener = listener;
    }

    /**
     * Applies one color to all three text views; the non-animated select paths and the text
     * animator both use it.
     */
    public void setTextColor(int color) {
        if (!PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 15139, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            amountEditText.setTextColor(color);
            secondaryText.setTextColor(color);
            amountDisplayText.setTextColor(color);
        }
    }

    /**
     * This constructor skips initViews, so the child views stay null, and methods that touch them
     * need one of the attribute constructors.
     */
    public RaldadorInputView(Context context) {
        super(context);
    }

    public RaldadorInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public RaldadorInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * 未输入金额时的提示
     */
    private TextView placeholderText;

    /**
     * The switch happens at 5 characters: 12.34 keeps the large size, while 123.45 uses the small
     * one.
     */
    private void updateTextSize(int length) {
        if (!PatchProxy.proxy(new Object[]{new Integer(length)}, this, changeQuickRedirect, false, 15140, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (length <= 5) {
                amountEditText.setTextSize((float) largeTextSize);
            } else {
                amountEditText.setTextSize((float) smallTextSize);
            }
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Delegates to RelativeLayout unless PatchProxy supplies the result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 15144, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        // Delegates to the superclass overlay unless PatchProxy supplies the result.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15145, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }
}
