/*
 * Wraps an inflated loading footer whose LinearLayout root holds a SimpleViewSwitcher and a
 * TextView, exposing those plus the root under two field names. The static entry points form a
 * chain: inflate calls inflateAndAttach with no parent, inflateAndAttach inflates and may attach,
 * and bind looks the children up and builds the instance. Before its own body, each public method
 * other than getRootLayout consults PatchProxy.proxy with the shared changeQuickRedirect and
 * returns the proxy's result when it reports isSupported. Lookups run in a fixed order, and the
 * first absent view stops binding with a NullPointerException.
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
import com.vivo.wallet.base.component.view.pullrefresh.view.SimpleViewSwitcher;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonLayoutRecyclerviewFooterLoadingBinding implements ViewBinding {
  /**
   * Read by every PatchProxy.proxy call here; this class never writes it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final SimpleViewSwitcher loadingSwitcher;

  @NonNull
  public final TextView loadingText;

  /**
   * Holds the same LinearLayout object as rootLayout, so changes made through either field act on
   * one view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private CommonLayoutRecyclerviewFooterLoadingBinding(@NonNull LinearLayout rootLayout,
      @NonNull SimpleViewSwitcher loadingSwitcher, @NonNull TextView loadingText,
      @NonNull LinearLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.loadingSwitcher = loadingSwitcher;
    this.loadingText = loadingText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2529, new Class[]{}, View.class);
    if (proxy.isSupported) {
        return (View)proxy.result;
    }
    return rootLayout;
  }

  @NonNull
  public static CommonLayoutRecyclerviewFooterLoadingBinding inflate(
      @NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2526, new Class[]{LayoutInflater.class}, CommonLayoutRecyclerviewFooterLoadingBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterLoadingBinding)proxy.result;
    }
    // No parent and no attachment, so the returned root has no parent yet.
    return inflateAndAttach(inflater, null, false);
  }
  
  @NonNull
  public static CommonLayoutRecyclerviewFooterLoadingBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // attachToRoot is boxed as a Byte of 1 or 0 for the argument array, with boolean.class in the
    // matching type slot.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2527, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLayoutRecyclerviewFooterLoadingBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterLoadingBinding)proxy.result;
    }
    // The parent only supplies layout params during inflation. Attaching is done by addView just
    // after, which is why a true attachToRoot needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.footerLoading, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutRecyclerviewFooterLoadingBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2528, new Class[]{View.class}, CommonLayoutRecyclerviewFooterLoadingBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterLoadingBinding)proxy.result;
    }
    // Each step stores its ID in id before searching, so the value left after a break identifies
    // the missing view.
    int id;
    missingId: {
      // The switcher is checked first. If both children are missing, the message names
      // loadingSwitcher, not loadingText.
      id = IdRes2.loadingSwitcher;
      // The search covers the root's descendants only and returns null on no match.
      SimpleViewSwitcher loadingSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (loadingSwitcher == null) {
        break missingId;
      }

      id = IdRes2.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root view is also the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Casting a root that is not a LinearLayout throws ClassCastException here, after both
      // children were found.
      return new CommonLayoutRecyclerviewFooterLoadingBinding((LinearLayout) rootView,
          loadingSwitcher, loadingText, contentLayout);
    }
    // The failed id is turned into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
