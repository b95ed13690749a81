/*
 * Gives typed access to the bank card item layout's avatar, logo, name, card number and
 * description views, so callers avoid repeated lookups. The three-argument inflate inflates the
 * layout without attaching it, adds the root to the parent if asked, then hands the root to bind.
 * bind finds each child by id and builds the instance, or throws naming the first view it could
 * not find. Every method first calls PatchProxy.proxy with the shared changeQuickRedirect. When
 * the returned result is marked supported, the method returns that result instead of running its
 * own body.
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
import com.vivo.wallet.bankcard.widget.CardNoTextView;
import com.vivo.wallet.base.component.view.CircleImageView;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardItemLayoutBinding implements ViewBinding {
  /**
   * Shared by every method in the class as the redirect argument to PatchProxy.proxy; whether a
   * call runs its own body depends only on the isSupported flag of what the proxy returns.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CardNoTextView cardNoText;

  @NonNull
  public final TextView descText;

  private BankCardItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull CircleImageView avatarImage, @NonNull ImageView logoImage, @NonNull TextView nameText,
      @NonNull CardNoTextView cardNoText, @NonNull TextView descText) {
    this.rootView = rootView;
    this.layout = layout;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.cardNoText = cardNoText;
    this.descText = descText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Static methods in this class pass null as the target and true; this instance method passes
    // this and false, with empty argument and type arrays since it takes no parameters.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 232,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static BankCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 229,
        new Class[]{LayoutInflater.class}, BankCardItemLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardItemLayoutBinding) result.result;
    }
    // With no parent and no attaching, the root is built without a container to resolve its layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 to fit the Object[] argument array, while the type
    // array still lists boolean.class.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 230, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardItemLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardItemLayoutBinding) result.result;
    }
    // Inflates with attach set to false so the returned view is the layout root rather than the
    // parent; a non-null parent still supplies layout parameters for that root, and the attaching
    // is done by addView below.
    View root = inflater.inflate(ResourceIds.bankCardItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 231,
        new Class[]{View.class}, BankCardItemLayoutBinding.class);
    if (result.isSupported) {
      return (BankCardItemLayoutBinding) result.result;
    }
    // Leaves the block holding the id of the first missing view.
    int id;
    // A successful run returns from inside the block, so code after it runs only after a break.
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than a missing-view error.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = ViewResourceIds.avatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewResourceIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewResourceIds.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewResourceIds.cardNoText;
      CardNoTextView cardNoText = ViewBindings.findChildViewById(rootView, id);
      if (cardNoText == null) {
        break missingId;
      }

      id = ViewResourceIds.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // layout appears twice because the root serves as both the private rootView and the public
      // layout field.
      return new BankCardItemLayoutBinding(layout, layout, avatarImage, logoImage, nameText,
          cardNoText, descText);
    }
    // Example: if avatarImage and logoImage are found but nameText is not, id still holds
    // ViewResourceIds.nameText, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
