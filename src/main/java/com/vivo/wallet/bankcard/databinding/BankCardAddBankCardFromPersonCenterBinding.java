/*
 * Binds an inflated layout with a LinearLayout root to typed fields for a WalletButton, a
 * WalletToolBar and a TextView. The inflate overloads inflate the layout, optionally attach it,
 * and hand the root to bind. bind finds the button, then the toolbar, then the text view, and
 * either builds the binding or throws naming the first missing id. Each proxied method first
 * offers PatchProxy.proxy the chance to return a result through the shared static
 * changeQuickRedirect, and falls back to its own body when isSupported is false.
 */
package com.vivo.wallet.bankcard.databinding;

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
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardAddBankCardFromPersonCenterBinding implements ViewBinding {
  /**
   * Static and shared by every instance and factory method, and passed to each PatchProxy.proxy
   * call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletButton button;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final TextView textView;

  /**
   * Reached only through bind, after all three children were found, so every field is non-null.
   */
  private BankCardAddBankCardFromPersonCenterBinding(@NonNull LinearLayout rootLayout,
      @NonNull WalletButton button, @NonNull WalletToolBar toolBar, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.toolBar = toolBar;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // getRoot takes no parameters, hence the empty arrays and the instance receiver this with
    // false.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 180,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardAddBankCardFromPersonCenterBinding inflate(
      @NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 177, new Class[]{LayoutInflater.class},
        BankCardAddBankCardFromPersonCenterBinding.class);
    if (result.isSupported) {
      return (BankCardAddBankCardFromPersonCenterBinding) result.result;
    }
    // Inflates with no parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardAddBankCardFromPersonCenterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The Byte of 1 or 0 stands in for the boolean in the argument array, while the type array
    // keeps boolean.class.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 178,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardAddBankCardFromPersonCenterBinding.class);
    if (result.isSupported) {
      return (BankCardAddBankCardFromPersonCenterBinding) result.result;
    }
    // Always inflated unattached, so the View returned is the layout root, which bind expects.
    View root = inflater.inflate(ResourceIds.bankCardAddBankCardFromPersonCenter, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardAddBankCardFromPersonCenterBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 179, new Class[]{View.class}, BankCardAddBankCardFromPersonCenterBinding.class);
    if (result.isSupported) {
      return (BankCardAddBankCardFromPersonCenterBinding) result.result;
    }
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Looked up in the order button, toolbar, text view; for example, with the toolbar missing,
      // the message names toolBarId and the text view is never looked up.
      id = ViewResourceIds.personCenterButtonId;
      WalletButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewResourceIds.toolBarId;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.personCenterTextViewId;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new BankCardAddBankCardFromPersonCenterBinding((LinearLayout) rootView, button,
          toolBar, textView);
    }
    // Resources.NotFoundException replaces the intended message if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
