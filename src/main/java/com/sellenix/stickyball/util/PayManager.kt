/*
 * Runs an Alipay payment for an order string and reports the outcome through the shared paySuccess
 * flag. Each launcher starts a coroutine in the activity's lifecycle scope and runs the blocking
 * PayTask call on the IO dispatcher. It then resumes on the main thread to set the flag. The
 * activity must implement LifecycleOwner, or the cast throws.
 */
package com.sellenix.stickyball.util

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.sellenix.stickyball.activity.PayResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object PayManager {
    const val RESULT_STATUS_SUCCESS = "9000"
    const val RESULT_STATUS_USER_CANCEL = "6001"
    /**
     * Starts false. launchAliPay only ever writes true, so a true from an earlier payment stays
     * after a later failed or cancelled one.
     */
    val paySuccess = MutableLiveData(false)

    fun launchAliPay(activity: Activity, order: String) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            // The coroutine suspends here while payV2 blocks an IO thread, so the main thread
            // stays free.
            val rawResult = async(Dispatchers.IO) { aliPay(activity, order) }.await()
            if (rawResult["resultStatus"] == RESULT_STATUS_SUCCESS) {
                paySuccess.value = true
                val intent = Intent(activity, PayResultActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    fun launchAliPayWithoutNav(activity: Activity, order: String) {
        (activity as LifecycleOwner).lifecycleScope.launch {
            // Any status other than RESULT_STATUS_SUCCESS, including a cancel, sets false.
            val rawResult = async(Dispatchers.IO) { aliPay(activity, order) }.await()
            if (rawResult["resultStatus"] == RESULT_STATUS_SUCCESS) {
                paySuccess.value = true
            } else {
                paySuccess.value = false
            }
        }
    }

    private fun aliPay(activity: Activity, order: String): Map<String, String> {
        return PayTask(activity).payV2(order, true)
    }
}
