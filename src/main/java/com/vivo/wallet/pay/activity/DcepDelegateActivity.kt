/*
 * Shows HTML handed over through an intent extra, used to jump into the DCEP flow. start() puts
 * the HTML in the intent. onCreate sets the layout, creates a WebView in its container and loads
 * the HTML with a base URL taken from the first "http" in it. Links containing "dcep" or "DCEP"
 * are sent to the system rather than loaded in the WebView. The activity finishes once it stops,
 * and onDestroy clears and destroys the WebView.
 */
package com.vivo.wallet.pay.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.vivo.ic.webview.CommonWebView
import com.vivo.wallet.base.utils.ActivityUtils
import com.vivo.wallet.base.utils.LogUtils2
import com.vivo.wallet.pay.PayResourceIds
import com.vivo.wallet.pay.PayResourceIds2
import com.vivo.wallet.service.h5.jsinterface.AppUserAgent

class DcepDelegateActivity : Activity() {
    private lateinit var mWebView: CommonWebView
    private fun getBaseUrl(htmlData: String): String {
        val headIndex = htmlData.indexOf("http")
        val lastIndex = htmlData.indexOf("/", headIndex + "http".length + 4)
        val baseUrl: String = if (headIndex >= 0 && lastIndex >= 0) {
            htmlData.substring(headIndex, lastIndex)
        } else {
            ""
        }
        return baseUrl
    }

    private fun setupWebView() {
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.let {
                    //如果是dcep跳转，则交由系统处理该链接
                    val url = request.url.toString()
                    // The check is case-sensitive for exactly these two spellings, so a link
                    // containing "Dcep" stays in the WebView.
                    if (url.contains("dcep") ||
                        url.contains("DCEP")
                    ) {
                        // Returns true even when startActivity throws, so the WebView never loads
                        // a DCEP link itself.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            view!!.context.startActivity(intent)
                        } catch (ex: Exception) {
                            LogUtils2.e("DcepDelegateActivity", "dcep jump error:", ex)
                        }
                        return true
                    }
                }
                return false
            }
        }
        mWebView.webChromeClient = WebChromeClient()
        mWebView.initWebSettings("")
        val settings = mWebView.settings
        settings.mediaPlaybackRequiresUserGesture = false
        val userAgent = settings.userAgentString
        // Appends the app's token to the WebView's default user agent instead of replacing it.
        settings.userAgentString = userAgent + " " + AppUserAgent.userAgent
        settings.defaultTextEncodingName = "utf-8"
    }

    private fun initWebView() {
        mWebView = CommonWebView(this)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mWebView.isVerticalFadingEdgeEnabled = false
        mWebView.isHorizontalFadingEdgeEnabled = false
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        mWebView.layoutParams = layoutParams
        mWebView.visibility = View.VISIBLE
        mWebView.isFocusable = true
        // This needs the layout set in onCreate, so initWebView must run after setContentView.
        val containerView = findViewById<RelativeLayout>(PayResourceIds.webViewContainer)
        containerView!!.addView(mWebView, layoutParams)
        setupWebView()
    }

    private fun loadHtmlContent(htmlContent: String) {
        val baseUrl = getBaseUrl(htmlContent)
        LogUtils2.i(TAG, "loadPage,htmlContent base url is : $baseUrl")
        try {
            // An empty base URL is passed as is when getBaseUrl found none.
            mWebView.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "UTF-8", "")
        } catch (ex: Exception) {
            LogUtils2.e(TAG, "load page error:", ex)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(PayResourceIds2.dcepDelegateLayout)
        val intent = intent
        val htmlData = intent?.getStringExtra(EXTRA_DCEP_HTML_DATA)
        // isEmpty is true for both null and "", so htmlData is non-null in the else branch.
        if (TextUtils.isEmpty(htmlData)) {
            LogUtils2.w(TAG, "the htmlData of jump dcep need not empty")
            finish()
        } else {
            initWebView()
            loadHtmlContent(htmlData!!)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // If onCreate finished early on empty data, mWebView was never assigned, and touching it
        // here would throw.
        if (!::mWebView.isInitialized) {
            return
        }
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.clearFormData()
        mWebView.destroy()
    }

    public override fun onStop() {
        super.onStop()
        // Once the page hands off to another app and this activity leaves the screen, it closes,
        // so going back does not show it again.
        finish()
    }

    companion object {
        private const val TAG = "DcepDelegateActivity"
        private const val EXTRA_DCEP_HTML_DATA = "jumpToDcepHtmlData"

        @JvmStatic
        fun start(activity: Context, htmlData: String) {
            // Does nothing when ActivityUtils says the context is no longer alive.
            if (!ActivityUtils.isContextAlive(activity)) {
                return
            }
            val intent = Intent(activity, DcepDelegateActivity::class.java)
            intent.putExtra(EXTRA_DCEP_HTML_DATA, htmlData)
            activity.startActivity(intent)
        }
    }
}
