/*
 * Builds a labelled row for a payment dialog: a label, a name value, an optional link area with an
 * arrow, and a progress bar, all inflated into this RelativeLayout. The constructor inflates the
 * layout and finds the children first, then applies the XML attributes, which depend on those
 * references. Each non-trivial method first consults the static redirect hook and returns the
 * hook's result when it handles the call. Getters expose the children so callers can change their
 * state after construction.
 */
package com.vivo.wallet.pay.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewOverlay;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.StyleableAttrs;
import com.vivo.wallet.resources.utils.ViewStyleUtils;

public class PayDialogItemView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mItemLabelTv;
    private TextView mItemNameTv;
    private LinearLayout mLink;
    private ImageView mArrow;
    private Context mContext;
    /**
     * Returned by inflate; because inflation attaches to this view, it refers to the
     * PayDialogItemView itself.
     */
    private View mView;
    private ProgressBar mProgressBar;

    public interface OnItemClickListener {
        void onClick();
    }

    public PayDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before loadLayOut, which builds its inflater from this context.
        mContext = context;
        loadLayOut(this);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 7170,
                new Class[]{AttributeSet.class}, void.class).isSupported) {
            return;
        }
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.payDialogItemView);
        // The link area is hidden by default; only an explicit true attribute shows it.
        boolean is_show_link = typedArray.getBoolean(StyleableAttrs.payDialogItemViewShowLink, false);
        String item_label_text = typedArray.getString(StyleableAttrs.payDialogItemViewLabel);
        String item_name_text = typedArray.getString(StyleableAttrs.payDialogItemViewName);
        if (is_show_link) {
            mLink.setVisibility(VISIBLE);
        } else {
            // GONE removes the link from layout, so the row reserves no space for it.
            mLink.setVisibility(GONE);
        }
        mItemLabelTv.setText(item_label_text);
        // Routed through setName so the initial name passes the same null check as later updates.
        setName(item_name_text);
        typedArray.recycle();
    }

    private View loadLayOut(ViewGroup tag) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 7169,
                new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mView = LayoutInflater.from(mContext).inflate(PayResourceIds2.payDialogItemLayout, tag);
        mItemLabelTv = mView.findViewById(PayResourceIds.itemLabel);
        mItemNameTv = mView.findViewById(PayResourceIds.payItemName);
        mLink = mView.findViewById(PayResourceIds.itemLink);
        mArrow = mView.findViewById(PayResourceIds.itemArrow);
        // Applies the shared default icon to the arrow once, at inflation.
        ViewStyleUtils.setDefaultIcon(mArrow);
        mProgressBar = mView.findViewById(PayResourceIds.itemProgressBar);
        return mView;
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 7172,
                new Class[]{AttributeSet.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        // Same redirect-or-delegate pattern as the other overrides; the cast expects the hook to
        // return RelativeLayout params.
        return super.generateLayoutParams(attrs);
    }

    @Override
    public ViewGroupOverlay getOverlay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7173,
                new Class[0], ViewOverlay.class);
        if (result.isSupported) {
            return (ViewGroupOverlay) result.result;
        }
        return super.getOverlay();
    }

    public void setName(String name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 7171,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Does nothing when the name view was not found in the layout; a null name shows as empty
        // text.
        if (null != mItemNameTv) {
            mItemNameTv.setText(name);
        }
    }

    public ImageView getArrow() {
        return mArrow;
    }

    public TextView getItemLabelTv() {
        return mItemLabelTv;
    }

    public TextView getItemNameTv() {
        return mItemNameTv;
    }

    /**
     * This class never changes the progress bar after the lookup, so its visibility stays as the
     * layout sets it until a caller changes it through this getter.
     */
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
