package com.sellenix.stickyball.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sellenix.stickyball.http.LoginTokenResponse
import com.sellenix.stickyball.http.QuickLoginRequest
import com.sellenix.stickyball.http.RetrofitClient
import com.sellenix.stickyball.http.SmsLoginRequest
import com.sellenix.stickyball.http.VerifyCodeRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class LoginViewModel: ViewModel(){

    val supportSim = MutableLiveData<Boolean?>(false)
    private val sendCodeDuration = 60
    val countDownSeconds = MutableLiveData<Int?>(0)


    /**
     * Any exception, including network failure, is reported as false rather than thrown; a
     * cancellation of the caller is passed on.
     */
    suspend fun sendVerifyCode(phone: String): Boolean{
        return try {
            RetrofitClient.api.sendVerifyCode(
                VerifyCodeRequest(phone)
            ).isSuccess()
        }catch (e: CancellationException){
            throw e
        }catch (_: Exception){
            false
        }
    }

    suspend fun countDown(){
        // The range is inclusive, so 61 values are posted, from 60 down to 0, taking about 61
        // seconds.
        for( i in 0..sendCodeDuration){
            // postValue allows calling off the main thread; rapid posts may merge, but one-second
            // spacing keeps each visible.
            countDownSeconds.postValue(sendCodeDuration - i)
            delay(1000)
        }
    }

    /**
     * Returns null on failure or exception, so callers cannot tell a bad code from a network
     * error; a cancellation of the caller is passed on.
     */
    suspend fun smsLogin(phone: String, code: String): LoginTokenResponse?{
        return try {
            val response = RetrofitClient.api.smsLogin(
                SmsLoginRequest(phone, code)
            )
            if(response.isSuccess()) response.data else null
        }catch (e: CancellationException){
            throw e
        }catch (_: Exception){
            null
        }
    }

    suspend fun quickLogin(token: String): LoginTokenResponse?{
        return try {
            val response = RetrofitClient.api.quickLogin(
                QuickLoginRequest(token)
            )
            if(response.isSuccess()) response.data else null
        }catch (e: CancellationException){
            throw e
        }catch (_: Exception){
            null
        }
    }

}
