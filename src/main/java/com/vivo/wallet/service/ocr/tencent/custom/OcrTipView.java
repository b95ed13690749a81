/*
 * Shows an OCR tip as an icon beside a line of text, both inflated into this LinearLayout by every
 * constructor through initView. setTip switches the icon between a selected and an unselected
 * drawable and style, and it keeps the last state in a field so the icon is restyled only when the
 * state changes. Each method first asks the patch proxy; when the proxy reports the call as
 * supported, the method returns early, or returns the proxy's result, without running its own
 * body.
 */
package com.vivo.wallet.service.ocr.tencent.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

import app.res5.ColorRes2;
import res.DimenRes;
import app.res5.DrawableRes2;
import app.res5.LayoutRes2;
import res.IdRes;

/**
 * 该类用于OCR的提示信息View
 *
 */
public class OcrTipView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    private TextView textView;
    /**
     * Last state applied to the icon. It starts false, so a first setTip(false, ...) leaves the
     * inflated layout's icon as it is.
     */
    private boolean selected = false;


    public OcrTipView(Context context) {
        super(context);
        initView(context);
    }

    public OcrTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OcrTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the tip layout with this view as parent and caches its icon and text children. All
     * three constructors call it, so setTip can use these fields unless the proxy skipped this
     * body.
     */
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14119, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }
        inflate(context, LayoutRes2.ocr_tip_view,this);
        imageView = findViewById(IdRes.tip_icon);
        textView = findViewById(IdRes.tip_text);
    }

    public void setTip(boolean select, String text) {
        if (PatchProxy.proxy(new Object[]{new Byte(select ? (byte) 1 : (byte) 0), text}, this, changeQuickRedirect, false,
                14120, new Class[]{boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        // If either child is null, for example because initView's body was skipped, the call does
        // nothing at all.
        if(imageView != null && textView != null) {
            // Restyles only on a change: setTip(true, "a") followed by setTip(true, "b") sets the
            // drawable and style once and then only swaps the text.
            if(selected != select){
                selected =  select;
                imageView.setImageResource(select? DrawableRes2.tip_selected :DrawableRes2.tip_unselected);
                if(selected) {
                    // Both branches pass the same size arguments. They differ in the leading
                    // number, the color and the drawable, which match the state just stored.
                    ViewStyleUtils.applyViewStyle(imageView,1048590,12,400
                            ,-1, DimenRes.tip_icon_dimen, DimenRes.tip_icon_dimen,
                            ColorRes2.tip_selected_color, DrawableRes2.tip_selected);
                }else{
                    ViewStyleUtils.applyViewStyle(imageView,1073332
                            ,12,400
                            ,-1,DimenRes.tip_icon_dimen, DimenRes.tip_icon_dimen,
                            ColorRes2.tip_unselected_color,DrawableRes2.tip_unselected);
                }
            }
            // The text is replaced on every call, whether or not the state changed.
            textView.setText(text);
        }
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // These overrides keep the superclass behaviour but go through the proxy first, casting
        // its result to the type the covariant return needs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14121, new Class[0],
                ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        return super.generateDefaultLayoutParams();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet set) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{set}, this, changeQuickRedirect, false, 14123,
                new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(set);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14124, new Class[0],
                ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 14122,
                new Class[]{ViewGroup.LayoutParams.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (LinearLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(params);
    }
}
