/*
 * Shows the message screen for one sub-channel. start() packs the sub-channel's title, id and
 * parent channel id into the intent, and onCreate reads them back to set up the layout and view
 * model. onCreate also stores the sub-channel id in the shared ChannelManager object. Each resume
 * asks the view model for the newest messages, and typing "@" loads the parent channel's members.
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
import com.sellenix.stickyball.http.SubChannelBean
import com.sellenix.stickyball.ui.ChannelMessageLayout
import com.sellenix.stickyball.util.ChannelManager
import com.sellenix.stickyball.viewmodel.MessageViewModel
import kotlinx.coroutines.launch

class ChannelMessageActivity : BaseActivity() {

    private lateinit var layout: ChannelMessageLayout

    private val viewModel: MessageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        layout = ChannelMessageLayout(this)
        setContentView(layout)
        applySystemInset()
        // A missing extra falls back to 0, and so does the sub-channel id below.
        val channelId = intent.getIntExtra(KEY_CHANNEL_ID, 0)
        layout.setChannelId(channelId)
        val subChannelTitle = intent.getStringExtra(KEY_SUB_CHANNEL_TITLE) ?: ""
        layout.setTitle(subChannelTitle)
        val subChannelId = intent.getIntExtra(KEY_SUB_CHANNEL_ID, 0)
        // onCreate runs before onResume, so the view model has the sub-channel id before
        // queryNewest is first called.
        viewModel.setSubChannelId(this, subChannelId, subChannelTitle)
        ChannelManager.currentSubChannelId = subChannelId

        // Typing "@" loads the channel's members so one can be picked
        layout.setOnInputAtListener {
            lifecycleScope.launch {
                // Only the member list is used; the first value of the returned pair is discarded.
                val (_, memberList) = viewModel.queryChannelMember(this@ChannelMessageActivity, channelId)
                layout.showMemberList(memberList)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.decorView.setBackgroundColor(getColor(R.color.background_sub_channel))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen fetches the newest messages
        // again.
        lifecycleScope.launch {
            viewModel.queryNewest(this@ChannelMessageActivity)
        }
    }

    companion object {

        private const val KEY_CHANNEL_ID = "channel_id"
        private const val KEY_SUB_CHANNEL_ID = "sub_channel_id"
        private const val KEY_SUB_CHANNEL_TITLE = "sub_channel_title"

        fun start(context: Context, subChannel: SubChannelBean?) {

            // A null sub-channel opens nothing.
            if (subChannel == null) {
                return
            }

            val intent = Intent(context, ChannelMessageActivity::class.java)
            intent.putExtra(KEY_SUB_CHANNEL_TITLE, subChannel.name)
            intent.putExtra(KEY_SUB_CHANNEL_ID, subChannel.id)
            // The parent id becomes the channel id that the "@" member lookup uses.
            intent.putExtra(KEY_CHANNEL_ID, subChannel.parentId)
            context.startActivity(intent)
        }
    }
}
