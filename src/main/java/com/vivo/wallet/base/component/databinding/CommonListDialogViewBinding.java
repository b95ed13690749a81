/*
 * Wraps an inflated list dialog: a RoundLinearLayout root holding a title, a header, a
 * DynamicHeightListView, two dividers, a bottom RelativeLayout, a message TextView, a button
 * LinearLayout and five button TextViews. inflate passes no parent to inflateAndAttach, which
 * inflates, attaches when asked and calls bind. bind resolves every child in a fixed order and
 * builds the instance only when all thirteen are present. The first missing one ends binding with
 * a NullPointerException naming that ID. Each public method except getRootLayout first tries
 * PatchProxy.proxy with the shared changeQuickRedirect, and returns that proxy's result in place
 * of its own when the result reports isSupported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.vivo.wallet.base.component.view.DynamicHeightListView;
import com.vivo.wallet.base.component.view.RoundLinearLayout;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonListDialogViewBinding implements ViewBinding {
  /**
   * Every PatchProxy.proxy call in this class reads this field; the class itself never assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The root is typed as RoundLinearLayout, and bind casts the given view to that type.
   */
  @NonNull
  private final RoundLinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final DynamicHeightListView listView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView neutralButton;

  /**
   * Private, so instances come only from bind, which supplies non-null views for every parameter.
   */
  private CommonListDialogViewBinding(@NonNull RoundLinearLayout rootLayout,
      @NonNull TextView titleText, @NonNull LinearLayout headerLayout,
      @NonNull DynamicHeightListView listView, @NonNull View topDivider,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull TextView messageText, @NonNull View bottomDivider,
      @NonNull LinearLayout buttonLayout, @NonNull TextView positiveButton,
      @NonNull TextView negativeButton, @NonNull TextView neutralButton) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.listView = listView;
    this.topDivider = topDivider;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.bottomDivider = bottomDivider;
    this.buttonLayout = buttonLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
  }

  @NonNull
  public RoundLinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2537, new Class[]{}, View.class);
    if (proxy.isSupported) {
        return (View)proxy.result;
    }
    return rootLayout;
  }

  @NonNull
  public static CommonListDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2534, new Class[]{LayoutInflater.class}, CommonListDialogViewBinding.class);
    if (proxy.isSupported) {
        return (CommonListDialogViewBinding)proxy.result;
    }
    // A null parent and attach false give a parentless dialog view.
    return inflateAndAttach(inflater, null, false);
  }
  
  @NonNull
  public static CommonListDialogViewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The attach flag becomes a Byte of 1 or 0 in the argument array, while boolean.class names
    // its type.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2535, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonListDialogViewBinding.class);
    if (proxy.isSupported) {
        return (CommonListDialogViewBinding)proxy.result;
    }
    // parent, when given, only supplies layout params here. The view is added separately below, so
    // attachToRoot true with a null parent cannot work.
    View root = inflater.inflate(LayoutRes2.listDialog, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonListDialogViewBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2536, new Class[]{View.class}, CommonListDialogViewBinding.class);
    if (proxy.isSupported) {
        return (CommonListDialogViewBinding)proxy.result;
    }
    // id always holds the ID currently being searched, and it is assigned before the first break
    // can happen. The failure path after the block therefore always has an ID to report.
    int id;
    missingId: {
      // Order matters for the error message. If listDialogCancel and listDialogNeutral are both
      // absent, the search stops at cancel, and only that name is reported.
      id = IdRes2.listDialogTitle;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when nothing has the ID.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes2.listDialogHeader;
      // Each lookup result is cast to the local's declared type, so a view with the right ID but
      // the wrong class throws ClassCastException rather than reporting a missing ID.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = IdRes2.listDialogList;
      DynamicHeightListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = IdRes2.listDialogTopDivider;
      // The dividers are bound as plain View, so any view class with these IDs is accepted.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = IdRes2.listDialogBottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = IdRes2.listDialogCancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = IdRes2.listDialogConfirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = IdRes2.listDialogMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = IdRes2.listDialogBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = IdRes2.listDialogButtonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = IdRes2.listDialogPositive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = IdRes2.listDialogNegative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = IdRes2.listDialogNeutral;
      // Neutral is the last lookup, so reaching the constructor means all thirteen children were
      // found.
      TextView neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      // The root itself is cast last. A root that is not a RoundLinearLayout throws
      // ClassCastException even when every child exists.
      return new CommonListDialogViewBinding((RoundLinearLayout) rootView, titleText, headerLayout,
          listView, topDivider, bottomLayout, cancelButton, confirmButton, messageText,
          bottomDivider, buttonLayout, positiveButton, negativeButton, neutralButton);
    }
    // The failed id is looked up in rootView's resources and appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
