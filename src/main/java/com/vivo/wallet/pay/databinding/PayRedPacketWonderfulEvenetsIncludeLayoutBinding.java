/*
 * Holds typed references to the views of one inflated layout: a LinearLayout root containing nine
 * ExposableImageView children, three RelativeLayout panels and a WalletListHeading. Callers either
 * inflate the layout through one of the two inflate methods, which both end in bind, or pass an
 * already inflated view to bind directly. bind looks up each child by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. When every child is found, it
 * passes all the views to the private constructor. Every public method except getRootLayout first
 * offers the call to PatchProxy and returns the proxy's result instead when it reports support.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.expose.view.ExposableImageView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRedPacketWonderfulEvenetsIncludeLayoutBinding implements ViewBinding {
  // Redirect installed by the hot-patch framework; when set, methods may be replaced at runtime.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Root of the bound hierarchy; it is kept private, exposed through getRootLayout, and also
   * stored by bind as the public contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExposableImageView exposableImage1;

  @NonNull
  public final ExposableImageView exposableImage2;

  @NonNull
  public final ExposableImageView exposableImage3;

  @NonNull
  public final ExposableImageView exposableImage4;

  @NonNull
  public final ExposableImageView exposableImage5;

  @NonNull
  public final ExposableImageView exposableImage6;

  @NonNull
  public final ExposableImageView exposableImage7;

  @NonNull
  public final ExposableImageView exposableImage8;

  @NonNull
  public final ExposableImageView exposableImage9;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final WalletListHeading heading;

  @NonNull
  public final RelativeLayout bottomPanel;

  /**
   * Not looked up by id: bind sets it to the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Only bind calls this, after it has checked every lookup for null, so the constructor stores
   * the arguments without checks.
   */
  private PayRedPacketWonderfulEvenetsIncludeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ExposableImageView exposableImage1, @NonNull ExposableImageView exposableImage2,
      @NonNull ExposableImageView exposableImage3, @NonNull ExposableImageView exposableImage4,
      @NonNull ExposableImageView exposableImage5, @NonNull ExposableImageView exposableImage6,
      @NonNull ExposableImageView exposableImage7, @NonNull ExposableImageView exposableImage8,
      @NonNull ExposableImageView exposableImage9, @NonNull RelativeLayout leftPanel,
      @NonNull RelativeLayout rightPanel, @NonNull WalletListHeading heading,
      @NonNull RelativeLayout bottomPanel, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.exposableImage1 = exposableImage1;
    this.exposableImage2 = exposableImage2;
    this.exposableImage3 = exposableImage3;
    this.exposableImage4 = exposableImage4;
    this.exposableImage5 = exposableImage5;
    this.exposableImage6 = exposableImage6;
    this.exposableImage7 = exposableImage7;
    this.exposableImage8 = exposableImage8;
    this.exposableImage9 = exposableImage9;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.heading = heading;
    this.bottomPanel = bottomPanel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Patch hook: if the proxy reports a supported replacement, its result is returned and the
    // normal body is skipped; this instance is passed as the receiver, with an empty argument
    // list.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7415,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // The unpatched path returns the same LinearLayout as getRootLayout, widened to View to
    // satisfy ViewBinding.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PayRedPacketWonderfulEvenetsIncludeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Static methods pass null in place of a receiver because no instance exists yet.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7412,
        new Class[]{LayoutInflater.class}, PayRedPacketWonderfulEvenetsIncludeLayoutBinding.class);
    if (result.isSupported) {
      return (PayRedPacketWonderfulEvenetsIncludeLayoutBinding) result.result;
    }
    // Delegates with no parent and no attachment, so the root is inflated without layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayRedPacketWonderfulEvenetsIncludeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed into a Byte, 1 for true and 0 for false, because the argument array
    // holds objects.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7413,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PayRedPacketWonderfulEvenetsIncludeLayoutBinding.class);
    if (result.isSupported) {
      return (PayRedPacketWonderfulEvenetsIncludeLayoutBinding) result.result;
    }
    // Always inflates with attach set to false and passes parent only so it can supply layout
    // params. When attachment is requested, addView below does it, and parent must then be
    // non-null.
    View root = inflater.inflate(PayResourceIds2.payRedPacketWonderfulEvenetsIncludeLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout that lacks any required view fails inside bind.
    return bind(root);
  }

  @NonNull
  public static PayRedPacketWonderfulEvenetsIncludeLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7414,
        new Class[]{View.class}, PayRedPacketWonderfulEvenetsIncludeLayoutBinding.class);
    if (result.isSupported) {
      return (PayRedPacketWonderfulEvenetsIncludeLayoutBinding) result.result;
    }
    // id is reassigned before each lookup, so after a break out of the labeled block it still
    // holds the id of the view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if exposableImage3
      // is absent, images 1 and 2 are found, id is left at exposableImage3Id, and that resource
      // name is reported.
      id = PayResourceIds.exposableImage1Id;
      ExposableImageView exposableImage1 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage1 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage2Id;
      ExposableImageView exposableImage2 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage2 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage3Id;
      ExposableImageView exposableImage3 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage3 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage4Id;
      ExposableImageView exposableImage4 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage4 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage5Id;
      ExposableImageView exposableImage5 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage5 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage6Id;
      ExposableImageView exposableImage6 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage6 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage7Id;
      ExposableImageView exposableImage7 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage7 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage8Id;
      ExposableImageView exposableImage8 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage8 == null) {
        break missingId;
      }

      id = PayResourceIds.exposableImage9Id;
      ExposableImageView exposableImage9 = ViewBindings.findChildViewById(rootView, id);
      if (exposableImage9 == null) {
        break missingId;
      }

      id = PayResourceIds.leftPanelId;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = PayResourceIds.rightPanelId;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = PayResourceIds.headingId;
      WalletListHeading heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = PayResourceIds.bottomPanelId;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The root itself doubles as contentLayout; this cast and the one below throw
      // ClassCastException if the given view is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PayRedPacketWonderfulEvenetsIncludeLayoutBinding((LinearLayout) rootView,
          exposableImage1, exposableImage2, exposableImage3, exposableImage4, exposableImage5,
          exposableImage6, exposableImage7, exposableImage8, exposableImage9, leftPanel, rightPanel,
          heading, bottomPanel, contentLayout);
    }
    // Reached only through a break: getResourceName turns the remembered numeric id into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
