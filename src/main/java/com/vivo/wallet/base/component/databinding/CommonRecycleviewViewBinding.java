/*
 * Binds the common_recycleview_view tree: a RelativeLayout root holding one RecyclerView. inflate
 * calls inflateAndAttach with no parent; inflateAndAttach inflates, optionally adds the root to a
 * parent, and passes it to bind, which finds the RecyclerView by ID or throws. Each method returns
 * the PatchProxy.proxy result instead of its own when that result is supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonRecycleviewViewBinding implements ViewBinding {
  /**
   * Used by every PatchProxy.proxy call in the class; no code here writes it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  private CommonRecycleviewViewBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return root;
  }
@NonNull
  @Override
  public View getRoot() {
    // Returns the RelativeLayout root as a View when the proxy gives no result.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2565, new Class[]{}, View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
        return getRootLayout();
  }
@NonNull
  public static CommonRecycleviewViewBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[] {rootView}, null, changeQuickRedirect, true, 2564, new Class[] {View.class}, CommonRecycleviewViewBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewViewBinding) proxy.result;
    }
    // With a single required child, the failure is handled inline, not through a labeled block.
    int id = IdRes2.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // Builds the message from the ID's resource name, e.g. one ending in recycler_view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout, unlike the LinearLayout roots of the other layouts, or
    // this cast throws ClassCastException.
    return new CommonRecycleviewViewBinding((RelativeLayout) rootView, recyclerView);
  }
@NonNull
  public static CommonRecycleviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2562, new Class[]{LayoutInflater.class}, CommonRecycleviewViewBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewViewBinding) proxy.result;
    }
        return inflateAndAttach(inflater, null, false);
  }
@NonNull
  public static CommonRecycleviewViewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent? (byte)1: 0)}, null, changeQuickRedirect, true, 2563, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonRecycleviewViewBinding.class);
    if (proxy.isSupported) {
      return (CommonRecycleviewViewBinding) proxy.result;
    }
        // Not attaching here keeps the returned view as the layout root for bind; when
        // attachToParent is true, the add below needs a non-null parent.
        View root = inflater.inflate(LayoutRes2.common_recycleview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
