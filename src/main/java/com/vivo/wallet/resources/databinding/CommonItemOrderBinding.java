/*
 * Binds a notice-order row, a RelativeLayout holding an icon, title, subtitle, arrow, container,
 * progress bar and status text, to final fields. inflate passes a null parent to
 * inflateWithParent, which inflates the layout and hands its root to bind. bind looks up each
 * child by ID and either builds the binding or throws, naming the first view it could not find.
 * Each proxied method first asks PatchProxy, through the shared static changeQuickRedirect, and
 * returns the proxy's result instead of running its own body whenever isSupported is true.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import ids.LayoutIds;
import app.ids2.ViewIds;

public final class CommonItemOrderBinding implements ViewBinding {
  /**
   * Shared by all instances and passed to every PatchProxy.proxy call here; the static methods
   * pass a null target with true, while getRoot passes this with false.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView status;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null; the parameter order follows bind's lookup order, not the field order.
   */
  private CommonItemOrderBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull ImageView arrow,
      @NonNull LinearLayout container, @NonNull ProgressBar progressBar, @NonNull TextView status) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.arrow = arrow;
    this.container = container;
    this.progressBar = progressBar;
    this.status = status;
  }

  @NonNull
  public static CommonItemOrderBinding bind(@NonNull View rootView) {
    // The Object array carries the arguments and the Class array their declared types; a supported
    // result is cast straight to this binding type.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11055, new Class[]{View.class}, CommonItemOrderBinding.class);
    if (proxy.isSupported) {
        return (CommonItemOrderBinding) proxy.result;
    }
    // id always holds the ID looked up last, so when any lookup returns null the nested checks
    // fall through with id still naming that view.
    int id = ViewIds.orderIcon;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
        id = ViewIds.orderTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.orderSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ViewIds.orderArrow;
                ImageView arrow = ViewBindings.findChildViewById(rootView, id);
                if (arrow != null) {
                    id = ViewIds.orderContainer;
                    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = ViewIds.orderProgress;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = ViewIds.orderStatus;
                            TextView text = ViewBindings.findChildViewById(rootView, id);
                            if (text != null) {
                                // The cast requires rootView itself to be a RelativeLayout; any
                                // other root type throws ClassCastException here, even after all
                                // seven children were found.
                                return new CommonItemOrderBinding((RelativeLayout) rootView, image, title, subtitle, arrow, container, progressBar, text);
                            }
                        }
                    }
                }
            }
        }
    }
    // For example, if the title is absent, id still equals ViewIds.orderTitle and the exception
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

  @NonNull
  public static CommonItemOrderBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as a Byte of 1 or 0, while the Class array declares Boolean.TYPE.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11054, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonItemOrderBinding.class);
    if (proxy.isSupported) {
        return (CommonItemOrderBinding) proxy.result;
    }
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view yet; a null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.commonItemOrder, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

  @NonNull
  public static CommonItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11053, new Class[]{LayoutInflater.class}, CommonItemOrderBinding.class);
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return proxy.isSupported ? (CommonItemOrderBinding) proxy.result : inflateWithParent(inflater, null, false);
}

  /**
   * Returns the stored root directly, with no proxy check, unlike getRoot.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11056, new Class[0], View.class);
    return proxy.isSupported ? (View) proxy.result : getRootLayout();
  }
}
