/*
 * Binds the common_recycleview_refresh_header tree: a LinearLayout root containing a
 * WalletProgressBar and a TextView. inflate calls inflateAndAttach with a null parent;
 * inflateAndAttach inflates, optionally attaches, and passes the root to bind. bind finds the two
 * children by ID and builds the binding, or throws naming the ID that was missing. Every method
 * first asks PatchProxy.proxy and returns its result when isSupported is true.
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

public final class CommonRecycleviewRefreshHeaderBinding implements ViewBinding {
  /**
   * Static argument given to every PatchProxy.proxy call here; not assigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final WalletProgressBar progressBar;

  @NonNull
  public final TextView textView;

  private CommonRecycleviewRefreshHeaderBinding(@NonNull LinearLayout root,
      @NonNull WalletProgressBar progressBar, @NonNull TextView textView) {
    this.root = root;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }
@NonNull
  @Override
  public View getRoot() {
    // Unless the proxy supplies the result, this returns the LinearLayout root as a View.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2561, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
        return getRootLayout();
  }
@NonNull
  public static CommonRecycleviewRefreshHeaderBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 2560, new Class[] {View.class}, CommonRecycleviewRefreshHeaderBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewRefreshHeaderBinding) proxy.result;
    }
        int id;
    // id tracks the current lookup, so the break reports the first missing child; e.g. if
    // header_progress_bar is absent, header_text is never looked up and the message names
    // header_progress_bar.
    missingId: {
      id = IdRes2.header_progress_bar;
      WalletProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes2.header_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after both
      // lookups passed.
      return new CommonRecycleviewRefreshHeaderBinding((LinearLayout) rootView, progressBar,
          textView);
    }
    // The integer ID is turned into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
@NonNull
  public static CommonRecycleviewRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2558, new Class[]{LayoutInflater.class}, CommonRecycleviewRefreshHeaderBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewRefreshHeaderBinding) proxy.result;
    }
        return inflateAndAttach(inflater, null, false);
  }
@NonNull
  public static CommonRecycleviewRefreshHeaderBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is sent as a Byte of 1 or 0, while the declared type stays boolean.class.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent? (byte)1: 0)}, null, changeQuickRedirect, true, 2559, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonRecycleviewRefreshHeaderBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewRefreshHeaderBinding) proxy.result;
    }
        // With false, inflate returns the layout root itself; the parent, if given, supplies only
        // layout params.
        View root = inflater.inflate(LayoutRes2.common_recycleview_refresh_header, parent, false);
    if (attachToParent) {
      // Only for attachToParent true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
