/*
 * Binds the layout PayResourceIds2.payHalfCashier to typed references for its child views, so
 * callers can reach each child without repeated lookups. The inflate overloads build the view tree
 * and pass it to bind. bind resolves each required child by its PayResourceIds id and calls the
 * private constructor only when every child is found; if any child is missing, it throws a
 * NullPointerException that names that child's resource. Every static method and getRoot first
 * offer their call to PatchProxy.proxy through the shared static changeQuickRedirect, and run
 * their own body only when the returned result is not marked supported.
 */
package com.vivo.wallet.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.pay.PayResourceIds;
import com.vivo.wallet.pay.PayResourceIds2;
import com.vivo.wallet.pay.component.CashierDiscountLayout;
import com.vivo.wallet.resources.component.CusTypefaceTextView;
import com.vivo.wallet.resources.component.countdownview.CountdownView;

/**
 * Implements ViewBinding so that generic code can get the top view through getRoot. Because the
 * constructor is private, outside code can obtain instances only through bind or the inflate
 * overloads.
 */
public final class PayHalfCashierBinding implements ViewBinding {
   /**
    * Passed to every PatchProxy.proxy call in this class. It is static, so one value affects the
    * static factories and every instance's getRoot at once.
    */
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * The top view of the inflated layout. Callers read it through getRootLayout, which is typed as
    * RelativeLayout, or through getRoot, which is typed as View.
    */
   @NonNull
   private final RelativeLayout rootLayout;
   /**
    * bind passes the root for this parameter as well, so container and rootLayout always refer to
    * the same RelativeLayout object.
    */
   @NonNull
   public final RelativeLayout container;
   /**
    * Like every field below it, this one is final and assigned once in the constructor. bind
    * supplies only references it has already checked for null, so the fields stay non-null for the
    * life of the binding.
    */
   @NonNull
   public final CashierDiscountLayout discountLayout;
   @NonNull
   public final ImageView closeImage;
   @NonNull
   public final TextView titleText;
   @NonNull
   public final LinearLayout headerLayout;
   @NonNull
   public final NestedScrollView scrollView;
   @NonNull
   public final ImageView arrowIcon;
   @NonNull
   public final RelativeLayout bottomLayout;
   @NonNull
   public final ImageView logoImage;
   @NonNull
   public final RelativeLayout priceLayout;
   @NonNull
   public final LinearLayout couponLayout;
   @NonNull
   public final TextView amountText;
   @NonNull
   public final TextView timeText;
   @NonNull
   public final TextView feeText;
   @NonNull
   public final LinearLayout methodLayout;
   @NonNull
   public final NestedScrollLayout scrollLayout;
   @NonNull
   public final LinearLayout detailLayout;
   @NonNull
   public final RelativeLayout discountRow;
   @NonNull
   public final ImageView iconImage;
   @NonNull
   public final LinearLayout balanceLayout;
   @NonNull
   public final LinearLayout limitLayout;
   @NonNull
   public final LinearLayout bankLayout;
   @NonNull
   public final WalletDivider divider;
   @NonNull
   public final RelativeLayout headLayout;
   @NonNull
   public final TextView hintText;
   @NonNull
   public final CusTypefaceTextView priceText;
   @NonNull
   public final TextView descText;
   @NonNull
   public final RecyclerView methodList;
   @NonNull
   public final LinearLayout confirmLayout;
   @NonNull
   public final CusTypefaceTextView totalText;
   /**
    * Declared as a plain View, so bind does no cast for it and accepts a view of any class that
    * carries this id.
    */
   @NonNull
   public final View spacerView;
   @NonNull
   public final TextView tipText;
   @NonNull
   public final TextView noticeText;
   @NonNull
   public final CountdownView countdownView;

