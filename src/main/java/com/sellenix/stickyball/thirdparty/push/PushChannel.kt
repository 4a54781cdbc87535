/*
 * Registers the app with each phone maker's push channel through the agoo registrars, and reports
 * app start to Umeng push only after privacy consent. register calls the five registrars in a
 * fixed order: Xiaomi, Huawei, OPPO, vivo, Honor. The Xiaomi and OPPO calls pass app credentials
 * inline, and the others pass only the context. setAppAlive is a separate call.
 */
package com.sellenix.stickyball.thirdparty.push

import android.content.Context

import com.sellenix.stickyball.util.UserHelper
import com.umeng.message.PushAgent

import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

object PushChannel {
    /**
     * 注册各厂商推送渠道
     */
    fun register(context: Context) {
        // Every registrar is called unconditionally, and nothing here checks which maker built the
        // device.
        registerXiaomi(context)
        registerHuawei(context)
        registerOppo(context)
        registerVivo(context)
        registerHonor(context)
    }

    /**
     * 注册小米推送的全局配置
     */
   private  fun registerXiaomi(context: Context) {
        //第一个参数是上下文所需，第二个参数是APPID，第三个参数是APP KEY
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", false)
    }

    /**
     * 注册华为推送的全局配置
     */
    private  fun registerHuawei(context: Context) {
            HuaWeiRegister.register(context)
    }

    /**
     * 注册OPPO推送的全局配置
     */
    private  fun registerOppo(context: Context) {
                OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
    }

    /**
     * 注册VIVO推送的全局配置
     */
    private  fun registerVivo(context: Context) {
        // 调用注册
            VivoRegister.register(context)
    }

    /**
     * 注册HONOR推送的全局配置
     */
    private  fun registerHonor(context: Context) {
        // 调用注册
            HonorRegister.register(context)
    }

    fun setAppAlive(context: Context) {
        // 用户同意隐私协议后才启动推送
        if (UserHelper.isPrivacyAgreed() ) {
            // Without consent this returns without calling the push SDK at all.
            PushAgent.getInstance(context).onAppStart()
        }
    }
}
