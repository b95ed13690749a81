/*
 * Binds the recyclerview footer layout, a LinearLayout root holding three ViewStubs. inflate and
 * inflateWithParent inflate the layout and pass it to bind. bind resolves the stubs in order,
 * first, second, third, and throws for the first one that is missing. The root is exposed twice,
 * as rootView and as footerLayout. Every public method except getRootLayout first lets PatchProxy
 * answer and returns its result when isSupported is set.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonLayoutRecyclerviewFooterBinding implements ViewBinding {
    // Hot-patch hook; when a patch is loaded, PatchProxy may redirect the methods below
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One of three ViewStubs that bind requires; if any is missing, bind throws instead of
     * returning a partial binding.
     */
    @NonNull
    public final ViewStub firstStub;

    /**
     * Not looked up by ID: bind passes the root LinearLayout here as well, so it is the same
     * object as rootView.
     */
    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewStub secondStub;

    @NonNull
    public final ViewStub thirdStub;

    private CommonLayoutRecyclerviewFooterBinding(@NonNull LinearLayout linearLayout, @NonNull ViewStub viewStub, @NonNull LinearLayout linearLayout2, @NonNull ViewStub viewStub2, @NonNull ViewStub viewStub3) {
        this.rootView = linearLayout;
        this.firstStub = viewStub;
        this.footerLayout = linearLayout2;
        this.secondStub = viewStub2;
        this.thirdStub = viewStub3;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2521, new Class[0],
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public static CommonLayoutRecyclerviewFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater}, null, changeQuickRedirect, true, 2518,
                new Class[]{LayoutInflater.class}, CommonLayoutRecyclerviewFooterBinding.class);
        if (result.isSupported) {
            return (CommonLayoutRecyclerviewFooterBinding) result.result;
        }
        return inflateWithParent(layoutInflater, null, false);
    }

    @NonNull
    public static CommonLayoutRecyclerviewFooterBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, new Byte(z ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2519,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                CommonLayoutRecyclerviewFooterBinding.class);
        if (result.isSupported) {
            return (CommonLayoutRecyclerviewFooterBinding) result.result;
        }
        // The parent, if any, only provides layout parameters because attachToRoot is false;
        // addView attaches the view only when z is true, which then needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(LayoutRes2.common_layout_recyclerview_footer, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public static CommonLayoutRecyclerviewFooterBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 2520,
                new Class[]{View.class}, CommonLayoutRecyclerviewFooterBinding.class);
        if (result.isSupported) {
            return (CommonLayoutRecyclerviewFooterBinding) result.result;
        }
        int i = IdRes2.footer_first_stub;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
        if (viewStub != null) {
            // The root is cast only after the first stub is found, so a footer whose first stub is
            // missing reports that ID rather than failing the cast.
            LinearLayout linearLayout = (LinearLayout) view;
            int i2 = IdRes2.footer_second_stub;
            ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, i2);
            if (viewStub2 != null) {
                int i3 = IdRes2.footer_third_stub;
                ViewStub viewStub3 = (ViewStub) ViewBindings.findChildViewById(view, i3);
                if (viewStub3 != null) {
                    // Reached only when all three stubs are non-null.
                    return new CommonLayoutRecyclerviewFooterBinding(linearLayout, viewStub, linearLayout, viewStub2, viewStub3);
                }
                // i, i2 and i3 track the current lookup, and copying the failed one into i lets
                // the throw below name it; for example, if the first two stubs exist but
                // footer_third_stub does not, i becomes i3 here.
                i = i3;
            } else {
                // The second stub was missing, so i takes footer_second_stub and the third lookup
                // is skipped.
                i = i2;
            }
        }
        // If the first stub was missing, i was never reassigned and still names footer_first_stub.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
