/*
 * Builds the root screen from two stacked full-size FrameLayouts above a BottomMenu. container
 * holds cached view layouts, and fragmentContainer holds fragments. On construction inside an
 * AppCompatActivity it requests location, plus notification permission on Android 13 and up. It
 * attaches the tab listener only once that request answers, whether granted or denied. showTab
 * then decides which container is visible and what it holds.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.chat.PMListFragment
import com.sellenix.stickyball.fragment.CoachV2Fragment
import com.sellenix.stickyball.permission.PermissionInterceptor

/**
 * com.sellenix.stickyball.ui.MainLayout
 */
class MainLayout(context: Context) : ViewGroup(context) {
    /**
     * Built once and reused across tab switches, so their state survives; index 0 serves tab 1 and
     * index 1 serves every other non-fragment tab.
     */
    private val layoutCache = arrayOf(ChannelLayout(context), MeLayout(context))
    private val container = FrameLayout(context).apply {
        layoutParams = marginLayoutParams(matchParent, matchParent)
    }.also { addView(it) }
    /**
     * Starts hidden, so nothing shows until a tab is picked.
     */
    private val fragmentContainer = FrameLayout(context).apply {
        visibility = INVISIBLE
        layoutParams = marginLayoutParams(matchParent, matchParent)
    }.also { addView(it) }
    private val bottomMenu = BottomMenu(context).also { addView(it) }

    init {
        // FragmentManager.replace needs a real id to find this container, and a view built in code
        // has none until one is generated.
        fragmentContainer.id = View.generateViewId()
        onInitialized()
    }

    private fun onInitialized() {

        // Without an AppCompatActivity nothing is requested, and the tab listener is never
        // attached.
        if (context !is AppCompatActivity) return
        val permissions = mutableListOf<String>()
        permissions += Permission.ACCESS_FINE_LOCATION
        // POST_NOTIFICATIONS is requested only from API 33 (TIRAMISU); below that the empty array
        // adds nothing to the list.
        permissions += if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Permission.POST_NOTIFICATIONS)
        } else {
            arrayOf<String>()
        }
        val xxPermissions = XXPermissions.with(context as AppCompatActivity).permission(permissions)
            .interceptor(PermissionInterceptor().apply {
                setShowAlertAfterDenied(false)
            })
        val callback = object : OnPermissionCallback {
            // Grant and denial both lead to the same listener setup, so tabs work with or without
            // the permissions.
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                setTabListener()
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                setTabListener()
            }
        }
        xxPermissions.request(callback)
    }

    private fun setTabListener() {
        bottomMenu.setTabListener(this::showTab)
    }

    private fun showCoach() {
        showTab(0)
    }

    private fun showChannel() {
        showTab(1)
    }

    /**
     * 0 coach
     * 1 channel
     * 2 message
     * other me
     */
    private fun showTab(index: Int) {
        // Tab 0 and tab 2 use fragments, and each switch commits a new fragment instance, so the
        // previous fragment's state is not kept.
        if (index == 0 || index == 2) {
            container.visibility = View.INVISIBLE
            fragmentContainer.visibility = View.VISIBLE
            // 切换Fragment
            if (context is AppCompatActivity) {
                (context as AppCompatActivity).supportFragmentManager
                    .beginTransaction()
                    .replace(fragmentContainer.id, if (index == 0) CoachV2Fragment() else PMListFragment())
                    .commit()
            }
        } else {
            // Any other index shows a cached layout: 1 maps to the channel layout, and every
            // remaining value maps to the me layout.
            container.visibility = View.VISIBLE
            fragmentContainer.visibility = View.INVISIBLE
            // A view may have only one parent, and container should hold exactly one layout, so
            // the old one is detached before the next is added.
            container.removeAllViews()
            container.addView(
                if (index == 1) layoutCache[0] else layoutCache[1],
                matchParent, matchParent,
            )
        }
    }

    /**
     * The menu is measured first, so its heightUsed can be passed as used height; on an 800px
     * screen with a 56px menu, both containers get 744px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(bottomMenu, widthMeasureSpec, heightMeasureSpec)
        measureChildWithMargins(container, widthMeasureSpec, 0, heightMeasureSpec, bottomMenu.heightUsed)
        measureChildWithMargins(fragmentContainer, widthMeasureSpec, 0, heightMeasureSpec, bottomMenu.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Both containers sit at the top-left, and the menu goes under container's bottom edge, or
     * under fragmentContainer's when container's bottom is 0.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        container.layout(0, 0)
        fragmentContainer.layout(0, 0)
        bottomMenu.layout(0, if (container.bottom == 0) fragmentContainer.bottom else container.bottom)
    }
}
