/*
 * Takes one inflated layout and stores its views in typed, final fields, so callers can use the
 * views without looking them up again. Callers normally start at inflate, which inflates
 * ResourceIds.bankCardBindInfoInputActivityFont7 and passes the root to bind. Callers can also
 * call bind directly on a view tree they have already inflated. bind looks up each required view
 * by its ViewResourceIds constant and passes all of them to the private constructor. If a view is
 * missing, it throws NullPointerException naming the first id it could not find. Every public
 * method except getRootLayout first offers the call to PatchProxy.proxy through the shared static
 * changeQuickRedirect, and returns the proxy's result instead of running its own body when that
 * result reports isSupported.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.widget.CardNoTextView;
import com.vivo.wallet.bankcard.widget.ReportEditText;
import com.vivo.wallet.base.component.view.CircleImageView;
import com.vivo.wallet.base.component.view.vivo.WalletButton;
import com.vivo.wallet.base.component.view.vivo.WalletCheckBox;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;

import app.bankcard.resources.ViewResourceIds;
import app.bankcard.resources.ResourceIds;

/**
 * Implements ViewBinding, so code written against that interface reaches the layout root through
 * getRoot rather than through the concrete getRootLayout.
 */
public final class BankCardBindInfoInputActivityFont7Binding implements ViewBinding {
  /**
   * All four proxied methods (getRoot, both inflate overloads and bind) pass this field to
   * PatchProxy.proxy. It is public, static and non-final, and nothing in this class assigns it, so
   * its value is set from outside.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The layout root, kept private and reachable through getRootLayout or getRoot. bind fills it by
   * casting the view it was given, so the root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Each public field from here down is final and holds the view that bind found under the
   * ViewResourceIds constant of the same name. Only bind calls the constructor, and it checks
   * every view for null first, so none of these fields is null.
   */
  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WalletButton submitButton;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final ReportEditText reportEditText1;

  @NonNull
  public final RelativeLayout layoutRow1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout layoutRow2;

  @NonNull
  public final View dividerView1;

  @NonNull
  public final View dividerView2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final View dividerView3;

  @NonNull
  public final View dividerView4;

  @NonNull
  public final ReportEditText reportEditText2;

  @NonNull
  public final RelativeLayout layoutRow3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RelativeLayout layoutRow4;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final RelativeLayout layoutRow5;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final CardNoTextView cardNoTextView;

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

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final ReportEditText reportEditText3;

  @NonNull
  public final RelativeLayout layoutRow6;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final RelativeLayout layoutRow7;

  @NonNull
  public final View dividerView5;

  @NonNull
  public final WalletCheckBox checkBox;

