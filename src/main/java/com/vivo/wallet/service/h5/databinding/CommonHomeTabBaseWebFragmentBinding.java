/*
 * Binds the views of one inflated layout, a RelativeLayout root with eight required descendants
 * held in final fields. inflate calls inflateInto with no parent, inflateInto inflates the layout
 * and passes the root to bind, and bind looks up each child by id before calling the private
 * constructor. Every method first asks PatchProxy.proxy whether the call is handled elsewhere, and
 * returns that result unchanged if so. A missing child makes bind throw, so a built binding holds
 * no null view.
 */
package com.vivo.wallet.service.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * The ViewBinding implementation for the {@code common_home_tab_base_web_fragment.xml} layout file.
 * <br /><br>
 * <b>Original file:</b> {@code common_home_tab_base_web_fragment.xml}
 */
public final class CommonHomeTabBaseWebFragmentBinding implements ViewBinding {
  /**
   * Handed to every PatchProxy.proxy call below; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View bottomLine;

  private CommonHomeTabBaseWebFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout relativeContainer,
      @NonNull View dividerLine, @NonNull WalletDivider divider,
      @NonNull ConstraintLayout constraintContainer, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull View bottomLine) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.relativeContainer = relativeContainer;
    this.dividerLine = dividerLine;
    this.divider = divider;
    this.constraintContainer = constraintContainer;
    this.imageView = imageView;
    this.textView = textView;
    this.bottomLine = bottomLine;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // As an instance method it passes this and a false static flag, while the static methods below
    // pass null and true.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13072, new Class[0], View.class);
    if (proxy.isSupported) {
        return (View) proxy.result;
    }
    // getRootLayout keeps the RelativeLayout type for callers, while getRoot widens it to View as
    // the ViewBinding interface requires.
    return getRootLayout();
  }

  @NonNull
  public static CommonHomeTabBaseWebFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13069, new Class[]{LayoutInflater.class}, CommonHomeTabBaseWebFragmentBinding.class);
    if (proxy.isSupported) {
        return (CommonHomeTabBaseWebFragmentBinding) proxy.result;
    }
    // With a null parent the inflater creates no layout params from the root's XML attributes.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static CommonHomeTabBaseWebFragmentBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 13070, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonHomeTabBaseWebFragmentBinding.class);
    if (proxy.isSupported) {
        return (CommonHomeTabBaseWebFragmentBinding) proxy.result;
    }
    // The parent is used only for layout params here, so the returned view is the inflated root
    // rather than the parent, which is what bind needs. Attaching is done by hand afterward and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.commonHomeTabBaseWebFragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHomeTabBaseWebFragmentBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13071, new Class[]{View.class}, CommonHomeTabBaseWebFragmentBinding.class);
    if (proxy.isSupported) {
        return (CommonHomeTabBaseWebFragmentBinding) proxy.result;
    }
    // Declared outside the labeled block so the code after it can still read the id of the failed
    // lookup.
    int id;
    // Each lookup stores its id first, and a null result breaks out of this block, skipping the
    // return and reaching the throw. Lookups stop at the first absent view: if the image view is
    // missing, id is left at IdRes2.homeTabImage, that name is reported, and the text and
    // bottom-line views are never searched.
    missingId: {
      id = IdRes2.homeTabFrameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = IdRes2.homeTabRelativeContainer;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = IdRes2.homeTabDividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = IdRes2.homeTabDivider;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = IdRes2.homeTabConstraintContainer;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = IdRes2.homeTabImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdRes2.homeTabText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdRes2.homeTabBottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; another type throws ClassCastException
      // here even though every child was found.
      return new CommonHomeTabBaseWebFragmentBinding((RelativeLayout) rootView, frameContainer,
          relativeContainer, dividerLine, divider, constraintContainer, imageView, textView,
          bottomLine);
    }
    // The message names the id by its full resource name rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
