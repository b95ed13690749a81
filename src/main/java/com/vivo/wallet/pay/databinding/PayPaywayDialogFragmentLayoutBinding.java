/*
 * Binds a dialog layout with a LinearLayout root that holds one WalletFastListView. Both inflate
 * overloads end in bind, which finds the list by id and throws a NullPointerException naming the
 * id if it is absent. getRoot hands back the LinearLayout. Before its own body, each method offers
 * the call to PatchProxy.proxy and returns the proxied result when it is marked supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletFastListView;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayPaywayDialogFragmentLayoutBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletFastListView listView;

  /**
   * The root and the list view are kept separately, because the list is a child found by id, not
   * the root itself.
   */
  private PayPaywayDialogFragmentLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull WalletFastListView listView) {
    this.rootLayout = rootLayout;
    this.listView = listView;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7391, new Class[0], View.class);
    if (proxyResult.isSupported) {
      return (View)proxyResult.result;
    }
    return getRootView();
  }

  @NonNull
  public static PayPaywayDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7388, new Class[]{LayoutInflater.class}, PayPaywayDialogFragmentLayoutBinding.class);
    if (proxyResult.isSupported) {
      return (PayPaywayDialogFragmentLayoutBinding)proxyResult.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayPaywayDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 for the argument array, with Boolean.TYPE in the
    // matching slot of the type array.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(((byte)(attachToParent ? 1 : 0)))}, null, changeQuickRedirect, true, 7389, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, PayPaywayDialogFragmentLayoutBinding.class);
    if (proxyResult.isSupported) {
      return (PayPaywayDialogFragmentLayoutBinding)proxyResult.result;
    }
    // Inflating with attach false and adding by hand keeps root as the inflated LinearLayout.
    // Letting the inflater attach would return the parent instead.
    View root = inflater.inflate(PayResourceIds2.payPaywayDialogFragmentLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPaywayDialogFragmentLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7390, new Class[]{View.class}, PayPaywayDialogFragmentLayoutBinding.class);
    if (proxyResult.isSupported) {
      return (PayPaywayDialogFragmentLayoutBinding)proxyResult.result;
    }
    int id;
    // The labelled block lets a failed lookup jump to the shared error path with id still set to
    // the view being sought.
    missingId: {
      id = PayResourceIds.paywayListView;
      WalletFastListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast runs only after the list is found, and throws ClassCastException if the root is
      // not a LinearLayout.
      return new PayPaywayDialogFragmentLayoutBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
