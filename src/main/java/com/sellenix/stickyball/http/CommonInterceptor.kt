/*
 * An OkHttp interceptor that adds UserHelper's current token as a token header to each request
 * before passing it on; with no token, the request goes out unchanged.
 */
package com.sellenix.stickyball.http

import com.sellenix.stickyball.util.UserHelper
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonInterceptor: Interceptor {

    companion object {
        const val HEADER_TOKEN: String = "token"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            addTokenHeader(chain.request())
        )
    }

    private fun addTokenHeader(request: Request): Request {
        val token = UserHelper.token
        // The token is read on every call, so a changed token applies from the next request.
        return if (token != null) {
            request.newBuilder()
                .addHeader(HEADER_TOKEN, token)
                .build()
        } else {
            request
        }
    }
}
