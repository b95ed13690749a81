/*
 * Binds an inflated layout with a LinearLayout root to typed fields for a FrameLayout and a plain
 * View. inflate inflates the layout, attaches it to the parent only on request, and passes the
 * root to bind. bind finds the FrameLayout first and the content view second, and throws naming
 * the first id it cannot find. Each proxied method lets PatchProxy.proxy supply the result through
 * the shared static changeQuickRedirect and runs its own body only when isSupported is false.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardAddBankCardBinding implements ViewBinding {
  /**
   * One static value is shared by all instances and by the static factories, and is passed to
   * every PatchProxy.proxy call in the class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Typed only as View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View contentView;

  private BankCardAddBankCardBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout frameLayout, @NonNull View contentView) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.contentView = contentView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // No arguments and a non-static receiver, so empty arrays, this and false are passed.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Fallback when the proxy declines, returning the stored root.
    return getRootLayout();
  }

  @NonNull
  public static BankCardAddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 173, new Class[]{LayoutInflater.class}, BankCardAddBankCardBinding.class);
    if (result.isSupported) {
      return (BankCardAddBankCardBinding) result.result;
    }
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed as a Byte of 1 or 0 for the argument array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 174,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardAddBankCardBinding.class);
    if (result.isSupported) {
      return (BankCardAddBankCardBinding) result.result;
    }
    // A non-null parent only supplies layout parameters here; the actual attach happens next, only
    // on request.
    View root = inflater.inflate(ResourceIds.bankCardAddBankCard, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardAddBankCardBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 175, new Class[]{View.class}, BankCardAddBankCardBinding.class);
    if (result.isSupported) {
      return (BankCardAddBankCardBinding) result.result;
    }
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The FrameLayout is checked first, so when both children are absent the message names
      // frameLayoutId.
      id = ViewResourceIds.frameLayoutId;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.contentViewId;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new BankCardAddBankCardBinding((LinearLayout) rootView, frameLayout, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
