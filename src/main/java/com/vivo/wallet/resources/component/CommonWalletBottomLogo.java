/*
 * A bottom logo block that inflates its layout into this LinearLayout and then sets a title, a
 * subtitle and a help button from styled attributes. The constructors chain to the four-argument
 * one, which stores a context and calls inflateView. readAttributes both reads the attributes and
 * looks up the child views, so it has to run after inflation. The layout-param and overlay methods
 * fall back to LinearLayout unless PatchProxy reports a result, and getHelpButton hands the help
 * button to callers.
 */
package com.vivo.wallet.resources.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ic.BaseLib;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.utils.FontUtils;

import ids.LayoutIds;
import app.ids2.ViewIds;
import app.ids2.ResourceIds;

/**
 * 底部 Logo
 */
public class CommonWalletBottomLogo extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used for inflating and for reading attributes. It falls back to BaseLib.getContext() when
     * the constructor receives null.
     */
    private Context context;
    /**
     * 主标题
     */
    private TextView titleText;

    /**
     * 副标题文本
     */
    private TextView subtitleText;

    /**
     * 帮助按钮
     */
    private WalletButton helpButton;

    public CommonWalletBottomLogo(Context context) {
        this(context, null);
    }

    public CommonWalletBottomLogo(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWalletBottomLogo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommonWalletBottomLogo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // super has already received the original argument. Only this field uses the fallback.
        this.context = context == null ? BaseLib.getContext() : context;
        inflateView(attrs);
    }

    private void inflateView(AttributeSet attrs){
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10416, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflation must come before readAttributes, because that method finds the title, subtitle
        // and help views among the inflated children.
        LayoutInflater.from(context).inflate(LayoutIds.commonWalletBottomLogo, this);
        //属性设置
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10417, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.commonWalletBottomLogo);

        // The help button defaults to visible, so it shows unless the attribute is false. A
        // missing title or subtitle attribute reads as null.
        boolean mHelpButtonVisible = typedArray.getBoolean(ResourceIds.bottomLogoHelpVisible, true);
        String mTitle = typedArray.getString(ResourceIds.bottomLogoTitle);
        String mSubTitle = typedArray.getString(ResourceIds.bottomLogoSubtitle);
        typedArray.recycle();

        titleText = findViewById(ViewIds.bottomLogoTitle);
        subtitleText = findViewById(ViewIds.bottomLogoSubtitle);
        helpButton = findViewById(ViewIds.bottomLogoHelp);

        // A null or empty title leaves the layout's own text. The subtitle below follows the same
        // rule.
        if (!TextUtils.isEmpty(mTitle)){
            titleText.setText(mTitle);
        }

        // The title typeface is set whether or not a title attribute was given, using weight 80 at
        // index 0 from FontUtils.
        titleText.setTypeface(FontUtils.getVivoTypefaceByWeight(FontUtils.weight80,FontUtils.index0));

        if (!TextUtils.isEmpty(mSubTitle)){
            subtitleText.setText(mSubTitle);
        }

        // GONE removes the help button from layout instead of keeping its space. Its inner text
        // view is made bold whatever the visibility.
        helpButton.setVisibility(mHelpButtonVisible ? View.VISIBLE : View.GONE);
        helpButton.getButtonTextView().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10421, new Class[0], ViewOverlay.class);
        if (proxyResult.isSupported) {
            return (ViewGroupOverlay) proxyResult.result;
        }
        return super.getOverlay();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Each of the three layout-param factories returns LinearLayout.LayoutParams, casting the
        // PatchProxy result when supported, so children of this view get linear-layout params.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 10420, new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 10419, new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        return super.generateLayoutParams(p);
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Params for a child added without any come from LinearLayout unless PatchProxy supplies
        // them.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10418, new Class[0], ViewGroup.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (LinearLayout.LayoutParams) proxyResult.result;
        }
        return super.generateDefaultLayoutParams();
    }

    /**
     * Returns the help button found in readAttributes, whether it is visible or GONE.
     */
    public WalletButton getHelpButton() {
        return helpButton;
    }
}
