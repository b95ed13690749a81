/*
 * Gives typed access to the root and twenty-one child views of the layout
 * PayResourceIds2.payRaldadorLayout, so callers hold direct references instead of repeating
 * lookups. inflate calls inflateInto with no parent, and inflateInto inflates the layout,
 * optionally adds it to a parent, and passes the new view to bind. bind finds every child by
 * resource ID in a fixed order and builds the object only when all are found; otherwise it throws.
 * getRoot and all three static methods first call PatchProxy.proxy with the shared
 * changeQuickRedirect, and when the returned result reports isSupported, its result is returned
 * and the rest of the method is skipped.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletNestedScrollView;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRaldadorBinding implements ViewBinding {
    /**
     * Passed to each PatchProxy.proxy call in this class; it is static so that the static
     * factories, which pass a null target, and the instance method getRoot, which passes this, all
     * read the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final NestedScrollLayout nestedScrollLayout;
    @NonNull
    public final WalletToolBar toolBar;
    @NonNull
    public final WalletButton button1;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final WalletNestedScrollView nestedScrollView;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final WalletDivider divider;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final WalletButton button2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final WalletListHeading listHeading;

    /**
     * Only bind calls this constructor, and only after every lookup returned non-null, so every
     * final field holds a view for the object's whole life. The argument order has to match the
     * call in bind: there are four TextViews, four LinearLayouts, three ImageViews, three
     * RelativeLayouts and two WalletButtons, so swapping two arguments of the same type would
     * still compile but attach the wrong view to a field.
     */
    private PayRaldadorBinding(@NonNull RelativeLayout relativeLayout, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull NestedScrollLayout nestedScrollLayout, @NonNull WalletToolBar walletToolBar, @NonNull WalletButton walletButton, @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout2, @NonNull WalletNestedScrollView walletNestedScrollView, @NonNull TextView textView2, @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout3, @NonNull WalletDivider walletDivider, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull RecyclerView recyclerView, @NonNull WalletButton walletButton2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull WalletListHeading walletListHeading) {
        this.rootLayout = relativeLayout;
        this.linearLayout1 = linearLayout;
        this.imageView1 = imageView;
        this.imageView2 = imageView2;
        this.textView1 = textView;
        this.nestedScrollLayout = nestedScrollLayout;
        this.toolBar = walletToolBar;
        this.button1 = walletButton;
        this.linearLayout2 = linearLayout2;
        this.relativeLayout1 = relativeLayout2;
        this.nestedScrollView = walletNestedScrollView;
        this.textView2 = textView2;
        this.imageView3 = imageView3;
        this.relativeLayout2 = relativeLayout3;
        this.divider = walletDivider;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.recyclerView = recyclerView;
        this.button2 = walletButton2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.listHeading = walletListHeading;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The empty argument array and parameter-type array match getRoot taking no arguments;
        // this is the target because it is the only instance method here that goes through the
        // proxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7471, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }

    @NonNull
    public static PayRaldadorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // When no proxy result is used, it calls inflateInto with a null parent and attach set to
        // false, so the view is inflated without layout params from any parent and is attached to
        // nothing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7468, new Class[]{LayoutInflater.class}, PayRaldadorBinding.class);
        return proxy.isSupported ? (PayRaldadorBinding) proxy.result : inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static PayRaldadorBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean z is boxed as a Byte, 1 for true and 0 for false, while its entry in the
        // parameter-type array is Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7469, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRaldadorBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorBinding) proxy.result;
        }
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // the parent; attaching happens on the next lines, which makes sure bind always receives
        // the layout root.
        View inflate = layoutInflater.inflate(PayResourceIds2.payRaldadorLayout, viewGroup, false);
        // When z is true, viewGroup must be non-null; a null parent with z true fails at addView
        // with a NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayRaldadorBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7470, new Class[]{View.class}, PayRaldadorBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorBinding) proxy.result;
        }
        // i is reassigned before each lookup, so when a lookup returns null and the nested ifs
        // fall through, i still holds the ID that failed. For example, if raldadorTextView2 is not
        // found, no later lookups run and the exception names raldadorTextView2's resource.
        int i = PayResourceIds.raldadorLinearLayout1;
        // findChildViewById searches the views under the given view. Each cast assumes the layout
        // puts that ID on a view of the matching class; a view of another class throws
        // ClassCastException instead of the missing-view exception.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = PayResourceIds.raldadorImageView1;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = PayResourceIds.raldadorImageView2;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = PayResourceIds.raldadorTextView1;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = PayResourceIds.raldadorNestedScrollLayout;
                        NestedScrollLayout nestedScrollLayout = (NestedScrollLayout) ViewBindings.findChildViewById(view, i);
                        if (nestedScrollLayout != null) {
                            i = PayResourceIds.raldadorToolBar;
                            WalletToolBar walletToolBar = (WalletToolBar) ViewBindings.findChildViewById(view, i);
                            if (walletToolBar != null) {
                                i = PayResourceIds.raldadorButton1;
                                WalletButton walletButton = (WalletButton) ViewBindings.findChildViewById(view, i);
                                if (walletButton != null) {
                                    i = PayResourceIds.raldadorLinearLayout2;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout2 != null) {
                                        i = PayResourceIds.raldadorRelativeLayout1;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                        if (relativeLayout != null) {
                                            i = PayResourceIds.raldadorNestedScrollView;
                                            WalletNestedScrollView walletNestedScrollView = (WalletNestedScrollView) ViewBindings.findChildViewById(view, i);
                                            if (walletNestedScrollView != null) {
                                                i = PayResourceIds.raldadorTextView2;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView2 != null) {
                                                    i = PayResourceIds.raldadorImageView3;
                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView3 != null) {
                                                        i = PayResourceIds.raldadorRelativeLayout2;
                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                        if (relativeLayout2 != null) {
                                                            i = PayResourceIds.raldadorDivider;
                                                            WalletDivider walletDivider = (WalletDivider) ViewBindings.findChildViewById(view, i);
                                                            if (walletDivider != null) {
                                                                i = PayResourceIds.raldadorLinearLayout3;
                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                if (linearLayout3 != null) {
                                                                    i = PayResourceIds.raldadorLinearLayout4;
                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (linearLayout4 != null) {
                                                                        i = PayResourceIds.raldadorRecyclerView;
                                                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                                                        if (recyclerView != null) {
                                                                            i = PayResourceIds.raldadorButton2;
                                                                            WalletButton walletButton2 = (WalletButton) ViewBindings.findChildViewById(view, i);
                                                                            if (walletButton2 != null) {
                                                                                i = PayResourceIds.raldadorTextView3;
                                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (textView3 != null) {
                                                                                    i = PayResourceIds.raldadorTextView4;
                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView4 != null) {
                                                                                        i = PayResourceIds.raldadorListHeading;
                                                                                        WalletListHeading walletListHeading = (WalletListHeading) ViewBindings.findChildViewById(view, i);
                                                                                        if (walletListHeading != null) {
                                                                                            // Reached only when all twenty-one lookups are
                                                                                            // non-null; the given view becomes the root by
                                                                                            // casting it to RelativeLayout, so a root of another
                                                                                            // class fails here.
                                                                                            return new PayRaldadorBinding((RelativeLayout) view, linearLayout, imageView, imageView2, textView, nestedScrollLayout, walletToolBar, walletButton, linearLayout2, relativeLayout, walletNestedScrollView, textView2, imageView3, relativeLayout2, walletDivider, linearLayout3, linearLayout4, recyclerView, walletButton2, textView3, textView4, walletListHeading);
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
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup is null; getResourceName turns the numeric ID left in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
