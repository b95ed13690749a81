/*
 * Wraps an inflated loading dialog whose LinearLayout root contains a CommonLoadingView. It
 * exposes the root both privately as rootLayout and publicly as contentLayout. inflate delegates
 * to inflateAndAttach with no parent. inflateAndAttach inflates, optionally adds the view to a
 * parent and passes it to bind, which finds the loading view and calls the private constructor.
 * Every public method except getRootLayout first calls PatchProxy.proxy with the shared
 * changeQuickRedirect, and returns the proxy's result instead of its own when that result reports
 * isSupported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.CommonLoadingView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonLoadingDialogLayoutBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call in this class; not assigned anywhere in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Refers to the same object as rootLayout, because bind passes rootView for both.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CommonLoadingView loadingView;

  private CommonLoadingDialogLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull CommonLoadingView loadingView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2541, new Class[]{}, View.class);
    if (proxy.isSupported) {
        return (View)proxy.result;
    }
    return rootLayout;
  }

  @NonNull
  public static CommonLoadingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2538, new Class[]{LayoutInflater.class}, CommonLoadingDialogLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonLoadingDialogLayoutBinding)proxy.result;
    }
    // No parent and no attachment, so the caller receives a detached view.
    return inflateAndAttach(inflater, null, false);
  }
  
  @NonNull
  public static CommonLoadingDialogLayoutBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The flag is boxed as a Byte, 1 for true and 0 for false, matched with boolean.class in the
    // type array.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2539, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLoadingDialogLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonLoadingDialogLayoutBinding)proxy.result;
    }
    // Inflating against parent without attaching lets the root take its layout params from parent.
    // addView below then attaches it, which needs parent to be non-null when attachToRoot is true.
    View root = inflater.inflate(LayoutRes2.loadingDialog, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2540, new Class[]{View.class}, CommonLoadingDialogLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonLoadingDialogLayoutBinding)proxy.result;
    }
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the loading view is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // id is set before the only break, so the failure path always has an ID to name.
      id = IdRes2.loadingView;
      // Only descendants of rootView are searched; no match yields null.
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new CommonLoadingDialogLayoutBinding((LinearLayout) rootView, contentLayout,
          loadingView);
    }
    // getResourceName converts the missing id into package:type/name text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
