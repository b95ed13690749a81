/*
 * Binds one item of the share list: a LinearLayout root with an icon ImageView and a label
 * TextView. The inflate overloads create the item layout, attach it to a parent only when asked,
 * and finish in bind, which resolves the icon and then the label by id. PatchProxy is consulted at
 * the start of every public method, and a supported result is returned in place of the normal
 * path. A missing child makes bind throw a NullPointerException carrying that child's resource
 * name.
 */
package com.vivo.wallet.service.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.service.share.ShareLayoutIds;
import com.vivo.wallet.service.share.ShareViewIds;

public final class VivowalletShareListItemBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  private VivowalletShareListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The ViewBinding contract wants a View; this hands back the stored LinearLayout unless the
    // proxy returns something else.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14270, new Class[0], View.class);
    if (proxyResult.isSupported) {
        return (View) proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static VivowalletShareListItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 14267, new Class[] {LayoutInflater.class}, VivowalletShareListItemBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareListItemBinding) proxyResult.result;
    }
    // With a null parent the inflater drops the root's layout attributes, so an item inflated this
    // way gets default layout params when later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VivowalletShareListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean travels to the proxy as a Byte, 1 for true and 0 for false.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14268, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, VivowalletShareListItemBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareListItemBinding) proxyResult.result;
    }
    // Inflated detached so that bind always receives the item root itself; when attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(ShareLayoutIds.shareListItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VivowalletShareListItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 14269, new Class[] {View.class}, VivowalletShareListItemBinding.class);
    if (proxyResult.isSupported) {
        return (VivowalletShareListItemBinding) proxyResult.result;
    }
    // Breaks out with the id of the first missing view.
    int id;
    // The icon is checked first: a root lacking both views reports the icon, and a root with only
    // the label missing reports the label.
    missingId: {
      id = ShareViewIds.itemIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ShareViewIds.itemLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // surfaces here as ClassCastException.
      return new VivowalletShareListItemBinding((LinearLayout) rootView, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
