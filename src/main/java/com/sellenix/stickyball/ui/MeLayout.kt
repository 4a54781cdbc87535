/*
 * Builds the profile screen: a user cover at the top, a settings list whose rounded top overlaps
 * the cover's bottom, and an edit-profile button that opens EditUserInfoActivity. On creation it
 * fetches the current user over the network. It then keeps the cover bound to UserHelper's user
 * LiveData, while auth-state changes refresh one list row. The hosting context must be a
 * LifecycleOwner, because both the observers and the fetch coroutine are tied to it.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.EditUserInfoActivity
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.RetrofitClient
import com.sellenix.stickyball.model.MeItem
import com.sellenix.stickyball.util.UserHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class MeLayout(context: Context) : ViewGroup(context) {
    private val userCover = UserCover(context).also { addView(it) }
    private val tvEditInfo = textView {
        setMargins(16.dp, 80.dp)
        setPadding(16.dp, 8.dp, 16.dp, 8.dp)
        textSize = 12f
        textColor = R.color.text_white
        text = "编辑资料"
        layoutParams = marginLayoutParams(wrapContent, wrapContent)
        setBackgroundResource(R.drawable.shape_r16_33000000)
        setOnClickListener {
            context.startActivity(Intent(context, EditUserInfoActivity::class.java))
        }
    }
    private val rvSettings = recyclerView {
        // onLayout adds this negative top margin to the cover's bottom, so the list starts 24dp
        // above the cover's lower edge.
        setMargins(top = (-24).dp)
        adapter = MeAdapter(MeItem.ALL)
        background = GradientDrawable().apply {
            val radius = 24.dpf
            // only the top corners are rounded
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            setColor(this@recyclerView.getColor(R.color.background_normal))
        }
    }

    init {
        queryMyself()
        // The cast throws if the context is not a LifecycleOwner, and LiveData stops delivering to
        // these observers once that owner is destroyed.
        val owner = context as LifecycleOwner
        UserHelper.userInfoLiveData.observe(owner) {
            userCover.bind(it)
        }
        UserHelper.aliAuth.observe(owner) {
            // Position 6 is the auth row, whose content depends on the auth state; reordering
            // MeItem.ALL must keep this index in step.
            rvSettings.adapter?.notifyItemChanged(6)
        }
    }

    private fun queryMyself() {
        (context as LifecycleOwner).lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> }) {
            val result = RetrofitClient.api.queryUserInfo()
            if (result.isSuccess()) {
                UserHelper.setUserInfo(result.data)
                userCover.bind(result.data)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        measureChild(userCover, widthMeasureSpec, heightMeasureSpec)
        // Passing the cover's used height as height already used gives the list only the space
        // below the cover.
        measureChildWithMargins(rvSettings, widthMeasureSpec, 0, heightMeasureSpec, userCover.heightUsed)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        userCover.layout(0, 0)
        // Example: a cover ending at 600px with a -24dp margin at density 3 (-72px) places the
        // list top at 528px.
        rvSettings.layout(
            0,
            userCover.bottom + ((rvSettings.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        // The button sits 16dp in from the right edge and 60dp below the cover's top, which is 0
        // after the cover's layout call above.
        tvEditInfo.layout(
            width - tvEditInfo.measuredWidth - 16.dp,
            userCover.top + 60.dp
        )
    }
}