   /**
    * Stores each reference as given, without checks, and does nothing else. Many parameters share
    * a type, such as the TextViews and LinearLayouts, so passing two of them in swapped order
    * would still compile but would silently wire fields to the wrong views.
    */
   private PayHalfCashierBinding(@NonNull RelativeLayout rootLayout, @NonNull RelativeLayout container, @NonNull CashierDiscountLayout discountLayout, @NonNull ImageView closeImage, @NonNull TextView titleText, @NonNull LinearLayout headerLayout, @NonNull NestedScrollView scrollView, @NonNull ImageView arrowIcon, @NonNull RelativeLayout bottomLayout, @NonNull ImageView logoImage, @NonNull RelativeLayout priceLayout, @NonNull LinearLayout couponLayout, @NonNull TextView amountText, @NonNull TextView timeText, @NonNull TextView feeText, @NonNull LinearLayout methodLayout, @NonNull NestedScrollLayout scrollLayout, @NonNull LinearLayout detailLayout, @NonNull RelativeLayout discountRow, @NonNull ImageView iconImage, @NonNull LinearLayout balanceLayout, @NonNull LinearLayout limitLayout, @NonNull LinearLayout bankLayout, @NonNull WalletDivider divider, @NonNull RelativeLayout headLayout, @NonNull TextView hintText, @NonNull CusTypefaceTextView priceText, @NonNull TextView descText, @NonNull RecyclerView methodList, @NonNull LinearLayout confirmLayout, @NonNull CusTypefaceTextView totalText, @NonNull View spacerView, @NonNull TextView tipText, @NonNull TextView noticeText, @NonNull CountdownView countdownView) {
      this.rootLayout = rootLayout;
      this.container = container;
      this.discountLayout = discountLayout;
      this.closeImage = closeImage;
      this.titleText = titleText;
      this.headerLayout = headerLayout;
      this.scrollView = scrollView;
      this.arrowIcon = arrowIcon;
      this.bottomLayout = bottomLayout;
      this.logoImage = logoImage;
      this.priceLayout = priceLayout;
      this.couponLayout = couponLayout;
      this.amountText = amountText;
      this.timeText = timeText;
      this.feeText = feeText;
      this.methodLayout = methodLayout;
      this.scrollLayout = scrollLayout;
      this.detailLayout = detailLayout;
      this.discountRow = discountRow;
      this.iconImage = iconImage;
      this.balanceLayout = balanceLayout;
      this.limitLayout = limitLayout;
      this.bankLayout = bankLayout;
      this.divider = divider;
      this.headLayout = headLayout;
      this.hintText = hintText;
      this.priceText = priceText;
      this.descText = descText;
      this.methodList = methodList;
      this.confirmLayout = confirmLayout;
      this.totalText = totalText;
      this.spacerView = spacerView;
      this.tipText = tipText;
      this.noticeText = noticeText;
      this.countdownView = countdownView;
   }

