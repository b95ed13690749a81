/*
 * Shows caller-supplied HTML in a WebView built in code and added to a layout container, using a
 * base URL from the launch intent or, when that extra is missing, one cut out of the HTML itself.
 * start packs the HTML and base URL into intent extras, and onCreate reads them back. Empty HTML
 * closes the screen at once; otherwise the WebView is built, configured and loaded. A navigation
 * to a URL containing the sign-redirect address posts a SignRedirectEvent on the default EventBus
 * and closes the screen. The activity also finishes in onStop, and onDestroy clears and destroys
 * the WebView only if it was created.
 */
package com.vivo.wallet.bankcard.view

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.vivo.wallet.base.utils.StatusBarUtils
import com.vivo.wallet.service.h5.jsinterface.AppUserAgent

import resources.ColorResourceIds as ColorIds
import app.bankcard.resources.ResourceIds
import app.bankcard.resources.ViewResourceIds

import app.pay.redirect.SignRedirectEvent

import org.greenrobot.eventbus.EventBus

/**
 * WebView展示H5页面
 */
class HtmlDataWebActivity : Activity() {

    private lateinit var mWebView: CommonWebView

    /**
     * Null only when the intent lacks the extra; start always puts a string, so an empty base URL
     * passed through start is kept and the extraction fallback in loadPage is not used.
     */
    private var baseUrl: String? = ""

    companion object {
        private val TAG = HtmlDataWebActivity::class.simpleName

        /**
         * @param context 上下文
         * @param htmlData 需要显示的html数据
         * @param baseUrl 访问域名
         */
        @JvmStatic
        fun start(context: Context, htmlData: String, baseUrl: String) {
            // Nothing is launched when ActivityUtils reports the context as not alive.
            if (!ActivityUtils.isContextAlive(context)) return
            val intent = Intent(context, HtmlDataWebActivity::class.java).apply {
                putExtra("htmlData", htmlData)
                putExtra("baseUrl", baseUrl)
            }
            context.startActivity(intent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.htmlDataWebLayout)
        StatusBarUtils.setStatusBarColor2(this, getColor(ColorIds.statusBarColor), true)
        val htmlData = intent?.getStringExtra("htmlData")
        baseUrl = intent?.getStringExtra("baseUrl")
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(htmlData)) {
            LogUtils2.warn(TAG, "the htmlData is empty")
            finish()
            return
        }
        initView()
        // htmlData cannot be null here after the isEmpty check; let only narrows the type for
        // loadPage.
        htmlData?.let {
            loadPage(it)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // 页面数据为空时未创建WebView
        if (!::mWebView.isInitialized) return
        // Cache, history and form data are cleared before destroy, because the WebView must not be
        // used once destroyed.
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.clearFormData()
        mWebView.destroy()
    }

    public override fun onStop() {
        super.onStop()
        // Any move away from the screen, such as going home or opening another activity, closes
        // it, so the page is never shown again on return.
        finish()
    }

    private fun initView() {
        mWebView = CommonWebView(this)
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        mWebView.isVerticalFadingEdgeEnabled = false
        mWebView.isHorizontalFadingEdgeEnabled = false
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        mWebView.layoutParams = lp
        mWebView.visibility = View.VISIBLE
        mWebView.isFocusable = true
        val rootLayout = findViewById<RelativeLayout>(ViewResourceIds.contentContainer)
        // Throws if the layout has no view with the contentContainer id.
        rootLayout!!.addView(mWebView, lp)
        setupWebView()
    }

    private fun setupWebView() {
        mWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.let {
                    val url = it.url.toString()
                    LogUtils2.info(TAG, "shouldOverrideUrlLoading:$url")
                    // A plain substring test, so any URL containing this address, for example with
                    // a query string, matches.
                    if (url.contains("https://pay.example/bankcard/sign/redirect")) {
                        EventBus.getDefault().post(SignRedirectEvent(null))
                        finish()
                    }
                }
                // Returns false even after finish, so the WebView still goes on to load the URL
                // itself.
                return false
            }
        }
        mWebView.webChromeClient = WebChromeClient()
        mWebView.initWebSettings("")
        val settings = mWebView.settings
        // 允许视频无需用户手势即可播放
        settings.mediaPlaybackRequiresUserGesture = false
        // Appends the app's user agent to the WebView's default one, separated by a space.
        settings.userAgentString = "${settings.userAgentString} ${AppUserAgent.userAgent}"
        settings.defaultTextEncodingName = "utf-8"
    }

    /**
     * 从html内容中提取第一个以http开头、到单引号为止的链接,作为base url
     */
    private fun extractBaseUrl(htmlContent: String): String {
        val i = htmlContent.indexOf("http", 0)
        val j = htmlContent.indexOf("\'", i + 8)
        // With no "http" or no quote after it, the result is an empty base URL.
        return if (i >= 0 && j >= 0) htmlContent.substring(i, j) else ""
    }

    private fun loadPage(htmlContent: String) {
        val finalBaseUrl = baseUrl ?: extractBaseUrl(htmlContent)
        LogUtils2.info(TAG, "loadPage,htmlContent base url is : $finalBaseUrl")
        try {
            mWebView.loadDataWithBaseURL(finalBaseUrl, htmlContent, "text/html", "UTF-8", "")
        } catch (e: Exception) {
            LogUtils2.error(TAG, "load page error:", e)
            // A failed load closes the screen instead of leaving an empty WebView.
            finish()
        }
    }
}
