/*
 * Builds a title bar with left, middle and right areas, found by id among this view's inflated
 * children. The left and right areas each pair an image with a text, and the middle holds a text.
 * onFinishInflate calls initViews, which binds the views and sets typefaces, so the color, enable,
 * typeface and size setters assume binding has already happened. The click-listener setters and
 * setRightLayoutVisibility check for null first. The int color setters resolve resource ids
 * through the Resources captured at construction, while the ColorStateList overloads apply a list
 * directly. Each method first offers the call to PatchProxy.
 */
package com.vivo.wallet.pay.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import com.vivo.wallet.pay.PayViewIds;

/**
 * 通用标题
 */
public class CashierTitleView extends RelativeLayout {

    /**
     * Shared redirect that PatchProxy checks before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView middleTextView;
    /**
     * This field initializer runs after the RelativeLayout constructor returns, so getResources is
     * already usable; the int color setters read from it.
     */
    private Resources resources = getResources();
    private RelativeLayout leftLayout;
    private ImageView leftImageView;
    private TextView leftTextView;
    private RelativeLayout middleLayout;
    private RelativeLayout rightLayout;
    private ImageView rightImageView;
    private TextView rightTextView;

    public CashierTitleView(Context context) {
        this(context, null);
    }

    public CashierTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CashierTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Requires the child views with the PayViewIds ids; if any text view is absent, the setTypeface
     * calls below throw.
     */
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The medium sans-serif face goes to the left and right texts, while the middle text gets
        // the default bold face instead.
        Typeface customFont = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        leftLayout = findViewById(PayViewIds.titleLeftLayout);
        leftTextView = findViewById(PayViewIds.titleLeftText);
        leftTextView.setTypeface(customFont);
        leftImageView = findViewById(PayViewIds.titleLeftImage);
        middleLayout = findViewById(PayViewIds.titleMiddleLayout);
        middleTextView = findViewById(PayViewIds.titleMiddleText);
        middleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        rightLayout = findViewById(PayViewIds.titleRightLayout);
        rightImageView = findViewById(PayViewIds.titleRightImage);
        rightTextView = findViewById(PayViewIds.titleRightText);
        rightTextView.setTypeface(customFont);
    }

    public void setLeftClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9328, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is attached only if the area is bound and already visible; one passed while
        // the area is hidden is dropped and is not applied later, so make the area visible first.
        if (leftLayout != null && leftLayout.getVisibility() == View.VISIBLE) {
            leftLayout.setOnClickListener(listener);
        }
    }

    public void setMiddleClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9329, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule as the left area: the listener is ignored unless the middle layout is bound
        // and visible.
        if (middleLayout != null && middleLayout.getVisibility() == View.VISIBLE) {
            middleLayout.setOnClickListener(listener);
        }
    }

    public void setRightClickListener(OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 9330, new Class[]{OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same rule again; setRightLayoutVisibility(View.VISIBLE) must come before this call for
        // the listener to stick.
        if (rightLayout != null && rightLayout.getVisibility() == View.VISIBLE) {
            rightLayout.setOnClickListener(listener);
        }
    }

    public void setLeftTextColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 9332, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // colorId is a color resource id, not a color value; Resources.getColor resolves it
        // without a theme.
        leftTextView.setTextColor(resources.getColor(colorId));
    }

    public void setMiddleTextColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 9331, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        middleTextView.setTextColor(resources.getColor(colorId));
    }
    public void setMiddleTextTypeFace(Typeface typeface) {
        if (PatchProxy.proxy(new Object[]{typeface}, this, changeQuickRedirect, false, 9321, new Class[]{Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the bold face that initViews gave the middle text.
        middleTextView.setTypeface(typeface);
    }

    public void setRightTextColor(int colorId) {
        if (PatchProxy.proxy(new Object[]{new Integer(colorId)}, this, changeQuickRedirect, false, 9335, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rightTextView.setTextColor(resources.getColor(colorId));
    }

    public void setLeftTextEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9334, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Changes only the text view's enabled state; the left layout and its click handling are
        // not touched.
        leftTextView.setEnabled(enable);
    }

    public void setRightTextEnable(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9337, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rightTextView.setEnabled(enable);
    }

    public void setLeftImageViewEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9338, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on the whole left layout, which is the view that takes the click listener, rather
        // than on the image view.
        leftLayout.setEnabled(enable);
    }


    public void setRightImageViewEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9339, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Acts on the whole right layout, the view that takes the right click listener, rather
        // than on the image view.
        rightLayout.setEnabled(enable);
    }

    public void setRightTextSize(int textSizeSp) {
        if (PatchProxy.proxy(new Object[]{new Integer(textSizeSp)}, this, changeQuickRedirect, false, 9340, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The size is taken in scaled pixels, so it follows the user's font scale; for example 16
        // gives 16sp.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setLeftTextColor(ColorStateList list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9333, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A ColorStateList lets the color follow view state, such as the enabled state set through
        // setLeftTextEnable.
        leftTextView.setTextColor(list);
    }

    public void setRightTextColor(ColorStateList list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9336, new Class[]{ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        rightTextView.setTextColor(list);
    }
    /**
     * Takes the View visibility constants. Because setRightClickListener only attaches while the
     * area is visible, call this first when showing the right area.
     */
    public void setRightLayoutVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9327, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(rightLayout != null) {
            rightLayout.setVisibility(visibility);
        }
    }

    /**
     * Only adds the patch hook; otherwise it returns RelativeLayout's parameters.
     */
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 9341, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9342, new Class[0], ViewOverlay.class);
        if (proxyResult.isSupported) {
            return (ViewGroupOverlay) proxyResult.result;
        }
        return super.getOverlay();
    }

    /**
     * Inflation has added the children by the time this runs, which is why initViews is called
     * here and not from the constructors. Views built in code never get this callback, so their
     * fields stay null until initViews is called directly.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }
}
