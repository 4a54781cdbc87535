/*
 * Lists the members of one channel. start() puts a channel id into the launching Intent, and
 * onCreate installs a ChannelMemberLayout. A lifecycle-bound coroutine then reads the id back,
 * asks ApiViewModel for the members and binds the response to the layout, which must already be
 * assigned.
 */
package com.sellenix.stickyball.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.ChannelMemberLayout
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class ChannelMemberActivity : BaseActivity() {

    private lateinit var layout: ChannelMemberLayout

    private val api by viewModels<ApiViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        layout = ChannelMemberLayout(this)
        setContentView(layout)
        applySystemInset()
        queryMembers()
    }

    private fun queryMembers() {
        lifecycleScope.launch {
            // An Intent without this extra yields 0, and that 0 is passed to the query unchanged.
            val channelId = intent.getIntExtra(KEY_CHANNEL_ID, 0)
            val (_, rsp) = api.queryChannelMember(this@ChannelMemberActivity, channelId)
            layout.bind(rsp)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.decorView.setBackgroundColor(getColor(R.color.background_9))
    }

    companion object {
        private const val KEY_CHANNEL_ID = "channel_id"

        fun start(context: Context, channelId: Int?) {
            // A null id returns silently, so no screen is opened.
            channelId ?: return
            val intent = Intent(context, ChannelMemberActivity::class.java)
            intent.putExtra(KEY_CHANNEL_ID, channelId)
            context.startActivity(intent)
        }
    }
}
