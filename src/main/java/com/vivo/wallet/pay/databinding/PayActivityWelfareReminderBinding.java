/*
 * Binds the welfare reminder layout, a RelativeLayout root with ten required descendants: two
 * linear layouts, four list-content rows, a heading, a scroll view, a toolbar and a loading view.
 * inflate builds the view tree and hands its root to bind, which resolves those ten views in a
 * fixed order and either builds the holder or throws, naming the first id it could not find.
 * Callers then work through the public final fields, and getRoot returns the RelativeLayout.
 * getRoot, both inflate overloads and bind defer to PatchProxy.proxy first and return its result
 * when it is marked supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.base.component.view.vivo.WalletListContent;
import com.vivo.wallet.base.component.view.vivo.WalletListHeading;
import com.vivo.wallet.base.component.view.vivo.WalletToolBar;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Instances exist only through bind, since the constructor is private; every field is final and
 * set once, so a holder never changes after creation.
 */
public final class PayActivityWelfareReminderBinding implements ViewBinding {
  /**
   * Static hook consulted by each PatchProxy.proxy call in this class; only getRoot passes this as
   * the target.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final WalletListContent firstContent;

  @NonNull
  public final WalletListContent secondContent;

  @NonNull
  public final WalletListHeading heading;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final WalletListContent thirdContent;

  @NonNull
  public final WalletListContent fourthContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WalletToolBar toolBar;

  @NonNull
  public final LoadingView loadingView;

  private PayActivityWelfareReminderBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout sectionLayout, @NonNull WalletListContent firstContent,
      @NonNull WalletListContent secondContent, @NonNull WalletListHeading heading,
      @NonNull LinearLayout secondLayout, @NonNull WalletListContent thirdContent,
      @NonNull WalletListContent fourthContent, @NonNull ScrollView scrollView,
      @NonNull WalletToolBar toolBar, @NonNull LoadingView loadingView) {
    this.rootLayout = rootLayout;
    this.sectionLayout = sectionLayout;
    this.firstContent = firstContent;
    this.secondContent = secondContent;
    this.heading = heading;
    this.secondLayout = secondLayout;
    this.thirdContent = thirdContent;
    this.fourthContent = fourthContent;
    this.scrollView = scrollView;
    this.toolBar = toolBar;
    this.loadingView = loadingView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0], View.class);
    if (_ppr.isSupported) {
        return (View) _ppr.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayActivityWelfareReminderBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 7236, new Class[] {LayoutInflater.class}, PayActivityWelfareReminderBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityWelfareReminderBinding) _ppr.result;
    }
    // Same as the three-argument form with no parent: layout params on the root are not resolved
    // against a parent, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityWelfareReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag travels to the proxy as a Byte of 1 or 0, with boolean.class in the type
    // array.
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7237, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, PayActivityWelfareReminderBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityWelfareReminderBinding) _ppr.result;
    }
    // attachToRoot stays false so inflate returns the RelativeLayout itself; passing true would
    // return the parent, and the cast in bind would fail.
    View root = inflater.inflate(PayResourceIds2.pay_activity_welfare_reminder, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityWelfareReminderBinding bind(@NonNull View rootView) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 7238, new Class[] {View.class}, PayActivityWelfareReminderBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityWelfareReminderBinding) _ppr.result;
    }
    int id;
    // Each failed lookup breaks out of this labeled block with id left at the id that failed, so
    // the code after the block can name that view.
    missingId: {
      // Lookups run in this order and stop at the first miss, so only the earliest missing view is
      // reported. For example, if heading and toolBar are both absent, the message names heading
      // and toolBar is never looked up.
      id = PayResourceIds.sectionLayout;
      // ViewBindings.findChildViewById searches below rootView, so an id carried by the root
      // itself would not be found.
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = PayResourceIds.firstContent;
      WalletListContent firstContent = ViewBindings.findChildViewById(rootView, id);
      if (firstContent == null) {
        break missingId;
      }

      id = PayResourceIds.secondContent;
      WalletListContent secondContent = ViewBindings.findChildViewById(rootView, id);
      if (secondContent == null) {
        break missingId;
      }

      id = PayResourceIds.heading;
      WalletListHeading heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = PayResourceIds.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = PayResourceIds.thirdContent;
      WalletListContent thirdContent = ViewBindings.findChildViewById(rootView, id);
      if (thirdContent == null) {
        break missingId;
      }

      id = PayResourceIds.fourthContent;
      WalletListContent fourthContent = ViewBindings.findChildViewById(rootView, id);
      if (fourthContent == null) {
        break missingId;
      }

      id = PayResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = PayResourceIds.toolBar;
      WalletToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = PayResourceIds.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all ten lookups succeed; a root of another
      // type then fails with ClassCastException rather than the missing-view message.
      return new PayActivityWelfareReminderBinding((RelativeLayout) rootView, sectionLayout,
          firstContent, secondContent, heading, secondLayout, thirdContent, fourthContent,
          scrollView, toolBar, loadingView);
    }
    // getResourceName turns the failing id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
