/*
 * Configures the Umeng SDK and push, then binds the device token to the user on the server. init
 * always pre-initializes, but full setup runs only once privacy is agreed, on a new background
 * thread. A successful push registration registers PushChannel and sends the token through
 * editUserInfo. The token is stored in MMKV only when the server accepts it. Notification clicks
 * clear the badge and open a detail screen.
 */
package com.sellenix.stickyball.util

import android.content.Context
import com.sellenix.stickyball.StickyApplication
import com.sellenix.stickyball.activity.navDetail
import com.sellenix.stickyball.http.EditUserRequest
import com.sellenix.stickyball.http.RetrofitClient
import com.sellenix.stickyball.thirdparty.push.PushChannel
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object UmengManager {
    private const val APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val KEY_PUSH_TOKEN = "umeng_push_token"
    private const val MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    
    private fun getPushToken(): String? {
        return MMKV.defaultMMKV().getString(KEY_PUSH_TOKEN, null)
    }
    
    private fun setPushToken(token: String) {
        MMKV.defaultMMKV().putString(KEY_PUSH_TOKEN, token)
    }
    
    fun init(context: Context) {
        UMConfigure.preInit(context, APP_KEY, "vivo")
        // Nothing else in this object starts the SDK, so init must be called again after the user
        // agrees.
        if (!UserHelper.isPrivacyAgreed()) {
            return
        }
        // Every call starts a fresh thread, so two calls run initSdk twice.
        thread {
            initSdk(context)
        }
    }

    private fun initSdk(context: Context) {
        UMConfigure.setLogEnabled(true)
        UMConfigure.init(context, APP_KEY, "vivo", UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET)
        val pushAgent = PushAgent.getInstance(context)
        pushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                PushChannel.register(context)
                bindPushToken(deviceToken)
            }

            override fun onFailure(errorCode: String, errorMessage: String) {
            }
        })
        pushAgent.setNotificationClickHandler { ctx, msg ->
            // 清除角标
            val pushAgent = PushAgent.getInstance(StickyApplication.app)
            pushAgent.setBadgeNum(0)

            // A missing or non-numeric aid reaches navDetail as null through toIntOrNull, and a
            // null ctx throws at the !!.
            val aid = msg.extra["aid"]
            ctx!!.navDetail(aid?.toIntOrNull(), true)
        }
    }
    
    private fun bindPushToken(pushToken: String) {
        // Exceptions from the request are swallowed here, so a network failure neither crashes nor
        // updates the stored token.
        val handler = CoroutineExceptionHandler { _, _ ->
        }
        
        // A new MainScope is created per call and never cancelled.
        MainScope().launch(handler) {
            val request = EditUserRequest(
                pushToken = pushToken,
                os = "android"
            )
            val response = RetrofitClient.api.editUserInfo(request)
            if (response.isSuccess()) {
                // 绑定成功，更新本地存储的pushToken
                setPushToken(pushToken)
            }
        }
    }
}
