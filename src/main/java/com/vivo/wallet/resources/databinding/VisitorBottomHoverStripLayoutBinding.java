/*
 * Binds the visitor bottom hover strip layout, whose root is a VisitorBottomHoverStrip, to typed
 * fields for its title, subtitle, icon, divider, action button and content ConstraintLayout. The
 * inflate overloads create the view tree and pass its root to bind. bind casts the root, looks up
 * the six children by ID, and either builds the binding or throws naming the first missing one.
 * getRoot returns the strip. Each public method first tries PatchProxy.proxy with the shared
 * changeQuickRedirect field and returns its result when isSupported is set.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.resources.component.VisitorBottomHoverStrip;

import ids.LayoutIds;
import app.ids2.ViewIds;

/**
 * ViewBinding implementation for layout:
 * {@code visitor_bottom_hover_strip_layout.xml}.
 * <p>
 * To get an instance of this ViewBinding use one of the static {@code inflate} methods
 * or {@link #bind(View)}.
 */
public final class VisitorBottomHoverStripLayoutBinding implements ViewBinding {
  /**
   * Static handle passed to every PatchProxy.proxy call in this class; each method runs its own
   * body only when the proxy reports the call as not supported.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final VisitorBottomHoverStrip rootStrip;

  /**
   * Refers to the same object as rootStrip, because bind passes the root view for both.
   */
  @NonNull
  public final VisitorBottomHoverStrip strip;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final WalletButton actionButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  private VisitorBottomHoverStripLayoutBinding(@NonNull VisitorBottomHoverStrip rootStrip,
      @NonNull VisitorBottomHoverStrip strip, @NonNull TextView titleView,
      @NonNull WalletButton actionButton, @NonNull ImageView iconView, @NonNull View dividerView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView subtitleView) {
    this.rootStrip = rootStrip;
    this.strip = strip;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public VisitorBottomHoverStrip getRootStrip() {
    return rootStrip;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        11100, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootStrip();
  }

  @NonNull
  public static VisitorBottomHoverStripLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 11097, new Class[]{LayoutInflater.class}, VisitorBottomHoverStripLayoutBinding.class);
    if (result.isSupported) {
      return (VisitorBottomHoverStripLayoutBinding) result.result;
    }
    // Inflates with no parent, so the root strip gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitorBottomHoverStripLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 11098,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        VisitorBottomHoverStripLayoutBinding.class);
    if (result.isSupported) {
      return (VisitorBottomHoverStripLayoutBinding) result.result;
    }
    // Passes false even when attaching, so the parent only supplies layout parameters and the
    // addView below attaches exactly once; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.visitorBottomHoverStripLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitorBottomHoverStripLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 11099, new Class[]{View.class}, VisitorBottomHoverStripLayoutBinding.class);
    if (result.isSupported) {
      return (VisitorBottomHoverStripLayoutBinding) result.result;
    }
    // id is assigned before each lookup, so after a break it holds the ID of the view that was not
    // found.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of another type throws ClassCastException
      // even when every child exists.
      VisitorBottomHoverStrip strip = (VisitorBottomHoverStrip) rootView;

      // Children are checked in the order title, button, icon, divider, content, subtitle, and
      // only the first absent one is reported; for example, with icon and subtitle both missing,
      // the message names hoverStripIcon.
      id = ViewIds.hoverStripTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.hoverStripButton;
      WalletButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.hoverStripIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.hoverStripDivider;
      // Declared as plain View, so any view class under this ID is accepted, while the other
      // lookups throw ClassCastException at assignment if the found view has the wrong class.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.hoverStripContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.hoverStripSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // strip is passed twice, filling both rootStrip and strip with the root view.
      return new VisitorBottomHoverStripLayoutBinding(strip, strip,
          titleView, actionButton, iconView, dividerView, contentLayout, subtitleView);
    }
    // Reached only through a break; getResourceName converts the stored numeric ID into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
