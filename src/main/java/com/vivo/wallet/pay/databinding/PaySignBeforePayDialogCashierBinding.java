/*
 * Wraps the inflated cashier dialog layout so callers get typed, non-null references to its
 * LinearLayout root and 26 child views. The inflate methods build the tree from
 * PayLayoutIds.paySignBeforePayDialogCashier and pass its root to bind. Bind looks up each child
 * by resource ID in a fixed order and stops at the first one that is absent. Only when every
 * lookup succeeds does it call the private constructor, so an instance never holds a missing view.
 * Each public method first asks PatchProxy whether a hot patch replaces it, and runs its own body
 * only when none does.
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

public final class PaySignBeforePayDialogCashierBinding implements ViewBinding {
  // Set by the Robust hot-patch framework when a patch replaces methods of this class.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Held for getRootLayout and getRoot; bind supplies it by casting the root view, so the layout's
   * root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final CashierDiscountLayout cashierDiscountLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final WalletButton confirmButton;

  @NonNull
  public final RecyclerView payMethodList;

  @NonNull
  public final WalletDivider secondDivider;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CusTypefaceTextView priceText;

  @NonNull
  public final CusTypefaceTextView originalPriceText;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final CountdownView countdownView;

  /**
   * Private so that instances come only from bind, after all 26 lookups have succeeded. The
   * argument order in bind's call must match this parameter list exactly, since many parameters
   * share a type and a swap would still compile.
   */
  private PaySignBeforePayDialogCashierBinding(@NonNull LinearLayout rootLayout,
      @NonNull CashierDiscountLayout cashierDiscountLayout, @NonNull ImageView arrowIcon,
      @NonNull TextView amountText, @NonNull NestedScrollLayout scrollLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout couponLayout,
      @NonNull LinearLayout detailLayout, @NonNull WalletDivider divider,
      @NonNull LinearLayout footerLayout, @NonNull ImageView checkIcon,
      @NonNull ImageView closeIcon, @NonNull TextView descText, @NonNull ImageView iconImage,
      @NonNull RelativeLayout bottomLayout, @NonNull WalletButton confirmButton,
      @NonNull RecyclerView payMethodList, @NonNull WalletDivider secondDivider,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout titleLayout,
      @NonNull TextView titleText, @NonNull CusTypefaceTextView priceText,
      @NonNull CusTypefaceTextView originalPriceText, @NonNull View separatorView,
      @NonNull TextView timeText, @NonNull TextView tipText,
      @NonNull CountdownView countdownView) {
    this.rootLayout = rootLayout;
    this.cashierDiscountLayout = cashierDiscountLayout;
    this.arrowIcon = arrowIcon;
    this.amountText = amountText;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
    this.couponLayout = couponLayout;
    this.detailLayout = detailLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.checkIcon = checkIcon;
    this.closeIcon = closeIcon;
    this.descText = descText;
    this.iconImage = iconImage;
    this.bottomLayout = bottomLayout;
    this.confirmButton = confirmButton;
    this.payMethodList = payMethodList;
    this.secondDivider = secondDivider;
    this.headerLayout = headerLayout;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
    this.priceText = priceText;
    this.originalPriceText = originalPriceText;
    this.separatorView = separatorView;
    this.timeText = timeText;
    this.tipText = tipText;
    this.countdownView = countdownView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When a Robust patch covers this method, isSupported is true and the patched value is
    // returned instead of the root layout.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7431, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PaySignBeforePayDialogCashierBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 7428, new Class[]{LayoutInflater.class}, PaySignBeforePayDialogCashierBinding.class);
    if (result.isSupported) {
      return (PaySignBeforePayDialogCashierBinding) result.result;
    }
    // Passes no parent and no attach, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySignBeforePayDialogCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, because the proxy takes its
    // arguments as an Object array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7429,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PaySignBeforePayDialogCashierBinding.class);
    if (result.isSupported) {
      return (PaySignBeforePayDialogCashierBinding) result.result;
    }
    // Inflates without attaching and adds the view afterwards; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(PayLayoutIds.paySignBeforePayDialogCashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySignBeforePayDialogCashierBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 7430, new Class[]{View.class}, PaySignBeforePayDialogCashierBinding.class);
    if (result.isSupported) {
      return (PaySignBeforePayDialogCashierBinding) result.result;
    }
    // Holds the ID of the lookup in progress. Each step sets it before searching, so after a break
    // it names the first view, in this order, that is missing.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path below.
    missingId: {
      id = PayResourceIds.cashierDiscountLayoutId;
      // findChildViewById is generic, so its result is cast to the declared local type. A view of
      // another class under this ID throws ClassCastException here rather than breaking out of the
      // block.
      CashierDiscountLayout cashierDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (cashierDiscountLayout == null) {
        break missingId;
      }

      id = PayResourceIds.arrowIconId;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // For example, if cashierDiscountLayout and arrowIcon are found but amountText is not, id
      // equals PayResourceIds.amountTextId at the break. The later lookups never run, and the
      // error message names the amount text resource.
      id = PayResourceIds.amountTextId;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = PayResourceIds.scrollLayoutId;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = PayResourceIds.nestedScrollViewId;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = PayResourceIds.couponLayoutId;
      LinearLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = PayResourceIds.detailLayoutId;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = PayResourceIds.dividerId;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = PayResourceIds.footerLayoutId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.checkIconId;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = PayResourceIds.closeIconId;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = PayResourceIds.descTextId;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = PayResourceIds.iconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = PayResourceIds.bottomLayoutId;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = PayResourceIds.confirmButtonId;
      WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = PayResourceIds.payMethodListId;
      RecyclerView payMethodList = ViewBindings.findChildViewById(rootView, id);
      if (payMethodList == null) {
        break missingId;
      }

      id = PayResourceIds.secondDividerId;
      WalletDivider secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = PayResourceIds.headerLayoutId;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.titleLayoutId;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = PayResourceIds.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.priceTextId;
      CusTypefaceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = PayResourceIds.originalPriceTextId;
      CusTypefaceTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      // The lookup accepts any View subclass here, so this step fails only when no child carries
      // the ID.
      id = PayResourceIds.separatorViewId;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = PayResourceIds.timeTextId;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = PayResourceIds.tipTextId;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Last of the 26 lookups; reaching the return below means every required child was found.
      id = PayResourceIds.countdownViewId;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups pass. A root of another type
      // therefore fails with ClassCastException, not with the missing-view error.
      return new PaySignBeforePayDialogCashierBinding((LinearLayout) rootView,
          cashierDiscountLayout, arrowIcon, amountText, scrollLayout, nestedScrollView,
          couponLayout, detailLayout, divider, footerLayout, checkIcon, closeIcon, descText,
          iconImage, bottomLayout, confirmButton, payMethodList, secondDivider, headerLayout,
          titleLayout, titleText, priceText, originalPriceText, separatorView, timeText, tipText,
          countdownView);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // shows which view was absent rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull promise on every field, since no binding is built with a
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
