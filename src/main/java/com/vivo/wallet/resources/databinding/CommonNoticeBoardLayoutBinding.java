/*
 * Binds a notice-board layout whose RelativeLayout root holds a title, icon, gradient container,
 * arrow, divider and marquee text. inflate calls inflateWithParent with no parent;
 * inflateWithParent inflates the layout, optionally attaches it and then calls bind. bind checks
 * the six children in a fixed order and throws NullPointerException naming the first one it cannot
 * find. Before each of these static methods and getRoot runs its own logic, PatchProxy is
 * consulted with changeQuickRedirect, and a supported proxy result is returned in its place.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.resources.component.MarqueeTextView;
import com.vivo.wallet.resources.component.NoticeBoardGradientView;

import ids.LayoutIds;
import app.ids2.ViewIds;

public final class CommonNoticeBoardLayoutBinding implements ViewBinding {
  /**
   * One static redirect for the whole class, handed to each PatchProxy.proxy call below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final NoticeBoardGradientView container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MarqueeTextView marqueeText;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so any view class with the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Called only from bind after every lookup has succeeded, so no field is ever null.
   */
  private CommonNoticeBoardLayoutBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView title,
      @NonNull ImageView icon, @NonNull NoticeBoardGradientView container, @NonNull ImageView arrow,
      @NonNull View divider, @NonNull MarqueeTextView marqueeText) {
    this.rootLayout = rootLayout;
    this.title = title;
    this.icon = icon;
    this.container = container;
    this.arrow = arrow;
    this.divider = divider;
    this.marqueeText = marqueeText;
  }

  @NonNull
  public static CommonNoticeBoardLayoutBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11059, new Class[]{View.class}, CommonNoticeBoardLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonNoticeBoardLayoutBinding) proxy.result;
    }
    // The first lookup; id is reassigned before every later lookup so the error path can report
    // exactly which view was missing.
    int id = ViewIds.noticeTitle;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title != null) {
        id = ViewIds.noticeIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.noticeContainer;
            // findChildViewById is generic, so the result is assigned to the custom view type
            // without a cast; a view of another class under this ID would fail with
            // ClassCastException rather than return null.
            NoticeBoardGradientView container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ViewIds.noticeArrow;
                ImageView arrow = ViewBindings.findChildViewById(rootView, id);
                if (arrow != null) {
                    id = ViewIds.noticeDivider;
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = ViewIds.noticeMarquee;
                        MarqueeTextView marqueeText = ViewBindings.findChildViewById(rootView, id);
                        if (marqueeText != null) {
                            // rootView must be the RelativeLayout root of this layout for this
                            // cast to succeed.
                            return new CommonNoticeBoardLayoutBinding((RelativeLayout) rootView, title, icon, container, arrow, divider, marqueeText);
                        }
                    }
                }
            }
        }
    }
    // Reached only when a lookup returned null; if the divider is missing, for example, id holds
    // ViewIds.noticeDivider and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

  @NonNull
  public static CommonNoticeBoardLayoutBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, Byte.valueOf(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11058, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonNoticeBoardLayoutBinding.class);
    if (proxy.isSupported) {
        return (CommonNoticeBoardLayoutBinding) proxy.result;
    }
    // The layout is inflated detached so that attaching stays under the caller's control through
    // attachToParent.
    View root = inflater.inflate(LayoutIds.commonNoticeBoardLayout, parent, false);
    if (attachToParent) {
        // Requires a non-null parent; with attachToParent true and parent null this throws
        // NullPointerException.
        parent.addView(root);
    }
    return bind(root);
}

  @NonNull
  public static CommonNoticeBoardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11057, new Class[]{LayoutInflater.class}, CommonNoticeBoardLayoutBinding.class);
    return proxy.isSupported ? (CommonNoticeBoardLayoutBinding) proxy.result : inflateWithParent(inflater, null, false);
}

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Unless the proxy supplies a value, this returns the same RelativeLayout as getRootLayout.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11060, new Class[0], View.class);
    return proxy.isSupported ? (View) proxy.result : getRootLayout();
  }
}
