/*
 * Wraps an inflated footer layout whose root is a LinearLayout holding one required TextView, and
 * gives typed access to both. inflate hands off to inflateAndAttach, which inflates the layout,
 * optionally adds it to a parent and passes the view to bind. bind finds the text view and builds
 * the instance through the private constructor. Each public method except getRootLayout first
 * calls PatchProxy.proxy with the shared static changeQuickRedirect, and returns the proxy's
 * result instead of running its own body whenever that result reports isSupported.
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

public final class CommonLayoutRecyclerviewFooterEndBinding implements ViewBinding {
  /**
   * Handed to every PatchProxy.proxy call in this class; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView footerText;

  private CommonLayoutRecyclerviewFooterEndBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2525, new Class[]{}, View.class);
    if (proxy.isSupported) {
        return (View)proxy.result;
    }
    return rootLayout;
  }

  @NonNull
  public static CommonLayoutRecyclerviewFooterEndBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2522, new Class[]{LayoutInflater.class}, CommonLayoutRecyclerviewFooterEndBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterEndBinding)proxy.result;
    }
    // With no parent and no attachment, the view comes back detached for the caller to place.
    return inflateAndAttach(inflater, null, false);
  }
  
  @NonNull
  public static CommonLayoutRecyclerviewFooterEndBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
    // The boolean goes into the argument array boxed as a Byte, 1 for true and 0 for false, while
    // the type array still lists boolean.class.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2523, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonLayoutRecyclerviewFooterEndBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterEndBinding)proxy.result;
    }
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from that parent without adding it. Adding happens below, so attachToRoot true needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.footerEnd, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLayoutRecyclerviewFooterEndBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2524, new Class[]{View.class}, CommonLayoutRecyclerviewFooterEndBinding.class);
    if (proxy.isSupported) {
        return (CommonLayoutRecyclerviewFooterEndBinding)proxy.result;
    }
    // id holds the last ID tried, so after a break it names the view that was not found.
    int id;
    missingId: {
    id = IdRes2.footerEndText;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when nothing matches.
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new CommonLayoutRecyclerviewFooterEndBinding((LinearLayout) rootView, footerText);
    }
    // getResourceName turns the failed id into its package:type/name form, and that text is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
