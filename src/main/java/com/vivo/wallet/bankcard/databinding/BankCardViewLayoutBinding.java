/*
 * Binds the bank-card layout to a holder of typed references: a RelativeLayout root plus
 * twenty-six named child views of text, image, frame, linear and relative layout types. Inflation
 * goes through the three-argument inflate, which hands the new root to bind. bind looks up every
 * child by its id beneath the root and builds the holder only when all of them are found;
 * otherwise it throws, naming the first missing id. The static methods and getRoot each ask
 * PatchProxy first, using the shared changeQuickRedirect field, and return its result instead of
 * running their own body whenever isSupported is true.
 */
package com.vivo.wallet.bankcard.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.CircleImageView;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardViewLayoutBinding implements ViewBinding {
  /**
   * Static and shared by every PatchProxy.proxy call in this class, so it affects the static
   * methods and getRoot of all instances alike.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The view passed to bind, kept apart from the child fields; getRootLayout returns it, and
   * getRoot returns it through getRootLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final CircleImageView circleImage;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final RelativeLayout relativeLayout4;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Private, so instances come only from bind, which has already checked every child for null. The
   * parameter order must match the argument list in bind exactly, because many neighbouring
   * parameters share a type and a swap would still compile.
   */
  private BankCardViewLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView textView1,
      @NonNull CircleImageView circleImage, @NonNull TextView textView2,
      @NonNull FrameLayout frameLayout1, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout1, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull LinearLayout linearLayout2,
      @NonNull FrameLayout frameLayout2, @NonNull RelativeLayout relativeLayout1,
      @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView6,
      @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4,
      @NonNull RelativeLayout relativeLayout5, @NonNull RelativeLayout relativeLayout6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14) {
    this.rootLayout = rootLayout;
    this.textView1 = textView1;
    this.circleImage = circleImage;
    this.textView2 = textView2;
    this.frameLayout1 = frameLayout1;
    this.imageView = imageView;
    this.linearLayout1 = linearLayout1;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.linearLayout2 = linearLayout2;
    this.frameLayout2 = frameLayout2;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.textView6 = textView6;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout6 = relativeLayout6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static BankCardViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached and nothing is added anywhere.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 323, new Class[]{LayoutInflater.class}, BankCardViewLayoutBinding.class);
    if(proxyResult.isSupported){
      return (com.vivo.wallet.bankcard.databinding.BankCardViewLayoutBinding) proxyResult.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater,parent,attachToParent ? (byte)1 : (byte)0}, null, changeQuickRedirect, true, 324, new Class[]{LayoutInflater.class,ViewGroup.class,Boolean.TYPE}, BankCardViewLayoutBinding.class);
    if(proxyResult.isSupported){
      return (com.vivo.wallet.bankcard.databinding.BankCardViewLayoutBinding) proxyResult.result;
    }
    // The parent is given only so the inflater can make layout parameters for the root. Passing
    // false here keeps the root from being added twice, since addView below does the attaching.
    View root = inflater.inflate(ResourceIds.bankCardViewLayout, parent, false);
    // When this is true, parent must be non-null, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws only after the root has
    // already joined the parent.
    return bind(root);
  }

  @NonNull
  public static BankCardViewLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 325, new Class[]{View.class}, BankCardViewLayoutBinding.class);
    if(proxyResult.isSupported){
      return (com.vivo.wallet.bankcard.databinding.BankCardViewLayoutBinding) proxyResult.result;
    }
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The labelled block stands in for a long chain of nested ifs: any failed lookup jumps
    // straight past the return to the error path. Reaching the return means all twenty-six
    // children were found.
    missingId: {
      // Each step assigns id before searching, which lets the error path report the exact missing
      // view. The lookups run in field order, so that order decides which id is reported when
      // several are absent.
      id = ViewResourceIds.textView1Id;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id. The result is cast to TextView on assignment, so a view of another type with this id
      // makes this line throw ClassCastException rather than yield null.
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Worked case: if textView1 is found but circleImage is not, the break leaves id equal to
      // circleImageId, and none of the remaining twenty-four lookups run.
      id = ViewResourceIds.circleImageId;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = ViewResourceIds.textView2Id;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewResourceIds.frameLayout1Id;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = ViewResourceIds.imageViewId;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewResourceIds.linearLayout1Id;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView3Id;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView4Id;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView5Id;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewResourceIds.linearLayout2Id;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = ViewResourceIds.frameLayout2Id;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = ViewResourceIds.relativeLayout1Id;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = ViewResourceIds.relativeLayout2Id;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView6Id;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewResourceIds.relativeLayout3Id;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = ViewResourceIds.relativeLayout4Id;
      RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      id = ViewResourceIds.relativeLayout5Id;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = ViewResourceIds.relativeLayout6Id;
      RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout6 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView7Id;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView8Id;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView9Id;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView10Id;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView11Id;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView12Id;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView13Id;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, falling through to the return is the only way to
      // leave the block without an exception.
      id = ViewResourceIds.textView14Id;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so bind requires rootView itself to be a
      // RelativeLayout; any other root type throws ClassCastException here, after all children
      // were found.
      return new BankCardViewLayoutBinding((RelativeLayout) rootView, textView1, circleImage,
          textView2, frameLayout1, imageView, linearLayout1, textView3, textView4, textView5,
          linearLayout2, frameLayout2, relativeLayout1, relativeLayout2, textView6, relativeLayout3,
          relativeLayout4, relativeLayout5, relativeLayout6, textView7, textView8, textView9,
          textView10, textView11, textView12, textView13, textView14);
    }
    // This line is reached only by a break, so id holds the first missing view's id.
    // getResourceName turns that id into its full resource name and throws
    // Resources.NotFoundException if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing textView2 gives "Missing required view with ID: " followed by the
    // resource name of textView2Id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is an instance call, so it passes this where the static methods pass null.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect , false, 326, new Class[0], View.class);
    if(proxyResult.isSupported){
      return (View) proxyResult.result;
    }
    // Returns the same object as rootLayout, widened to View for the ViewBinding contract.
    return getRootLayout();
  }
}
