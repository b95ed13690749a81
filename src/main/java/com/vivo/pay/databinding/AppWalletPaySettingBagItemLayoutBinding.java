/*
 * Binds a RelativeLayout-rooted item layout inflated from
 * LayoutRes2.appWalletPaySettingBagItemLayout that has a FrameLayout child and a LinearLayout
 * child. inflate hands the root to bind. bind finds the frame and then the container, and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.vivo.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.pay.IdRes2;
import com.vivo.pay.LayoutRes2;

public final class AppWalletPaySettingBagItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Aliases the root; bind sets it by casting rather than by an ID lookup.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout frame;

  private AppWalletPaySettingBagItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout contentLayout,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.frame = frame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWalletPaySettingBagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWalletPaySettingBagItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; addView attaches the root afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.appWalletPaySettingBagItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWalletPaySettingBagItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // frame is checked before bagContainer, so if both are missing the error names frame.
    missingId: {
      id = IdRes2.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes2.bagContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new AppWalletPaySettingBagItemLayoutBinding((RelativeLayout) rootView, container,
          contentLayout, frame);
    }
    // id still holds the failed ID, because each lookup assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