   /**
    * Builds a binding from a view tree that already exists, such as one inflated by inflate or by
    * other code. The view must be a RelativeLayout, and each of the 34 child ids looked up below
    * must be present among its descendants.
    */
   @NonNull
   public static PayHalfCashierBinding bind(@NonNull View view) {
      // Packs the arguments so that PatchProxy.proxy can see them. The parameter types passed
      // beside them describe this method's signature.
      Object[] args = new Object[]{view};
      // Passes null as the receiver because bind is static. The return type is given as
      // PayHalfCashierBinding so that any replacement result fits the cast below.
      PatchProxyResult result = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 7362, new Class[]{View.class}, PayHalfCashierBinding.class);
      // When the proxy reports the call as supported, its result is returned and none of the
      // lookups below are run.
      if (result.isSupported) {
         return (PayHalfCashierBinding)result.result;
      } else {
         // Throws ClassCastException if the view passed in is not a RelativeLayout. The root is
         // taken as given rather than looked up by id.
         RelativeLayout rootLayout = (RelativeLayout)view;
         // The id variable is set before each lookup and left unchanged when that lookup fails.
         // This keeps the id of the first missing view available to the error path after the
         // nested ifs.
         int id = PayResourceIds.discountLayout;
         // findChildViewById searches the children of the view and returns null when none has the
         // id. A view that has the right id but a different class fails the cast with
         // ClassCastException, not with the NullPointerException thrown below.
         CashierDiscountLayout discountLayout = (CashierDiscountLayout)ViewBindings.findChildViewById(view, id);
         // Each check guards the next lookup, so the lookups run in a fixed order and stop at the
         // first null.
         if (discountLayout != null) {
            id = PayResourceIds.closeImage;
            ImageView closeImage = (ImageView)ViewBindings.findChildViewById(view, id);
            if (closeImage != null) {
               id = PayResourceIds.titleText;
               TextView titleText = (TextView)ViewBindings.findChildViewById(view, id);
               if (titleText != null) {
                  id = PayResourceIds.headerLayout;
                  LinearLayout headerLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                  if (headerLayout != null) {
                     id = PayResourceIds.scrollView;
                     NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(view, id);
                     if (scrollView != null) {
                        id = PayResourceIds.arrowIcon;
                        ImageView arrowIcon = (ImageView)ViewBindings.findChildViewById(view, id);
                        if (arrowIcon != null) {
                           id = PayResourceIds.bottomLayout;
                           RelativeLayout bottomLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                           if (bottomLayout != null) {
                              id = PayResourceIds.logoImage;
                              ImageView logoImage = (ImageView)ViewBindings.findChildViewById(view, id);
                              if (logoImage != null) {
                                 id = PayResourceIds.priceLayout;
                                 RelativeLayout priceLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                 if (priceLayout != null) {
                                    id = PayResourceIds.couponLayout;
                                    LinearLayout couponLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                    if (couponLayout != null) {
                                       id = PayResourceIds.amountText;
                                       TextView amountText = (TextView)ViewBindings.findChildViewById(view, id);
                                       if (amountText != null) {
                                          id = PayResourceIds.timeText;
                                          TextView timeText = (TextView)ViewBindings.findChildViewById(view, id);
                                          if (timeText != null) {
                                             id = PayResourceIds.feeText;
                                             TextView feeText = (TextView)ViewBindings.findChildViewById(view, id);
                                             if (feeText != null) {
                                                id = PayResourceIds.methodLayout;
                                                LinearLayout methodLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                if (methodLayout != null) {
                                                   id = PayResourceIds.scrollLayout;
                                                   NestedScrollLayout scrollLayout = (NestedScrollLayout)ViewBindings.findChildViewById(view, id);
                                                   if (scrollLayout != null) {
                                                      id = PayResourceIds.detailLayout;
                                                      LinearLayout detailLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                      if (detailLayout != null) {
                                                         id = PayResourceIds.discountRow;
                                                         RelativeLayout discountRow = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                                         if (discountRow != null) {
                                                            id = PayResourceIds.iconImage;
                                                            ImageView iconImage = (ImageView)ViewBindings.findChildViewById(view, id);
                                                            if (iconImage != null) {
                                                               id = PayResourceIds.balanceLayout;
                                                               LinearLayout balanceLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                               if (balanceLayout != null) {
                                                                  id = PayResourceIds.limitLayout;
                                                                  LinearLayout limitLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                  if (limitLayout != null) {
                                                                     id = PayResourceIds.bankLayout;
                                                                     LinearLayout bankLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                     if (bankLayout != null) {
                                                                        id = PayResourceIds.divider;
                                                                        WalletDivider divider = (WalletDivider)ViewBindings.findChildViewById(view, id);
                                                                        if (divider != null) {
                                                                           id = PayResourceIds.headLayout;
                                                                           RelativeLayout headLayout = (RelativeLayout)ViewBindings.findChildViewById(view, id);
                                                                           if (headLayout != null) {
                                                                              id = PayResourceIds.hintText;
                                                                              TextView hintText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                              if (hintText != null) {
                                                                                 id = PayResourceIds.priceText;
                                                                                 // Cast to the custom CusTypefaceTextView rather than
                                                                                 // to TextView, so a plain TextView with this id
                                                                                 // fails the cast.
                                                                                 CusTypefaceTextView priceText = (CusTypefaceTextView)ViewBindings.findChildViewById(view, id);
                                                                                 if (priceText != null) {
                                                                                    id = PayResourceIds.descText;
                                                                                    TextView descText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                    if (descText != null) {
                                                                                       id = PayResourceIds.methodList;
                                                                                       // Only the RecyclerView is bound here. Its adapter
                                                                                       // and layout manager are not set in bind.
                                                                                       RecyclerView methodList = (RecyclerView)ViewBindings.findChildViewById(view, id);
                                                                                       if (methodList != null) {
                                                                                          id = PayResourceIds.confirmLayout;
                                                                                          LinearLayout confirmLayout = (LinearLayout)ViewBindings.findChildViewById(view, id);
                                                                                          if (confirmLayout != null) {
                                                                                             id = PayResourceIds.totalText;
                                                                                             CusTypefaceTextView totalText = (CusTypefaceTextView)ViewBindings.findChildViewById(view, id);
                                                                                             if (totalText != null) {
                                                                                                id = PayResourceIds.spacerView;
                                                                                                View spacerView = ViewBindings.findChildViewById(view, id);
                                                                                                if (spacerView != null) {
                                                                                                   id = PayResourceIds.tipText;
                                                                                                   TextView tipText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                   if (tipText != null) {
                                                                                                      id = PayResourceIds.noticeText;
                                                                                                      TextView noticeText = (TextView)ViewBindings.findChildViewById(view, id);
                                                                                                      if (noticeText != null) {
                                                                                                         id = PayResourceIds.countdownView;
                                                                                                         // The last lookup. Only when it succeeds as well
                                                                                                         // does the chain reach the constructor.
                                                                                                         CountdownView countdownView = (CountdownView)ViewBindings.findChildViewById(view, id);
                                                                                                         if (countdownView != null) {
                                                                                                            // The root is passed twice, once as rootLayout and
                                                                                                            // once as container. The remaining arguments follow
                                                                                                            // the constructor's parameter order exactly.
                                                                                                            return new PayHalfCashierBinding(rootLayout, rootLayout, discountLayout, closeImage, titleText, headerLayout, scrollView, arrowIcon, bottomLayout, logoImage, priceLayout, couponLayout, amountText, timeText, feeText, methodLayout, scrollLayout, detailLayout, discountRow, iconImage, balanceLayout, limitLayout, bankLayout, divider, headLayout, hintText, priceText, descText, methodList, confirmLayout, totalText, spacerView, tipText, noticeText, countdownView);
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // Reached only after a lookup has returned null, because the success path returns inside
         // the nested ifs. For example, if discountLayout and closeImage are found but titleText
         // is not, id still holds PayResourceIds.titleText, so the message names titleText's
         // resource and no later lookup runs.
         String resourceName = view.getResources().getResourceName(id);
         // Reports the missing view with its full resource name instead of a bare number, which
         // makes a layout that does not match this binding easier to trace.
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   /**
    * Inflates the layout and binds it in one call. When attachToParent is true, parent must be
    * non-null, because it receives the new view through addView.
    */
   @NonNull
   public static PayHalfCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The boolean flag travels in the argument array as a Byte, 1 for true and 0 for false,
      // while its declared type stays boolean in the Class array below.
      Object[] args = new Object[]{inflater, parent, new Byte(attachToParent ? (byte)1 : (byte)0)};
      PatchProxyResult result = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 7361, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, PayHalfCashierBinding.class);
      if (result.isSupported) {
         return (PayHalfCashierBinding)result.result;
      } else {
         // Inflates without attaching, even when attachToParent is true. A non-null parent still
         // lets LayoutInflater create layout params that suit it, and attaching is handled
         // separately just below.
         View view = inflater.inflate(PayResourceIds2.payHalfCashier, parent, false);
         if (attachToParent) {
            // Adds the root to parent before bind runs, so a bind failure after this point leaves
            // the view already attached to parent.
            parent.addView(view);
         }

         // Binding happens after inflation and any attaching. The child lookups therefore see the
         // complete inflated tree whether or not it was added to parent.
         return bind(view);
      }
   }

   /**
    * Shorthand for inflating with no parent and no attaching. The view it returns has no
    * parent-based layout params until a caller adds it somewhere.
    */
   @NonNull
   public static PayHalfCashierBinding inflate(@NonNull LayoutInflater inflater) {
      Object[] args = new Object[]{inflater};
      PatchProxyResult result = PatchProxy.proxy(args, (Object)null, changeQuickRedirect, true, 7360, new Class[]{LayoutInflater.class}, PayHalfCashierBinding.class);
      // Falls back to the three-argument overload, which makes its own PatchProxy.proxy check.
      // When neither check is supported, the call goes through two proxy checks before inflating.
      return result.isSupported ? (PayHalfCashierBinding)result.result : inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Returns the stored root directly, without a PatchProxy check, and keeps its RelativeLayout
    * type for callers that need it.
    */
   @NonNull
   public RelativeLayout getRootLayout() {
      return this.rootLayout;
   }

   /**
    * Fulfils the ViewBinding contract. It runs its own PatchProxy check and otherwise returns the
    * same object as getRootLayout.
    */
   @Override
   @NonNull
   public View getRoot() {
      // Passes this as the receiver because getRoot is an instance method, and an empty argument
      // array because it takes no parameters.
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7363, new Class[0], View.class);
      return result.isSupported ? (View)result.result : this.getRootLayout();
   }
}
