/*
 * Binds the query loading layout, an icon and two texts under a `LinearLayout` root, to typed
 * fields. `inflate` builds the tree from pay_cashier_result_query_loading and passes it to `bind`,
 * which finds the three children in order and throws on the first one missing. Each entry point
 * first defers to `PatchProxy` with the shared `changeQuickRedirect` and returns its result when
 * supported.
 */
package com.vivo.wallet.pay.databinding;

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
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayCashierResultQueryLoadingBinding implements ViewBinding {
  /**
   * Static value handed to every `PatchProxy.proxy` call here, for `getRoot`, both `inflate`
   * methods and `bind` alike.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private PayCashierResultQueryLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // On an unsupported proxy result the root `LinearLayout` is returned, the same object
    // `getRootLayout` gives.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7287,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayCashierResultQueryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7284,
        new Class[]{LayoutInflater.class}, PayCashierResultQueryLoadingBinding.class);
    if (result.isSupported) {
      return (PayCashierResultQueryLoadingBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCashierResultQueryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 7285,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PayCashierResultQueryLoadingBinding.class);
    if (result.isSupported) {
      return (PayCashierResultQueryLoadingBinding) result.result;
    }
    // Passing `parent` with attach false keeps the parent's layout params on the root while the
    // method still returns the inflated view. A true `attachToParent` then needs a non-null
    // `parent` for `addView`.
    View root = inflater.inflate(PayResourceIds2.pay_cashier_result_query_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCashierResultQueryLoadingBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7286,
        new Class[]{View.class}, PayCashierResultQueryLoadingBinding.class);
    if (result.isSupported) {
      return (PayCashierResultQueryLoadingBinding) result.result;
    }
    // `id` tracks the current lookup so the exception names the view that caused the break. If
    // loading_icon and loading_title exist but loading_message does not, the message names
    // loading_message.
    int id;
    missingId: {
      id = PayResourceIds.loading_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = PayResourceIds.loading_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PayResourceIds.loading_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to `LinearLayout` only after all three children are found; any other root
      // type raises `ClassCastException` here.
      return new PayCashierResultQueryLoadingBinding((LinearLayout) rootView, iconView, titleText,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
