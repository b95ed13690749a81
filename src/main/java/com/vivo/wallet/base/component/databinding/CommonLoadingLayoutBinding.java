/*
 * Builds a view binding for the common_loading_layout tree: a LinearLayout root holding a TextView
 * and a WalletProgressBar. inflate calls inflateAndAttach, which inflates the layout, adds it to a
 * parent if asked, and then passes the root to bind. bind finds both children by ID and either
 * builds the binding or throws, naming the first missing ID. Each method first calls
 * PatchProxy.proxy and, when isSupported is set, returns that result without running its own body.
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

public final class CommonLoadingLayoutBinding implements ViewBinding {
  /**
   * Static hook passed to every PatchProxy.proxy call in this class; no code here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textView;

  @NonNull
  public final WalletProgressBar progressBar;

  private CommonLoadingLayoutBinding(@NonNull LinearLayout root, @NonNull TextView textView,
      @NonNull WalletProgressBar progressBar) {
    this.root = root;
    this.textView = textView;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }
@NonNull
  @Override
  public View getRoot() {
    // Without a supported proxy result, this returns the same LinearLayout as getRootLayout, typed
    // as a plain View.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2545, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
        return getRootLayout();
  }
@NonNull
  public static CommonLoadingLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 2544, new Class[] {View.class}, CommonLoadingLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonLoadingLayoutBinding) proxy.result;
    }
        int id;
    // id holds the ID of the lookup in progress, so a break leaves it naming the first view not
    // found; e.g. if loading_text is found but loading_progress is not, the message ends with the
    // resource name of loading_progress.
    missingId: {
      id = IdRes2.loading_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdRes2.loading_progress;
      WalletProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when both
      // children were found.
      return new CommonLoadingLayoutBinding((LinearLayout) rootView, textView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
@NonNull
  public static CommonLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2542, new Class[]{LayoutInflater.class}, CommonLoadingLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonLoadingLayoutBinding) proxy.result;
    }
        return inflateAndAttach(inflater, null, false);
  }
@NonNull
  public static CommonLoadingLayoutBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent? (byte)1: 0)}, null, changeQuickRedirect, true, 2543, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLoadingLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonLoadingLayoutBinding) proxy.result;
    }
        // attachToRoot is false even with a parent, so inflate returns the layout's own root and
        // not the parent, and bind searches the right view; the parent still supplies layout
        // params.
        View root = inflater.inflate(LayoutRes2.common_loading_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
