/*
 * Gives typed access to the card-number query layout: a grid, four guide views of the same type
 * and a tip text, all under a ScrollView root. The three-argument inflate inflates the layout
 * without attaching it, adds the root to the parent when asked, and passes the root to bind. bind
 * looks up the six children in a fixed order and stops at the first one it cannot find, throwing
 * with that view's resource name. Each method first calls PatchProxy.proxy with the shared
 * changeQuickRedirect. When the returned result is marked supported, the method returns that
 * result and skips its own body.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.bankcard.widget.QueryGuideView;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardItemLayoutQueryCardNumberBinding implements ViewBinding {
  /**
   * Passed by every method of the class to PatchProxy.proxy; a supported result from the proxy
   * replaces the method's own logic.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * The four guide views share one type and differ only in the resource id bind uses to find each
   * of them.
   */
  @NonNull
  public final QueryGuideView firstGuideView;

  @NonNull
  public final QueryGuideView secondGuideView;

  @NonNull
  public final QueryGuideView thirdGuideView;

  @NonNull
  public final QueryGuideView fourthGuideView;

  @NonNull
  public final TextView tipText;

  private BankCardItemLayoutQueryCardNumberBinding(@NonNull ScrollView rootView,
      @NonNull GridLayout gridLayout, @NonNull QueryGuideView firstGuideView,
      @NonNull QueryGuideView secondGuideView, @NonNull QueryGuideView thirdGuideView,
      @NonNull QueryGuideView fourthGuideView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.firstGuideView = firstGuideView;
    this.secondGuideView = secondGuideView;
    this.thirdGuideView = thirdGuideView;
    this.fourthGuideView = fourthGuideView;
    this.tipText = tipText;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The instance call passes this and false as the target and flag, where the static methods
    // below pass null and true.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 236,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootView();
  }

  @NonNull
  public static BankCardItemLayoutQueryCardNumberBinding inflate(
      @NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 233,
        new Class[]{LayoutInflater.class}, BankCardItemLayoutQueryCardNumberBinding.class);
    if (result.isSupported) {
      return (BankCardItemLayoutQueryCardNumberBinding) result.result;
    }
    // Delegates with a null parent and no attaching, so the caller gets an unattached root and
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardItemLayoutQueryCardNumberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent travels to the proxy as a Byte holding 1 or 0, because the argument array
    // holds only objects.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 234, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardItemLayoutQueryCardNumberBinding.class);
    if (result.isSupported) {
      return (BankCardItemLayoutQueryCardNumberBinding) result.result;
    }
    // Always inflates unattached, so the view passed to bind is the layout root rather than the
    // parent; addView below performs any attaching.
    View root = inflater.inflate(ResourceIds.bankCardItemLayoutQueryCardNumber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardItemLayoutQueryCardNumberBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 235,
        new Class[]{View.class}, BankCardItemLayoutQueryCardNumberBinding.class);
    if (result.isSupported) {
      return (BankCardItemLayoutQueryCardNumberBinding) result.result;
    }
    // Leaves the block holding the id of the first missing view.
    int id;
    // The lookups run top to bottom, and id is updated before each search, so after a break it
    // names exactly the view that failed.
    missingId: {
      id = ViewResourceIds.gridLayout;
      // findChildViewById searches the root's children, so the root ScrollView itself never
      // satisfies a lookup.
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.firstGuideView;
      QueryGuideView firstGuideView = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideView == null) {
        break missingId;
      }

      id = ViewResourceIds.secondGuideView;
      QueryGuideView secondGuideView = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideView == null) {
        break missingId;
      }

      id = ViewResourceIds.thirdGuideView;
      QueryGuideView thirdGuideView = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideView == null) {
        break missingId;
      }

      id = ViewResourceIds.fourthGuideView;
      QueryGuideView fourthGuideView = ViewBindings.findChildViewById(rootView, id);
      if (fourthGuideView == null) {
        break missingId;
      }

      id = ViewResourceIds.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all six views are found, so a missing view is
      // reported before a wrong root type would be.
      return new BankCardItemLayoutQueryCardNumberBinding((ScrollView) rootView, gridLayout,
          firstGuideView, secondGuideView, thirdGuideView, fourthGuideView, tipText);
    }
    // Example: if gridLayout and firstGuideView are present but secondGuideView is absent, the
    // loop breaks with id equal to ViewResourceIds.secondGuideView. The later views are never
    // searched, and the message names only that one resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
