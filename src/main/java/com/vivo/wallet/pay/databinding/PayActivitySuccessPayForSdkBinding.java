/*
 * Builds a typed holder for the views of the layout PayResourceIds2.payActivitySuccessPayForSdk,
 * whose root must be a LinearLayout. inflate hands off to inflateWithParent, which inflates the
 * layout, can add it to a parent, and passes the root to bind. bind finds fourteen child views by
 * id in a fixed order and also stores the root itself as llFooter. Each static entry point and
 * getRoot first tries PatchProxy with the shared changeQuickRedirect, and runs its own body only
 * when the result does not report isSupported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tmall.ultraviewpager.UltraViewPager;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayActivitySuccessPayForSdkBinding implements ViewBinding {
    /**
     * Static and passed to each PatchProxy.proxy call in this class. When a call reports
     * isSupported, that method returns the proxy's result in place of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The root, which bind casts to LinearLayout. bind also passes the same object as llFooter, so
     * getRootView() and llFooter always refer to one view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view with id PayResourceIds.tvSuccessTitle, not from an id named tvTitle.
     * Renaming either the field or the id needs bind updated to match.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final UltraViewPager viewPager;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RelativeLayout rlActions;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final View viewSpacer;

    @NonNull
    public final ImageView ivSuccess;

    @NonNull
    public final TextView tvMessage;

    /**
     * Not looked up by id: bind stores the root itself here. No missing-view error can name it; a
     * root that is not a LinearLayout fails its cast instead.
     */
    @NonNull
    public final LinearLayout llFooter;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvButton;

    /**
     * Private, and called only from bind. bind has already null-checked every argument except
     * llFooter, which is the non-null root itself.
     */
    private PayActivitySuccessPayForSdkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull UltraViewPager viewPager, @NonNull TextView tvPrice, @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlActions, @NonNull TextView tvStatus, @NonNull RelativeLayout rlTop, @NonNull View viewSpacer, @NonNull ImageView ivSuccess, @NonNull TextView tvMessage, @NonNull LinearLayout llFooter, @NonNull TextView tvOrderId, @NonNull TextView tvTime, @NonNull TextView tvButton) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.viewPager = viewPager;
        this.tvPrice = tvPrice;
        this.rlContent = rlContent;
        this.rlActions = rlActions;
        this.tvStatus = tvStatus;
        this.rlTop = rlTop;
        this.viewSpacer = viewSpacer;
        this.ivSuccess = ivSuccess;
        this.tvMessage = tvMessage;
        this.llFooter = llFooter;
        this.tvOrderId = tvOrderId;
        this.tvTime = tvTime;
        this.tvButton = tvButton;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static PayActivitySuccessPayForSdkBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7224, new Class[]{LayoutInflater.class}, PayActivitySuccessPayForSdkBinding.class);
        if (result.isSupported) {
            return (PayActivitySuccessPayForSdkBinding) result.result;
        } else {
            // Passes no parent and no attach, so the root's layout_ attributes get no container to
            // build LayoutParams from. The caller must attach getRoot() itself.
            return inflateWithParent(inflater, (ViewGroup) null, false);
        }
    }

    @NonNull
    public static PayActivitySuccessPayForSdkBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7225, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayActivitySuccessPayForSdkBinding.class);
        if (result.isSupported) {
            return (PayActivitySuccessPayForSdkBinding) result.result;
        } else {
            // Inflated with attachToRoot false so that root stays the layout's own top view. When
            // attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException.
            View root = inflater.inflate(PayResourceIds2.payActivitySuccessPayForSdk, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static PayActivitySuccessPayForSdkBinding bind(@NonNull View rootView) {
        View view = rootView;
        int id;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7226, new Class[]{View.class}, PayActivitySuccessPayForSdkBinding.class);
        if (result.isSupported) {
            return (PayActivitySuccessPayForSdkBinding) result.result;
        } else {
            // Lookups run in a fixed order and stop at the first null, leaving id on the missing
            // view for the exception message. For example, a layout without tvPrice fails after
            // tvTitle, tvSubtitle and viewPager are found, with id equal to
            // PayResourceIds.tvPrice.
            id = PayResourceIds.tvSuccessTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvTitle != null) {
                id = PayResourceIds.tvSubtitle;
                TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvSubtitle != null) {
                    id = PayResourceIds.viewPager;
                    // Cast to UltraViewPager. A view of another class under this id fails with
                    // ClassCastException rather than the missing-view error.
                    UltraViewPager viewPager = (UltraViewPager) ViewBindings.findChildViewById(view, id);
                    if (viewPager != null) {
                        id = PayResourceIds.tvPrice;
                        TextView tvPrice = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvPrice != null) {
                            id = PayResourceIds.rlContent;
                            RelativeLayout rlContent = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (rlContent != null) {
                                id = PayResourceIds.rlActions;
                                RelativeLayout rlActions = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                if (rlActions != null) {
                                    id = PayResourceIds.tvStatus;
                                    TextView tvStatus = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvStatus != null) {
                                        id = PayResourceIds.rlTop;
                                        RelativeLayout rlTop = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                        if (rlTop != null) {
                                            id = PayResourceIds.viewSpacer;
                                            View viewSpacer = ViewBindings.findChildViewById(view, id);
                                            if (viewSpacer != null) {
                                                id = PayResourceIds.ivSuccess;
                                                ImageView ivSuccess = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (ivSuccess != null) {
                                                    id = PayResourceIds.tvMessage;
                                                    TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (tvMessage != null) {
                                                        // Casting the root here means a root of another
                                                        // class fails with ClassCastException before
                                                        // tvOrderId, tvTime and tvButton are looked up. id
                                                        // is not changed at this step.
                                                        LinearLayout llFooter = (LinearLayout) rootView;
                                                        id = PayResourceIds.tvOrderId;
                                                        TextView tvOrderId = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvOrderId != null) {
                                                            id = PayResourceIds.tvTime;
                                                            TextView tvTime = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvTime != null) {
                                                                id = PayResourceIds.tvButton;
                                                                TextView tvButton = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvButton != null) {
                                                                    // Reached only after all fourteen id lookups
                                                                    // succeed. The root is passed twice, once as
                                                                    // rootView and once as llFooter.
                                                                    return new PayActivitySuccessPayForSdkBinding((LinearLayout) rootView, tvTitle, tvSubtitle, viewPager, tvPrice, rlContent, rlActions, tvStatus, rlTop, viewSpacer, ivSuccess, tvMessage, llFooter, tvOrderId, tvTime, tvButton);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after a lookup returned null. The message names the resource for id,
            // which at that point is the id of the lookup that failed.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
    }

    @Override
    @NonNull
    public View getRoot() {
        // Goes through PatchProxy with this as the receiver, and otherwise returns the same root
        // as getRootView.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            return getRootView();
        }
    }
}
