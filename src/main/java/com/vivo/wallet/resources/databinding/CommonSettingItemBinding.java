/*
 * Gives typed access to the views of the common_setting_item layout. inflate builds the view tree
 * from that layout, optionally adds it to a parent, and hands the root to bind. bind looks up
 * every required child by id and, only when all are present, returns an immutable binding holding
 * them as final fields; the first missing child ends in a NullPointerException naming its
 * resource. getRoot, bind and both inflate methods first ask PatchProxy for a result and return it
 * instead of running their own body when it is supported.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletMoveBoolButton;
import com.vivo.wallet.base.component.view.vivo.WalletRadioButton;

import resids.LayoutIds;
import app.ids2.ViewIds;

public final class CommonSettingItemBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call in this class; nothing here assigns it, so its value
   * comes from code outside this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final WalletRadioButton radioButton;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final WalletMoveBoolButton switchButton;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private CommonSettingItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull WalletDivider divider, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull LinearLayout container,
      @NonNull TextView summaryText, @NonNull TextView subtitleText,
      @NonNull AppCompatImageView arrowImage, @NonNull FrameLayout frameLayout,
      @NonNull ImageView chevronImage, @NonNull WalletRadioButton radioButton,
      @NonNull RelativeLayout itemLayout, @NonNull TextView valueText,
      @NonNull WalletMoveBoolButton switchButton, @NonNull LinearLayout bottomLayout) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.container = container;
    this.summaryText = summaryText;
    this.subtitleText = subtitleText;
    this.arrowImage = arrowImage;
    this.frameLayout = frameLayout;
    this.chevronImage = chevronImage;
    this.radioButton = radioButton;
    this.itemLayout = itemLayout;
    this.valueText = valueText;
    this.switchButton = switchButton;
    this.bottomLayout = bottomLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A supported proxy result replaces the normal return; otherwise getRoot falls back to
    // getRootView. The numeric constant differs in each method of this class.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11072, new Class[0], View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
    return getRootView();
  }

  @NonNull
  public static CommonSettingItemBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11071, new Class[]{View.class}, CommonSettingItemBinding.class);
    if (proxy.isSupported) {
      return (CommonSettingItemBinding) proxy.result;
    }
    // id always holds the id of the latest lookup, so when a check fails the code after the nested
    // ifs reports the view that was missing. Lookups run in a fixed order and stop at the first
    // null. For example, if divider and iconImage are found but setting_title_text is absent, id
    // is setting_title_text when control reaches the throw.
    int id = ViewIds.setting_divider;
    // findChildViewById returns null when no view under rootView has the id; the cast assumes the
    // layout declares that type, and a different type throws ClassCastException.
    WalletDivider divider = (WalletDivider) ViewBindings.findChildViewById(rootView, id);
    if (divider != null) {
      id = ViewIds.setting_icon_image;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage != null) {
        id = ViewIds.setting_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = ViewIds.setting_container;
          LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
          if (container != null) {
            id = ViewIds.setting_summary_text;
            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryText != null) {
              id = ViewIds.setting_subtitle_text;
              TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (subtitleText != null) {
                id = ViewIds.setting_arrow_image;
                AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (arrowImage != null) {
                  id = ViewIds.setting_frame_layout;
                  FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                  if (frameLayout != null) {
                    id = ViewIds.setting_chevron_image;
                    ImageView chevronImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (chevronImage != null) {
                      id = ViewIds.setting_radio_button;
                      WalletRadioButton radioButton = (WalletRadioButton) ViewBindings.findChildViewById(rootView, id);
                      if (radioButton != null) {
                        // The root view itself also serves as the item layout.
                        RelativeLayout itemLayout = (RelativeLayout) rootView;
                        // The RelativeLayout cast just above runs only after the first ten lookups
                        // succeed; a root of another type throws ClassCastException there.
                        id = ViewIds.setting_value_text;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                          id = ViewIds.setting_switch_button;
                          WalletMoveBoolButton switchButton = (WalletMoveBoolButton) ViewBindings.findChildViewById(rootView, id);
                          if (switchButton != null) {
                            id = ViewIds.setting_bottom_layout;
                            LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (bottomLayout != null) {
                              // itemLayout is passed both as the root and as itemLayout, so
                              // getRoot() and itemLayout yield the same view.
                              return new CommonSettingItemBinding(itemLayout, divider, iconImage,
                                  titleText, container, summaryText, subtitleText, arrowImage, frameLayout,
                                  chevronImage, radioButton, itemLayout, valueText, switchButton, bottomLayout);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only after some lookup returned null. getResourceName turns the numeric id into its
    // full name in package:type/entry form, so the message is readable.
    String resourceName = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need not declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static CommonSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes from the XML get no LayoutParams
    // from any parent.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11069, new Class[]{LayoutInflater.class}, CommonSettingItemBinding.class);
    if (proxy.isSupported) {
      return (CommonSettingItemBinding) proxy.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, because the argument array holds
    // objects.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11070, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonSettingItemBinding.class);
    if (proxy.isSupported) {
      return (CommonSettingItemBinding) proxy.result;
    }
    // attachToRoot is false so inflate returns the inflated root rather than parent, which bind
    // needs; a non-null parent still supplies LayoutParams for the root.
    View root = inflater.inflate(LayoutIds.common_setting_item, parent, false);
    // Attaching is done by hand here, and it needs a non-null parent because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
