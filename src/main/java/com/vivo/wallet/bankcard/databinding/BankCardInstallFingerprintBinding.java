/*
 * Collects the views of the fingerprint install layout into final fields: an icon RelativeLayout,
 * title and hint TextViews, fingerprint and status ImageViews, a divider View and a footer
 * RelativeLayout, under a RelativeLayout root. inflate creates the tree from
 * ResourceIds.bank_card_install_fingerprint and passes the root to bind. bind looks up the seven
 * children in order and throws, naming the id, at the first one it cannot find. Each public method
 * first offers its call to PatchProxy.proxy and returns the proxy's result whenever isSupported is
 * true.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardInstallFingerprintBinding implements ViewBinding {

  /**
   * Static redirect value handed to every proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView fingerprintImage;

  @NonNull
  public final ImageView statusImage;

  /**
   * Typed as plain View, so any view class carrying the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RelativeLayout footerLayout;

  private BankCardInstallFingerprintBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout iconLayout, @NonNull TextView titleText,
      @NonNull ImageView fingerprintImage, @NonNull ImageView statusImage, @NonNull View divider,
      @NonNull TextView hintText, @NonNull RelativeLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.iconLayout = iconLayout;
    this.titleText = titleText;
    this.fingerprintImage = fingerprintImage;
    this.statusImage = statusImage;
    this.divider = divider;
    this.hintText = hintText;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Falls through to getRootLayout only when the proxy does not support the call.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 228,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardInstallFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
        225, new Class[]{LayoutInflater.class}, BankCardInstallFingerprintBinding.class);
    if (result.isSupported) {
      return (BankCardInstallFingerprintBinding) result.result;
    }
    // Uses no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardInstallFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 226,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardInstallFingerprintBinding.class);
    if (result.isSupported) {
      return (BankCardInstallFingerprintBinding) result.result;
    }
    // attachToRoot stays false so the call returns the layout root, not parent; parent only
    // supplies layout params, and attaching is done on the next lines.
    View root = inflater.inflate(ResourceIds.bank_card_install_fingerprint, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardInstallFingerprintBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        227, new Class[]{View.class}, BankCardInstallFingerprintBinding.class);
    if (result.isSupported) {
      return (BankCardInstallFingerprintBinding) result.result;
    }
    // Holds the id of the current lookup, so after a break it identifies the missing child.
    int id;
    missingId: {
      id = ViewResourceIds.icon_layout;
      // findChildViewById searches below rootView, so the root itself never matches. Children are
      // checked in this order and only the first missing one is reported.
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.fingerprint_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResourceIds.fingerprint_image;
      ImageView fingerprintImage = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintImage == null) {
        break missingId;
      }

      id = ViewResourceIds.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ViewResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewResourceIds.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // fingerprintImage and statusImage are both ImageView, and iconLayout and footerLayout both
      // RelativeLayout, so a swap in this argument list would compile but mix up the fields. The
      // root cast throws ClassCastException if rootView is not a RelativeLayout.
      return new BankCardInstallFingerprintBinding((RelativeLayout) rootView, iconLayout,
          titleText, fingerprintImage, statusImage, divider, hintText, footerLayout);
    }
    // For example, if hint_text is absent but the five children before it exist, id holds
    // ViewResourceIds.hint_text, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
