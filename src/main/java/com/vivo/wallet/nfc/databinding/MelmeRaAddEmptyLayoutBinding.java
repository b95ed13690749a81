/*
 * Binds the empty add-card layout, whose root LinearLayout is the only bound view, so bind does no
 * child lookup and just wraps the root. Every method first lets PatchProxy.proxy with
 * changeQuickRedirect answer, and returns its value when the result reports isSupported. Calls run
 * from the one-argument inflate to the three-argument inflate to bind.
 */
package com.vivo.wallet.nfc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import wallet.face.res.Layouts;

public final class MelmeRaAddEmptyLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  private MelmeRaAddEmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A supported proxy result is returned in place of the stored root.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6022,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static MelmeRaAddEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6019,
        new Class[]{LayoutInflater.class}, MelmeRaAddEmptyLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaAddEmptyLayoutBinding) result.result;
    }
    // Uses a null parent and false, returning a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelmeRaAddEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 6020,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, MelmeRaAddEmptyLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaAddEmptyLayoutBinding) result.result;
    }
    // Inflated unattached and added only when attachToParent is true, so a null parent is only
    // allowed with false.
    View root = inflater.inflate(Layouts.wallet_module_nfc_card_bag_add_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelmeRaAddEmptyLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6021,
        new Class[]{View.class}, MelmeRaAddEmptyLayoutBinding.class);
    if (result.isSupported) {
      return (MelmeRaAddEmptyLayoutBinding) result.result;
    }
    // A null root is rejected with the parameter name as the message instead of a child ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails this cast.
    return new MelmeRaAddEmptyLayoutBinding((LinearLayout) rootView);
  }
}
