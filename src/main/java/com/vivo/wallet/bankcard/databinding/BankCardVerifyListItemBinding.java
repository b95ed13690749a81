/*
 * Wraps an inflated list-item view whose root is a WalletListContent and exposes it through the
 * ViewBinding interface. Both inflate overloads end in bind, which casts the root and stores that
 * one object in both fields; the one-argument inflate delegates to the three-argument one with no
 * parent. Each static method and getRoot first calls PatchProxy with the shared
 * changeQuickRedirect field and returns that result, skipping the body below, whenever isSupported
 * is true.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;

import app.bankcard.resources.ResourceIds;

public final class BankCardVerifyListItemBinding implements ViewBinding {
  /**
   * Static and shared by every PatchProxy.proxy call in this class, so it affects the static
   * methods and getRoot of all instances alike.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final WalletListContent rootContent;

  @NonNull
  public final WalletListContent content;

  private BankCardVerifyListItemBinding(@NonNull WalletListContent rootContent,
      @NonNull WalletListContent content) {
    this.rootContent = rootContent;
    this.content = content;
  }

  @NonNull
  public WalletListContent getRootContent() {
    return rootContent;
  }

  @NonNull
  public static BankCardVerifyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 317, new Class[]{LayoutInflater.class}, BankCardVerifyListItemBinding.class);
    if(proxyResult.isSupported){
      return (com.vivo.wallet.bankcard.databinding.BankCardVerifyListItemBinding) proxyResult.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardVerifyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,parent,attachToParent ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 318, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, BankCardVerifyListItemBinding.class);
    if(proxyResult.isSupported){
      return (com.vivo.wallet.bankcard.databinding.BankCardVerifyListItemBinding) proxyResult.result;
    }
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching happens separately below, so with attachToParent true the parent must be non-null.
    View root = inflater.inflate(ResourceIds.bankCardVerifyListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardVerifyListItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 319, new Class[]{View.class}, BankCardVerifyListItemBinding.class);
    if(proxyResult.isSupported){
      return (com.vivo.wallet.bankcard.databinding.BankCardVerifyListItemBinding) proxyResult.result;
    }
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the content view, so content and rootContent end up as the same object; a
    // root of any other type fails this cast with ClassCastException.
    WalletListContent content = (WalletListContent) rootView;

    return new BankCardVerifyListItemBinding((WalletListContent) rootView, content);
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect , false, 320, new Class[0], View.class);
    if(proxyResult.isSupported){
      return (View) proxyResult.result;
    }
    return getRootContent();
  }
}
