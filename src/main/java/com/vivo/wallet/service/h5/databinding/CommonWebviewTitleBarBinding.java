/*
 * Binds a title bar layout whose RelativeLayout root is itself stored as layoutFirst, alongside
 * nine required descendants: four more layouts, three text views and two image views. bind casts
 * the root first, then finds each descendant by id in field order. It passes the root twice to the
 * private constructor, once as rootView and once as layoutFirst. inflate and inflateInto only
 * produce a root for bind, and every method first returns PatchProxy.proxy's result when that
 * reports the call as supported.
 */
package com.vivo.wallet.service.h5.databinding;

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

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * The ViewBinding implementation for the {@code common_webview_title_bar.xml} layout file.
 * <br /><br>
 * <b>Original file:</b> {@code common_webview_title_bar.xml}
 */
public final class CommonWebviewTitleBarBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call; this class never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind stores the root here as well as in rootView, so this field and getRootLayout return the
   * same view.
   */
  @NonNull
  public final RelativeLayout layoutFirst;

  @NonNull
  public final RelativeLayout layoutSecond;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final RelativeLayout layoutThird;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final RelativeLayout layoutFourth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final RelativeLayout layoutFifth;

  @NonNull
  public final ImageView imageSecond;

  private CommonWebviewTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutFirst, @NonNull RelativeLayout layoutSecond,
      @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull RelativeLayout layoutThird, @NonNull TextView textThird,
      @NonNull RelativeLayout layoutFourth, @NonNull ImageView imageFirst,
      @NonNull RelativeLayout layoutFifth, @NonNull ImageView imageSecond) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.layoutThird = layoutThird;
    this.textThird = textThird;
    this.layoutFourth = layoutFourth;
    this.imageFirst = imageFirst;
    this.layoutFifth = layoutFifth;
    this.imageSecond = imageSecond;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13080, new Class[0], View.class);
    if (proxy.isSupported) {
        return (View) proxy.result;
    }
    // Returns the same RelativeLayout as getRootLayout, widened to View.
    return getRootLayout();
  }

  @NonNull
  public static CommonWebviewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13077, new Class[]{LayoutInflater.class}, CommonWebviewTitleBarBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewTitleBarBinding) proxy.result;
    }
    // With no parent, no layout params are created from the root's XML until it is placed in a
    // container.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static CommonWebviewTitleBarBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 13078, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonWebviewTitleBarBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewTitleBarBinding) proxy.result;
    }
    // Attach is false so inflate returns the title bar root itself. When attachToParent is true,
    // parent must be non-null for the manual addView.
    View root = inflater.inflate(LayoutRes2.commonWebviewTitleBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebviewTitleBarBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13079, new Class[]{View.class}, CommonWebviewTitleBarBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewTitleBarBinding) proxy.result;
    }
    // The root view itself also fills the first layout field.
    RelativeLayout layoutFirst = (RelativeLayout) rootView;
    // The cast above runs before any lookup, so a root of another type throws ClassCastException
    // without any id being checked. findChildViewById searches only the root's children, so the
    // root is taken directly instead of by id.
    int id;
    // Lookups run in field order and stop at the first null. If textSecond is missing, id stays at
    // IdRes2.titleBarTextSecond, that name is reported, and layoutThird onward are never searched.
    missingId: {
      id = IdRes2.titleBarLayoutSecond;
      RelativeLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = IdRes2.titleBarTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = IdRes2.titleBarTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = IdRes2.titleBarLayoutThird;
      RelativeLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = IdRes2.titleBarTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = IdRes2.titleBarLayoutFourth;
      RelativeLayout layoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      id = IdRes2.titleBarImageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = IdRes2.titleBarLayoutFifth;
      RelativeLayout layoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (layoutFifth == null) {
        break missingId;
      }

      id = IdRes2.titleBarImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several views share a type,
      // such as the five RelativeLayouts and three TextViews, so a swap would still compile.
      return new CommonWebviewTitleBarBinding(layoutFirst, layoutFirst, layoutSecond,
          textFirst, textSecond, layoutThird, textThird, layoutFourth, imageFirst, layoutFifth,
          imageSecond);
    }
    // getResourceName turns the last tried id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
