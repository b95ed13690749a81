/*
 * Holds typed references to the sixteen child views of an inflated red-packet withdraw progress
 * layout plus its RelativeLayout root, arranged in a first-step layout, a progress row, a details
 * layout, a status row and an amount row. inflate inflates the layout resource, optionally adds it
 * to a parent and passes its root to bind; bind can also be called on a view inflated elsewhere.
 * bind fetches every child by resource id in one fixed order and throws as soon as one is missing,
 * so a binding is never built with an absent view. Each method first asks PatchProxy.proxy and
 * returns its result instead of its own when the result is marked supported.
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

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRedPacketWithdrawProgressBinding implements ViewBinding {
    /**
     * Static hook passed to PatchProxy.proxy by every method of this class, together with a
     * different integer per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * The public fields are final and set once in the constructor, so a binding always points at
     * the views found by the bind call that created it.
     */
    @NonNull
    public final LinearLayout firstStepLayout;
    @NonNull
    public final RelativeLayout progressBarLayout;
    /**
     * Typed as plain View because bind stores whatever view carries this id without a cast, so any
     * view class is accepted here.
     */
    @NonNull
    public final View progressDivider;
    @NonNull
    public final ImageView progressIcon;
    @NonNull
    public final TextView progressTitle;
    @NonNull
    public final TextView progressSubtitle;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final RelativeLayout statusLayout;
    /**
     * Like progressDivider, held as a plain View with no cast in bind.
     */
    @NonNull
    public final View statusDivider;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView statusTitle;
    @NonNull
    public final TextView statusSubtitle;
    /**
     * Start of the last group; together with the following three fields these are the final four
     * lookups bind performs.
     */
    @NonNull
    public final RelativeLayout amountLayout;
    @NonNull
    public final ImageView amountIcon;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView amountHint;

    /**
     * Takes the root and then the sixteen children in the same order bind finds them; several
     * neighbouring parameters share a type, such as progressTitle and progressSubtitle, both
     * TextView, so a swapped argument would compile and silently store a view in the wrong field.
     */
    private PayRedPacketWithdrawProgressBinding(@NonNull RelativeLayout rootLayout, @NonNull LinearLayout firstStepLayout, @NonNull RelativeLayout progressBarLayout, @NonNull View progressDivider, @NonNull ImageView progressIcon, @NonNull TextView progressTitle, @NonNull TextView progressSubtitle, @NonNull LinearLayout detailsLayout, @NonNull RelativeLayout statusLayout, @NonNull View statusDivider, @NonNull ImageView statusIcon, @NonNull TextView statusTitle, @NonNull TextView statusSubtitle, @NonNull RelativeLayout amountLayout, @NonNull ImageView amountIcon, @NonNull TextView amountText, @NonNull TextView amountHint) {
        this.rootLayout = rootLayout;
        this.firstStepLayout = firstStepLayout;
        this.progressBarLayout = progressBarLayout;
        this.progressDivider = progressDivider;
        this.progressIcon = progressIcon;
        this.progressTitle = progressTitle;
        this.progressSubtitle = progressSubtitle;
        this.detailsLayout = detailsLayout;
        this.statusLayout = statusLayout;
        this.statusDivider = statusDivider;
        this.statusIcon = statusIcon;
        this.statusTitle = statusTitle;
        this.statusSubtitle = statusSubtitle;
        this.amountLayout = amountLayout;
        this.amountIcon = amountIcon;
        this.amountText = amountText;
        this.amountHint = amountHint;
    }

    @NonNull
    public static PayRedPacketWithdrawProgressBinding bind(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7406, new Class[]{View.class}, PayRedPacketWithdrawProgressBinding.class);
        if (proxy.isSupported) {
            return (PayRedPacketWithdrawProgressBinding) proxy.result;
        }
        // Sixteen lookups run in a fixed order, each nested inside the null check of the previous
        // one; i is reassigned before each lookup so that after a failure it still holds the id of
        // the missing view.
        int i = PayResourceIds.withdrawFirstStepLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (linearLayout != null) {
            i = PayResourceIds.withdrawProgressBarLayout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
            if (relativeLayout != null) {
                i = PayResourceIds.withdrawProgressDivider;
                // No cast, matching the View-typed progressDivider field.
                View findChildViewById = ViewBindings.findChildViewById(rootView, i);
                if (findChildViewById != null) {
                    i = PayResourceIds.withdrawProgressIcon;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (imageView != null) {
                        i = PayResourceIds.withdrawProgressTitle;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView != null) {
                            i = PayResourceIds.withdrawProgressSubtitle;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView2 != null) {
                                i = PayResourceIds.withdrawDetailsLayout;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (linearLayout2 != null) {
                                    i = PayResourceIds.withdrawStatusLayout;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                    if (relativeLayout2 != null) {
                                        i = PayResourceIds.withdrawStatusDivider;
                                        // No cast, matching the View-typed statusDivider field.
                                        View findChildViewById2 = ViewBindings.findChildViewById(rootView, i);
                                        if (findChildViewById2 != null) {
                                            i = PayResourceIds.withdrawStatusIcon;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (imageView2 != null) {
                                                i = PayResourceIds.withdrawStatusTitle;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (textView3 != null) {
                                                    i = PayResourceIds.withdrawStatusSubtitle;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (textView4 != null) {
                                                        i = PayResourceIds.withdrawAmountLayout;
                                                        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (relativeLayout3 != null) {
                                                            i = PayResourceIds.withdrawAmountIcon;
                                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                            if (imageView3 != null) {
                                                                i = PayResourceIds.withdrawAmountText;
                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                if (textView5 != null) {
                                                                    i = PayResourceIds.withdrawAmountHint;
                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (textView6 != null) {
                                                                        // The root is cast to RelativeLayout only here,
                                                                        // after all sixteen children were found, so a root
                                                                        // of another type throws ClassCastException at this
                                                                        // point rather than the missing-view exception.
                                                                        return new PayRedPacketWithdrawProgressBinding((RelativeLayout) rootView, linearLayout, relativeLayout, findChildViewById, imageView, textView, textView2, linearLayout2, relativeLayout2, findChildViewById2, imageView2, textView3, textView4, relativeLayout3, imageView3, textView5, textView6);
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
            }
        }
        // Only the first missing view is reported: if everything up to withdrawStatusTitle exists
        // but withdrawStatusSubtitle does not, i holds withdrawStatusSubtitle and the message ends
        // with that resource's name, even if the amount views are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static PayRedPacketWithdrawProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean travels to the hook boxed as a Byte, 1 for true and 0 for false, with
        // Boolean.TYPE declared as its type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7405, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRedPacketWithdrawProgressBinding.class);
        if (proxy.isSupported) {
            return (PayRedPacketWithdrawProgressBinding) proxy.result;
        }
        // With attachToRoot false the call returns the layout's own root rather than parent, which
        // bind needs; a non-null parent still supplies layout parameters.
        View inflate = inflater.inflate(PayResourceIds2.payRedPacketWithdrawProgress, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayRedPacketWithdrawProgressBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7404, new Class[]{LayoutInflater.class}, PayRedPacketWithdrawProgressBinding.class);
        // Passes a null parent, so the inflated root gets no layout parameters from a container
        // and is not attached anywhere.
        return proxy.isSupported ? (PayRedPacketWithdrawProgressBinding) proxy.result : inflate(inflater, null, false);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7407, new Class[0], View.class);
        // Unless the hook supplies a view, this returns the same RelativeLayout that getRootLayout
        // exposes.
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return getRootLayout();
    }
}
