/*
 * Gives typed access to a supported-bank list row: a divider, two images, a content layout and a
 * title, under a RelativeLayout root. Inflation goes through the three-argument inflate, which
 * inflates unattached, adds the root to the parent on request, and calls bind on it. bind resolves
 * the children by id and builds the instance, or throws with the name of the first id it could not
 * find. Each method first asks PatchProxy.proxy, passing the shared changeQuickRedirect. When the
 * returned result is marked supported, the method returns that result in place of its own body.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardItemSupportBankBinding implements ViewBinding {
  /**
   * Shared redirect argument that every method in the class hands to PatchProxy.proxy before doing
   * its own work.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView titleText;

  private BankCardItemSupportBankBinding(@NonNull RelativeLayout rootView,
      @NonNull WalletDivider divider, @NonNull ImageView logoImage, @NonNull ImageView iconImage,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout layout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.layout = layout;
    this.titleText = titleText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Static methods pass null and true to the proxy; this instance method passes itself and
    // false.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 240,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static BankCardItemSupportBankBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 237,
        new Class[]{LayoutInflater.class}, BankCardItemSupportBankBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardItemSupportBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean argument is boxed as a Byte of 1 or 0 for the Object[] array, while
    // boolean.class stays in the type list.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 238, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardItemSupportBankBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankBinding) result.result;
    }
    // Inflation never attaches here, so bind receives the row's own root; when attachToParent is
    // true, the following addView adds it to the parent.
    View root = inflater.inflate(ResourceIds.bankCardItemSupportBank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemSupportBankBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 239,
        new Class[]{View.class}, BankCardItemSupportBankBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankBinding) result.result;
    }
    // Leaves the block holding the id of the first missing view.
    int id;
    // Every successful path returns inside the block, so leaving it means one lookup came back
    // null.
    missingId: {
      id = ViewResourceIds.divider;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.supportLogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewResourceIds.supportIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast only after the first four lookups, so a missing divider, image or content
      // layout is reported before a root of the wrong type could fail the cast.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = ViewResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // layout fills both the rootView and layout parameters, so getRootView() and the layout
      // field return the same object.
      return new BankCardItemSupportBankBinding(layout, divider, logoImage,
          iconImage, contentLayout, layout, titleText);
    }
    // Example: if only titleText is absent, the first four lookups succeed, id ends as
    // ViewResourceIds.titleText, and the thrown NullPointerException carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
