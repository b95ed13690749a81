/*
 * Holds typed references to the views of the bank-card list fragment layout so callers can reach
 * them without their own lookups. A caller either uses inflate, which builds the layout and hands
 * its root to bind, or calls bind on a tree that is already inflated. bind finds each required
 * child by id and stops at the first one that is missing. Every public method first offers its
 * arguments to PatchProxy.proxy and returns that result when it reports isSupported, so the shown
 * bodies run only when it does not. The one static changeQuickRedirect value is handed to all of
 * those proxy calls.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.pullrefresh.recycleview.PullRecyclerView;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridFrameLayout;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardFragmentInstallBankCardListBinding implements ViewBinding {

  /**
   * One static value for the whole class, passed as the redirect argument to each PatchProxy.proxy
   * call below, instance and static alike.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final NestedScrollLayout rootLayout;

  @NonNull
  public final WalletGridFrameLayout gridLayout;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PullRecyclerView recyclerView;

  /**
   * A nested binding rather than a view; bind builds it from the child found under the
   * security_scan_layout id.
   */
  @NonNull
  public final BankCardSecurityScanLayoutBinding securityScanLayout;

  private BankCardFragmentInstallBankCardListBinding(@NonNull NestedScrollLayout rootLayout,
      @NonNull WalletGridFrameLayout gridLayout, @NonNull NestedScrollLayout scrollLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull PullRecyclerView recyclerView,
      @NonNull BankCardSecurityScanLayoutBinding securityScanLayout) {
    this.rootLayout = rootLayout;
    this.gridLayout = gridLayout;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.securityScanLayout = securityScanLayout;
  }

  @NonNull
  public NestedScrollLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When the proxy result is not supported, this falls through to the same object getRootLayout
    // returns, typed as plain View to meet the ViewBinding contract.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static BankCardFragmentInstallBankCardListBinding inflate(
      @NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true,
        213, new Class[]{LayoutInflater.class}, BankCardFragmentInstallBankCardListBinding.class);
    if (result.isSupported) {
      return (BankCardFragmentInstallBankCardListBinding) result.result;
    }
    // A null parent with false builds the root without parent layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardFragmentInstallBankCardListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 214,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardFragmentInstallBankCardListBinding.class);
    if (result.isSupported) {
      return (BankCardFragmentInstallBankCardListBinding) result.result;
    }
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the call returns the layout root itself rather than parent, and any attaching
    // happens on the next lines.
    View root = inflater.inflate(ResourceIds.bank_card_fragment_install_bank_card_list, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardFragmentInstallBankCardListBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true,
        215, new Class[]{View.class}, BankCardFragmentInstallBankCardListBinding.class);
    if (result.isSupported) {
      return (BankCardFragmentInstallBankCardListBinding) result.result;
    }
    // id is set before each lookup so that, after any break out of the labelled block, it still
    // holds the id of the child that was not found.
    int id;
    missingId: {
      id = ViewResourceIds.grid_layout;
      // findChildViewById searches the views below rootView, so a view with this id must sit
      // inside the layout; the root itself never matches.
      WalletGridFrameLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      // The root view also serves as the scroll layout.
      NestedScrollLayout scrollLayout = (NestedScrollLayout) rootView;

      id = ViewResourceIds.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.recycler_view;
      PullRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResourceIds.security_scan_layout;
      View securityScanLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityScanLayout == null) {
        break missingId;
      }
      // The nested binding's own bind is reached only after all four lookups have succeeded.
      BankCardSecurityScanLayoutBinding binding_securityScanLayout = BankCardSecurityScanLayoutBinding.bind(securityScanLayout);

      // scrollLayout fills two parameters: the private root and the public scrollLayout field.
      return new BankCardFragmentInstallBankCardListBinding(scrollLayout, gridLayout,
          scrollLayout, nestedScrollView, recyclerView, binding_securityScanLayout);
    }
    // Reached only through a break. For example, if recycler_view is absent, id still holds
    // ViewResourceIds.recycler_view, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
