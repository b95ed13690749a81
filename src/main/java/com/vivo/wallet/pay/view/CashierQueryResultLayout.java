/*
 * Renders a payment query result as an icon, a title and a description, inflated once from a
 * layout into this vertical container. Every constructor ends in initViews, so the setters and
 * rotation methods can rely on the three child views being bound. Callers set the image and texts,
 * may spin the icon with startRotation while waiting, and reset it with stopRotation; the animator
 * is created lazily and kept between those calls. On a configuration change the text colors are
 * reapplied from color resources. Each method first offers the call to PatchProxy, and returns
 * early or returns the proxied result when a redirect handles it.
 */
package com.vivo.wallet.pay.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.utils.DeviceInfo;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.ValueIds;

/**
 * Desc 支付结果渲染view
 *
 */
public class CashierQueryResultLayout extends LinearLayout {
    /**
     * Shared redirect that PatchProxy checks before each method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for inflation and for resolving colors again in updateTextColors.
     */
    private Context context;
    private ImageView showImageView;
    /**
     * Null until the first startRotation and reused after that; stopRotation checks for null.
     */
    private ObjectAnimator animator;
    private TextView titleTextView;
    private TextView descTextView;

    public CashierQueryResultLayout(Context context) {
        this(context, null);
    }

    public CashierQueryResultLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here with null attributes and style 0, so
     * inflation happens on every construction path.
     */
    public CashierQueryResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the layout's children to this view and returns this
        // view, so the lookups below search those children.
        View root = View.inflate(context, PayResourceIds2.cashierQueryResultLayout, this);
        showImageView = root.findViewById(PayResourceIds.queryResultImage);
        titleTextView = root.findViewById(PayResourceIds.queryResultTitle);
        // Night-mode handling is applied to both text views as soon as they are bound, before any
        // text is set.
        DeviceInfo.setNightMode(titleTextView, DeviceInfo.featureFlagB);
        descTextView = root.findViewById(PayResourceIds.queryResultDesc);
        DeviceInfo.setNightMode(descTextView, DeviceInfo.featureFlagB);

    }

    /**
     * 配置文字颜色等
     */
    private void updateTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called from onConfigurationChanged, so both colors are resolved again against the
        // context after each configuration change.
        titleTextView.setTextColor(ContextCompat.getColor(context, ValueIds.colorPurple));
        descTextView.setTextColor(ContextCompat.getColor(context, ValueIds.dimenCornerLarge));
    }

    /**
     * 设置要显示的图片
     */
    public void setShowImage(@DrawableRes int showImage) {
        if (PatchProxy.proxy(new Object[]{new Integer(showImage)}, this, changeQuickRedirect, false, 9306, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showImageView.setImageResource(showImage);
    }

    /**
     * 设置文字
     */
    public void setTexts(String title, String desc) {
        if (PatchProxy.proxy(new Object[]{title, desc}, this, changeQuickRedirect, false, 9307, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty strings leave the current text in place, so one argument can be updated
        // alone; for example setTexts(null, "x") changes only the description.
        if(!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        }
        if(!TextUtils.isEmpty(desc)) {
            descTextView.setText(desc);
        }
    }

    /**
     * 开始转动动画
     */
    public void startRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator == null) {
            // Built once as a linear 0 to 360 degree spin lasting 1000 ms and repeating without
            // end, which is one full turn per second.
            animator = ObjectAnimator.ofFloat(showImageView, "rotation", 0f, 360f);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Checking isRunning keeps repeated calls from restarting the spin at 0 degrees.
        if(!animator.isRunning()){
            animator.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before any startRotation there is no animator, so the call does nothing.
        if (animator != null) {
            animator.cancel();
            // Cancel leaves the image at whatever angle it had reached; setting 0 shows it upright
            // again.
            showImageView.setRotation(0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 9302, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // The superclass handles the change first, and then the colors are reapplied.
        updateTextColors();
    }

    /**
     * This override and those below only add the patch hook; when no redirect handles the call,
     * they return the LinearLayout results.
     */
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9308, new Class[0], ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 9309, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(params);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 9310, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9311, new Class[0], ViewOverlay.class);
        if (proxyResult.isSupported) {
            return (ViewGroupOverlay) proxyResult.result;
        }
        return super.getOverlay();
    }
}
