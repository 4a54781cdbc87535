package com.sellenix.stickyball.http

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's address is the setting "stickyball.server". Requests for any other host (the
 * geocoder's absolute URL) are sent to that same server, keeping their path and query.
 */
object RetrofitClient {
    /**
     * Read once when the object initialises; without the setting the loopback address on port
     * 18080 is used.
     */
    private val baseUrl = System.getProperty("stickyball.server", "http://127.0.0.1:18080/").toHttpUrl()

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val url = chain.request().url
            // Host and port must both match; the same host on another port is rewritten too.
            if (url.host == baseUrl.host && url.port == baseUrl.port) {
                chain.proceed(chain.request())
            } else {
                // Only scheme, host and port change; path, query, method and body stay.
                val local = url.newBuilder().scheme(baseUrl.scheme).host(baseUrl.host).port(baseUrl.port).build()
                chain.proceed(chain.request().newBuilder().url(local).build())
            }
        }
        .addInterceptor(CommonInterceptor())
        .build()

    val api: Api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)
}
