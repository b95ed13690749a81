/*
 * Binds the general dialog layout, rooted in a LinearLayout, to eighteen typed fields covering
 * text, image, check box, list and scroll views. Either inflate overload inflates the layout and
 * passes its root to bind, or a caller binds an existing root directly. bind performs sixteen id
 * lookups in a fixed order, fails on the first missing one, and passes the views plus the root to
 * the private constructor. The root fills two constructor slots, rootLayout and firstLayout.
 * Before doing their own work, getRoot, both inflate methods and bind ask the patch proxy, and
 * return its result whenever it reports the call as supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.MaxHeightScrollView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonDialogViewBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot and getRootLayout; firstLayout stores the same object.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound from dialog_first_text, an id distinct from the first_text used by the city and date
   * bindings; the same prefix applies to the second through fourth texts.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView thirdImage;

  /**
   * bind does not look this up; it receives the root view, so firstLayout == rootLayout.
   */
  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * bind only finds it; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  /**
   * Found by scroll_view, the last of the sixteen lookups, so its absence is reported only when
   * every other child exists.
   */
  @NonNull
  public final MaxHeightScrollView scrollView;

  private CommonDialogViewBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout contentLayout, @NonNull CheckBox checkBox,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull FrameLayout frameLayout, @NonNull TextView firstText,
      @NonNull ImageView thirdImage, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull RecyclerView recyclerView, @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull MaxHeightScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.checkBox = checkBox;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.frameLayout = frameLayout;
    this.firstText = firstText;
    this.thirdImage = thirdImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.recyclerView = recyclerView;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Passes this and false, unlike the static methods, which pass null and true; a supported
    // patch result replaces getRootLayout's value.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2497,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static CommonDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 2494, new Class[]{LayoutInflater.class}, CommonDialogViewBinding.class);
    if (result.isSupported) {
      return (CommonDialogViewBinding) result.result;
    }
    // Null parent and no attaching: the root keeps no parent-derived layout parameters, and
    // addView is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed into a Byte of 1 or 0 for the argument array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 2495,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        CommonDialogViewBinding.class);
    if (result.isSupported) {
      return (CommonDialogViewBinding) result.result;
    }
    // Keeping the third argument false makes the inflater return the layout root itself, which
    // bind needs; attaching is done separately below and fails with NullPointerException if parent
    // is null.
    View root = inflater.inflate(LayoutRes2.common_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogViewBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 2496, new Class[]{View.class}, CommonDialogViewBinding.class);
    if (result.isSupported) {
      return (CommonDialogViewBinding) result.result;
    }
    // Every child is required; the first missing one is reported by its resource name.
    int id;
    // Each null result breaks to the lines after this block with id naming the absent view; the
    // later lookups are then never made.
    missingId: {
      id = IdRes2.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdRes2.check_box;
      // Worked case: if check_box is missing, content_layout is found first, id becomes check_box,
      // the lookup returns null, and the exception names check_box without running the other
      // fourteen lookups.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = IdRes2.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = IdRes2.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = IdRes2.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = IdRes2.dialog_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = IdRes2.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // This cast comes after seven successful lookups; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = IdRes2.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = IdRes2.dialog_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = IdRes2.dialog_third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = IdRes2.dialog_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = IdRes2.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes2.fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = IdRes2.sixth_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = IdRes2.seventh_text;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = IdRes2.scroll_view;
      MaxHeightScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootLayout appears twice in this call, filling both the root slot and the firstLayout
      // slot.
      return new CommonDialogViewBinding(rootLayout, contentLayout, checkBox, firstImage,
          secondImage, frameLayout, firstText, thirdImage, rootLayout, secondLayout, secondText,
          thirdText, fourthText, recyclerView, fifthText, sixthText, seventhText, scrollView);
    }
    // getResourceName gives the full package:id/entry name; an id unknown to the resources would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  // Hot-patch hook: when a patch supports a call, its result is returned instead.
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }
}
