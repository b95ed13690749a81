/*
 * Binds the cashier result page layout to typed view references. `inflate` builds the view tree
 * from the pay_cashier_result_page resource and passes it to `bind`. `bind` looks up twenty-five
 * child views by id in a fixed order, plus one included layout, and builds the holder only if
 * every lookup succeeds. Each public entry point first offers its arguments to `PatchProxy` with
 * the shared static `changeQuickRedirect`; when the returned result is supported, that result is
 * returned instead of the method's own work. Callers read the public final fields after
 * construction, and nothing here rebinds them.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tmall.ultraviewpager.UltraViewPager;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletIndicator;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.pay.view.CashierQueryResultLayout;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.floatingbar.CommonFloatingBarView;

public final class PayCashierResultPageBinding implements ViewBinding {
  /**
   * Passed to every `PatchProxy.proxy` call in this class, so one static value governs the
   * redirect check for `getRoot`, both `inflate` methods and `bind`.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The layout's top-level view. It is the same object as `rootLayout`, because `bind` casts
   * `rootView` once and passes it for both constructor arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CommonFloatingBarView floatingBarView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final CashierDiscountLayout discountLayout;

  @NonNull
  public final UltraViewPager bannerPager;

  @NonNull
  public final WalletGridLinearLayout gridLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView payTypeText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final WalletToolBar toolBar;

  /**
   * Public alias of the private root, so callers can reach the root `RelativeLayout` through a
   * field as well as through `getRootLayout`.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CusTypefaceTextView titleText;

  @NonNull
  public final WalletButton confirmButton;

  @NonNull
  public final WalletButton cancelButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final CashierQueryResultLayout queryResultLayout;

  @NonNull
  public final CusTypefaceTextView priceText;

  /**
   * Typed only as `View`, so `bind` accepts any view class found under divider_view.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final WalletIndicator indicator;

  /**
   * Holder for the included order switch layout. It is built by handing the found child view to
   * that binding's own `bind`, rather than storing a raw view.
   */
  @NonNull
  public final PayCashierOrderFragmentSwitchLayoutBinding orderSwitchBinding;

  private PayCashierResultPageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout contentLayout,
      @NonNull CommonFloatingBarView floatingBarView, @NonNull RelativeLayout bottomLayout,
      @NonNull CashierDiscountLayout discountLayout, @NonNull UltraViewPager bannerPager,
      @NonNull WalletGridLinearLayout gridLayout, @NonNull ScrollView scrollView,
      @NonNull TextView amountText, @NonNull TextView payTypeText,
      @NonNull TextView descriptionText, @NonNull RelativeLayout infoLayout,
      @NonNull WalletToolBar toolBar, @NonNull RelativeLayout rootLayout,
      @NonNull CusTypefaceTextView titleText, @NonNull WalletButton confirmButton,
      @NonNull WalletButton cancelButton, @NonNull TextView hintText,
      @NonNull LinearLayout orderLayout, @NonNull TextView noteText,
      @NonNull CashierQueryResultLayout queryResultLayout,
      @NonNull CusTypefaceTextView priceText, @NonNull View dividerView,
      @NonNull LinearLayout buttonLayout, @NonNull WalletDivider divider,
      @NonNull WalletIndicator indicator,
      @NonNull PayCashierOrderFragmentSwitchLayoutBinding orderSwitchBinding) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.floatingBarView = floatingBarView;
    this.bottomLayout = bottomLayout;
    this.discountLayout = discountLayout;
    this.bannerPager = bannerPager;
    this.gridLayout = gridLayout;
    this.scrollView = scrollView;
    this.amountText = amountText;
    this.payTypeText = payTypeText;
    this.descriptionText = descriptionText;
    this.infoLayout = infoLayout;
    this.toolBar = toolBar;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.hintText = hintText;
    this.orderLayout = orderLayout;
    this.noteText = noteText;
    this.queryResultLayout = queryResultLayout;
    this.priceText = priceText;
    this.dividerView = dividerView;
    this.buttonLayout = buttonLayout;
    this.divider = divider;
    this.indicator = indicator;
    this.orderSwitchBinding = orderSwitchBinding;
  }

  /**
   * Returns the root directly, without the `PatchProxy` check that `getRoot` performs.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // `getRoot` offers an empty argument list with `this` as target. On an unsupported result it
    // falls back to `getRootLayout`, so both normally return the same `RelativeLayout`.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7283,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  /**
   * Same as `inflate(inflater, null, false)`. With no parent, the root gets no layout params from
   * a parent and is not attached anywhere.
   */
  @NonNull
  public static PayCashierResultPageBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7280,
        new Class[]{LayoutInflater.class}, PayCashierResultPageBinding.class);
    if (result.isSupported) {
      return (PayCashierResultPageBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCashierResultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a `Byte`, 1 for true and 0 for false, while the type array still
    // lists `boolean.class`, keeping both arrays aligned by position. The static methods pass
    // `null` as target and `true` where `getRoot` passes `this` and `false`.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 7281,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayCashierResultPageBinding.class);
    if (result.isSupported) {
      return (PayCashierResultPageBinding) result.result;
    }
    // Inflating with attach set to false while still passing `parent` lets the parent supply
    // layout params. Attaching is done by hand below, so the value handed to `bind` is always the
    // inflated layout, never the parent.
    View root = inflater.inflate(PayResourceIds2.pay_cashier_result_page, parent, false);
    // A true `attachToParent` needs a non-null `parent`, since `parent.addView` is called
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCashierResultPageBinding bind(@NonNull View rootView) {
    // The proxy is consulted before any lookup, so a supported result skips every check and the
    // exception below.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7282,
        new Class[]{View.class}, PayCashierResultPageBinding.class);
    if (result.isSupported) {
      return (PayCashierResultPageBinding) result.result;
    }
    // `id` always holds the resource id of the lookup in progress, so when a break leaves the
    // labeled block the error below names exactly the view that was not found.
    int id;
    // Lookups run in this order and stop at the first null. For example, if header_layout through
    // bottom_layout are found but discount_layout is not, `id` is discount_layout when the break
    // fires and no later view is searched.
    missingId: {
      id = PayResourceIds.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = PayResourceIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = PayResourceIds.floating_bar_view;
      CommonFloatingBarView floatingBarView = ViewBindings.findChildViewById(rootView, id);
      if (floatingBarView == null) {
        break missingId;
      }

      id = PayResourceIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = PayResourceIds.discount_layout;
      CashierDiscountLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = PayResourceIds.banner_pager;
      UltraViewPager bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = PayResourceIds.grid_layout;
      WalletGridLinearLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = PayResourceIds.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = PayResourceIds.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = PayResourceIds.pay_type_text;
      TextView payTypeText = ViewBindings.findChildViewById(rootView, id);
      if (payTypeText == null) {
        break missingId;
      }

      id = PayResourceIds.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = PayResourceIds.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = PayResourceIds.tool_bar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A root that is not a `RelativeLayout` fails here
      // with `ClassCastException`, but only after the thirteen lookups above have succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = PayResourceIds.title_text;
      CusTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.confirm_button;
      WalletButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = PayResourceIds.cancel_button;
      WalletButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = PayResourceIds.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = PayResourceIds.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = PayResourceIds.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = PayResourceIds.query_result_layout;
      CashierQueryResultLayout queryResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (queryResultLayout == null) {
        break missingId;
      }

      id = PayResourceIds.price_text;
      CusTypefaceTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = PayResourceIds.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = PayResourceIds.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = PayResourceIds.divider;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = PayResourceIds.indicator;
      WalletIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = PayResourceIds.order_switch_layout;
      // The included layout is found as a plain `View` and then bound by its own binding class, so
      // the views inside it are resolved there, not in this method.
      View orderSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (orderSwitchView == null) {
        break missingId;
      }
      PayCashierOrderFragmentSwitchLayoutBinding orderSwitchBinding = PayCashierOrderFragmentSwitchLayoutBinding.bind(orderSwitchView);

      // `rootLayout` is passed twice, filling both the private `rootView` and the public
      // `rootLayout` field.
      return new PayCashierResultPageBinding(rootLayout, headerLayout, contentLayout, floatingBarView, bottomLayout, discountLayout, bannerPager, gridLayout, scrollView, amountText, payTypeText, descriptionText, infoLayout, toolBar, rootLayout, titleText, confirmButton, cancelButton, hintText, orderLayout, noteText, queryResultLayout, priceText, dividerView, buttonLayout, divider, indicator, orderSwitchBinding);
    }
    // Reached only through a break. `getResourceName` turns the numeric id into its full
    // package:type/entry resource name, which is appended to the fixed prefix of the
    // `NullPointerException` message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
