/*
 * A grid cell that stacks a 48dp circular avatar, centred horizontally, over a single-line centred
 * nick. bind checks for the shared GamePlayer.ADD object by identity. For it, any pending Glide
 * request is cleared before the join icon is set; any other player's avatar goes through the load
 * helper. The cell's height is the sum of both children's used heights.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.marginTop
import com.bumptech.glide.Glide
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.circle
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.GamePlayer

/**
 * One cell of the player grid: round avatar with the nick below; GamePlayer.ADD shows the join
 * icon for a free place.
 */
class PlayerItemView(context: Context) : ViewGroup(context) {
    private val ivAvatar = shapeableImageView(48.dp, 48.dp) {
        setMargins(top = 12.dp)
        scaleType = ImageView.ScaleType.CENTER_CROP
        circle()
    }

    private val tvNick = textView(matchParent, wrapContent) {
        setMargins(top = 6.dp)
        setPadding(4.dp, 0, 4.dp, 0)
        textSize = 12f
        textColor = R.color.text_2
        gravity = Gravity.CENTER
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }

    init {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
    }

    fun bind(player: GamePlayer) {
        // === compares identity, so only the ADD object itself shows the join icon, not a player
        // that merely equals it.
        if (player === GamePlayer.ADD) {
            // Without clearing, a request started while this recycled cell showed a real player
            // could finish later and overwrite the join icon.
            Glide.with(ivAvatar).clear(ivAvatar)
            ivAvatar.setImageResource(R.drawable.ic_player_join)
        } else {
            ivAvatar.load(player.avatar)
        }
        tvNick.text = player.nick
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, resolveSize(ivAvatar.heightUsed + tvNick.heightUsed, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // (r - l) / 2 is the cell's horizontal centre; subtracting ivAvatar.halfWidth centres the
        // avatar on it.
        ivAvatar.layout((r - l) / 2 - ivAvatar.halfWidth, ivAvatar.marginTop)
        // The nick starts below ivAvatar.bottom, which is only set by the avatar's layout on the
        // line above.
        tvNick.layout(0, ivAvatar.bottom + tvNick.marginTop)
    }
}
