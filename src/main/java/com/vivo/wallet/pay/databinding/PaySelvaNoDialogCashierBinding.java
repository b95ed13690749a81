/*
 * Binds the views of the paySelvaNoDialogCashier layout into one object with 26 public final view
 * fields plus a private root LinearLayout. Callers either use inflate, which inflates the layout
 * and hands the new root to bind, or call bind on a root that is already inflated. bind looks up
 * each required child by resource id and throws on the first one it cannot find, so any instance
 * bind builds has every field set. getRoot, both inflate overloads and bind first ask
 * PatchProxy.proxy, through the shared changeQuickRedirect field, whether a replacement result is
 * supported, and return that result instead of running their own body when it is.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.countdownview.CountdownView;

public final class PaySelvaNoDialogCashierBinding implements ViewBinding {
  /**
   * Shared by the four proxied methods as the argument PatchProxy.proxy consults; nothing in this
   * class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The inflated root itself, cast from the View given to bind; kept private and exposed typed
   * through getRootLayout and as a plain View through getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CashierDiscountLayout discountLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedScrollLayout nestedScrollLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Looked up by containerLayoutId, not by an id named after the footer.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final WalletDivider dividerTop;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final WalletButton confirmButton;

  @NonNull
  public final RecyclerView methodList;

  /**
   * Looked up by listDividerId, the id the sheet binding uses for its dividerTop field.
   */
  @NonNull
  public final WalletDivider dividerBottom;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView descText;

  @NonNull
  public final CusTypefaceTextView priceText;

  @NonNull
  public final CusTypefaceTextView totalText;

  @NonNull
  public final View spacerView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CountdownView countdownView;

  /**
   * Private, so only bind creates instances, and only after every lookup has returned a non-null
   * view.
   */
  private PaySelvaNoDialogCashierBinding(@NonNull LinearLayout rootLayout,
      @NonNull CashierDiscountLayout discountLayout, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull NestedScrollLayout nestedScrollLayout,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout footerLayout, @NonNull WalletDivider dividerTop,
      @NonNull LinearLayout optionLayout, @NonNull ImageView arrowImage,
      @NonNull ImageView closeImage, @NonNull TextView amountText, @NonNull ImageView infoImage,
      @NonNull RelativeLayout actionLayout, @NonNull WalletButton confirmButton,
      @NonNull RecyclerView methodList, @NonNull WalletDivider dividerBottom,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout headerLayout,
      @NonNull TextView descText, @NonNull CusTypefaceTextView priceText,
      @NonNull CusTypefaceTextView totalText, @NonNull View spacerView, @NonNull TextView labelText,
      @NonNull TextView hintText, @NonNull CountdownView countdownView) {
    this.rootLayout = rootLayout;
    this.discountLayout = discountLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.nestedScrollLayout = nestedScrollLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.dividerTop = dividerTop;
    this.optionLayout = optionLayout;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.amountText = amountText;
    this.infoImage = infoImage;
    this.actionLayout = actionLayout;
    this.confirmButton = confirmButton;
    this.methodList = methodList;
    this.dividerBottom = dividerBottom;
    this.bottomLayout = bottomLayout;
    this.headerLayout = headerLayout;
    this.descText = descText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.spacerView = spacerView;
    this.labelText = labelText;
    this.hintText = hintText;
    this.countdownView = countdownView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7443,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PaySelvaNoDialogCashierBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 7440, new Class[]{LayoutInflater.class}, PaySelvaNoDialogCashierBinding.class);
    if (result.isSupported) {
      return (PaySelvaNoDialogCashierBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySelvaNoDialogCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean goes into the argument array boxed as a Byte of 1 or 0, while the type array
    // lists boolean.class.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7441,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PaySelvaNoDialogCashierBinding.class);
    if (result.isSupported) {
      return (PaySelvaNoDialogCashierBinding) result.result;
    }
    View root = inflater.inflate(PayLayoutIds.paySelvaNoDialogCashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in parent before bind runs, so a layout
    // missing a required view throws with the root left attached.
    return bind(root);
  }

  @NonNull
  public static PaySelvaNoDialogCashierBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 7442, new Class[]{View.class}, PaySelvaNoDialogCashierBinding.class);
    if (result.isSupported) {
      return (PaySelvaNoDialogCashierBinding) result.result;
    }
    // Set before each lookup, so after a break it holds the id of the first view not found.
    // Lookups run in field order, so only that first missing view is reported.
    int id;
    // A break jumps past the return to the error path below; if every lookup succeeds, the method
    // returns from inside the block.
    missingId: {
      id = PayResourceIds.discountLayoutId;
      // findChildViewById searches rootView's children and their descendants, not rootView itself,
      // and returns null when no view has the id.
      CashierDiscountLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = PayResourceIds.iconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = PayResourceIds.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Uses the dialog-specific nested-scroll id, where the sheet binding looks up
      // sheetNestedScrollLayoutId.
      id = PayResourceIds.dialogNestedScrollLayoutId;
      NestedScrollLayout nestedScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollLayout == null) {
        break missingId;
      }

      id = PayResourceIds.scrollViewId;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = PayResourceIds.contentLayoutId;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = PayResourceIds.containerLayoutId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.dividerTopId;
      WalletDivider dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = PayResourceIds.optionLayoutId;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = PayResourceIds.arrowImageId;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = PayResourceIds.closeImageId;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = PayResourceIds.amountTextId;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = PayResourceIds.infoImageId;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = PayResourceIds.actionLayoutId;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = PayResourceIds.confirmButtonId;
      WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = PayResourceIds.recyclerViewId;
      RecyclerView methodList = ViewBindings.findChildViewById(rootView, id);
      if (methodList == null) {
        break missingId;
      }

      id = PayResourceIds.listDividerId;
      WalletDivider dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = PayResourceIds.bottomLayoutId;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = PayResourceIds.headerLayoutId;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.descTextId;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = PayResourceIds.priceTextId;
      CusTypefaceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = PayResourceIds.totalTextId;
      CusTypefaceTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = PayResourceIds.spacerViewId;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = PayResourceIds.labelTextId;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = PayResourceIds.hintTextId;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = PayResourceIds.countdownViewId;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all lookups have passed.
      return new PaySelvaNoDialogCashierBinding((LinearLayout) rootView, discountLayout, iconImage,
          titleText, nestedScrollLayout, scrollView, contentLayout, footerLayout, dividerTop,
          optionLayout, arrowImage, closeImage, amountText, infoImage, actionLayout, confirmButton,
          methodList, dividerBottom, bottomLayout, headerLayout, descText, priceText, totalText,
          spacerView, labelText, hintText, countdownView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
