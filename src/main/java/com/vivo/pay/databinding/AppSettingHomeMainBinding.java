/*
 * Binds a layout whose root is a WalletGridLinearLayout holding a WalletToolBar and five
 * SettingItemView rows, so callers get typed references to them. Either inflate overload inflates
 * LayoutRes2.appSettingHomeMain and hands the root to bind. bind resolves each required child in a
 * fixed order and builds the binding only when all of them are present. A missing child aborts
 * with a NullPointerException naming its resource ID.
 */
package com.vivo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;
import com.vivo.pay.view.SettingItemView;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.base.component.view.vivo.responsive.WalletGridLinearLayout;

public final class AppSettingHomeMainBinding implements ViewBinding {
  @NonNull
  private final WalletGridLinearLayout rootView;

  @NonNull
  public final SettingItemView item1;

  @NonNull
  public final SettingItemView item2;

  /**
   * Same object as the root view; bind gets it by casting rootView rather than by looking up an
   * ID.
   */
  @NonNull
  public final WalletGridLinearLayout gridLayout;

  @NonNull
  public final SettingItemView item3;

  @NonNull
  public final SettingItemView item4;

  @NonNull
  public final SettingItemView item5;

  @NonNull
  public final WalletToolBar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private AppSettingHomeMainBinding(@NonNull WalletGridLinearLayout rootView,
      @NonNull SettingItemView item1, @NonNull SettingItemView item2,
      @NonNull WalletGridLinearLayout gridLayout, @NonNull SettingItemView item3,
      @NonNull SettingItemView item4, @NonNull SettingItemView item5,
      @NonNull WalletToolBar toolbar) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.gridLayout = gridLayout;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public WalletGridLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params; attaching happens
    // through addView.
    View root = inflater.inflate(LayoutRes2.appSettingHomeMain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingHomeMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: item1, item2, toolbar, item3, item4, item5. The first one to
    // come back null breaks out with id set to its ID. If homeItem2 and homeItem4 are both absent,
    // only homeItem2 is reported.
    missingId: {
      id = IdRes2.homeItem1;
      SettingItemView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = IdRes2.homeItem2;
      SettingItemView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = IdRes2.homeToolbar;
      WalletToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes2.homeItem3;
      SettingItemView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = IdRes2.homeItem4;
      SettingItemView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      // No lookup is needed because the grid is the root itself. A root of any other type throws
      // ClassCastException here, before item5 is checked.
      WalletGridLinearLayout gridLayout = (WalletGridLinearLayout) rootView;

      id = IdRes2.homeItem5;
      SettingItemView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      return new AppSettingHomeMainBinding((WalletGridLinearLayout) rootView, item1, item2,
          gridLayout, item3, item4, item5, toolbar);
    }
    // getResourceName turns the int ID into its package:type/name form for the message. It throws
    // Resources.NotFoundException instead if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
