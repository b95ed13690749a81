/*
 * Binds a single recommendation card whose root is an ExposableLinearLayout. The root holds a
 * button, a footer RelativeLayout, a title, an icon, an info LinearLayout, and price, subtitle and
 * tag texts. inflate loads the layout and passes the root to bind, which casts the root and finds
 * the eight children by id one after another. bind then either builds the binding or throws a
 * NullPointerException naming the first id not found. The root is kept both as the private
 * rootLayout and as the public container. Each method returns PatchProxy.proxy's result in place
 * of its own body when that result is marked supported.
 */
package com.vivo.wallet.pay.databinding;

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

import com.vivo.expose.view.ExposableLinearLayout;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRedPacketRecommendSingleItemBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final ExposableLinearLayout rootLayout;

  /**
   * The same reference as rootLayout, since bind passes the root in both places.
   */
  @NonNull
  public final ExposableLinearLayout container;

  @NonNull
  public final WalletButton button;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tagText;

  /**
   * Arguments follow the lookup order in bind, with root and container first. Swapping two of the
   * same type, such as the four TextViews, would still compile but bind the wrong views.
   */
  private PayRedPacketRecommendSingleItemBinding(@NonNull ExposableLinearLayout rootLayout,
      @NonNull ExposableLinearLayout container, @NonNull WalletButton button,
      @NonNull RelativeLayout footerLayout, @NonNull TextView titleText, @NonNull ImageView icon,
      @NonNull LinearLayout infoLayout, @NonNull TextView priceText,
      @NonNull TextView subtitleText, @NonNull TextView tagText) {
    this.rootLayout = rootLayout;
    this.container = container;
    this.button = button;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.tagText = tagText;
  }

  @NonNull
  public ExposableLinearLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot goes through the proxy first and only then falls back to getRootView, so a supported
    // result can return a view other than rootLayout.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7399, new Class[0], View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static PayRedPacketRecommendSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7396, new Class[]{LayoutInflater.class}, PayRedPacketRecommendSingleItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayRedPacketRecommendSingleItemBinding)proxyResult.result;
    }
    // Delegates with a null parent and attach false, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayRedPacketRecommendSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(((byte)(attachToParent ? 1 : 0)))}, null, changeQuickRedirect, true, 7397, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayRedPacketRecommendSingleItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayRedPacketRecommendSingleItemBinding)proxyResult.result;
    }
    // The inflater never attaches here. Attachment is done by addView below, so bind gets the
    // inflated card rather than the parent.
    View root = inflater.inflate(PayResourceIds2.payRedPacketRecommendSingleItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayRedPacketRecommendSingleItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7398, new Class[]{View.class}, PayRedPacketRecommendSingleItemBinding.class);
    if (proxyResult.isSupported) {
      return (PayRedPacketRecommendSingleItemBinding)proxyResult.result;
    }
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException even
      // if every child exists.
      ExposableLinearLayout exposableLinearLayout = (ExposableLinearLayout) rootView;

      // id is reassigned before each of the eight lookups, so a break leaves it naming the view
      // that was not found.
      id = PayResourceIds.recommendButton;
      WalletButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = PayResourceIds.recommendFooterLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.recommendTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.recommendIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = PayResourceIds.recommendInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = PayResourceIds.recommendPriceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = PayResourceIds.recommendSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = PayResourceIds.recommendTagText;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      return new PayRedPacketRecommendSingleItemBinding((ExposableLinearLayout) rootView,
          exposableLinearLayout, button, footerLayout, titleText, icon, infoLayout, priceText,
          subtitleText, tagText);
    }
    // Example: the button, footer and title are found, but no view has the id recommendIcon. id
    // holds that value, the remaining four lookups are skipped, and the message names the icon's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
