/*
 * Binds the security dialog layout, an icon and one message text inside a `LinearLayout` root, to
 * typed fields. `inflate` creates the tree from pay_cashier_security_dialog_layout and hands it to
 * `bind`. `bind` looks up security_icon, then security_message, and builds the holder only when
 * both are present. Every entry point first consults `PatchProxy` with the static
 * `changeQuickRedirect` and returns the proxied result if it is supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayCashierSecurityDialogLayoutBinding implements ViewBinding {
  /**
   * One static redirect value shared by all four `PatchProxy.proxy` calls in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageText;

  private PayCashierSecurityDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageText = messageText;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7291,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    return getRootLayout();
  }

  @NonNull
  public static PayCashierSecurityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 7288,
        new Class[]{LayoutInflater.class}, PayCashierSecurityDialogLayoutBinding.class);
    if (result.isSupported) {
      return (PayCashierSecurityDialogLayoutBinding) result.result;
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCashierSecurityDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag travels as a `Byte` of 1 or 0 beside `boolean.class` in the type array.
    // Inflation itself never attaches; `root` is added to `parent` afterwards, which needs a
    // non-null `parent`.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)},
        null, changeQuickRedirect, true, 7289,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        PayCashierSecurityDialogLayoutBinding.class);
    if (result.isSupported) {
      return (PayCashierSecurityDialogLayoutBinding) result.result;
    }
    View root = inflater.inflate(PayResourceIds2.pay_cashier_security_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCashierSecurityDialogLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 7290,
        new Class[]{View.class}, PayCashierSecurityDialogLayoutBinding.class);
    if (result.isSupported) {
      return (PayCashierSecurityDialogLayoutBinding) result.result;
    }
    // `id` holds whichever lookup is running. A missing security_icon therefore stops before
    // security_message is searched, and the error reports security_icon.
    int id;
    missingId: {
      id = PayResourceIds.security_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = PayResourceIds.security_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root cast happens after both lookups succeed; a root that is not a `LinearLayout`
      // throws `ClassCastException` here.
      return new PayCashierSecurityDialogLayoutBinding((LinearLayout) rootView, iconView,
          messageText);
    }
    // `getResourceName` converts the failing id into its full resource name, which is appended to
    // the fixed prefix of the `NullPointerException` message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
