/*
 * Binds the common_multi_state_page_layout tree, whose LinearLayout root holds a WalletBlankView,
 * a RelativeLayout content area and a CommonLoadingView. inflate hands a null parent to
 * inflateAndAttach, which inflates, optionally adds the root to a parent, then passes it to bind.
 * bind finds each required child by ID, exposes the root a second time as container, and throws
 * naming the first missing ID. Each entry point first consults PatchProxy.proxy and returns its
 * result when isSupported is set.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.CommonLoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletBlankView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonMultiStatePageLayoutBinding implements ViewBinding {
  /**
   * Static value passed to every PatchProxy.proxy call below; this class never writes it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WalletBlankView blankView;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Holds the same object as root: bind fills both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CommonLoadingView loadingView;

  private CommonMultiStatePageLayoutBinding(@NonNull LinearLayout root,
      @NonNull WalletBlankView blankView, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout container, @NonNull CommonLoadingView loadingView) {
    this.root = root;
    this.blankView = blankView;
    this.contentLayout = contentLayout;
    this.container = container;
    this.loadingView = loadingView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }
@NonNull
  @Override
  public View getRoot() {
    // If the proxy supplies no result, this falls back to getRootLayout, the LinearLayout root.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2553, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
        return getRootLayout();
  }
@NonNull
  public static CommonMultiStatePageLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 2552, new Class[] {View.class}, CommonMultiStatePageLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonMultiStatePageLayoutBinding) proxy.result;
    }
        int id;
    // The break leaves id at the failed lookup; e.g. with blank_view and content_layout present
    // but loading_view absent, the exception names loading_view.
    missingId: {
      id = IdRes2.blank_view;
      WalletBlankView blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = IdRes2.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // container comes from rootView, not from an ID lookup, so it cannot be missing; the cast
      // runs before the loading_view lookup, so a non-LinearLayout root throws ClassCastException
      // here.
      LinearLayout container = (LinearLayout) rootView;

      id = IdRes2.loading_view;
      CommonLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and container refer to one view.
      return new CommonMultiStatePageLayoutBinding((LinearLayout) rootView, blankView,
          contentLayout, container, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
@NonNull
  public static CommonMultiStatePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2550, new Class[]{LayoutInflater.class}, CommonMultiStatePageLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonMultiStatePageLayoutBinding) proxy.result;
    }
        // With a null parent and false, the root gets no parent layout params and is left
        // detached.
        return inflateAndAttach(inflater, null, false);
  }
@NonNull
  public static CommonMultiStatePageLayoutBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent? (byte)1: 0)}, null, changeQuickRedirect, true, 2551, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonMultiStatePageLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonMultiStatePageLayoutBinding) proxy.result;
    }
        // Passing false keeps inflate's return value as the layout root, which bind needs; with
        // attachToRoot true it would return the parent.
        View root = inflater.inflate(LayoutRes2.common_multi_state_page_layout, parent, false);
    if (attachToParent) {
      // This runs only for attachToParent true, which then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
