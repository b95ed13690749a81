/*
 * Binds the sign-confirmation fragment layout to typed fields: a RelativeLayout root holding a
 * LinearLayout, an image, a NestedScrollView, three TextViews and a CustomWalletButton. inflate
 * creates the tree from ResourceIds.bank_card_fragment_sign_confirm and passes its root to bind.
 * bind looks up each child in a fixed order and either builds the instance or throws with the name
 * of the first missing id. Each public method first asks PatchProxy.proxy and returns its result
 * when isSupported is set.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.custom.CustomWalletButton;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardFragmentSignConfirmBinding implements ViewBinding {

  /**
   * A single static value, passed as the redirect argument to every proxy call in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomWalletButton confirmButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView noteText;

  private BankCardFragmentSignConfirmBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
      @NonNull CustomWalletButton confirmButton, @NonNull TextView descText,
      @NonNull TextView noteText) {
    this.rootLayout = rootLayout;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.descText = descText;
    this.noteText = noteText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The proxy check always runs first; getRootLayout is reached only when the proxy result is
    // not supported.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardFragmentSignConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
        217, new Class[]{LayoutInflater.class}, BankCardFragmentSignConfirmBinding.class);
    if (result.isSupported) {
      return (BankCardFragmentSignConfirmBinding) result.result;
    }
    // Delegates to the three-argument form with no parent and no attaching, which sends the new
    // root straight to bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardFragmentSignConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 218,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardFragmentSignConfirmBinding.class);
    if (result.isSupported) {
      return (BankCardFragmentSignConfirmBinding) result.result;
    }
    // false is always passed, so inflate returns the layout root rather than parent and bind
    // receives the view it expects; attaching, when requested, happens on the next lines.
    View root = inflater.inflate(ResourceIds.bank_card_fragment_sign_confirm, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardFragmentSignConfirmBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        219, new Class[]{View.class}, BankCardFragmentSignConfirmBinding.class);
    if (result.isSupported) {
      return (BankCardFragmentSignConfirmBinding) result.result;
    }
    // Set before each lookup, so on any break it names the child that failed.
    int id;
    missingId: {
      id = ViewResourceIds.linear_layout;
      // Lookups run in this order. If both linear_layout and note_text are missing, only
      // linear_layout is reported, because the block is left at the first failure.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewResourceIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewResourceIds.confirm_button;
      CustomWalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewResourceIds.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = ViewResourceIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Constructor arguments must stay in parameter order. titleText, descText and noteText share
      // the TextView type, so swapping two would still compile but bind the wrong text views.
      return new BankCardFragmentSignConfirmBinding((RelativeLayout) rootView, linearLayout,
          imageView, scrollView, titleText, confirmButton, descText, noteText);
    }
    // For example, if title_text is absent while linear_layout, image_view and scroll_view were
    // found, id holds ViewResourceIds.title_text, and getResourceName turns it into the name that
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
