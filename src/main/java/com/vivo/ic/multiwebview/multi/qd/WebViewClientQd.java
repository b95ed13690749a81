/*
 * Adapts the callbacks of a v5 webkit WebViewClient to an ic webkit WebViewClient that is supplied
 * at construction. Each override first finds the ic WebView that is the direct parent of the v5
 * view. When the wrapped client and that parent both exist, it forwards the event with ic-typed
 * arguments and returns without calling super. The two shouldInterceptRequest methods are the
 * exception: a null answer from the client still falls through to super. Handlers, requests and
 * crash details are wrapped in anonymous ic adapters that delegate to the v5 object, and responses
 * are converted by copying their mime type, encoding, status, reason, headers and data.
 */
package com.vivo.ic.multiwebview.multi.qd;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewParent;

import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.ic.webkit.WebView;
import com.vivo.v5.webkit.ClientCertRequest;
import com.vivo.v5.webkit.HttpAuthHandler;
import com.vivo.v5.webkit.RenderProcessGoneDetail;
import com.vivo.v5.webkit.SslErrorHandler;
import com.vivo.v5.webkit.WebResourceResponse;
import com.vivo.v5.webkit.WebViewClient;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no per-page state, because the target ic view is found again on every callback from the v5
 * view's current parent.
 */
public class WebViewClientQd extends WebViewClient {
    /**
     * Receives every forwarded event. It may be null, and then each callback takes its fallback
     * path: super, or false for shouldOverrideUrlLoading.
     */
    private com.vivo.ic.webkit.WebViewClient mWebViewClient;

    public WebViewClientQd(com.vivo.ic.webkit.WebViewClient client) {
        // Stored as given, with no null check or copy. A null client is tolerated by the guard in
        // every callback.
        mWebViewClient = client;
    }

