/*
 * Builds one selectable row of a cashier list: an icon, a name and a radio button, inflated from a
 * layout into this RelativeLayout. The constructor first inflates the layout and looks up the
 * child views, then applies the XML attributes to them, so the lookup must come first. Each
 * non-trivial method first asks the static redirect hook to handle the call; when the hook reports
 * the call supported, the method returns the hook's result and skips its own body. Touch
 * interception always returns true, so children never receive touch events and the row responds as
 * one unit.
 */
package com.vivo.wallet.pay.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.ValueIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.StyleableAttrs;

public class CashierItemView extends RelativeLayout {
    /**
     * Static hook consulted by each proxied method; when it handles a call, that method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mPayCashierWayLogo;
    private TextView mItemNameTv;
    private WalletRadioButton mCheckBox;
    private Context mContext;
    /**
     * Root returned by the inflate call; because inflation attaches to this view, it refers to the
     * CashierItemView itself.
     */
    private View mView;


    public CashierItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before loadLayOut because the inflater there is created from this context.
        mContext = context;
        loadLayOut(this);
        init(attrs);

    }

    private void init(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 7161,
                new Class[]{AttributeSet.class}, void.class).isSupported) {
            return;
        }
        // With no attributes, the children keep whatever the layout file gives them.
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.cashierItemView);
        Drawable pay_cashier_logo = typedArray.getDrawable(StyleableAttrs.cashierItemViewLogo);
        String item_name_text = typedArray.getString(StyleableAttrs.cashierItemViewName);
        boolean is_choose_check = typedArray.getBoolean(StyleableAttrs.cashierItemViewChecked, false);
        // Unset attributes yield a null drawable and null text, which clear the logo background
        // and show empty text; checked defaults to false.
        mPayCashierWayLogo.setBackground(pay_cashier_logo);
        mItemNameTv.setText(item_name_text);
        mCheckBox.setChecked(is_choose_check);
        // Recycling hands the TypedArray back to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    private View loadLayOut(ViewGroup container) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 7160,
                new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mView = LayoutInflater.from(mContext).inflate(PayResourceIds2.cashierItemLayout, container);
        mPayCashierWayLogo = mView.findViewById(PayResourceIds.payCashierWayLogo);
        mItemNameTv = mView.findViewById(PayResourceIds.cashierItemName);
        mCheckBox = mView.findViewById(PayResourceIds.cashierCheckBox);
        // Checked and unchecked colors are set here once, so every row starts with the same radio
        // styling whatever its attributes say.
        mCheckBox.setRadioBackgroundAndFrameColor(
                ContextCompat.getColor(mContext, ValueIds.checkedColor),
                ContextCompat.getColor(mContext, ValueIds.uncheckedColor));
        return mView;
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 7162,
                new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7163,
                new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    public View getmView() {
        return mView;
    }

    /**
     * Replaces only the field and leaves the view hierarchy unchanged; the other setters behave
     * the same way.
     */
    public void setmView(View mView) {
        this.mView = mView;
    }

    // Consume all touches so the whole item handles clicks, not its children
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return true;
    }


    public ImageView getmPayCashierWayLogo() {
        return mPayCashierWayLogo;
    }

    public void setmPayCashierWayLogo(ImageView mPayCashierWayLogo) {
        this.mPayCashierWayLogo = mPayCashierWayLogo;
    }

    public TextView getmItemNameTv() {
        return mItemNameTv;
    }

    public void setmItemNameTv(TextView mItemNameTv) {
        this.mItemNameTv = mItemNameTv;
    }


    public WalletRadioButton getmCheckBox() {
        return mCheckBox;
    }

    public void setmCheckBox(WalletRadioButton mCheckBox) {
        this.mCheckBox = mCheckBox;
    }

}
