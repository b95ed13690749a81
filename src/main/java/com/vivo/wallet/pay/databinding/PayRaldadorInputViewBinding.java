/*
 * Gives typed access to the RelativeLayout root and five child views of the layout
 * PayResourceIds2.payRaldadorInputViewLayout: an ItemEditText, three TextViews and a LinearLayout.
 * inflate calls inflateInto with no parent, inflateInto inflates the layout, optionally adds it to
 * a parent and calls bind, and bind looks up each child or throws. Each static method and getRoot
 * first asks PatchProxy, through the shared changeQuickRedirect, whether to return a supplied
 * result instead of running its own body.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vivo.wallet.raldador.view.ItemEditText;

public final class PayRaldadorInputViewBinding implements ViewBinding {
    /**
     * The same value is passed to all four PatchProxy.proxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final ItemEditText editText;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Private and called only from bind after all five lookups succeed, so no field is ever null;
     * the three TextView parameters are the same type, so their order must match the call in bind.
     */
    private PayRaldadorInputViewBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull ItemEditText itemEditText, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull LinearLayout linearLayout) {
        this.rootLayout = relativeLayout;
        this.textView1 = textView;
        this.editText = itemEditText;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.linearLayout = linearLayout;
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Instance call with this as target and no arguments; when the proxy result is not used,
        // the typed root is returned as a View.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7475, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : getRootLayout();
    }

    @NonNull
    public static PayRaldadorInputViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 7472, new Class[]{LayoutInflater.class}, PayRaldadorInputViewBinding.class);
        return proxy.isSupported ? (PayRaldadorInputViewBinding) proxy.result : inflateInto(layoutInflater, null, false);
    }

    @NonNull
    public static PayRaldadorInputViewBinding inflateInto(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7473, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRaldadorInputViewBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorInputViewBinding) proxy.result;
        }
        // Inflated with attachToRoot false so the returned view is the layout root; it is attached
        // manually next only when z is true, and z true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(PayResourceIds2.payRaldadorInputViewLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PayRaldadorInputViewBinding bind(@NonNull View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 7474, new Class[]{View.class}, PayRaldadorInputViewBinding.class);
        if (proxy.isSupported) {
            return (PayRaldadorInputViewBinding) proxy.result;
        }
        // i keeps the ID of the most recent lookup, so when a lookup fails and control falls out
        // of the nested ifs, the exception message names that ID's resource.
        int i = PayResourceIds.raldadorInputTextView1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = PayResourceIds.raldadorInputEditText;
            // Cast to ItemEditText, so this ID must sit on that view class in the layout or the
            // cast throws.
            ItemEditText itemEditText = (ItemEditText) ViewBindings.findChildViewById(view, i);
            if (itemEditText != null) {
                i = PayResourceIds.raldadorInputTextView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = PayResourceIds.raldadorInputTextView3;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = PayResourceIds.raldadorInputLinearLayout;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            // Reached only when all five children are found; the given view is
                            // cast to RelativeLayout to become the root.
                            return new PayRaldadorInputViewBinding((RelativeLayout) view, textView, itemEditText, textView2, textView3, linearLayout);
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric ID in i into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
