/*
 * Wraps the WeChat OpenSDK. register creates and registers the shared IWXAPI, and share and both
 * wechatPay overloads send their requests through it, so register must run first or reading api
 * throws. share sends a webpage card for an exercise to a chat, and the payment methods fill a
 * PayReq from order fields sent by the server.
 */
package com.sellenix.stickyball.util

import android.content.Context
import android.graphics.BitmapFactory
import com.sellenix.stickyball.R
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.http.JoinResponse
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatManager {

    const val APP_ID = "YOUR_WECHAT_APP_ID"
    private const val PARTNER_ID = "YOUR_WECHAT_PARTNER_ID"
    private lateinit var api: IWXAPI

    fun register(context: Context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true)
        api.registerApp(APP_ID)
    }

    fun share(context: Context, exercise: ExerciseBean) {
        // The link carries the exercise owner's uid and the exercise id as query parameters.
        val url = "https://app.example/share?uid=${exercise.ownerUid}&aid=${exercise.id}"
        val webpage = WXWebpageObject(url)
        val msg = WXMediaMessage(webpage)

        msg.title = exercise.title
        msg.description = exercise.beginTime.displayTime

        val thumb = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        msg.setThumbImage(thumb)

        val req = SendMessageToWX.Req()
        req.message = msg
        // WXSceneSession sends the card to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession

        api.sendReq(req)
    }

    fun wechatPay(response: JoinResponse) {
        val payReq = PayReq()
        // appId is taken from the response rather than from APP_ID.
        payReq.appId = response.appId
        payReq.partnerId = PARTNER_ID
        payReq.prepayId = response.prepayId
        payReq.packageValue = "Sign=WXPay"
        payReq.nonceStr = response.nonce
        // PayReq holds the timestamp as a string, so the Long is converted here.
        payReq.timeStamp = response.timestamp.toString()
        payReq.sign = response.sign

        api.sendReq(payReq)
    }

    /**
     * Builds the same PayReq as the overload above from separate fields, for callers that have no
     * JoinResponse.
     */
    fun wechatPay(
        appId: String,
        prepayId: String,
        nonce: String,
        timestamp: Long,
        sign: String
    ) {
        val payReq = PayReq()
        payReq.appId = appId
        payReq.partnerId = PARTNER_ID
        payReq.prepayId = prepayId
        payReq.packageValue = "Sign=WXPay"
        payReq.nonceStr = nonce
        payReq.timeStamp = timestamp.toString()
        payReq.sign = sign

        api.sendReq(payReq)
    }
}
