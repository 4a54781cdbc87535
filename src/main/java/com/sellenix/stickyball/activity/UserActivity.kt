/*
 * Shows one user's profile in a code-built UserDetailLayout and lets that user be followed or
 * unfollowed. The uid comes from the KEY_UID intent extra and is loaded once in onCreate. Both
 * network calls run in lifecycleScope, so they are cancelled when the activity is destroyed, and
 * each result is applied to the layout on return.
 */
package com.sellenix.stickyball.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.ui.UserDetailLayout
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class UserActivity : BaseActivity() {
    companion object {
        const val KEY_UID = "uid"
    }

    private val api: ApiViewModel by viewModels()
    private lateinit var layout: UserDetailLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = UserDetailLayout(this)
        enableEdgeToEdge()
        setContentView(layout)
        applySystemInset(false)
        WindowInsetsControllerCompat(window, layout).apply {
            isAppearanceLightStatusBars = false   // 白色状态栏图标
        }
        // A missing extra falls back to uid 0.
        fetchUser(intent.getIntExtra(KEY_UID, 0))
    }

    private fun fetchUser(uid: Int) {
        lifecycleScope.launch {
            // Only the second part of the result is used; it is bound to the layout as is.
            val (_, bean) = api.queryUser(this@UserActivity, uid)
            layout.bind(bean)
        }
    }

    /**
     * An action of 1 counts as follow, and any other value shows the cancel message.
     */
    fun followUser(uid: Int, action: Int) {
        lifecycleScope.launch {
            val (_, ok) = api.followUser(this@UserActivity, uid, action)
            // The layout and toast change only when the call reports success.
            if (ok) {
                layout.setFollowStatus(uid, action)
                showToast(if (action == 1) R.string.follow_success else R.string.follow_cancel_success)
            }
        }
    }
}
