/*
 * Binds the views of the paySelvaNoSheetCashier layout, whose root is a RelativeLayout, into 12
 * public final view fields. The flow matches the dialog binding: inflate inflates the layout and
 * hands the root to bind, and bind looks up each child by id and throws on the first one missing.
 * getRoot, both inflate overloads and bind first defer to PatchProxy.proxy when it reports a
 * supported result. Several fields are found by ids named differently from the fields, so the id
 * used in each lookup, not the field name, tells which view a field holds.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.resources.component.countdownview.CountdownView;

public final class PaySelvaNoSheetCashierBinding implements ViewBinding {
  /**
   * Passed to every PatchProxy.proxy call in this class; nothing here assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The root View given to bind, cast to RelativeLayout; private, with access through
   * getRootLayout and getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CashierDiscountLayout discountLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final NestedScrollLayout nestedScrollLayout;

  /**
   * Looked up by containerLayoutId.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView methodList;

  /**
   * Looked up by listDividerId.
   */
  @NonNull
  public final WalletDivider dividerTop;

  /**
   * Looked up by sheetDividerId.
   */
  @NonNull
  public final WalletDivider dividerBottom;

  /**
   * Looked up by bottomLayoutId.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Looked up by labelTextId.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Looked up by hintTextId.
   */
  @NonNull
  public final TextView amountText;

  @NonNull
  public final CountdownView countdownView;

  /**
   * Private, so only bind creates instances, once all twelve lookups have returned views.
   */
  private PaySelvaNoSheetCashierBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CashierDiscountLayout discountLayout, @NonNull NestedScrollView scrollView,
      @NonNull NestedScrollLayout nestedScrollLayout, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView methodList, @NonNull WalletDivider dividerTop,
      @NonNull WalletDivider dividerBottom, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout actionLayout, @NonNull TextView titleText, @NonNull TextView amountText,
      @NonNull CountdownView countdownView) {
    this.rootLayout = rootLayout;
    this.discountLayout = discountLayout;
    this.scrollView = scrollView;
    this.nestedScrollLayout = nestedScrollLayout;
    this.contentLayout = contentLayout;
    this.methodList = methodList;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.amountText = amountText;
    this.countdownView = countdownView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7447,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PaySelvaNoSheetCashierBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 7444, new Class[]{LayoutInflater.class}, PaySelvaNoSheetCashierBinding.class);
    if (result.isSupported) {
      return (PaySelvaNoSheetCashierBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySelvaNoSheetCashierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7445,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PaySelvaNoSheetCashierBinding.class);
    if (result.isSupported) {
      return (PaySelvaNoSheetCashierBinding) result.result;
    }
    View root = inflater.inflate(PayLayoutIds.paySelvaNoSheetCashier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a failed lookup leaves the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static PaySelvaNoSheetCashierBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 7446, new Class[]{View.class}, PaySelvaNoSheetCashierBinding.class);
    if (result.isSupported) {
      return (PaySelvaNoSheetCashierBinding) result.result;
    }
    // Assigned before each lookup, so on a break it names the first view that was not found.
    int id;
    missingId: {
      id = PayResourceIds.discountLayoutId;
      CashierDiscountLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = PayResourceIds.scrollViewId;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Uses the sheet-specific nested-scroll id, unlike the dialog binding's
      // dialogNestedScrollLayoutId.
      id = PayResourceIds.sheetNestedScrollLayoutId;
      NestedScrollLayout nestedScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollLayout == null) {
        break missingId;
      }

      id = PayResourceIds.containerLayoutId;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = PayResourceIds.recyclerViewId;
      RecyclerView methodList = ViewBindings.findChildViewById(rootView, id);
      if (methodList == null) {
        break missingId;
      }

      id = PayResourceIds.listDividerId;
      WalletDivider dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = PayResourceIds.sheetDividerId;
      WalletDivider dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = PayResourceIds.bottomLayoutId;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.sheetActionLayoutId;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The view with labelTextId is stored as titleText.
      id = PayResourceIds.labelTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.hintTextId;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = PayResourceIds.countdownViewId;
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if the layout's root has
      // another type.
      return new PaySelvaNoSheetCashierBinding((RelativeLayout) rootView, discountLayout,
          scrollView, nestedScrollLayout, contentLayout, methodList, dividerTop, dividerBottom,
          footerLayout, actionLayout, titleText, amountText, countdownView);
    }
    // Turns the failing id into its resource name for the exception message; an id with no name
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
