/*
 * Binds the password-free dialog layout: a LinearLayout root whose descendants include seven text
 * views, two WalletButtons and one inner LinearLayout. inflate creates the tree and passes the
 * root to bind, which resolves these ten views in a fixed order and either returns an immutable
 * holder or throws, naming the first id that was missing. Dialog code then reads and updates the
 * views through the public final fields, and getRoot exposes the root LinearLayout. getRoot, both
 * inflate overloads and bind call PatchProxy.proxy first and return its result when it is marked
 * supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Holder built only by bind, through the private constructor; each view reference is final, so a
 * binding stays tied to one inflated tree.
 */
public final class PayAlipayPasswordFreeDialogBinding implements ViewBinding {
  /**
   * Static hook passed to every PatchProxy.proxy call below; the static methods pass null as the
   * target, and getRoot passes this.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final WalletButton primaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WalletButton secondaryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  private PayAlipayPasswordFreeDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView primaryText, @NonNull WalletButton primaryButton,
      @NonNull TextView titleText, @NonNull WalletButton secondaryButton,
      @NonNull TextView messageText, @NonNull LinearLayout buttonLayout,
      @NonNull TextView hintText, @NonNull TextView detailText, @NonNull TextView noteText,
      @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.primaryText = primaryText;
    this.primaryButton = primaryButton;
    this.titleText = titleText;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.buttonLayout = buttonLayout;
    this.hintText = hintText;
    this.detailText = detailText;
    this.noteText = noteText;
    this.footerText = footerText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7243, new Class[0], View.class);
    if (_ppr.isSupported) {
        return (View) _ppr.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayAlipayPasswordFreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 7240, new Class[] {LayoutInflater.class}, PayAlipayPasswordFreeDialogBinding.class);
    if (_ppr.isSupported) {
        return (PayAlipayPasswordFreeDialogBinding) _ppr.result;
    }
    // Delegates with a null parent and no attach, so the dialog root is returned detached and its
    // layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayAlipayPasswordFreeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7241, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, PayAlipayPasswordFreeDialogBinding.class);
    if (_ppr.isSupported) {
        return (PayAlipayPasswordFreeDialogBinding) _ppr.result;
    }
    // attachToRoot stays false so the returned view is the dialog's own root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(PayResourceIds2.pay_alipay_password_free_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayAlipayPasswordFreeDialogBinding bind(@NonNull View rootView) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 7242, new Class[] {View.class}, PayAlipayPasswordFreeDialogBinding.class);
    if (_ppr.isSupported) {
        return (PayAlipayPasswordFreeDialogBinding) _ppr.result;
    }
    int id;
    // A failed lookup breaks out of this labeled block with id holding the id that failed, and the
    // lines after the block build the exception from it.
    missingId: {
      // Checks run in this order and stop at the first miss. For example, if secondaryButton and
      // footerText are both absent, the message names secondaryButton and the later lookups never
      // run.
      id = PayResourceIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = PayResourceIds.primaryButton;
      WalletButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = PayResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.secondaryButton;
      WalletButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = PayResourceIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = PayResourceIds.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = PayResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = PayResourceIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = PayResourceIds.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = PayResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast then requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new PayAlipayPasswordFreeDialogBinding((LinearLayout) rootView, primaryText,
          primaryButton, titleText, secondaryButton, messageText, buttonLayout, hintText,
          detailText, noteText, footerText);
    }
    // getResourceName maps the failing id to its full resource name so the exception points at the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
