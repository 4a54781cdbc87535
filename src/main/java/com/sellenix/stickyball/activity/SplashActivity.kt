/*
 * Shows a splash layout for at least 500 ms after the app's launch timestamp, then opens the main
 * or login screen and closes itself. The wait runs in a lifecycle-bound coroutine, and routing
 * switches back to the main thread.
 */
package com.sellenix.stickyball.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.StickyApplication
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.util.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_splash)
        applySystemInset(false, false)
        // 至少显示 500ms 品牌启动页，再做路由
        lifecycleScope.launch(Dispatchers.IO) {
            val elapsed = System.currentTimeMillis() - StickyApplication.app.launchTs
            // Waits only the part of 500 ms not yet used: elapsed 320 gives 180 ms, and elapsed
            // 700 gives -200, which is raised to 0.
            delay((500 - elapsed).coerceAtLeast(0L))
            withContext(Dispatchers.Main) { route() }
        }
    }

    fun route() {
        if (UserHelper.isLogin()) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Passing zero for both animations disables the transition.
        overridePendingTransition(0, 0)
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }
}
