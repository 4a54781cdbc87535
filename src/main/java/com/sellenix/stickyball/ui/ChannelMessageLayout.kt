/*
 * Builds one channel's chat screen as a custom ViewGroup. A title bar sits on top, a reversed
 * message list fills the middle, an input bar is pinned to the bottom, and a "look newest" pill
 * floats above the input. Message lists and UI flags arrive from MessageViewModel LiveData,
 * observed with the hosting context as lifecycle owner. List updates try to keep the reading
 * position, while self-sent messages and taps on the pill scroll to the newest item. The host
 * calls setChannelId, which supplies the id the settings icon passes on, and setTitle.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.marginTop
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.ChannelMemberActivity
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.hideInputKeyboard
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showInputKeyboard
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.http.ChannelMessage
import com.sellenix.stickyball.util.update
import com.sellenix.stickyball.viewmodel.MessageViewModel
import com.sellenix.stickyball.viewmodel.viewModels

class ChannelMessageLayout(context: Context) : ViewGroup(context) {

    /**
     * Stays null until setChannelId runs, and is passed unchanged to ChannelMemberActivity.start
     * when the settings icon is tapped.
     */
    private var channelId: Int? = null

    private val viewModel by viewModels<MessageViewModel>()

    private val titleBar = TitleBar(context).apply {
        ivSettings.isVisible = true
        ivSettings.setImageResource(R.drawable.ic_channel_member)
        ivSettings.click {
            ChannelMemberActivity.start(context, channelId)
        }
        this@ChannelMessageLayout.addView(this)
    }

    private val messageAdapter = ChannelMessageAdapter()

    /**
     * With reverseLayout true, adapter position 0 is drawn at the bottom, which is why
     * scrollToBottom targets position 0.
     */
    private val rvLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true).apply {
        stackFromEnd = true
    }

    private val rvMessage = recyclerView {
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        adapter = messageAdapter
        layoutManager = rvLayoutManager
        // Returning false leaves the event unconsumed, so the list still scrolls after the member
        // list and keyboard are hidden.
        setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                chatInput.hideMemberList()
                hideInputKeyboard()
            }
            false
        }
    }

    private val tvLookNewest = textView(wrapContent, 38.dp) {
        setMargins(bottom = 88.dp)
        setPadding(20.dp, 9.dp, 28.dp, 8.dp)
        setText(R.string.look_newest_message)
        textColor = R.color.text_29
        textSize = 14f
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_arrow, 0, 0, 0)
        compoundDrawablePadding = 6.dp
        background = GradientDrawable().apply {
            // Radii go in top-left, top-right, bottom-right, bottom-left pairs, so only the left
            // corners are rounded; onLayout puts the pill against the right edge.
            cornerRadii = floatArrayOf(30.dpf, 30.dpf, 0f, 0f, 0f, 0f, 30.dpf, 30.dpf)
            setColor(getColor(R.color.background_channel))
        }
        isVisible = false
        // Clearing showNewest as well keeps the showNewest observer from showing the pill again
        // with a stale true.
        click {
            isVisible = false
            scrollToBottom()
            viewModel.showNewest.update(false)
        }
    }

    private val chatInput = ChannelChatInput(context).apply {
        this@ChannelMessageLayout.addView(this)
    }

    init {
        // The context must implement LifecycleOwner, or this cast throws.
        val owner = context as LifecycleOwner

        viewModel.allMessages.observe(owner) {
            bind(it ?: emptyList())
        }

        viewModel.mentionAt.observe(owner) {
            if (it != null) {
                chatInput.showInputKeyboard()
            }
        }

        viewModel.showNewest.observe(owner) {
            tvLookNewest.isVisible = it
        }

        viewModel.sendSuccessByMyself.observe(owner) {
            if (it) {
                scrollToBottom()
                // Resetting the flag makes each successful send scroll only once, even if the
                // value is delivered again.
                viewModel.sendSuccessByMyself.update(false)
            }
        }
    }

    fun setTitle(title: String) {
        titleBar.setTitle("#$title")
    }

    fun setChannelId(id: Int) {
        channelId = id
    }

    private fun bind(data: List<ChannelMessage>) {
        // Saves the lowest fully visible position, the one nearest the newest message, so the view
        // can return there after the diff. For example, if items 3 to 12 are shown, 3 is restored.
        // An empty list restores 0.
        val lastPosition = if (!messageAdapter.currentList.isNullOrEmpty()) {
            (rvMessage.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
        messageAdapter.submitList(data) {
            rvMessage.scrollToPosition(lastPosition)
        }
    }

    fun setOnInputAtListener(listener: (Int?) -> Unit) {
        chatInput.setOnInputAtListener(listener)
    }

    private fun scrollToBottom() {
        // The smooth scroll is posted 80 ms later instead of running at once.
        postDelayed({
            rvMessage.smoothScrollToPosition(0)
        }, 80)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        measureChild(titleBar, widthMeasureSpec, heightMeasureSpec)
        measureChild(chatInput, widthMeasureSpec, heightMeasureSpec)
        measureChild(tvLookNewest, widthMeasureSpec, heightMeasureSpec)

        // Gives the list whatever height the title bar and input do not use. For example, 800 px
        // minus 56 and 60 leaves 684 px for rvMessage.
        val heightUsed = titleBar.heightUsed + chatInput.heightUsed
        measureChildWithMargins(rvMessage, widthMeasureSpec, 0, heightMeasureSpec, heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        titleBar.layout(0, 0)
        rvMessage.layout(0, titleBar.bottom + rvMessage.marginTop)
        // b - t is this view's own height, so the input's bottom edge sits flush with the bottom.
        chatInput.layout(0, b - t - chatInput.heightUsed)
        // Right-aligns the pill and stacks it just above the input, offset by its used width and
        // height.
        tvLookNewest.layout(r - l - tvLookNewest.widthUsed, chatInput.top - tvLookNewest.heightUsed)
    }

    fun showMemberList(memberList: List<ChannelMember>) {
        chatInput.showMemberList(memberList)
    }
}
