/*
 * Gives typed access to the common_subscribe_image_dialog_layout views: two TextViews, an
 * ImageView and a CusTypefaceTextView under a RelativeLayout root. inflate builds the tree from
 * that layout and hands its root to bind, which looks up the four children by id in a fixed order
 * and wraps them with the root. A missing child ends in a NullPointerException naming its
 * resource. getRoot, bind and both inflate methods first return a PatchProxy result when one is
 * supported.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.component.CusTypefaceTextView;

import resids.LayoutIds;
import app.ids2.ViewIds;

public final class CommonSubscribeImageDialogLayoutBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call below; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * bind stores the same RelativeLayout here and in contentLayout, so getRoot() and contentLayout
   * are one view.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CusTypefaceTextView actionText;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Private; bind builds instances only after all four lookups succeed.
   */
  private CommonSubscribeImageDialogLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView descriptionText,
      @NonNull ImageView imageView, @NonNull CusTypefaceTextView actionText,
      @NonNull RelativeLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.imageView = imageView;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // A supported proxy result is returned as is; otherwise getRoot falls back to getRootView.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11084, new Class[0], View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
    return getRootView();
  }

  @NonNull
  public static CommonSubscribeImageDialogLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11083, new Class[]{View.class}, CommonSubscribeImageDialogLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonSubscribeImageDialogLayoutBinding) proxy.result;
    }
    // id tracks the latest lookup, so the exception names the first missing view. For example,
    // with the title and description found but no subscribe_image, id is subscribe_image at the
    // throw and subscribe_action_text is never looked up.
    int id = ViewIds.subscribe_title_text;
    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = ViewIds.subscribe_description_text;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText != null) {
        id = ViewIds.subscribe_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
          id = ViewIds.subscribe_action_text;
          // The cast expects the layout to declare a CusTypefaceTextView at this id; any other
          // view type throws ClassCastException.
          CusTypefaceTextView actionText = (CusTypefaceTextView) ViewBindings.findChildViewById(rootView, id);
          if (actionText != null) {
            // The root view itself also serves as the content layout.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            // contentLayout is passed twice, once as the root and once as contentLayout.
            return new CommonSubscribeImageDialogLayoutBinding(contentLayout, titleText, descriptionText, imageView, actionText, contentLayout);
          }
        }
      }
    }
    // Only reached when a lookup returned null; getResourceName yields the full package:type/entry
    // name of that id for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static CommonSubscribeImageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11081, new Class[]{LayoutInflater.class}, CommonSubscribeImageDialogLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonSubscribeImageDialogLayoutBinding) proxy.result;
    }
    // Inflates without a parent and without attaching, so the root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSubscribeImageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed as a Byte, 1 for true and 0 for false, to fit the object array.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11082, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonSubscribeImageDialogLayoutBinding.class);
    if (proxy.isSupported) {
      return (CommonSubscribeImageDialogLayoutBinding) proxy.result;
    }
    // attachToRoot is false so inflate returns the dialog root, which bind needs; a non-null
    // parent still supplies LayoutParams.
    View root = inflater.inflate(LayoutIds.common_subscribe_image_dialog_layout, parent, false);
    // The root is added by hand only on request, which then requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
