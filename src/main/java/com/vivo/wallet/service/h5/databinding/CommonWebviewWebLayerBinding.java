/*
 * Binds the web layer layout: a RelativeLayout root with five required children, namely a loading
 * view, an image, a text, a progress bar and an HtmlWebView. inflate and inflateInto create the
 * root and hand it to bind. bind finds each child by id in that order and throws a
 * NullPointerException naming the first missing one. Each method first returns PatchProxy.proxy's
 * result when that reports the call as supported.
 */
package com.vivo.wallet.service.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vivo.robust.ChangeQuickRedirect;
import com.vivo.robust.PatchProxy;
import com.vivo.robust.PatchProxyResult;
import com.vivo.wallet.base.component.view.LoadingView;
import com.vivo.wallet.service.h5.webviewclinet.HtmlWebView;

import app.res4.IdRes2;
import app.res4.LayoutRes2;

/**
 * The ViewBinding implementation for the {@code common_webview_web_layer.xml} layout file.
 * <br /><br>
 * <b>Original file:</b> {@code common_webview_web_layer.xml}
 */
public final class CommonWebviewWebLayerBinding implements ViewBinding {
  /**
   * Given to each PatchProxy.proxy call; unassigned in this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final HtmlWebView webView;

  private CommonWebviewWebLayerBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingView loadingView, @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull ProgressBar progressBar, @NonNull HtmlWebView webView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.imageView = imageView;
    this.textView = textView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13084, new Class[0], View.class);
    if (proxy.isSupported) {
        return (View) proxy.result;
    }
    // Same object as getRootLayout, typed as View for the ViewBinding interface.
    return getRootLayout();
  }

  @NonNull
  public static CommonWebviewWebLayerBinding inflate(@NonNull LayoutInflater inflater) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 13081, new Class[]{LayoutInflater.class}, CommonWebviewWebLayerBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewWebLayerBinding) proxy.result;
    }
    // A null parent means no layout params are built from the root's XML at inflation time.
    return inflateInto(inflater, null, false);
  }

  @NonNull
  public static CommonWebviewWebLayerBinding inflateInto(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is boxed as a Byte of 1 or 0 in the argument array, while the type array
    // names Boolean.TYPE.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, parent, new Byte(attachToParent?(byte)1:(byte)0)}, null, changeQuickRedirect, true, 13082, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, CommonWebviewWebLayerBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewWebLayerBinding) proxy.result;
    }
    // Inflating unattached makes the call return the root itself for bind. Attaching afterward
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.commonWebviewWebLayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonWebviewWebLayerBinding bind(@NonNull View rootView) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 13083, new Class[]{View.class}, CommonWebviewWebLayerBinding.class);
    if (proxy.isSupported) {
        return (CommonWebviewWebLayerBinding) proxy.result;
    }
    // Kept outside the labeled block so the throw can read which lookup failed.
    int id;
    // A null lookup breaks here to the throw. If the progress bar is absent, id holds
    // IdRes2.webLayerProgressBar and the web view is never searched, so only the first missing
    // view is reported.
    missingId: {
      id = IdRes2.webLayerLoadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = IdRes2.webLayerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdRes2.webLayerText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdRes2.webLayerProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes2.webLayerWebView;
      HtmlWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException after all five
      // lookups succeeded.
      return new CommonWebviewWebLayerBinding((RelativeLayout) rootView, loadingView, imageView,
          textView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never get a partly
    // bound layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