  /**
   * Private, so instances come only from bind, which has already rejected any null view. The
   * constructor itself does no checking and stores the references it receives as they are.
   */
  private BankCardBindInfoInputActivityFont7Binding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout topLayout, @NonNull RelativeLayout middleLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull ScrollView scrollView,
      @NonNull WalletButton submitButton, @NonNull WalletToolBar toolBar,
      @NonNull ImageView headerImageView, @NonNull ReportEditText reportEditText1,
      @NonNull RelativeLayout layoutRow1, @NonNull TextView textView1,
      @NonNull RelativeLayout layoutRow2, @NonNull View dividerView1, @NonNull View dividerView2,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull CircleImageView avatarImage, @NonNull FrameLayout frameContainer,
      @NonNull View dividerView3, @NonNull View dividerView4, @NonNull ReportEditText reportEditText2,
      @NonNull RelativeLayout layoutRow3, @NonNull TextView textView2,
      @NonNull RelativeLayout layoutRow4, @NonNull ImageView imageView3,
      @NonNull TextView textView3, @NonNull RelativeLayout layoutRow5, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull CardNoTextView cardNoTextView, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
      @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
      @NonNull ReportEditText reportEditText3, @NonNull RelativeLayout layoutRow6,
      @NonNull TextView textView17, @NonNull RelativeLayout layoutRow7,
      @NonNull View dividerView5, @NonNull WalletCheckBox checkBox) {
    // Assignments follow parameter order. Because every field is final, these references cannot
    // change after construction.
    this.rootLayout = rootLayout;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.toolBar = toolBar;
    this.headerImageView = headerImageView;
    this.reportEditText1 = reportEditText1;
    this.layoutRow1 = layoutRow1;
    this.textView1 = textView1;
    this.layoutRow2 = layoutRow2;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.avatarImage = avatarImage;
    this.frameContainer = frameContainer;
    this.dividerView3 = dividerView3;
    this.dividerView4 = dividerView4;
    this.reportEditText2 = reportEditText2;
    this.layoutRow3 = layoutRow3;
    this.textView2 = textView2;
    this.layoutRow4 = layoutRow4;
    this.imageView3 = imageView3;
    this.textView3 = textView3;
    this.layoutRow5 = layoutRow5;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.cardNoTextView = cardNoTextView;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.reportEditText3 = reportEditText3;
    this.layoutRow6 = layoutRow6;
    this.textView17 = textView17;
    this.layoutRow7 = layoutRow7;
    this.dividerView5 = dividerView5;
    this.checkBox = checkBox;
  }

  /**
   * Returns the root with its concrete RelativeLayout type. Unlike getRoot, it never goes through
   * PatchProxy.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Instance call: it passes this as the target and false as the static flag, whereas the three
    // static methods pass null and true. A supported result is cast to View and returned in place
    // of the root.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 196, new Class[]{}, View.class);
    if (patchProxyResult.isSupported) {
      return (View) patchProxyResult.result;
    }
    // Default path: returns the same RelativeLayout that bind cast from its argument.
    return getRootLayout();
  }

  @NonNull
  public static BankCardBindInfoInputActivityFont7Binding inflate(@NonNull LayoutInflater inflater) {
    // Static call with the inflater as its only argument. A supported result is returned before
    // any inflation takes place.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 193, new Class[]{LayoutInflater.class}, BankCardBindInfoInputActivityFont7Binding.class);
    if (patchProxyResult.isSupported) {
      return (BankCardBindInfoInputActivityFont7Binding) patchProxyResult.result;
    }
    // Delegates with no parent and attachToParent false, so the root is inflated detached and
    // without layout params from a parent. The three-argument overload consults PatchProxy again,
    // so a redirect on either method can intercept this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardBindInfoInputActivityFont7Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The patch proxy receives the boolean flag as a Byte (1 or 0).
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 194, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, BankCardBindInfoInputActivityFont7Binding.class);
    // When the proxy handles the call, nothing is inflated and parent is left untouched.
    if (patchProxyResult.isSupported) {
      return (BankCardBindInfoInputActivityFont7Binding) patchProxyResult.result;
    }
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without attaching it. The root is added by hand below only when attachToParent asks for it.
    View root = inflater.inflate(ResourceIds.bankCardBindInfoInputActivityFont7, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    // The one-argument inflate passes null with false, so it never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the attach. If bind throws for a missing view, the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static BankCardBindInfoInputActivityFont7Binding bind(@NonNull View rootView) {
    // Static call: the target is null, the static flag is true, and rootView is the only argument.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 195, new Class[]{View.class}, BankCardBindInfoInputActivityFont7Binding.class);
    if (patchProxyResult.isSupported) {
      return (BankCardBindInfoInputActivityFont7Binding) patchProxyResult.result;
    }
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed; the error message below needs it.
    int id;
    // Labeled block: any lookup that returns null breaks out to the throw after the block. Only a
    // full set of views reaches the return inside it.
    missingId: {
      // Each step sets id before searching, so id always matches the view being looked up at that
      // moment.
      id = ViewResourceIds.topLayout;
      // ViewBindings.findChildViewById searches the children of rootView but not rootView itself,
      // so an id carried only by the root counts as missing. Its generic result is unchecked, so a
      // view with the right id but another class fails with ClassCastException at this assignment.
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.middleLayout;
      RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
      // Example: if topLayout is found but middleLayout is not, this break leaves id equal to
      // ViewResourceIds.middleLayout, and none of the later lookups run.
      if (middleLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewResourceIds.submitButton;
      WalletButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewResourceIds.toolBar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewResourceIds.headerImageView;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = ViewResourceIds.reportEditText1;
      ReportEditText reportEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (reportEditText1 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow1;
      RelativeLayout layoutRow1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow1 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow2;
      RelativeLayout layoutRow2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow2 == null) {
        break missingId;
      }

      id = ViewResourceIds.dividerView1;
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = ViewResourceIds.dividerView2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }

      id = ViewResourceIds.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = ViewResourceIds.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = ViewResourceIds.avatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewResourceIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewResourceIds.dividerView3;
      View dividerView3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView3 == null) {
        break missingId;
      }

      id = ViewResourceIds.dividerView4;
      View dividerView4 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView4 == null) {
        break missingId;
      }

      id = ViewResourceIds.reportEditText2;
      ReportEditText reportEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (reportEditText2 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow3;
      RelativeLayout layoutRow3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow3 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow4;
      RelativeLayout layoutRow4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow4 == null) {
        break missingId;
      }

      id = ViewResourceIds.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow5;
      RelativeLayout layoutRow5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow5 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewResourceIds.cardNoTextView;
      CardNoTextView cardNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNoTextView == null) {
        break missingId;
      }

      id = ViewResourceIds.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = ViewResourceIds.reportEditText3;
      ReportEditText reportEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (reportEditText3 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow6;
      RelativeLayout layoutRow6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow6 == null) {
        break missingId;
      }

      id = ViewResourceIds.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = ViewResourceIds.layoutRow7;
      RelativeLayout layoutRow7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow7 == null) {
        break missingId;
      }

      id = ViewResourceIds.dividerView5;
      View dividerView5 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView5 == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every local view is non-null, which is what keeps the
      // @NonNull fields true.
      id = ViewResourceIds.checkBox;
      WalletCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here, after all child lookups have succeeded.
      return new BankCardBindInfoInputActivityFont7Binding((RelativeLayout) rootView, topLayout,
          middleLayout, bottomLayout, scrollView, submitButton, toolBar, headerImageView,
          reportEditText1, layoutRow1, textView1, layoutRow2, dividerView1, dividerView2, imageView1,
          imageView2, avatarImage, frameContainer, dividerView3, dividerView4, reportEditText2,
          layoutRow3, textView2, layoutRow4, imageView3, textView3, layoutRow5, textView4, textView5,
          textView6, cardNoTextView, textView7, textView8, textView9, textView10, textView11,
          textView12, textView13, textView14, textView15, textView16, reportEditText3, layoutRow6,
          textView17, layoutRow7, dividerView5, checkBox);
    }
    // getResourceName turns the id left by the failed lookup into its full package:type/entry
    // name. For example, if textView3 were the first missing view, the message would carry the
    // name of ViewResourceIds.textView3. If the id has no resource, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a partial binding, so callers never see null
    // fields. The message names only the first missing view in lookup order, even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
