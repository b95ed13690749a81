/*
 * Binds the bottom item layout: a content LinearLayout, a VDivider and primary and secondary text
 * views under a LinearLayout root. Inflation loads the layout unattached, adds it to the parent
 * only on request and passes the root to bind. bind finds the four children in order and throws a
 * NullPointerException naming the first missing ID. Before its own work, every method hands its
 * arguments to PatchProxy.proxy with changeQuickRedirect and returns the proxied value when the
 * result reports isSupported.
 */
package com.vivo.wallet.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.components.divider.VDivider;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class MelmeRaItemBottomLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Widget library VDivider; the layout must declare that class under bottom_divider.
   */
  @NonNull
  public final VDivider divider;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * Private: only bind creates instances, after all four children are found.
   */
  private MelmeRaItemBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull VDivider divider,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6034,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static MelmeRaItemBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6031,
        new Class[]{LayoutInflater.class}, MelmeRaItemBottomLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaItemBottomLayoutBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelmeRaItemBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed as a Byte of 1 or 0 for the argument array; the type array keeps
    // boolean.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 6032,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MelmeRaItemBottomLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaItemBottomLayoutBinding) result.result;
    }
    // false keeps the inflater from attaching; attaching is left to the check below.
    View root = inflater.inflate(Layouts.wallet_module_nfc_melmera_item_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelmeRaItemBottomLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6033,
        new Class[]{View.class}, MelmeRaItemBottomLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaItemBottomLayoutBinding) result.result;
    }
    // Looks up each required child view; a missing one leads to the exception below.
    int id;
    // Children are searched in field order, with id always set to the one sought, so a break
    // leaves it naming the missing view.
    missingId: {
      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The field is named divider but is looked up by bottom_divider; the layout must use that
      // ID.
      id = ViewIds.bottom_divider;
      VDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Reached only when all four children exist; the root must be a LinearLayout for the cast.
      return new MelmeRaItemBottomLayoutBinding((LinearLayout) rootView, contentLayout, divider,
          primaryText, secondaryText);
    }
    // Example: if primaryText is absent, id still holds primaryText, secondaryText is never
    // searched, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
