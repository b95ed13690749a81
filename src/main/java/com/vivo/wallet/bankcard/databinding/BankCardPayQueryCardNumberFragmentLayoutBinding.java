/*
 * Wraps one inflated query card number fragment layout, whose root is a LinearLayout, in an object
 * holding its nested scroll layout, tab layout, action button and ViewPager2. Both inflate methods
 * end in bind, which looks the four views up in order and throws a NullPointerException naming the
 * first absent ID. getRoot, the inflate methods and bind each let PatchProxy answer first, and run
 * their own body only when the patch result is not supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.torviria.widget.tabs.VTabLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

public final class BankCardPayQueryCardNumberFragmentLayoutBinding implements ViewBinding {
    // Hot-patch redirect hook; when a patch is installed, PatchProxy routes calls through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull private final LinearLayout rootLayout;
    @NonNull public final NestedScrollLayout scrollLayout;
    @NonNull public final VTabLayout tabLayout;
    /**
     * Found under ViewResourceIds.payActionButton rather than an ID named after this field, so
     * that constant is the one tied to this button in the layout.
     */
    @NonNull public final WalletButton actionButton;
    @NonNull public final ViewPager2 viewPager;

    private BankCardPayQueryCardNumberFragmentLayoutBinding(@NonNull LinearLayout rootLayout,
            @NonNull NestedScrollLayout scrollLayout, @NonNull VTabLayout tabLayout,
            @NonNull WalletButton actionButton, @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.scrollLayout = scrollLayout;
        this.tabLayout = tabLayout;
        this.actionButton = actionButton;
        this.viewPager = viewPager;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Same hook shape as the static methods, but with this as receiver and false as the flag.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 276, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static BankCardPayQueryCardNumberFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 273,
                new Class[]{LayoutInflater.class}, BankCardPayQueryCardNumberFragmentLayoutBinding.class);
        if (result.isSupported) {
            return (BankCardPayQueryCardNumberFragmentLayoutBinding) result.result;
        }
        // Equivalent to the three-argument form with a null parent and no attachment, so the root
        // comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BankCardPayQueryCardNumberFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 274, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                BankCardPayQueryCardNumberFragmentLayoutBinding.class);
        if (result.isSupported) {
            return (BankCardPayQueryCardNumberFragmentLayoutBinding) result.result;
        }
        // The parent, if given, only supplies layout params here. The view is added to it in the
        // next step when attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(ResourceIds.bankCardPayQueryCardNumberFragmentLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BankCardPayQueryCardNumberFragmentLayoutBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 275,
                new Class[]{View.class}, BankCardPayQueryCardNumberFragmentLayoutBinding.class);
        if (result.isSupported) {
            return (BankCardPayQueryCardNumberFragmentLayoutBinding) result.result;
        }
        int id;
        // id keeps the last ID tried, so a break leaves it naming the missing view. Example: with
        // scrollLayout and tabLayout present but no button, the message names the resource behind
        // ViewResourceIds.payActionButton, and viewPager is never searched.
        missingId: {
            id = ViewResourceIds.scrollLayout;
            NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout == null) {
                break missingId;
            }

            id = ViewResourceIds.tabLayout;
            VTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewResourceIds.payActionButton;
            WalletButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewResourceIds.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast means bind rejects any root that is not a LinearLayout with a
            // ClassCastException, once every lookup has passed.
            return new BankCardPayQueryCardNumberFragmentLayoutBinding((LinearLayout) rootView, scrollLayout,
                    tabLayout, actionButton, viewPager);
        }
        // Runs only after a break, turning the stored numeric ID into its resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
