/*
 * Binds the common_recycleview_refresh_footer tree: a LinearLayout root holding a
 * WalletProgressBar and a TextView. inflateAndAttach inflates the layout, optionally adds it to a
 * parent and returns bind's result, and inflate calls it with no parent. bind finds the progress
 * bar and text by ID, exposes the root also as container, and throws naming the first ID it cannot
 * find. Each method returns the PatchProxy.proxy result when that result is marked supported,
 * skipping its body.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonRecycleviewRefreshFooterBinding implements ViewBinding {
  /**
   * Passed into each PatchProxy.proxy call in the class; nothing here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WalletProgressBar progressBar;

  @NonNull
  public final TextView textView;

  /**
   * Same LinearLayout as root; bind sets both from rootView.
   */
  @NonNull
  public final LinearLayout container;

  private CommonRecycleviewRefreshFooterBinding(@NonNull LinearLayout root,
      @NonNull WalletProgressBar progressBar, @NonNull TextView textView,
      @NonNull LinearLayout container) {
    this.root = root;
    this.progressBar = progressBar;
    this.textView = textView;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }
@NonNull
  @Override
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2557, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
        return getRootLayout();
  }
@NonNull
  public static CommonRecycleviewRefreshFooterBinding bind(@NonNull View rootView) {
    // This static method passes null as the receiver and true as the fourth argument, unlike
    // getRoot.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 2556, new Class[] {View.class}, CommonRecycleviewRefreshFooterBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewRefreshFooterBinding) proxy.result;
    }
        int id;
    // On a break, id still names the lookup that failed; e.g. a missing footer_text after a found
    // footer_progress_bar reports footer_text.
    missingId: {
      id = IdRes2.footer_progress_bar;
      WalletProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes2.footer_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Taken from rootView rather than looked up, so no missing-ID check applies; this cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      return new CommonRecycleviewRefreshFooterBinding((LinearLayout) rootView, progressBar,
          textView, container);
    }
    // Reached only through a break, with id set to the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
@NonNull
  public static CommonRecycleviewRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2554, new Class[]{LayoutInflater.class}, CommonRecycleviewRefreshFooterBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewRefreshFooterBinding) proxy.result;
    }
        // No parent is given, so the inflated root has no parent layout params and is not
        // attached.
        return inflateAndAttach(inflater, null, false);
  }
@NonNull
  public static CommonRecycleviewRefreshFooterBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent? (byte)1: 0)}, null, changeQuickRedirect, true, 2555, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonRecycleviewRefreshFooterBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewRefreshFooterBinding) proxy.result;
    }
        // Inflating with attachToRoot false makes inflate return the layout root, not the parent,
        // so bind receives the right view.
        View root = inflater.inflate(LayoutRes2.common_recycleview_refresh_footer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
