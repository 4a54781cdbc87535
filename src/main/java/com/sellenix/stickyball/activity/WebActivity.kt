/*
 * Opens a web page screen: navWeb puts a URL and a title into an Intent under the companion keys,
 * and WebActivity reads them back and passes them to its layout. The companion also holds fixed
 * URL and title pairs for legal pages.
 */
package com.sellenix.stickyball.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.WebLayout

fun Context.navWeb(url: String, title: String) =
    startActivity(Intent(this, WebActivity::class.java).apply {
        putExtra(WebActivity.KEY_URL, url)
        putExtra(WebActivity.KEY_TITLE, title)
    })

class WebActivity : BaseActivity() {
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_URL = "url"
        val AGREEMENT = "https://app-legal.example/agreement.html" to "用户服务协议"
        val PRIVACY = "https://app-legal.example/privacy.html" to "隐私协议"
        val ICP = "https://app-legal.example/privacy.html" to "ICP备案"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val layout = WebLayout(this)
        // getStringExtra returns null for a missing extra, so the layout gets nulls if the
        // activity is started without navWeb.
        layout.setUrlAndTitle(intent.getStringExtra(KEY_URL), intent.getStringExtra(KEY_TITLE))
        setContentView(layout)
        applySystemInset()
    }
}
