/*
 * Starts an Alipay account-authorization flow and, on success, sends the returned auth code to the
 * server through editUserInfo. The local authorized flag is set only if that request also
 * succeeds.
 */
package com.sellenix.stickyball.util

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.OpenAuthTask
import com.sellenix.stickyball.http.EditUserRequest
import com.sellenix.stickyball.http.RetrofitClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

object AliAuth {

    fun openAuthScheme(activity: Activity) {
        val map = mapOf(
            "url" to "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        )
        // Only result code 9000 leads to editAuth; any other result ends the flow with no request.
        OpenAuthTask(activity).execute(
            "stickyball",
            OpenAuthTask.BizType.AccountAuth,
            map,
            { resultCode, resultContent, bundle ->
                if (resultCode == 9000) {
                    editAuth(activity, bundle.getString("auth_code"))
                }
            }, true
        )
    }

    private fun editAuth(activity: Activity, authCode: String?) {
        // A missing auth_code in the result bundle stops here without a request.
        if (authCode == null) return
        // Failures of the request are silently ignored
        val errorHandler = CoroutineExceptionHandler { _, _ ->
        }
        (activity as LifecycleOwner).lifecycleScope.launch(errorHandler) {
            val response = RetrofitClient.api.editUserInfo(EditUserRequest(alipayAuthCode = authCode))
            if(response.isSuccess()) {
                UserHelper.updateAliAuth(true)
            }
        }
    }
}
