/*
 * Holds one root View and returns it from getRoot to satisfy the ViewBinding interface.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;

public final class BankCardViewImageAboveTextBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private View root;

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