    @Override
    public void doUpdateVisitedHistory(com.vivo.v5.webkit.WebView view, String url, boolean isReload) {
        // Forwarding pattern used throughout the class. Both the client and the parent ic view
        // must be present. The early return stops the event from also reaching the v5 base
        // implementation, so only the client handles it.
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.doUpdateVisitedHistory(webView, url, isReload);
                return;
            }
        }
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(com.vivo.v5.webkit.WebView view, Message dontResend, Message resend) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onFormResubmission(webView, dontResend, resend);
                return;
            }
        }
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(com.vivo.v5.webkit.WebView view, String url) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onLoadResource(webView, url);
                return;
            }
        }

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(com.vivo.v5.webkit.WebView view, String url) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onPageFinished(webView, url);
                return;
            }
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(com.vivo.v5.webkit.WebView view, String url, Bitmap favicon) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onPageStarted(webView, url, favicon);
                return;
            }
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(com.vivo.v5.webkit.WebView view, ClientCertRequest request) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // The anonymous adapter captures the v5 request. When that request is null, the
                // getters return an empty array, an empty host or port 0, and proceed, ignore and
                // cancel do nothing, so the client needs no null checks.
                com.vivo.ic.webkit.ClientCertRequest clientCertRequest = new com.vivo.ic.webkit.ClientCertRequest() {
                    @Override
                    public String[] getKeyTypes() {
                        return request != null ? request.getKeyTypes() : new String[0];
                    }

                    @Override
                    public Principal[] getPrincipals() {
                        return request != null ? request.getPrincipals() : new Principal[0];
                    }

                    @Override
                    public String getHost() {
                        return request != null ? request.getHost() : "";
                    }

                    @Override
                    public int getPort() {
                        return request != null ? request.getPort() : 0;
                    }

                    @Override
                    public void proceed(PrivateKey key, X509Certificate[] chain) {
                        if (request != null) {
                            request.proceed(key, chain);
                        }
                    }

                    @Override
                    public void ignore() {
                        if (request != null) {
                            request.ignore();
                        }
                    }

                    @Override
                    public void cancel() {
                        if (request != null) {
                            request.cancel();
                        }
                    }
                };
                // Because super is skipped after this call, answering the certificate request
                // through proceed, ignore or cancel is left entirely to the client.
                mWebViewClient.onReceivedClientCertRequest(webView, clientCertRequest);
                return;
            }
        }

        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(com.vivo.v5.webkit.WebView view, int errorCode, String description, String failingUrl) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onReceivedError(webView, errorCode, description, failingUrl);
                return;
            }
        }

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(com.vivo.v5.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // The auth adapter forwards cancel and proceed to the v5 handler when it exists.
                // useHttpAuthUsernamePassword reports false when the handler is null.
                com.vivo.ic.webkit.HttpAuthHandler authHandler = new com.vivo.ic.webkit.HttpAuthHandler() {
                    @Override
                    public void cancel() {
                        if (handler != null) {
                            handler.cancel();
                        }
                    }

                    @Override
                    public void proceed(String userName, String password) {
                        if (handler != null) {
                            handler.proceed(userName, password);
                        }
                    }

                    @Override
                    public boolean useHttpAuthUsernamePassword() {
                        return handler != null && handler.useHttpAuthUsernamePassword();
                    }
                };
                mWebViewClient.onReceivedHttpAuthRequest(webView, authHandler, host, realm);
                return;
            }
        }

        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(com.vivo.v5.webkit.WebView view,  com.vivo.v5.webkit.WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // The v5 request is wrapped so the client sees an ic WebResourceRequest that
                // tolerates a null request.
                WebResourceRequest resourceRequest = absWebResourceRequest(request);
                com.vivo.ic.webkit.WebResourceResponse response = null;
                if (errorResponse != null) {
                    // A three-argument response is built first, so the client still gets the mime
                    // type, encoding and data if the reflective lookups below fail.
                    response = new com.vivo.ic.webkit.WebResourceResponse(errorResponse.getMimeType(),
                            errorResponse.getEncoding(), errorResponse.getData());
                    try {
                        // The status code, reason phrase and headers are read by method name at
                        // runtime. Any exception is caught and printed, and the response from
                        // above is kept: a missing method, a failed invocation, or a
                        // ClassCastException or NullPointerException from the casts and unboxing.
                        // For example, if getStatusCode succeeds but getReasonPhrase is not found,
                        // the status code read first is discarded.
                        int statusCode = (int) errorResponse.getClass().getMethod("getStatusCode").invoke(errorResponse);
                        String reason = (String) errorResponse.getClass().getMethod("getReasonPhrase").invoke(errorResponse);
                        Map<String, String> headers = (Map<String, String>) errorResponse.getClass().getMethod("getResponseHeaders").invoke(errorResponse);
                        // Replaces the earlier response only after all three reflective calls have
                        // succeeded.
                        response = new com.vivo.ic.webkit.WebResourceResponse(errorResponse.getMimeType(),
                                errorResponse.getEncoding(),
                                statusCode,
                                reason,
                                headers,
                                errorResponse.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null errorResponse becomes an empty mime type and encoding with null data,
                    // so the client always receives a non-null response object.
                    response = new com.vivo.ic.webkit.WebResourceResponse("", "", null);
                }

                mWebViewClient.onReceivedHttpError(webView, resourceRequest, response);
                return;
            }
        }

        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(com.vivo.v5.webkit.WebView view,
                                       String realm, String account, String args) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onReceivedLoginRequest(webView, realm, account, args);
                return;
            }
        }

        super.onReceivedLoginRequest(view, realm, account, args);
    }


    @Override
    public void onReceivedSslError(com.vivo.v5.webkit.WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // Only cancel and proceed are adapted. The SslError is passed through unchanged
                // because it is the shared android.net.http type used by both client APIs.
                com.vivo.ic.webkit.SslErrorHandler sslErrorHandler = new com.vivo.ic.webkit.SslErrorHandler() {
                    @Override
                    public void cancel() {
                        if (handler != null) {
                            handler.cancel();
                        }
                    }

                    @Override
                    public void proceed() {
                        if (handler != null) {
                            handler.proceed();
                        }
                    }
                };
                mWebViewClient.onReceivedSslError(webView, sslErrorHandler, error);
                return;
            }
        }

        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(com.vivo.v5.webkit.WebView view, RenderProcessGoneDetail detail) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // The crash-detail adapter reports didCrash as false and priority 0 when the v5
                // detail is null.
                com.vivo.ic.webkit.RenderProcessGoneDetail processGoneDetail = new com.vivo.ic.webkit.RenderProcessGoneDetail() {
                    @Override
                    public boolean didCrash() {
                        return detail != null && detail.didCrash();
                    }

                    @Override
                    public int rendererPriorityAtExit() {
                        return detail != null ? detail.rendererPriorityAtExit() : 0;
                    }
                };
                // The client's boolean is returned to the v5 engine as is, so the client fully
                // decides how a dead render process is handled.
                return mWebViewClient.onRenderProcessGone(webView, processGoneDetail);
            }
        }

        // Without a client or a parent ic view, the base class decides the return value.
        return super.onRenderProcessGone(view, detail);
    }

    @Override
    public void onScaleChanged(com.vivo.v5.webkit.WebView view, float oldScale, float newScale) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onScaleChanged(webView, oldScale, newScale);
                return;
            }
        }

        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(com.vivo.v5.webkit.WebView view, Message cancelMsg, Message continueMsg) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // As with the other callbacks, super is skipped once the client has the cancel
                // and continue messages.
                mWebViewClient.onTooManyRedirects(webView, cancelMsg, continueMsg);
                return;
            }
        }

        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(com.vivo.v5.webkit.WebView view, KeyEvent event) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                mWebViewClient.onUnhandledKeyEvent(webView, event);
                return;
            }
        }

        super.onUnhandledKeyEvent(view, event);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(com.vivo.v5.webkit.WebView view, String url) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // Only a non-null client response short-circuits. A null response falls through to
                // super just like a missing client or parent, so the engine loads the resource
                // itself.
                com.vivo.ic.webkit.WebResourceResponse response = mWebViewClient.shouldInterceptRequest(webView, url);
                if (response != null) {
                    // Converts the ic response back into a v5 response by passing all six fields,
                    // including status code, reason phrase and headers.
                    return new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                            response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
                }
            }
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(com.vivo.v5.webkit.WebView view, KeyEvent event) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // The client's answer is final here, and super is not consulted once the client
                // and parent are present.
                return mWebViewClient.shouldOverrideKeyEvent(webView, event);
            }
        }

        return super.shouldOverrideKeyEvent(view, event);
    }

    public boolean shouldOverrideUrlLoading(com.vivo.v5.webkit.WebView view, String url) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                return mWebViewClient.shouldOverrideUrlLoading(webView, url);
            }
        }

        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(com.vivo.v5.webkit.WebView view, com.vivo.v5.webkit.WebResourceRequest request) {
        if (mWebViewClient != null) {
            WebView webView = getAbsWebView(view);
            if (webView != null) {
                // Same conversion as the URL-only overload, with the request wrapped first so the
                // client receives ic types on both sides.
                com.vivo.ic.webkit.WebResourceResponse response = mWebViewClient.shouldInterceptRequest(webView, absWebResourceRequest(request));
                if (response != null) {
                    WebResourceResponse resourceResponse = new WebResourceResponse(response.getMimeType(), response.getEncoding(),
                            response.getStatusCode(), response.getReasonPhrase(), response.getResponseHeaders(), response.getData());
                    return resourceResponse;
                }
            }

        }

        // Reached when the client is absent, the parent is not an ic WebView, or the client
        // returned null.
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Exposes a v5 request through the ic request interface. Each call reads the v5 object at that
     * moment rather than a snapshot.
     */
    private WebResourceRequest absWebResourceRequest(final com.vivo.v5.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            @Override
            public boolean isForMainFrame() {
                // A null request is treated as a sub-resource request without a user gesture.
                return request != null && request.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return request != null && request.hasGesture();
            }

            @Override
            public String getMethod() {
                // A null request gives an empty method string rather than null.
                return request != null ? request.getMethod() : "";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                // A fresh HashMap is created on every call when the request is null, so callers
                // never share or receive a null map.
                return request != null ? request.getRequestHeaders() : new HashMap<>();
            }

            @Override
            public Uri getUrl() {
                // Uri.EMPTY stands in for a missing URL, so callers can call Uri methods without a
                // null check.
                return request != null ? request.getUrl() : Uri.EMPTY;
            }
        };
    }

    /**
     * Only the immediate parent is checked. The v5 view must be added directly inside an ic
     * WebView. If it is nested one level deeper, for example inside a FrameLayout that the ic
     * WebView holds, this returns null and every callback falls back.
     */
    private WebView getAbsWebView(com.vivo.v5.webkit.WebView webView) {
        ViewParent parent = webView.getParent();
        // A detached v5 view has a null parent, which fails instanceof, so null is returned and
        // the caller uses its fallback path.
        if (parent instanceof WebView) {
            return (WebView) parent;
        }
        return null;
    }
}
