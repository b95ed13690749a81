/*
 * Builds a title bar with left, middle and right slots on a RelativeLayout whose children come
 * from XML inflation. The child views are looked up only in onFinishInflate through initViews,
 * which also applies a typeface and font-size limits. Every setter therefore needs inflation to
 * have finished; on a view built in code without children those fields stay null. Content setters
 * fill a slot and make it visible, but the click-listener setters attach only to slots that are
 * already visible, so content must come first. Setting the middle text can also describe the whole
 * bar to screen readers, controlled by needAccessibilityInit.
 */
package com.vivo.wallet.base.component.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.AccessibilityUtils;
import com.vivo.wallet.base.utils.AppVariant;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.base.utils.FontSizeUtils;
import com.vivo.wallet.base.utils.FontUtils;
import com.vivo.wallet.base.utils.LogUtils;
import com.vivo.wallet.base.utils.TalkbackUtils;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;

/**
 * 通用标题栏控件
 */
public class CommonTitleView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for the drawable lookups in setLeftIcon and setRightIcon and for the font-size
     * adjustment.
     */
    private Context context;
    private RelativeLayout leftLayout;
    private TextView leftText;
    private ImageView leftImage;
    private RelativeLayout middleLayout;
    private TextView middleText;
    private View dividerView;
    private ProgressBar progressBar;
    private RelativeLayout rightLayout;
    private TextView rightText;
    private ImageView rightImage;
    /**
     * When true, setMiddleText also runs initAccessibility; it has to be cleared before
     * setMiddleText for that step to be skipped.
     */
    private boolean needAccessibilityInit = true;
    /**
     * Fetched during field initialization, which runs after the super constructor, so getResources
     * is available; used by the setters that take a colour resource id.
     */
    private Resources resources = getResources();

    public void setNeedAccessibilityInit(boolean needAccessibilityInit) {
        this.needAccessibilityInit = needAccessibilityInit;
    }

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2930, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        // Binding happens after super.onFinishInflate, once the XML children are attached.
        initViews();
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2931, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        leftLayout = findViewById(IdRes.titleLeftLayout);
        leftText = findViewById(IdRes.titleLeftText);
        leftImage = findViewById(IdRes.titleLeftImage);
        DeviceInfo.setNightMode(leftImage, 1);

        middleLayout = findViewById(IdRes.titleMiddleLayout);
        middleText = findViewById(IdRes.titleMiddleText);
        DeviceInfo.setNightMode(middleText, DeviceInfo.defaultNightMode);
        progressBar = findViewById(IdRes.titleProgressBar);

        rightLayout = findViewById(IdRes.titleRightLayout);
        rightImage = findViewById(IdRes.titleRightImage);
        rightText = findViewById(IdRes.titleRightText);

        // Any failure while fetching or applying the typeface is logged and swallowed, leaving the
        // default fonts; the divider lookup and the size adjustment below still run.
        try {
            Typeface typeface = FontUtils.getVivoTypefaceByWeight(FontUtils.weight75, FontUtils.index0);
            // On this package variant a typeface is only applied when it differs from the default one
            if (AppVariant.isFengRongPackage()) {
                if (!Typeface.DEFAULT.equals(typeface)) {
                    leftText.setTypeface(typeface);
                    middleText.setTypeface(typeface);
                    rightText.setTypeface(typeface);
                }
            } else {
                leftText.setTypeface(typeface);
                middleText.setTypeface(typeface);
                rightText.setTypeface(typeface);
            }
        } catch (Exception e) {
            LogUtils.e("CommonTitleView", "init set text typeface Exception: ", e);
        }

        dividerView = findViewById(IdRes.titleDivider);
        adjustTextSizes();
    }

    /**
     * All three captions, in left, middle, right order, go to FontSizeUtils in a single call with
     * one shared fixed argument.
     */
    private void adjustTextSizes() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2932, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        List<TextView> textViews = new ArrayList<>();
        textViews.add(leftText);
        textViews.add(middleText);
        textViews.add(rightText);
        FontSizeUtils.resetFontSizeIfNeeded(context, textViews, 6);
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    /**
     * Takes a colour resource id, not a colour value; it is resolved through the cached Resources,
     * so an id that doesn't exist makes getColor throw.
     */
    public void setRightTextColor(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2966, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        rightText.setTextColor(resources.getColor(id));
    }

    public void setRightTextColor(ColorStateList color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 2967, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }

        rightText.setTextColor(color);
    }

    public void setRightTextEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2968, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        rightText.setEnabled(isEnable);
    }

    /**
     * Enables or disables the whole right layout, which holds both the image and the text.
     */
    public void setRightImageViewEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2970, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rightLayout.setEnabled(isEnabled);
    }

    public void setLeftImageViewEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2969, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        leftLayout.setEnabled(isEnabled);
    }

    /**
     * Replaces the middle text's layout params with fresh wrap-content ones whose only rule is
     * ALIGN_PARENT_START (-1 is RelativeLayout.TRUE). Any centering, margins or other rules from
     * XML are dropped.
     */
    public void alignMiddleTextStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2972, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
        middleText.setLayoutParams(lp);
    }

    /**
     * Same contract as setRightTextColor(int): the argument is a resource id resolved through the
     * cached Resources.
     */
    public void setLeftTextColor(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2963, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        leftText.setTextColor(resources.getColor(id));
    }

    public void setLeftTextColor(ColorStateList color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 2964, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }

        leftText.setTextColor(color);
    }

    public void setLeftTextEnable(boolean isEnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2965, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        leftText.setEnabled(isEnable);
    }

    public void setMiddleTextColor(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 2962, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        middleText.setTextColor(resources.getColor(id));
    }

    public void setMiddleTextTypeFace(Typeface typeface) {
        if (PatchProxy.proxy(new Object[]{typeface}, this, changeQuickRedirect, false, 2948, new Class[]{Typeface.class}, Void.TYPE).isSupported) {
            return;
        }

        middleText.setTypeface(typeface);
    }

    /**
     * The listener is attached only while the left layout is VISIBLE; called while it is GONE or
     * INVISIBLE this does nothing, so show the slot first, for example with setLeftIcon. The slot
     * is also reported as a Button to accessibility services.
     */
    public void setLeftClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2959, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (leftLayout != null) {
            if (leftLayout.getVisibility() == View.VISIBLE) {
                leftLayout.setOnClickListener(listener);
                AccessibilityUtils.setCustomClassName(leftLayout, Button.class.getName());
            }
        }
    }

    /**
     * Same visibility rule as the left listener, but the middle layout is not re-tagged as a
     * Button.
     */
    public void setMiddleClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2960, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (middleLayout != null) {
            if (middleLayout.getVisibility() == View.VISIBLE) {
                middleLayout.setOnClickListener(listener);
            }
        }
    }

    public RelativeLayout getMiddleLayout() {
        return middleLayout;
    }

    /**
     * Same rule as setLeftClickListener: nothing happens unless the right layout is already
     * VISIBLE, for instance after setRightIcon.
     */
    public void setRightClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2961, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        if (rightLayout != null) {
            if (rightLayout.getVisibility() == View.VISIBLE) {
                rightLayout.setOnClickListener(listener);
                AccessibilityUtils.setCustomClassName(rightLayout, Button.class.getName());
            }
        }
    }

    public void setRightLayoutVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 2958, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
    }

    /**
     * Makes both the caption and its container visible and mirrors the text into the container's
     * content description. With needAccessibilityInit set, non-empty text also goes through
     * initAccessibility.
     */
    public void setMiddleText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        middleText.setText(text);
        middleText.setVisibility(View.VISIBLE);
        middleLayout.setVisibility(View.VISIBLE);
        middleLayout.setContentDescription(text);
        if (needAccessibilityInit) {
            initAccessibility(text);
        }
    }

    /**
     * The TextView resolves the string resource; the resulting text is then read back for the
     * content description and the accessibility step.
     */
    public void setMiddleText(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2942, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        middleText.setText(resId);
        middleText.setVisibility(View.VISIBLE);
        middleLayout.setVisibility(View.VISIBLE);
        middleLayout.setContentDescription(middleText.getText().toString());
        if (needAccessibilityInit) {
            initAccessibility(middleText.getText().toString());
        }
    }

    /**
     * Returns null only when the caption view was never bound or holds no text object.
     */
    public String getMiddleViewText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2944, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (middleText != null && middleText.getText() != null) {
            return middleText.getText().toString();
        }
        return null;
    }

    /**
     * Passes null text, so setLeftContent hides the left caption and shows only the icon. For
     * example, setLeftIcon(id) leaves the image VISIBLE, the text GONE and leftLayout VISIBLE, and
     * keeps any earlier content description of the layout.
     */
    public void setLeftIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        setLeftContent(ContextCompat.getDrawable(context, resId), null);
    }

    public void setRightIcon(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2951, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        setRightContent(ContextCompat.getDrawable(context, resId), null);
    }

    /**
     * Null or empty talkback is ignored and the previous description stays.
     */
    public void setLeftTalkback(String talkback) {
        if (PatchProxy.proxy(new Object[]{talkback}, this, changeQuickRedirect, false, 2939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(talkback)) {
            leftLayout.setContentDescription(talkback);
            AccessibilityUtils.setCustomClassName(leftLayout, Button.class.getName());
        }
    }

    public void setRightTalkback(String talkback) {
        if (PatchProxy.proxy(new Object[]{talkback}, this, changeQuickRedirect, false, 2940, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(talkback)) {
            rightLayout.setContentDescription(talkback);
            AccessibilityUtils.setCustomClassName(rightLayout, Button.class.getName());
        }
    }

    /**
     * A null drawable hides the image and empty text hides the caption, but the left layout is
     * made visible in every case, so (null, null) leaves an empty yet visible slot. Only non-empty
     * text replaces the layout's content description.
     */
    private void setLeftContent(Drawable drawable, String leftText) {
        if (PatchProxy.proxy(new Object[]{drawable, leftText}, this, changeQuickRedirect, false, 2941, new Class[]{Drawable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (drawable != null) {
            leftImage.setImageDrawable(drawable);
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(leftText)) {
            this.leftText.setText(leftText);
            this.leftText.setVisibility(View.VISIBLE);
            leftLayout.setContentDescription(leftText);
        } else {
            this.leftText.setVisibility(View.GONE);
        }
        leftLayout.setVisibility(View.VISIBLE);
        TalkbackUtils.setCustomClassName(leftLayout, Button.class.getName());
        invalidate();
    }

    /**
     * Mirrors setLeftContent for the right slot: the right layout is made visible whatever the
     * arguments, and only non-empty text updates its description.
     */
    private void setRightContent(Drawable drawable, String rightText) {
        if (PatchProxy.proxy(new Object[]{drawable, rightText}, this, changeQuickRedirect, false, 2955, new Class[]{Drawable.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (drawable != null) {
            rightImage.setImageDrawable(drawable);
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightText)) {
            this.rightText.setText(rightText);
            this.rightText.setVisibility(View.VISIBLE);
            rightLayout.setContentDescription(rightText);
        } else {
            this.rightText.setVisibility(GONE);
        }
        rightLayout.setVisibility(View.VISIBLE);
        TalkbackUtils.setCustomClassName(rightLayout, Button.class.getName());
    }

    private void initAccessibility(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2946, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Empty text returns before anything changes. Otherwise the left layout is tagged as a
        // Button, TalkbackUtils is asked to send a delayed focus event for this whole bar, and the
        // bar's own content description becomes the text, so the bar carries the title as a unit.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AccessibilityUtils.setCustomClassName(leftLayout, Button.class.getName());
        TalkbackUtils.sendFocusEventDelayed(this);
        setContentDescription(text);
    }

    /**
     * Both overrides add only the redirect check; otherwise they return what RelativeLayout
     * builds.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 2973, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxy.isSupported) {
            return (LayoutParams) proxy.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2974, new Class[0], ViewOverlay.class);
        if (proxy.isSupported) {
            return (ViewGroupOverlay) proxy.result;
        }
        return super.getOverlay();
    }
}
