/*
 * Binds the card list activity layout: inflate loads the layout resource, and bind finds the
 * required content frame and wraps it with the root in an immutable holder. Each method first
 * passes its arguments to PatchProxy.proxy with the static changeQuickRedirect. When the result
 * reports isSupported, the method returns that value instead of running its body. The one-argument
 * inflate calls the three-argument form, which calls bind, so a proxied result at any step ends
 * the chain there.
 */
package com.vivo.wallet.nfc.databinding;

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

import wallet.face.res.Layouts;
import wallet.face.res.ViewIds;

public final class ActivityMelmeRaListBinding implements ViewBinding {
  /**
   * Static hook given to every PatchProxy call in this class, shared by all instances.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityMelmeRaListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6018,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static ActivityMelmeRaListBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 6015,
        new Class[]{LayoutInflater.class}, ActivityMelmeRaListBinding.class);
    if (result.isSupported) {
      return (ActivityMelmeRaListBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMelmeRaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes into the argument array boxed as a Byte of 1 or 0, while the type array
    // still lists boolean.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 6016,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ActivityMelmeRaListBinding.class);
    if (result.isSupported) {
      return (ActivityMelmeRaListBinding) result.result;
    }
    // Inflating with false and adding below means the root gains a parent at most once.
    View root = inflater.inflate(Layouts.wallet_module_nfc_activity_card_bag_list, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMelmeRaListBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 6017,
        new Class[]{View.class}, ActivityMelmeRaListBinding.class);
    if (result.isSupported) {
      return (ActivityMelmeRaListBinding) result.result;
    }
    // Looks up each required child view; a missing one leads to the exception below.
    int id;
    // Labelled block: a failed lookup breaks out with id still set to the missing view, so the
    // message can name it.
    missingId: {
      id = ViewIds.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast.
      return new ActivityMelmeRaListBinding((LinearLayout) rootView, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
