/*
 * Binds the list page layout: a RelativeLayout root with a custom list view, a loading view, a
 * toolbar, a list heading and two nested scroll containers. Two children, the empty view and the
 * footer, are wrapped in their own binding classes through their bind methods. A broken view
 * inside either of them therefore fails from within that nested call. Lookups run in a fixed
 * order, and the first child not found stops binding with a NullPointerException naming its
 * resource. Every static method and getRoot first defers to PatchProxy.proxy and returns its
 * result when that result is supported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.bankcard.widget.CustomListView;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

/**
 * 银行卡列表页. */
public final class BankCardListActivityBinding implements ViewBinding {
  /**
   * The same PatchProxy hook argument that every method in this class passes on; this class never
   * assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * When built through bind, this and mainLayout hold the same RelativeLayout instance.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CustomListView listView;

  /**
   * A nested binding whose root is the child found under ViewResourceIds.emptyViewId.
   */
  @NonNull
  public final BankCardListEmptyViewBinding emptyView;

  /**
   * A nested binding built from the child found under ViewResourceIds.footerViewId.
   */
  @NonNull
  public final BankCardVerifyListFooterViewBinding footerView;

  @NonNull
  public final WalletListHeading listHeading;

  /**
   * The root view itself, not a child found by id.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final WalletToolBar toolBar;

  private BankCardListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomListView listView, @NonNull BankCardListEmptyViewBinding emptyView,
      @NonNull BankCardVerifyListFooterViewBinding footerView,
      @NonNull WalletListHeading listHeading, @NonNull RelativeLayout mainLayout,
      @NonNull LoadingView loadingView, @NonNull NestedScrollLayout scrollLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull WalletToolBar toolBar) {
    this.rootLayout = rootView;
    this.listView = listView;
    this.emptyView = emptyView;
    this.footerView = footerView;
    this.listHeading = listHeading;
    this.mainLayout = mainLayout;
    this.loadingView = loadingView;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
    this.toolBar = toolBar;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootLayout;
  }


  @NonNull
  public static BankCardListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A supported proxy result skips the delegation below.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater }, null, changeQuickRedirect, true, 257, new Class[]{ LayoutInflater.class }, BankCardListActivityBinding.class);
    if (result.isSupported) {
      return (BankCardListActivityBinding) result.result;
    }

    // Delegates with no parent, leaving the returned root detached.
    return inflate(inflater, null, false);
  }


  @NonNull
  public static BankCardListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 258, new Class[]{ LayoutInflater.class, ViewGroup.class, boolean.class }, BankCardListActivityBinding.class);
    if (result.isSupported) {
      return (BankCardListActivityBinding) result.result;
    }

    // Inflated unattached so that bind gets the layout root; attaching happens below through
    // addView.
    View root = inflater.inflate(ResourceIds.bankCardListActivity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }


  @NonNull
  public static BankCardListActivityBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ rootView }, null, changeQuickRedirect, true, 259, new Class[]{ View.class }, BankCardListActivityBinding.class);
    if (result.isSupported) {
      return (BankCardListActivityBinding) result.result;
    }

    int id;
    missingId: {
      // The root serves as mainLayout with no id lookup; this cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // The order of these lookups, not the field order, decides which id is reported when several
      // are absent. If both listView and toolBar are missing, id still holds
      // ViewResourceIds.listViewId at the break.
      id = ViewResourceIds.listViewId;
      CustomListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewResourceIds.listScrollLayoutId;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.listNestedScrollViewId;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.loadingViewId;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewResourceIds.emptyViewId;
      // Looked up as a plain View because only the nested binding below needs its concrete type.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // BankCardListEmptyViewBinding.bind applies its own checks. The found view must be a
      // LinearLayout that contains ViewResourceIds.emptyTextId, or binding throws there before the
      // toolbar is searched.
      BankCardListEmptyViewBinding binding_emptyView = BankCardListEmptyViewBinding.bind(emptyView);

      id = ViewResourceIds.toolBarId;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.footerViewId;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The footer is wrapped the same way through its own bind, before the list heading is looked
      // up.
      BankCardVerifyListFooterViewBinding binding_footerView = BankCardVerifyListFooterViewBinding.bind(footerView);

      id = ViewResourceIds.listHeadingId;
      WalletListHeading listHeading = ViewBindings.findChildViewById(rootView, id);
      if (listHeading == null) {
        break missingId;
      }

      // mainLayout is passed twice, once as the root and once as the mainLayout field.
      return new BankCardListActivityBinding(mainLayout, listView, binding_emptyView,
          binding_footerView, listHeading, mainLayout, loadingView, scrollLayout,
          nestedScrollView, toolBar);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 260, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }

    // Returns the RelativeLayout root typed as View, unless the proxy supplies the result.
    return getRootView();
  }
}
