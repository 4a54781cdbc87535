package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.webView

/**
 * A title bar over a web page; the bar's back icon closes the screen.
 */
class WebLayout(context: Context) : ViewGroup(context) {
    private val titleBar = TitleBar(context).also { addView(it) }

    // Links open inside this page, not in an outside browser.
    private val webView = webView { webViewClient = WebViewClient() }

    fun setUrlAndTitle(url: String?, title: String?) {
        titleBar.setTitle(title)
        // A null url keeps the current page, but the title is still updated.
        url?.let { webView.loadUrl(it) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        // The title bar's height is taken off, so the web view fills the rest.
        measureChildWithMargins(webView, widthMeasureSpec, 0, heightMeasureSpec, titleBar.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        webView.layout(0, titleBar.bottom)
    }
}
