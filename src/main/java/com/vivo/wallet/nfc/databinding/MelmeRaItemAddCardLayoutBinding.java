/*
 * Binds one add-card list item: a container, title text, divider and icon beneath a LinearLayout
 * root, all four required. bind looks them up in a fixed order inside a labelled block. The first
 * missing view breaks out, later ones are never searched, and a NullPointerException names the
 * missing resource. The inflate methods only load the item layout and pass its root to bind, and
 * every method first lets PatchProxy.proxy with changeQuickRedirect supply the result when it
 * reports isSupported.
 */
package com.vivo.wallet.nfc.databinding;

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
import com.vivo.wallet.nfc.view.OsDivider;

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class MelmeRaItemAddCardLayoutBinding implements ViewBinding {
  /**
   * Static hook passed to each PatchProxy call; the same for every instance.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout addCardContainer;

  @NonNull
  public final TextView titleText;

  /**
   * The project's own OsDivider type, not a platform view.
   */
  @NonNull
  public final OsDivider divider;

  @NonNull
  public final ImageView iconImage;

  /**
   * Private: instances come only from bind once every child is found.
   */
  private MelmeRaItemAddCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addCardContainer, @NonNull TextView titleText,
      @NonNull OsDivider divider, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.addCardContainer = addCardContainer;
    this.titleText = titleText;
    this.divider = divider;
    this.iconImage = iconImage;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6030,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static MelmeRaItemAddCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6027,
        new Class[]{LayoutInflater.class}, MelmeRaItemAddCardLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaItemAddCardLayoutBinding) result.result;
    }
    // Delegates with a null parent and false, so no attach happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelmeRaItemAddCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 6028,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        MelmeRaItemAddCardLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaItemAddCardLayoutBinding) result.result;
    }
    // Inflated without attaching; the addView below runs only when attachToParent is true.
    View root = inflater.inflate(Layouts.wallet_module_nfc_card_bag_item_add_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelmeRaItemAddCardLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6029,
        new Class[]{View.class}, MelmeRaItemAddCardLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaItemAddCardLayoutBinding) result.result;
    }
    // Looks up each required child view; a missing one leads to the exception below.
    int id;
    // Order is container, title, divider, icon. Example: a missing title leaves id at title_text,
    // and the divider and icon are skipped.
    missingId: {
      id = ViewIds.add_card_container;
      RelativeLayout addCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCardContainer == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view that is not an OsDivider under this ID throws
      // ClassCastException at this assignment.
      id = ViewIds.divider;
      OsDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the final fields never change afterwards.
      return new MelmeRaItemAddCardLayoutBinding((LinearLayout) rootView, addCardContainer,
          titleText, divider, iconImage);
    }
    // id holds the first missing view's ID; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
