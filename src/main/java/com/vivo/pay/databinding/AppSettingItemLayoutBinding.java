/*
 * Binds a reusable row layout rooted in a RelativeLayout, exposing a WalletButton, an icon
 * ImageView, title, summary and value TextViews, and a LinearLayout container. inflate builds the
 * view from LayoutRes2.appSettingItemLayout and passes it to bind. bind resolves the six child IDs
 * one by one and then constructs the binding. The first child that is not found stops the process
 * with a NullPointerException that names it.
 */
package com.vivo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;
import com.vivo.wallet.base.component.view.vivo.WalletButton;

public final class AppSettingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WalletButton button;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView valueText;

  /**
   * Parameter order differs from field order: titleText and summaryText come before iconImage, and
   * contentLayout is last. Call sites must match this signature, not the field list.
   */
  private AppSettingItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull WalletButton button, @NonNull TextView titleText, @NonNull TextView summaryText,
      @NonNull ImageView iconImage, @NonNull LinearLayout container, @NonNull TextView valueText,
      @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.iconImage = iconImage;
    this.container = container;
    this.valueText = valueText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.appSettingItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in order: button, titleText, summaryText, iconImage, itemContainer,
    // valueText. The container field takes IdRes2.itemContainer, not an ID named after the field.
    missingId: {
      id = IdRes2.button;
      WalletButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdRes2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes2.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = IdRes2.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes2.itemContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes2.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // contentLayout is not looked up. It is the root itself, so it and getRoot() return the same
      // RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new AppSettingItemLayoutBinding((RelativeLayout) rootView, button, titleText,
          summaryText, iconImage, container, valueText, contentLayout);
    }
    // Reached only by a break, so id is the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
