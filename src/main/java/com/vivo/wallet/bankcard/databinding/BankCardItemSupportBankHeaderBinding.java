/*
 * Gives typed access to the supported-bank list header: a divider, a logo image and a content
 * layout, under a RelativeLayout root. The three-argument inflate inflates the layout unattached,
 * adds the root to the parent if asked, and passes it to bind. bind looks up the three children in
 * order and throws with the resource name of the first one missing. Each method first calls
 * PatchProxy.proxy with the shared changeQuickRedirect. When the returned result is marked
 * supported, that result is returned instead of running the method body.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class BankCardItemSupportBankHeaderBinding implements ViewBinding {
  /**
   * Handed by every method of the class to PatchProxy.proxy as its redirect argument.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout contentLayout;

  private BankCardItemSupportBankHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull WalletDivider divider, @NonNull ImageView logoImage,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.logoImage = logoImage;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The instance method passes itself and false to the proxy, while the static methods pass null
    // and true.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 248,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static BankCardItemSupportBankHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 245,
        new Class[]{LayoutInflater.class}, BankCardItemSupportBankHeaderBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankHeaderBinding) result.result;
    }
    // Delegates with no parent, so the header comes back unattached and without a container's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardItemSupportBankHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is sent to the proxy boxed as a Byte of 1 or 0, since the arguments travel as
    // an Object array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 246, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardItemSupportBankHeaderBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankHeaderBinding) result.result;
    }
    // Never attaches during inflation, so bind receives the header's own root; the parent gets it
    // only through addView below.
    View root = inflater.inflate(ResourceIds.bankCardItemSupportBankHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemSupportBankHeaderBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 247,
        new Class[]{View.class}, BankCardItemSupportBankHeaderBinding.class);
    if (result.isSupported) {
      return (BankCardItemSupportBankHeaderBinding) result.result;
    }
    // Leaves the block holding the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it naming the view that was not found;
    // success returns from inside the block.
    missingId: {
      // Uses the same divider id that the supported-bank row binding looks up.
      id = ViewResourceIds.divider;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.headerLogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all three children are found, so a missing
      // child is reported before a wrong root type.
      return new BankCardItemSupportBankHeaderBinding((RelativeLayout) rootView, divider, logoImage,
          contentLayout);
    }
    // Example: if divider is found but headerLogoImage is not, id holds
    // ViewResourceIds.headerLogoImage, contentLayout is never searched, and the message names
    // headerLogoImage's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
