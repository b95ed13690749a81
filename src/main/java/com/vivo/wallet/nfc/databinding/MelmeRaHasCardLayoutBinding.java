/*
 * Binds the layout that lists owned cards. inflate loads it unattached, adds it to the parent only
 * on request and hands it to bind, which finds the single required ExposeRecyclerView and pairs it
 * with the root. Each method first calls PatchProxy.proxy with changeQuickRedirect and returns
 * that value when the result reports isSupported. A missing recycler view ends in a
 * NullPointerException carrying its resource name.
 */
package com.vivo.wallet.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.expose.root.ExposeRecyclerView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class MelmeRaHasCardLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ExposeRecyclerView, so the layout must declare that class under
   * melmeRaHasCardRecyclerView or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ExposeRecyclerView recyclerView;

  private MelmeRaHasCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExposeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6026,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static MelmeRaHasCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6023,
        new Class[]{LayoutInflater.class}, MelmeRaHasCardLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaHasCardLayoutBinding) result.result;
    }
    // Defaults to no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelmeRaHasCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 6024,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MelmeRaHasCardLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaHasCardLayoutBinding) result.result;
    }
    // Passing false here keeps the inflater from attaching; the addView below is the only attach
    // point.
    View root = inflater.inflate(Layouts.wallet_module_nfc_card_bag_has_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelmeRaHasCardLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6025,
        new Class[]{View.class}, MelmeRaHasCardLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaHasCardLayoutBinding) result.result;
    }
    // Looks up each required child view; a missing one leads to the exception below.
    int id;
    // id is set before the lookup so a break leaves it naming the recycler view's ID.
    missingId: {
      id = ViewIds.melmeRaHasCardRecyclerView;
      ExposeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Root is cast to LinearLayout, the type the layout's root must have.
      return new MelmeRaHasCardLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    // getResourceName maps the numeric ID back to its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
