/*
 * Binds the bottom logo layout, whose root is a LinearLayout holding an action button and two text
 * views, to typed fields. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up each child by ID and either builds the binding or throws, naming the first view it
 * could not find. getRoot returns the root layout. Every public method first offers its call to
 * PatchProxy.proxy with the shared changeQuickRedirect field, and returns the proxy's result
 * instead of running its own body whenever isSupported is set.
 */
package com.vivo.wallet.resources.databinding;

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

import ids.LayoutIds;
import app.ids2.ViewIds;

/**
 * ViewBinding implementation for layout:
 * {@code common_wallet_bottom_logo.xml}.
 * <p>
 * To get an instance of this ViewBinding use one of the static {@code inflate} methods
 * or {@link #bind(View)}.
 */
public final class CommonWalletBottomLogoBinding implements ViewBinding {
  /**
   * Static handle shared by every method of this class and passed to each PatchProxy.proxy call; a
   * method runs its own body only when the proxy reports the call as not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletButton actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private CommonWalletBottomLogoBinding(@NonNull LinearLayout rootLayout,
      @NonNull WalletButton actionButton, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootLayout = rootLayout;
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        11088, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Without a proxied result this is the same LinearLayout that getRootLayout returns.
    return getRootLayout();
  }

  @NonNull
  public static CommonWalletBottomLogoBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 11085, new Class[]{LayoutInflater.class}, CommonWalletBottomLogoBinding.class);
    if (result.isSupported) {
      return (CommonWalletBottomLogoBinding) result.result;
    }
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonWalletBottomLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11086,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonWalletBottomLogoBinding.class);
    if (result.isSupported) {
      return (CommonWalletBottomLogoBinding) result.result;
    }
    // Passes false even when attaching, so the parent only supplies layout parameters here and the
    // single addView below does the attaching; attachToParent set with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.commonWalletBottomLogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWalletBottomLogoBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11087, new Class[]{View.class}, CommonWalletBottomLogoBinding.class);
    if (result.isSupported) {
      return (CommonWalletBottomLogoBinding) result.result;
    }
    // id is assigned before each lookup, so when a break leaves the labeled block it still holds
    // the ID of the view that was not found.
    int id;
    missingId: {
      id = ViewIds.bottomLogoButton;
      // Views are checked in the order button, title, subtitle, and only the first absent one is
      // reported; findChildViewById returns a generic type, so a view of another class under this
      // ID fails with ClassCastException at the assignment instead.
      WalletButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bottomLogoTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.bottomLogoSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a LinearLayout throws ClassCastException
      // rather than the missing-view error.
      return new CommonWalletBottomLogoBinding((LinearLayout) rootView, actionButton, titleView,
          subtitleView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, so a missing title yields a message ending in the name of ViewIds.bottomLogoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
