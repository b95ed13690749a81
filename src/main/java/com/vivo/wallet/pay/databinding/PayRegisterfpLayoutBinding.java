/*
 * Binds the views of a layout whose LinearLayout root holds two containers, an icon, a message
 * text and two divider views. The inflate overloads inflate the layout resource and pass the
 * result to bind. bind finds seven children by id and throws a NullPointerException naming the
 * first one missing; otherwise it hands them, with the root, to the private constructor. getRoot,
 * both inflate methods and bind each first ask PatchProxy whether a replacement handles the call,
 * and return its result if so.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class PayRegisterfpLayoutBinding implements ViewBinding {
  // Redirect installed by the hot-patch framework; when set, methods may be replaced at runtime.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Private root, returned by getRootLayout and, unless patched, by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout secondaryLinear;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView messageText;

  /**
   * Called only from bind after every lookup has succeeded, so all the arguments are non-null.
   */
  private PayRegisterfpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearContainer, @NonNull FrameLayout frameContainer,
      @NonNull ImageView iconImage, @NonNull LinearLayout secondaryLinear,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    this.secondaryLinear = secondaryLinear;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // If the proxy reports support, the patched result replaces the body; otherwise the root
    // LinearLayout is returned.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7419,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PayRegisterfpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7416,
        new Class[]{LayoutInflater.class}, PayRegisterfpLayoutBinding.class);
    if (result.isSupported) {
      return (PayRegisterfpLayoutBinding) result.result;
    }
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayRegisterfpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed into a Byte, 1 for true and 0 for false, to fit the object argument
    // array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7417,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayRegisterfpLayoutBinding.class);
    if (result.isSupported) {
      return (PayRegisterfpLayoutBinding) result.result;
    }
    // Inflates with attach set to false even when attachToParent is true, so a parent can still
    // supply layout params. addView then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(PayResourceIds2.payRegisterfpLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayRegisterfpLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7418,
        new Class[]{View.class}, PayRegisterfpLayoutBinding.class);
    if (result.isSupported) {
      return (PayRegisterfpLayoutBinding) result.result;
    }
    // Holds the id being looked up, so after a break it names the missing view. For example, if
    // secondaryLinear is absent, the first three views were found and id equals secondaryLinearId.
    int id;
    missingId: {
      id = PayResourceIds.linearContainerId;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = PayResourceIds.frameContainerId;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = PayResourceIds.iconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = PayResourceIds.secondaryLinearId;
      LinearLayout secondaryLinear = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLinear == null) {
        break missingId;
      }

      // Both dividers are typed as plain View, so a view of any class with these ids satisfies the
      // lookup.
      id = PayResourceIds.firstDividerId;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = PayResourceIds.secondDividerId;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = PayResourceIds.messageTextId;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout; it runs only after
      // all seven children have been found.
      return new PayRegisterfpLayoutBinding((LinearLayout) rootView, linearContainer,
          frameContainer, iconImage, secondaryLinear, firstDivider, secondDivider, messageText);
    }
    // getResourceName converts the remembered numeric id into the resource name used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
