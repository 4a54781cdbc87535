/*
 * Receives the WeChat payment result in a short-lived page. onCreate builds the API and hands it
 * the launching intent, onNewIntent passes on later intents, and the SDK calls onResp, which flags
 * success in PayManager and closes the page.
 */
package com.sellenix.stickyball.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sellenix.stickyball.util.PayManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private lateinit var api: IWXAPI

    private fun register(context: Context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        // An intent that does not carry a WeChat response gets no onResp, so the page closes here.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        register(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Uses the api set in onCreate. The return value is ignored here, so a later intent
        // without a response leaves the page open.
        api.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp?) {
        // errCode 0 means the payment went through
        if (baseResp?.errCode == 0) {
            // Only success is signalled, so a cancelled or failed payment leaves paySuccess
            // unchanged.
            PayManager.paySuccess.value = true
        }
        finish()
    }

    override fun onReq(req: BaseReq?) {}
}
