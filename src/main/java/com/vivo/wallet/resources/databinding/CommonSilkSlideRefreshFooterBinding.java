/*
 * Gives typed access to the common_silk_slide_refresh_footer layout, whose root is a
 * SilkSlideLoadMoreFooter holding a WalletProgressBar and a TextView. inflate builds the tree and
 * hands its root to bind, which finds both children by id and wraps them with the root; a missing
 * child ends in a NullPointerException naming its id. getRoot, bind and both inflate methods first
 * return a PatchProxy result when it is supported.
 */
package com.vivo.wallet.resources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.vivo.WalletProgressBar;
import com.vivo.wallet.resources.component.SilkSlideLoadMoreFooter;

import resids.LayoutIds;
import app.ids2.ViewIds;

public final class CommonSilkSlideRefreshFooterBinding implements ViewBinding {
  /**
   * Passed to each PatchProxy.proxy call below; nothing in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @NonNull
  private final SilkSlideLoadMoreFooter rootView;

  @NonNull
  public final WalletProgressBar progressBar;

  @NonNull
  public final TextView loadingText;

  /**
   * Private; bind is the only place that builds an instance.
   */
  private CommonSilkSlideRefreshFooterBinding(@NonNull SilkSlideLoadMoreFooter rootView,
      @NonNull WalletProgressBar progressBar, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.loadingText = loadingText;
  }

  @NonNull
  public SilkSlideLoadMoreFooter getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11076, new Class[0], View.class);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
    return getRootView();
  }

  @NonNull
  public static CommonSilkSlideRefreshFooterBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 11075, new Class[]{View.class}, CommonSilkSlideRefreshFooterBinding.class);
    if (proxy.isSupported) {
      return (CommonSilkSlideRefreshFooterBinding) proxy.result;
    }
    // id is updated before each lookup, so the message names the absent view: footer_progress_bar
    // if that is missing, otherwise footer_loading_text.
    int id = ViewIds.footer_progress_bar;
    WalletProgressBar progressBar = (WalletProgressBar) ViewBindings.findChildViewById(rootView, id);
    if (progressBar != null) {
      id = ViewIds.footer_loading_text;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText != null) {
        // The root is cast only after both children are found; a root that is not a
        // SilkSlideLoadMoreFooter throws ClassCastException.
        return new CommonSilkSlideRefreshFooterBinding((SilkSlideLoadMoreFooter) rootView, progressBar, loadingText);
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static CommonSilkSlideRefreshFooterBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 11073, new Class[]{LayoutInflater.class}, CommonSilkSlideRefreshFooterBinding.class);
    if (proxy.isSupported) {
      return (CommonSilkSlideRefreshFooterBinding) proxy.result;
    }
    // Inflates with no parent and no attaching, so the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSilkSlideRefreshFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 11074, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, CommonSilkSlideRefreshFooterBinding.class);
    if (proxy.isSupported) {
      return (CommonSilkSlideRefreshFooterBinding) proxy.result;
    }
    // With attachToRoot false, inflate returns the footer itself for bind, while a non-null parent
    // still supplies LayoutParams.
    View root = inflater.inflate(LayoutIds.common_silk_slide_refresh_footer, parent, false);
    // Adding by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
