/*
 * Gives typed access to the share list layout: a LinearLayout root holding a GridView and a title
 * TextView. inflate inflates the list layout, adds it to a parent only on request, and passes the
 * root to bind, which looks up the grid and then the title. Every public method lets PatchProxy
 * answer first and returns its result when supported. The binding holds no state beyond the three
 * final view references.
 */
package com.vivo.wallet.service.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.share.ShareLayoutIds;
import com.vivo.wallet.service.share.ShareViewIds;

public final class VivowalletShareListBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView shareGrid;

  @NonNull
  public final TextView shareTitle;

  private VivowalletShareListBinding(@NonNull LinearLayout rootView,
      @NonNull GridView shareGrid, @NonNull TextView shareTitle) {
    this.rootView = rootView;
    this.shareGrid = shareGrid;
    this.shareTitle = shareTitle;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Unless the proxy answers, this returns exactly the LinearLayout kept by getRootView, typed
    // as View.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14266, new Class[0], View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static VivowalletShareListBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 14263, new Class[] {LayoutInflater.class}, VivowalletShareListBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareListBinding) proxyResult.result;
    }
    // Delegates with a null parent and false, so the root is neither attached nor given layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivowalletShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14264, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, VivowalletShareListBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareListBinding) proxyResult.result;
    }
    // attachToParent only decides whether the view is added afterwards; the inflater itself is
    // never asked to attach, which keeps the returned root the layout's own root rather than the
    // parent.
    View root = inflater.inflate(ShareLayoutIds.shareListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivowalletShareListBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 14265, new Class[] {View.class}, VivowalletShareListBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareListBinding) proxyResult.result;
    }
    // Breaks out with the id of the first missing view.
    int id;
    // The grid is looked up before the title, so when both are absent the exception names the
    // grid.
    missingId: {
      id = ShareViewIds.shareGrid;
      GridView shareGrid = ViewBindings.findChildViewById(rootView, id);
      if (shareGrid == null) {
        break missingId;
      }

      id = ShareViewIds.shareTitle;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of
      // building a binding.
      return new VivowalletShareListBinding((LinearLayout) rootView, shareGrid, shareTitle);
    }
    // The numeric id is turned into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
