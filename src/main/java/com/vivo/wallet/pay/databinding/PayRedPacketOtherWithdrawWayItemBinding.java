/*
 * Binds one withdraw-way row: a RelativeLayout root with an icon, a title, a radio button and a
 * description text. inflate loads the layout and delegates to bind. bind casts the root, then
 * looks up the four children by id in a fixed order and stops at the first one missing, throwing a
 * NullPointerException that carries its resource name. The root is stored twice, as the private
 * rootLayout and as the public container. Each method first defers to PatchProxy.proxy when that
 * call reports a supported result.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRedPacketOtherWithdrawWayItemBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Holds the same reference as rootLayout, set from the root cast in bind.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WalletRadioButton radioButton;

  @NonNull
  public final TextView descriptionText;

  private PayRedPacketOtherWithdrawWayItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout container, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull WalletRadioButton radioButton, @NonNull TextView descriptionText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.icon = icon;
    this.titleText = titleText;
    this.radioButton = radioButton;
    this.descriptionText = descriptionText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7395, new Class[0], View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static PayRedPacketOtherWithdrawWayItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7392, new Class[]{LayoutInflater.class}, PayRedPacketOtherWithdrawWayItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayRedPacketOtherWithdrawWayItemBinding)proxyResult.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayRedPacketOtherWithdrawWayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(((byte)(attachToParent ? 1 : 0)))}, null, changeQuickRedirect, true, 7393, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRedPacketOtherWithdrawWayItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayRedPacketOtherWithdrawWayItemBinding)proxyResult.result;
    }
    // parent is given only so the inflater can build layout params for the root. Attachment is
    // left to the addView call below, so bind receives the row itself.
    View root = inflater.inflate(PayResourceIds2.payRedPacketOtherWithdrawWayItem, parent, false);
    // A true attachToParent with a null parent fails on addView, since parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayRedPacketOtherWithdrawWayItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7394, new Class[]{View.class}, PayRedPacketOtherWithdrawWayItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayRedPacketOtherWithdrawWayItemBinding)proxyResult.result;
    }
    int id;
    missingId: {
      // Here the cast comes first, so a root of another type throws ClassCastException before any
      // child lookup.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Lookups run in the order icon, title, radio button, description. If several views are
      // missing, only the first in this order is reported.
      id = PayResourceIds.withdrawWayIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = PayResourceIds.withdrawWayTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.withdrawWayRadioButton;
      WalletRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = PayResourceIds.withdrawWayDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      return new PayRedPacketOtherWithdrawWayItemBinding((RelativeLayout) rootView, relativeLayout,
          icon, titleText, radioButton, descriptionText);
    }
    // Example: the icon and title are found, but no view has the id withdrawWayRadioButton. id
    // still holds that value when the break lands here, so the message names it, and the
    // description is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
