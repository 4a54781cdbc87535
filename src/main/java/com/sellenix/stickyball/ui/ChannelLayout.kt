/*
 * Builds the channel screen: a channel menu on the left, a sub-channel list headed by a title
 * layout on the right, a join bar at the bottom and a notification prompt above it. Data moves
 * through ChannelManager in a chain. A new channel list fills the menu and makes sure some channel
 * is chosen, each non-null chosen id triggers a sub-channel fetch, and the fetched list fills the
 * right-hand adapter. The context must be both an Activity and a LifecycleOwner.
 */
package com.sellenix.stickyball.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.CommonHeaderAdapter
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.applySystemWindowInsetsPadding
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.show
import com.sellenix.stickyball.util.ChannelManager

class ChannelLayout(context: Context) : ViewGroup(context) {

    private val menuAdapter = ChannelMenuAdapter()
    private val rvChannelMenu = recyclerView(68.dp) {
        setMargins(top = 24.dp)
        adapter = menuAdapter
    }

    private val subAdapter = SubChannelAdapter()
    private val channelTitleLayout = ChannelTitleLayout(context).apply {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
        setMargins(18.dp, 20.dp, 14.dp)
    }

    private val rvSubChannel = recyclerView {
        setMargins(top = 12.dp, right = 10.dp)
        // The title layout is the list's first item, so it scrolls together with the sub-channels.
        adapter = ConcatAdapter(CommonHeaderAdapter(channelTitleLayout), subAdapter)
        applyShapeDrawable(
            10.dpf,
            R.color.background_sub_channel,
        )
    }

    private val joinLayout = JoinChannelLayout(context)

    private var mNotifyLayout = OpenNotifyLayout(context).apply {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
        this.visibility = GONE
    }

    init {
        addView(joinLayout)
        addView(mNotifyLayout)
        setBackgroundResource(R.color.background_channel)
        applySystemWindowInsetsPadding(true)
        val owner = context as LifecycleOwner
        ChannelManager.channels.observe(owner) {
            menuAdapter.submitList(it)
            // Keeps the current choice across list refreshes and falls back to the first channel
            // only when none is chosen; an empty list leaves the id null.
            var chooseId = ChannelManager.currentChannelId.value
            if (chooseId == null) {
                chooseId = it.firstOrNull()?.id
            }
            ChannelManager.chooseChannelById(chooseId)
        }
        ChannelManager.subChannels.observe(owner) {
            subAdapter.submitList(it)
        }
        ChannelManager.currentChannelId.observe(owner) {
            if (it != null) {
                // A null id, as when no channel exists, fetches nothing.
                ChannelManager.fetchSubChannel(context as LifecycleOwner, it)
            }
        }

        val notifyPermission = isOpenNotifyPermission(context)
        Log.d("ChannelLayout", "notifyPermission: $notifyPermission")
        // Only the state at construction is checked here; onAttachedToWindow can hide the prompt
        // later.
        if (!notifyPermission) {
            mNotifyLayout.show()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The start's permission prompt may have allowed notifications since this was built
        if (isOpenNotifyPermission(context)) mNotifyLayout.visibility = GONE
        // Dark status bar icons are requested while this view is attached and cleared again in
        // onDetachedFromWindow.
        WindowInsetsControllerCompat((context as Activity).window, this).isAppearanceLightStatusBars = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        WindowInsetsControllerCompat((context as Activity).window, this).isAppearanceLightStatusBars = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(rvChannelMenu, widthMeasureSpec, heightMeasureSpec)
        // The sub-channel list gets the width the menu leaves, because the menu's widthUsed is
        // passed as already consumed.
        measureChildWithMargins(rvSubChannel, widthMeasureSpec, rvChannelMenu.widthUsed, heightMeasureSpec, 0)
        measureChild(joinLayout, widthMeasureSpec, heightMeasureSpec)
        measureChild(mNotifyLayout, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val top = paddingTop
        rvChannelMenu.layout(rvChannelMenu.marginLeft, top + rvChannelMenu.marginTop)
        // Starts right where the menu's used width ends.
        rvSubChannel.layout(rvChannelMenu.widthUsed, top + rvSubChannel.marginTop)
        // Bottom-aligned at x = 0.
        joinLayout.layout(0, b - t - joinLayout.heightUsed)
        // The notify bar sits above the join bar while that one is shown
        val notifyTop = if (joinLayout.isVisible) {
            // For example, with b = 2000, 12.dp = 36 px, a join bar 150 px tall and a notify
            // heightUsed of 100, the top is 2000 - 36 - 150 - 100 = 1714.
            b - 12.dp - joinLayout.measuredHeight - mNotifyLayout.heightUsed
        } else b - 12.dp - mNotifyLayout.heightUsed
        mNotifyLayout.layout(0, notifyTop)
    }

    /**
     * From Android 13 the runtime POST_NOTIFICATIONS grant decides. Earlier versions have no such
     * permission, so the app-level notification switch is read instead.
     */
    fun isOpenNotifyPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }


}
