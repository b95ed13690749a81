/*
 * Binds one timeline entry: a LinearLayout root holding a TimeLineMarkerView and two TextViews.
 * inflate creates the view tree from its layout resource, adds it to a parent only on request, and
 * hands the root to bind. bind resolves the three children in order and returns a binding with
 * final fields. Each public method first goes through PatchProxy with the shared
 * changeQuickRedirect and returns the proxy's result instead whenever it is supported.
 */
package com.vivo.wallet.base.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.timeline.TimeLineMarkerView;

import app.res3.IdRes2;
import app.res3.LayoutRes2;

public final class CommonTimeLineItemBinding implements ViewBinding {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The private root is exposed as LinearLayout through getRootLayout and as a plain View through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeLineMarkerView markerView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  private CommonTimeLineItemBinding(@NonNull LinearLayout rootView, @NonNull TimeLineMarkerView markerView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.markerView = markerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2581,
        new Class[0], View.class);
    if (result.isSupported) {
      return (View) result.result;
    }
    // Only reached when the proxy result is not supported, and then returns the same LinearLayout
    // as getRootLayout.
    return getRootLayout();
  }

  @NonNull
  public static CommonTimeLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 2578,
        new Class[]{LayoutInflater.class}, CommonTimeLineItemBinding.class);
    if (result.isSupported) {
      return (CommonTimeLineItemBinding) result.result;
    }
    // Equivalent to inflate(inflater, null, false): the entry is built with no parent, and
    // attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTimeLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent travels to the proxy as a byte, 1 or 0, alongside a Boolean.TYPE entry in the
    // parameter-type array.
    PatchProxyResult result = PatchProxy.proxy(
        new Object[]{inflater, parent, Byte.valueOf((byte) (attachToParent ? 1 : 0))}, null,
        changeQuickRedirect, true, 2579, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE},
        CommonTimeLineItemBinding.class);
    if (result.isSupported) {
      return (CommonTimeLineItemBinding) result.result;
    }
    // Attach false keeps the returned view as the entry's own root, which bind requires, while a
    // non-null parent still supplies layout params. The manual addView below needs parent to be
    // non-null when the flag is true.
    View root = inflater.inflate(LayoutRes2.common_time_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTimeLineItemBinding bind(@NonNull View rootView) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 2580,
        new Class[]{View.class}, CommonTimeLineItemBinding.class);
    if (result.isSupported) {
      return (CommonTimeLineItemBinding) result.result;
    }
    int id;
    missingId: {
      // The three children are checked as marker, first text, then second text. If only
      // second_text is absent, the first two lookups succeed and the exception names second_text.
      id = IdRes2.time_line_marker;
      TimeLineMarkerView markerView = ViewBindings.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = IdRes2.first_text;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = IdRes2.second_text;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new CommonTimeLineItemBinding((LinearLayout) rootView, markerView, firstTextView,
          secondTextView);
    }
    // Resolves whichever id was left in id to its resource name and throws, so a layout missing a
    // child never yields a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
