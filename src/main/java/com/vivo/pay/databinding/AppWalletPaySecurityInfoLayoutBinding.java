/*
 * Binds a scrolling screen inflated from LayoutRes2.appWalletPaySecurityInfoLayout, exposing its
 * toolbar, a NestedScrollLayout and a NestedScrollView, a grid container, a LinearLayout and two
 * WalletPaySettingItemView entries. Both inflate overloads end in bind, which checks seven child
 * IDs in order and only then calls the private constructor. Any absent child makes bind throw a
 * NullPointerException carrying that child's resource name. Callers therefore get either a binding
 * whose fields are all non-null or an exception.
 */
package com.vivo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;
import com.vivo.pay.external.view.WalletPaySettingItemView;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;

/**
 * Holds the pay security info screen; totalLayout aliases the RelativeLayout root, while
 * scrollLinearlayoutContent is a separate child found by IdRes2.gridLayout.
 */
public final class AppWalletPaySecurityInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found through IdRes2.securityContainer.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout totalLayout;

  @NonNull
  public final WalletGridLinearLayout scrollLinearlayoutContent;

  @NonNull
  public final WalletPaySettingItemView item1;

  @NonNull
  public final WalletPaySettingItemView item2;

  @NonNull
  public final NestedScrollLayout scrollLayout;

  /**
   * Found through IdRes2.scrollView, not through an ID named after this field.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final WalletToolBar walletToolBar;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private AppWalletPaySecurityInfoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout totalLayout,
      @NonNull WalletGridLinearLayout scrollLinearlayoutContent, @NonNull WalletPaySettingItemView item1,
      @NonNull WalletPaySettingItemView item2, @NonNull NestedScrollLayout scrollLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull WalletToolBar walletToolBar) {
    this.rootView = rootView;
    this.container = container;
    this.totalLayout = totalLayout;
    this.scrollLinearlayoutContent = scrollLinearlayoutContent;
    this.item1 = item1;
    this.item2 = item2;
    this.scrollLayout = scrollLayout;
    this.nestedScrollView = nestedScrollView;
    this.walletToolBar = walletToolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWalletPaySecurityInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWalletPaySecurityInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached with the parent's layout params; addView then attaches it
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.appWalletPaySecurityInfoLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWalletPaySecurityInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in this order: scrollLayout, scrollView, securityItem1, gridLayout,
    // securityContainer, securityItem2, securityToolbar. For example, a layout lacking both
    // securityItem1 and securityToolbar reports securityItem1, because the block is left at the
    // first null.
    missingId: {
      id = IdRes2.scrollLayout;
      NestedScrollLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = IdRes2.scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = IdRes2.securityItem1;
      WalletPaySettingItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = IdRes2.gridLayout;
      WalletGridLinearLayout scrollLinearlayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollLinearlayoutContent == null) {
        break missingId;
      }

      id = IdRes2.securityContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only after the first five children were found.
      RelativeLayout totalLayout = (RelativeLayout) rootView;

      id = IdRes2.securityItem2;
      WalletPaySettingItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = IdRes2.securityToolbar;
      WalletToolBar walletToolBar = ViewBindings.findChildViewById(rootView, id);
      if (walletToolBar == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object as totalLayout.
      return new AppWalletPaySecurityInfoLayoutBinding((RelativeLayout) rootView, container,
          totalLayout, scrollLinearlayoutContent, item1, item2, scrollLayout, nestedScrollView, walletToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
