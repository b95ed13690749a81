/*
 * Binds the views of a screen whose RelativeLayout root holds a WalletToolBar, a NestedScrollView,
 * title and description texts, an icon, two WalletButtons and three divider views. The inflate
 * overloads inflate the layout and call bind, which finds each child by id. bind stops at the
 * first missing child with a NullPointerException naming it, and otherwise builds the binding
 * through the private constructor. The root is stored twice, as the private rootView and as the
 * public contentLayout. getRoot, the inflate overloads and bind each let PatchProxy take over the
 * call when it reports support.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayRmbDescGuideFragmentBinding implements ViewBinding {
  // Redirect installed by the hot-patch framework; when set, methods may be replaced at runtime.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Private root; it is the same object that bind stores in contentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final WalletButton confirmButton;

  @NonNull
  public final WalletButton cancelButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final WalletToolBar toolBar;

  /**
   * Not found by id: bind assigns the root view itself here.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View thirdDivider;

  /**
   * The parameters follow the field order, with contentLayout between toolBar and thirdDivider,
   * and bind passes them in that same order.
   */
  private PayRmbDescGuideFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull NestedScrollView scrollView,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull WalletButton confirmButton, @NonNull WalletButton cancelButton,
      @NonNull TextView descText, @NonNull WalletToolBar toolBar,
      @NonNull RelativeLayout contentLayout, @NonNull View thirdDivider) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.descText = descText;
    this.toolBar = toolBar;
    this.contentLayout = contentLayout;
    this.thirdDivider = thirdDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    // If the proxy reports a supported replacement, its result is returned; otherwise the root
    // RelativeLayout is returned through getRootLayout.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7423,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PayRmbDescGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7420,
        new Class[]{LayoutInflater.class}, PayRmbDescGuideFragmentBinding.class);
    if (result.isSupported) {
      return (PayRmbDescGuideFragmentBinding) result.result;
    }
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayRmbDescGuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean travels as a Byte, 1 for true and 0 for false, because the argument array holds
    // objects.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7421,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayRmbDescGuideFragmentBinding.class);
    if (result.isSupported) {
      return (PayRmbDescGuideFragmentBinding) result.result;
    }
    // Inflates without attaching so that parent only supplies layout params; when attachToParent
    // is true, addView attaches the root, and parent must be non-null.
    View root = inflater.inflate(PayResourceIds2.payRmbDescGuideFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayRmbDescGuideFragmentBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7422,
        new Class[]{View.class}, PayRmbDescGuideFragmentBinding.class);
    if (result.isSupported) {
      return (PayRmbDescGuideFragmentBinding) result.result;
    }
    // id is set before each lookup, so after a break it identifies the view that was missing.
    int id;
    missingId: {
      // The dividers and the icon use the guide-prefixed fields of PayResourceIds, not
      // firstDividerId or iconImageId, which PayRegisterfpLayoutBinding uses.
      id = PayResourceIds.guideFirstDividerId;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = PayResourceIds.guideSecondDividerId;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = PayResourceIds.scrollViewId;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = PayResourceIds.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.guideIconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = PayResourceIds.confirmButtonId;
      WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = PayResourceIds.cancelButtonId;
      WalletButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = PayResourceIds.descTextId;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = PayResourceIds.toolBarId;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // This cast runs before thirdDivider is looked up, so a root that is not a RelativeLayout
      // fails with ClassCastException even when thirdDivider is also missing.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Last lookup: if only thirdDivider is absent, id is left at thirdDividerId and the
      // exception names that resource.
      id = PayResourceIds.thirdDividerId;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      return new PayRmbDescGuideFragmentBinding((RelativeLayout) rootView, firstDivider,
          secondDivider, scrollView, titleText, iconImage, confirmButton, cancelButton, descText,
          toolBar, contentLayout, thirdDivider);
    }
    // Reached only through a break: the numeric id is converted into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
