/*
 * Binds an inflated layout with a LinearLayout root to typed fields for its blank view, divider,
 * index thumb, nested scroll layout, list, text, view stub and search view. Both inflate overloads
 * end in bind, which looks up each child by id in a fixed order and throws, naming the first one
 * absent. The constructor only stores what bind found. Every public method except getRootLayout
 * first asks PatchProxy.proxy for a substitute result and runs its own body only when isSupported
 * is false, so the static changeQuickRedirect is state they all share.
 */
package com.vivo.wallet.bankcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torviria.widget.components.indexbar.VToastThumb;
import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.sybenix.nestedScroll.NestedScrollLayout;
import com.vivo.wallet.base.component.view.vivo.WalletBlankView;
import com.vivo.wallet.base.component.view.vivo.WalletDivider;
import com.vivo.wallet.base.component.view.vivo.WalletSearchView2;

import app.bankcard.resources.ResourceIds;
import app.bankcard.resources.ViewResourceIds;

public final class BankCardActivityQuickSupportBankBinding implements ViewBinding {
  /**
   * Static, so one value is seen by every instance and by the static factories; each proxied
   * method passes it to PatchProxy.proxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final WalletBlankView blankView;

  @NonNull
  public final WalletDivider divider;

  @NonNull
  public final VToastThumb toastThumb;

  @NonNull
  public final NestedScrollLayout nestedScrollLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ViewStub viewStub;

  @NonNull
  public final WalletSearchView2 searchView;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private BankCardActivityQuickSupportBankBinding(@NonNull LinearLayout rootLayout,
      @NonNull WalletBlankView blankView, @NonNull WalletDivider divider,
      @NonNull VToastThumb toastThumb, @NonNull NestedScrollLayout nestedScrollLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull ViewStub viewStub, @NonNull WalletSearchView2 searchView) {
    this.rootLayout = rootLayout;
    this.blankView = blankView;
    this.divider = divider;
    this.toastThumb = toastThumb;
    this.nestedScrollLayout = nestedScrollLayout;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.viewStub = viewStub;
    this.searchView = searchView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Empty argument and type arrays because getRoot has no parameters, and this is passed as the
    // receiver with false because the method is not static.
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 172,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Reached only when the proxy declines, and returns the same object that getRootLayout holds.
    return getRootLayout();
  }

  @NonNull
  public static BankCardActivityQuickSupportBankBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null receiver and true because the method is static; the single-element arrays describe the
    // one LayoutInflater argument.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect,
        true, 169, new Class[]{LayoutInflater.class},
        BankCardActivityQuickSupportBankBinding.class);
    if (result.isSupported) {
      return (BankCardActivityQuickSupportBankBinding) result.result;
    }
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankCardActivityQuickSupportBankBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The boolean is passed boxed as a Byte of 1 or 0, while the type array still lists
    // boolean.class for that slot.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
        changeQuickRedirect, true, 170,
        new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
        BankCardActivityQuickSupportBankBinding.class);
    if (result.isSupported) {
      return (BankCardActivityQuickSupportBankBinding) result.result;
    }
    // Inflating with attach set to false still lets a non-null parent supply layout parameters,
    // and attaching by hand next means bind always receives the inflated root itself rather than
    // the parent.
    View root = inflater.inflate(ResourceIds.bankCardActivityQuickSupportBank, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankCardActivityQuickSupportBankBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect,
        true, 171, new Class[]{View.class}, BankCardActivityQuickSupportBankBinding.class);
    if (result.isSupported) {
      return (BankCardActivityQuickSupportBankBinding) result.result;
    }
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Children are checked in field order, so if both the divider and the recycler view are
    // absent, the error names dividerId and the later lookups never run.
    missingId: {
      id = ViewResourceIds.blankViewId;
      WalletBlankView blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = ViewResourceIds.dividerId;
      WalletDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewResourceIds.toastThumbId;
      VToastThumb toastThumb = ViewBindings.findChildViewById(rootView, id);
      if (toastThumb == null) {
        break missingId;
      }

      id = ViewResourceIds.nestedScrollLayoutId;
      NestedScrollLayout nestedScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollLayout == null) {
        break missingId;
      }

      id = ViewResourceIds.recyclerViewId;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewResourceIds.textViewId;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewResourceIds.viewStubId;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      id = ViewResourceIds.searchViewId;
      WalletSearchView2 searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when every
      // child was found.
      return new BankCardActivityQuickSupportBankBinding((LinearLayout) rootView, blankView,
          divider, toastThumb, nestedScrollLayout, recyclerView, textView, viewStub, searchView);
    }
    // getResourceName gives the id's package:type/name form for the message, and an id the
    // resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
