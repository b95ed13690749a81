/*
 * Wraps an inflated network-error footer: a LinearLayout root with one required TextView, both
 * kept as final fields. Callers obtain an instance through inflate, which passes no parent to
 * inflateAndAttach, or through inflateAndAttach itself, which inflates, optionally adds the view
 * to a parent and then calls bind. bind is also usable on its own for a view inflated elsewhere.
 * Every public method but getRootLayout asks PatchProxy.proxy first, giving it the shared
 * changeQuickRedirect, and returns the proxy's result when that result reports isSupported.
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

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonLayoutRecyclerviewFooterNetworkErrorBinding implements ViewBinding {
  /**
   * Shared by all PatchProxy.proxy calls in this class; nothing in this class sets it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView errorText;

  private CommonLayoutRecyclerviewFooterNetworkErrorBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView errorText) {
    this.rootLayout = rootLayout;
    this.errorText = errorText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2533, new Class[]{}, View.class);
    if (proxy.isSupported) {
        return (View)proxy.result;
    }
    return rootLayout;
  }

  @NonNull
  public static CommonLayoutRecyclerviewFooterNetworkErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2530, new Class[]{LayoutInflater.class}, CommonLayoutRecyclerviewFooterNetworkErrorBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterNetworkErrorBinding)proxy.result;
    }
    // Delegates with a null parent and attach false, leaving the view unattached.
    return inflateAndAttach(inflater, null, false);
  }
  
  @NonNull
  public static CommonLayoutRecyclerviewFooterNetworkErrorBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // The boolean flag is carried as a Byte, 1 for true or 0 for false, beside boolean.class in
    // the type array.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2531, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLayoutRecyclerviewFooterNetworkErrorBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterNetworkErrorBinding)proxy.result;
    }
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The explicit addView below then does the attaching, so attachToRoot true requires a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.footerNetworkError, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutRecyclerviewFooterNetworkErrorBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2532, new Class[]{View.class}, CommonLayoutRecyclerviewFooterNetworkErrorBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterNetworkErrorBinding)proxy.result;
    }
    // id records the ID being searched, so the failure path after the block can report it.
    int id;
    missingId: {
    id = IdRes2.networkErrorText;
      // Only descendants of rootView are searched; a missing match gives null and leaves the
      // block.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CommonLayoutRecyclerviewFooterNetworkErrorBinding((LinearLayout) rootView,
          errorText);
    }
    // The reported name comes from the resources of rootView, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
