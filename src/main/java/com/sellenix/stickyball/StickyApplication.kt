/*
 * Application entry point that stores itself in a static reference, then initialises MMKV storage,
 * the user helper and the Umeng manager, in that order, when the process starts.
 */
package com.sellenix.stickyball

import android.app.Application
import android.content.Context

import com.sellenix.stickyball.util.UmengManager
import com.sellenix.stickyball.util.UserHelper
import com.tencent.mmkv.MMKV

class StickyApplication : Application() {
    var launchTs: Long = System.currentTimeMillis()

    companion object {
        lateinit var app: StickyApplication
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        //MMKV init
        MMKV.initialize(this)
        //UserHelper init
        UserHelper.init()

        UmengManager.init(this)
    }
}
