/*
 * Wraps the pay_activity_raldador layout so callers reach its root and content frame through typed
 * fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves the
 * views once and builds the immutable holder, and getRoot hands back that same root. getRoot, both
 * inflate overloads and bind first call PatchProxy.proxy; when its result is marked supported,
 * they return that result and skip the rest of the method.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

/**
 * Binding for the pay_activity_raldador layout: the root must be a LinearLayout holding a FrameLayout
 * child with the contentFrame id, or bind throws.
 */
public final class PayActivityRaldadorBinding implements ViewBinding {
  /**
   * Static hook passed to every PatchProxy.proxy call in this class; getRoot passes this as the
   * target, while the static methods pass null.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private PayActivityRaldadorBinding(@NonNull LinearLayout rootLayout,
      @NonNull FrameLayout contentFrame) {
    this.rootLayout = rootLayout;
    this.contentFrame = contentFrame;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    // When isSupported is set, the proxied result replaces the normal return of getRootLayout().
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7231, new Class[0], View.class);
    if (_ppr.isSupported) {
        return (View) _ppr.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayActivityRaldadorBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater}, null, changeQuickRedirect, true, 7228, new Class[] {LayoutInflater.class}, PayActivityRaldadorBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityRaldadorBinding) _ppr.result;
    }
    // Delegates with no parent and no attach, so the root's own layout params are not resolved
    // against a parent and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayActivityRaldadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The boolean is boxed as a Byte of 1 or 0 for the argument array, while the type array still
    // lists boolean.class.
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7229, new Class[] {LayoutInflater.class, ViewGroup.class, boolean.class}, PayActivityRaldadorBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityRaldadorBinding) _ppr.result;
    }
    // attachToRoot is always false here, even when a parent is given, so inflate returns the
    // layout root itself rather than the parent and bind receives the right view; the parent only
    // supplies layout params.
    View root = inflater.inflate(PayResourceIds2.pay_activity_raldador, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayActivityRaldadorBinding bind(@NonNull View rootView) {
    PatchProxyResult _ppr = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 7230, new Class[] {View.class}, PayActivityRaldadorBinding.class);
    if (_ppr.isSupported) {
        return (PayActivityRaldadorBinding) _ppr.result;
    }
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that failed, and the
    // code after the block turns it into the error message.
    missingId: {
      id = PayResourceIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root raises
      // ClassCastException instead of the missing-view error.
      return new PayActivityRaldadorBinding((LinearLayout) rootView, contentFrame);
    }
    // getResourceName yields the full resource name of the failing id, so the exception text
    // points at the exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
