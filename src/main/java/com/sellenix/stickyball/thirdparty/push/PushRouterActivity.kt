/*
 * Receives taps on push notifications and passes each launch intent to Umeng's UmengNotifyClick
 * helper, which calls onMessage with the parsed message. onMessage clears the badge, opens the
 * splash screen and closes this activity.
 */
package com.sellenix.stickyball.thirdparty.push

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.sellenix.stickyball.StickyApplication
import com.sellenix.stickyball.activity.SplashActivity
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

class PushRouterActivity : Activity() {
    private val mNotificationClick : UmengNotifyClick = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            // Resets the launcher badge count to zero once the user has opened a notification.
            PushAgent.getInstance(StickyApplication.app).setBadgeNum(0)
            startActivity(Intent(this@PushRouterActivity,SplashActivity::class.java).apply {
                if (this@PushRouterActivity !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })

            // Finishing removes this routing activity, so the back button skips it.
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNotificationClick.onCreate(this,intent)
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A tap that arrives while this activity still exists is also passed to the helper.
        mNotificationClick.onNewIntent(intent)
    }
}
