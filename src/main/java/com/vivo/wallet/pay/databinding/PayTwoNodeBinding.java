/*
 * Gives typed access to the RelativeLayout root and seven children of the layout
 * PayResourceIds2.payTwoNodeLayout: two ImageViews, a divider held as a plain View, and four
 * TextViews. inflate calls inflateInto with no parent, inflateInto inflates the layout, optionally
 * attaches it and calls bind, and bind looks up each child in order and throws, naming the first
 * ID it cannot find. Every entry point first calls PatchProxy.proxy with the shared
 * changeQuickRedirect and returns the proxy's result when isSupported is set.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class PayTwoNodeBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    /**
     * Typed as View, so any view class carrying the divider ID is accepted; bind does not cast it.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;

    /**
     * Only bind calls this, with every argument non-null; the four TextView parameters share a
     * type, so their order must follow the call in bind or the text fields get the wrong views.
     */
    private PayTwoNodeBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull View divider, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootLayout = relativeLayout;
        this.imageView1 = imageView;
        this.imageView2 = imageView2;
        this.divider = divider;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // When the proxy result is not used, the RelativeLayout root is returned as a View.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7467, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }

    @NonNull
    public static PayTwoNodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7464, new Class[]{LayoutInflater.class}, PayTwoNodeBinding.class);
        return proxy.isSupported ? (PayTwoNodeBinding) proxy.result : inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static PayTwoNodeBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7465, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayTwoNodeBinding.class);
        if (proxy.isSupported) {
            return (PayTwoNodeBinding) proxy.result;
        }
        // attachToRoot false returns the layout root itself; attaching is done by hand next only
        // when z is true, and a null viewGroup with z true throws at addView.
        View inflate = layoutInflater.inflate(PayResourceIds2.payTwoNodeLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayTwoNodeBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7466, new Class[]{View.class}, PayTwoNodeBinding.class);
        if (proxy.isSupported) {
            return (PayTwoNodeBinding) proxy.result;
        }
        // Each lookup first stores its ID in i, so when one returns null, the exception at the end
        // reports that ID. For example, a layout without twoNodeTextView3 passes the first five
        // lookups and fails with twoNodeTextView3's resource name.
        int i = PayResourceIds.twoNodeImageView1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = PayResourceIds.twoNodeImageView2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = PayResourceIds.twoNodeDivider;
                // No cast here, so this lookup fails only when the ID is absent, never because of
                // the view's class.
                View findViewById = ViewBindings.findChildViewById(view, i);
                if (findViewById != null) {
                    i = PayResourceIds.twoNodeTextView1;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = PayResourceIds.twoNodeTextView2;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = PayResourceIds.twoNodeTextView3;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = PayResourceIds.twoNodeTextView4;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView4 != null) {
                                    // Reached only when all seven lookups succeed; the given view
                                    // is cast to RelativeLayout to serve as the root.
                                    return new PayTwoNodeBinding((RelativeLayout) view, imageView, imageView2, findViewById, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric ID in i into its resource name for the
        // exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
