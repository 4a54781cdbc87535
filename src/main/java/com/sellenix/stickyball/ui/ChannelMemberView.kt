/*
 * Builds one member row in code, with a round avatar on the left and the nickname beside it, both
 * sized and placed by hand. bind stores the member's id, and the row's click listener reads that
 * id when the row is tapped to open the user's page through navUser. The row's height comes from
 * the avatar's heightUsed, and the name lines up with the avatar's top edge.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.navUser
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.circle
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.http.ChannelMember

class ChannelMemberView(context: Context) : ViewGroup(context) {

    /**
     * The avatar is a 40dp square with margins of 36, 20, 8 and 20 dp, and circle() makes it
     * round.
     */
    private val ivAvatar = shapeableImageView(40.dp, 40.dp) {
        setMargins(36.dp, 20.dp, 8.dp, 20.dp)
        scaleType = ImageView.ScaleType.CENTER
        circle()
    }

    private val tvName = textView {
        setMargins(10.dp)
        textColor = R.color.text_3
        textSize = 16f
        setFontWeight(500)
    }

    /**
     * Stays null until bind runs, so a tap before any bind passes null to navUser.
     */
    private var uid: Int? = null

    init {
        applySelectableItemBackground()
        // The lambda reads uid when the tap happens, so a recycled row opens the member it was
        // bound to last.
        click { context.navUser(uid) }
    }

    fun bind(data: ChannelMember) {
        uid = data.id
        ivAvatar.load(data.avatar)
        tvName.text = data.nick
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // resolveSize keeps the avatar's heightUsed when the spec is UNSPECIFIED, takes the
        // smaller value when it is AT_MOST, and uses the spec's size when it is EXACTLY.
        setMeasuredDimension(widthMeasureSpec, resolveSize(ivAvatar.heightUsed, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The avatar sits at its own left and top margins, and each margin is 0 if the params are
        // not MarginLayoutParams.
        ivAvatar.layout(
            (ivAvatar.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            (ivAvatar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        )

        // The name starts where the avatar's used width ends and shares its top edge, so it is not
        // centred vertically.
        tvName.layout(ivAvatar.widthUsed, ivAvatar.top)
    }
}
