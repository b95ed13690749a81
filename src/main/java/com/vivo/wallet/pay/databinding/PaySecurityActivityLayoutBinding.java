/*
 * Wraps the inflated pay security layout so callers get typed references to its root and its one
 * required child view. The inflate methods build the tree from
 * PayLayoutIds.paySecurityActivityLayout and hand its root to bind, which looks up the child and
 * builds the instance. Each public method first asks PatchProxy whether a hot patch replaces it.
 * The method body runs only when no patch does.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.privacycompliance.VPrivacyComplianceView;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayLayoutIds;
import com.vivo.wallet.pay.PayResourceIds;

public final class PaySecurityActivityLayoutBinding implements ViewBinding {
  // Set by the Robust hot-patch framework when a patch replaces methods of this class.
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Refers to the same RelativeLayout object as rootLayout, because bind passes the root view for
   * both arguments.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final VPrivacyComplianceView privacyView;

  private PaySecurityActivityLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull VPrivacyComplianceView privacyView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.privacyView = privacyView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // When a Robust patch covers this method, isSupported is true and the patched value is
    // returned in place of the root layout.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
        7427, new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PaySecurityActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 7424, new Class[]{LayoutInflater.class}, PaySecurityActivityLayoutBinding.class);
    if (result.isSupported) {
      return (PaySecurityActivityLayoutBinding) result.result;
    }
    // Passes no parent and no attach, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaySecurityActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte, 1 for true and 0 for false, because the proxy takes its
    // arguments as an Object array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 7425,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PaySecurityActivityLayoutBinding.class);
    if (result.isSupported) {
      return (PaySecurityActivityLayoutBinding) result.result;
    }
    // Inflates without attaching and adds the view afterwards; when attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(PayLayoutIds.paySecurityActivityLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaySecurityActivityLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 7426, new Class[]{View.class}, PaySecurityActivityLayoutBinding.class);
    if (result.isSupported) {
      return (PaySecurityActivityLayoutBinding) result.result;
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException before the child
    // lookup runs.
    RelativeLayout contentLayout = (RelativeLayout) rootView;

    int id;
    // Breaking out of this labelled block skips the return and leaves id holding the ID that was
    // not found. The code after the block turns that ID into a resource name for the error
    // message.
    missingId: {
      id = PayResourceIds.privacyViewId;
      VPrivacyComplianceView privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      return new PaySecurityActivityLayoutBinding((RelativeLayout) rootView, contentLayout,
          privacyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
