/*
 * Binds the common password layout, whose root is a RelativeLayout, to typed references for a
 * password field, three plain views, an image, a text view and two layouts. inflate builds the
 * tree without attaching it, attaches it only when asked, and passes the root to bind. bind finds
 * each required child by ID in a fixed order and throws NullPointerException naming the first one
 * absent. getRoot, both inflate overloads and bind each call PatchProxy.proxy first and return its
 * result instead when it is marked supported. The root fills both rootView and secondLayout.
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
import com.vivo.wallet.resources.component.PwdEditText;

/**
 * 密码输入
 */
public final class PayCommonPasswordBinding implements ViewBinding {
    /**
     * Shared static handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same object as secondLayout, since bind passes the cast root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Found under PayResourceIds.passwordLayoutId; unlike secondLayout, it is a child of the root.
     */
    @NonNull
    public final RelativeLayout firstLayout;

    /**
     * The root itself, not a looked-up child.
     */
    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final PwdEditText passwordEditText;

    @NonNull
    public final TextView textView;
    /**
     * Typed as plain View, so bind applies no cast and accepts any view class at this ID; the same
     * holds for secondView and thirdView.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;
    @NonNull
    public final View thirdView;

    /**
     * Parameter order differs from the field order; bind must pass arguments in exactly this
     * sequence, with the root supplied both first and last.
     */
    private PayCommonPasswordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
            @NonNull LinearLayout linearLayout, @NonNull PwdEditText passwordEditText,
            @NonNull TextView textView, @NonNull View firstView, @NonNull View secondView,
            @NonNull View thirdView, @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.passwordEditText = passwordEditText;
        this.textView = textView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult obj = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7311,
                new Class[0], View.class);
        return obj.isSupported ? (View) obj.result : getRootView();
    }

    /**
     * Inflates detached, with no parent, so the caller is responsible for adding getRoot() to a
     * container.
     */
    @NonNull
    public static PayCommonPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7308,
                new Class[]{LayoutInflater.class}, PayCommonPasswordBinding.class);
        return obj.isSupported ? (PayCommonPasswordBinding) obj.result :
                inflate(inflater, null, false);
    }

    @NonNull
    public static PayCommonPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent travels to the proxy boxed as a Byte of 1 or 0, while the declared type
        // stays boolean.class.
        PatchProxyResult obj = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 7309,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                PayCommonPasswordBinding.class);
        if (obj.isSupported) {
            return (PayCommonPasswordBinding) obj.result;
        } else {
            // attach is always false here so that inflate returns the layout root that bind
            // expects; a non-null parent still supplies layout parameters.
            View root = inflater.inflate(PayResourceIds2.payCommonPassword, parent,
                    false);
            // Precondition: asking to attach with a null parent throws at addView.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static PayCommonPasswordBinding bind(@NonNull View rootView) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7310,
                new Class[]{View.class}, PayCommonPasswordBinding.class);
        if (obj.isSupported) {
            return (PayCommonPasswordBinding) obj.result;
        } else {
            // id tracks the current lookup, so if a lookup fails it names the missing view in the
            // exception.
            int id = PayResourceIds.passwordEditTextId;
            PwdEditText passwordEditText = (PwdEditText) ViewBindings.findChildViewById(rootView, id);
            if (passwordEditText != null) {
                id = PayResourceIds.firstViewId;
                View firstView = ViewBindings.findChildViewById(rootView, id);
                if (firstView != null) {
                    id = PayResourceIds.secondViewId;
                    View secondView = ViewBindings.findChildViewById(rootView, id);
                    if (secondView != null) {
                        id = PayResourceIds.thirdViewId;
                        View thirdView = ViewBindings.findChildViewById(rootView, id);
                        if (thirdView != null) {
                            id = PayResourceIds.passwordLayoutId;
                            RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (firstLayout != null) {
                                // The root is cast only after the first five lookups succeed. A
                                // root that is not a RelativeLayout but has those children
                                // therefore fails here with ClassCastException, not a missing-view
                                // error.
                                RelativeLayout secondLayout = (RelativeLayout) rootView;
                                id = PayResourceIds.linearLayoutId;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (linearLayout != null) {
                                    id = PayResourceIds.imageViewId;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageView != null) {
                                        id = PayResourceIds.textViewId;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (textView != null) {
                                            // All eight children exist; secondLayout appears twice
                                            // because it is the root and also fills rootView.
                                            return new PayCommonPasswordBinding(
                                                    secondLayout, imageView,
                                                    linearLayout, passwordEditText,
                                                    textView, firstView, secondView, thirdView,
                                                    firstLayout,
                                                    secondLayout
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Only the first missing ID in lookup order is reported, even if later views are also
            // absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
