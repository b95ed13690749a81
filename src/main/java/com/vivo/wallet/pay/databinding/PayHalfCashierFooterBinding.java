/*
 * Binds the layout PayResourceIds2.payHalfCashierFooter to typed references for its divider, pay
 * button and icon. The inflate overloads build the tree and pass it to bind, which looks up three
 * children in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * As in the other bindings of this package, each static method and getRoot first offer their call
 * to PatchProxy.proxy and run their own body only when the result is not marked supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.custom.CustomWalletButton;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;

public final class PayHalfCashierFooterBinding implements ViewBinding {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * The top LinearLayout. bind also passes it as container, so both fields refer to the same
    * object.
    */
   @NonNull
   private final LinearLayout rootLayout;
   @NonNull
   public final LinearLayout container;
   @NonNull
   public final WalletDivider divider;
   @NonNull
   public final CustomWalletButton payButton;
   @NonNull
   public final ImageView iconImage;

   /**
    * Stores the references unchecked. Only bind calls this constructor, and only after all three
    * lookups have succeeded.
    */
   private PayHalfCashierFooterBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout container, @NonNull WalletDivider divider, @NonNull CustomWalletButton payButton, @NonNull ImageView iconImage) {
      this.rootLayout = rootLayout;
      this.container = container;
      this.divider = divider;
      this.payButton = payButton;
      this.iconImage = iconImage;
   }

   @NonNull
   public static PayHalfCashierFooterBinding bind(@NonNull View view) {
      Object[] args = new Object[]{view};
      PatchProxyResult result = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 7366, new Class[]{View.class}, PayHalfCashierFooterBinding.class);
      if (result.isSupported) {
         return (PayHalfCashierFooterBinding)result.result;
      } else {
         // Throws ClassCastException if the view passed in is not a LinearLayout.
         LinearLayout rootLayout = (LinearLayout)view;
         // The ids used here differ from the field names: divider is found by footerDivider, and
         // iconImage is found by footerIconImage.
         int id = PayResourceIds.footerDivider;
         WalletDivider divider = (WalletDivider)ViewBindings.findChildViewById(view, id);
         if (divider != null) {
            id = PayResourceIds.payButton;
            CustomWalletButton payButton = (CustomWalletButton)ViewBindings.findChildViewById(view, id);
            if (payButton != null) {
               id = PayResourceIds.footerIconImage;
               ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, id);
               if (iconImage != null) {
                  return new PayHalfCashierFooterBinding(rootLayout, rootLayout, divider, payButton, iconImage);
               }
            }
         }

         // id holds the first lookup that returned null. For example, if the divider is found but
         // payButton is not, the message names payButton's resource.
         String resourceName = view.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   @NonNull
   public static PayHalfCashierFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The boolean flag is passed to the proxy as a Byte, 1 for true and 0 for false.
      Object[] args = new Object[]{inflater, parent, new Byte(attachToParent ? (byte)1 : (byte)0)};
      PatchProxyResult result = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 7365, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayHalfCashierFooterBinding.class);
      if (result.isSupported) {
         return (PayHalfCashierFooterBinding)result.result;
      } else {
         // Inflates unattached so that parent can only lend layout params here. If attachToParent
         // is true, parent must be non-null for the addView call below.
         View view = inflater.inflate(PayResourceIds2.payHalfCashierFooter, parent, false);
         if (attachToParent) {
            parent.addView(view);
         }

         return bind(view);
      }
   }

   @NonNull
   public static PayHalfCashierFooterBinding inflate(@NonNull LayoutInflater inflater) {
      Object[] args = new Object[]{inflater};
      PatchProxyResult result = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 7364, new Class[]{LayoutInflater.class}, PayHalfCashierFooterBinding.class);
      // With no parent and no attaching requested, the call delegates to the three-argument
      // overload, which makes its own proxy check.
      return result.isSupported ? (PayHalfCashierFooterBinding)result.result : inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public LinearLayout getRootLayout() {
      return this.rootLayout;
   }

   @Override
   @NonNull
   public View getRoot() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7367, new Class[0], View.class);
      // Unless the proxy handles the call, getRoot returns the same LinearLayout as getRootLayout,
      // typed as View.
      return result.isSupported ? (View)result.result : this.getRootLayout();
   }
}
