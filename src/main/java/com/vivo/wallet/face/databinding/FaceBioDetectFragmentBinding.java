/*
 * Binds the views of the face_bio_detect_fragment layout to typed final fields, so callers reach
 * its sixteen child views without repeated lookups. Callers get an instance from inflate, which
 * inflates the layout and hands the root to bind, or from bind directly on an already inflated
 * root. bind looks up each required child by id and throws a NullPointerException naming the first
 * id it cannot find. getRoot, both inflate overloads and bind first pass their arguments to
 * PatchProxy.proxy with the shared static changeQuickRedirect. When that result reports
 * isSupported, they return it in place of running their own body.
 */
package com.vivo.wallet.face.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;

import resources2.LayoutIds;
import resources2.ViewIds;

public final class FaceBioDetectFragmentBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Kept private behind the typed getRootLayout accessor, while getRoot exposes the same object as
   * a plain View for the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletButton button;

  @NonNull
  public final WalletCheckBox checkBox;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so instances come only from bind, which has already found every view non-null.
   * Parameters follow bind's lookup order, not the field order.
   */
  private FaceBioDetectFragmentBinding(@NonNull LinearLayout rootLayout,
      @NonNull WalletCheckBox checkBox, @NonNull LinearLayout linearLayout1,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull LoadingView loadingView,
      @NonNull AppCompatImageView imageView, @NonNull TextView textView3,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView1,
      @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout4, @NonNull ImageView imageView3,
      @NonNull LinearLayout linearLayout5, @NonNull WalletButton button,
      @NonNull TextView textView4) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.checkBox = checkBox;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.loadingView = loadingView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5873,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // When the proxy result is not supported, getRoot and getRootLayout hand back the same root
    // object.
    return getRootLayout();
  }

  @NonNull
  public static FaceBioDetectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 5870, new Class[]{LayoutInflater.class}, FaceBioDetectFragmentBinding.class);
    if (result.isSupported) {
      return (FaceBioDetectFragmentBinding) result.result;
    }
    // Passes a null parent and false, so the root is inflated detached and its own layout_
    // attributes produce no LayoutParams. The caller must attach the root itself.
    return FaceBioDetectFragmentBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FaceBioDetectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean goes into the argument array boxed as a Byte of 1 or 0, while the type array
    // still names boolean.class.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 5871,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        FaceBioDetectFragmentBinding.class);
    if (result.isSupported) {
      return (FaceBioDetectFragmentBinding) result.result;
    }
    // Always inflates with attachToRoot false, so parent is used only to build LayoutParams.
    // Attaching is done separately below, so the returned root is the inflated view rather than
    // parent.
    View root = inflater.inflate(LayoutIds.face_bio_detect_fragment, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceBioDetectFragmentBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 5872, new Class[]{View.class}, FaceBioDetectFragmentBinding.class);
    if (result.isSupported) {
      return (FaceBioDetectFragmentBinding) result.result;
    }
    // id always holds the id of the latest lookup, so after a break it identifies the view that
    // was not found.
    int id;
    // Every lookup breaks out of this block on a null result, and only a full pass reaches the
    // return inside it. Lookups run in a fixed order, so if several views are missing, the first
    // in that order is reported. For example, with both textView2 and button absent, the message
    // names textView2.
    missingId: {
      id = ViewIds.checkBox;
      // findChildViewById searches rootView's children by id. A found view whose class differs
      // from the declared type fails this assignment with a ClassCastException.
      WalletCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = ViewIds.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewIds.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ViewIds.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = ViewIds.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = ViewIds.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ViewIds.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = ViewIds.button;
      WalletButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout. Any other root throws
      // ClassCastException here even when all sixteen children exist.
      return new FaceBioDetectFragmentBinding((LinearLayout) rootView, checkBox, linearLayout1,
          textView1, textView2, loadingView, imageView, textView3, linearLayout2, imageView1,
          linearLayout3, imageView2, linearLayout4, imageView3, linearLayout5, button, textView4);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view. It throws Resources.NotFoundException if the id has no resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
