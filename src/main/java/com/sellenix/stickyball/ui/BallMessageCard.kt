/*
 * Renders a channel message about a ball as a card with a heading, an avatar with title and date
 * beside it, a joined/required count, and a full-width button that opens the ball's detail. bind
 * copies the message's ball into the views and keeps its id for the button's click. onMeasure and
 * onLayout place every child by hand from its margins, stacking heading, avatar row and button,
 * with the text to the right of the avatar.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.children
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.navDetail
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.corners
import com.sellenix.stickyball.base.createShape
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.stateDrawable
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.http.ChannelMessage
import java.text.SimpleDateFormat
import java.util.Locale

@SuppressLint("ViewConstructor")
class BallMessageCard(context: Context) : ViewGroup(context) {

    /**
     * Null until bind sees a ball; the button forwards whatever is stored, so a click before that
     * passes null.
     */
    private var ballId: Int? = null
    private val tvTip = textView {
        setMargins(14.dp, 11.dp, 0, 0)
        typeface = Typeface.DEFAULT_BOLD
        textColor = R.color.text_30
        textSize = 11f
        setText(R.string.channel_message_ball_title)
    }
    private val ivAvatar = shapeableImageView(38.dp, 38.dp) {
        setMargins(16.dp, 10.dp, 0, 0)
        corners(8.dpf)
    }
    private val tvTitle = textView {
        // A left margin of 60dp clears the avatar's 16dp margin plus its 38dp width, leaving a 6dp
        // gap.
        setMargins(60.dp, 12.dp, 0, 0)
        setFontWeight(700)
        textColor = R.color.text_1
        textSize = 13f
        isSingleLine = true
    }
    private val tvDate = textView {
        setMargins(60.dp, 2.dp, 0, 0)
        textColor = R.color.text_29
        textSize = 11f
    }
    private val tvJoined = textView {
        textSize = 11f
        textColor = R.color.text_1
    }
    /**
     * Spans the card's width minus its 17dp and 9dp side margins; tvJoined is right-aligned to
     * this button's right edge.
     */
    private val btnJoin = textView(matchParent, 30.dp) {
        setMargins(17.dp, 19.dp, 9.dp, 7.dp)
        setText(R.string.enter)
        textColor = R.color.text_white
        textSize = 11f
        gravity = Gravity.CENTER
        setFontWeight(700)
        background = stateDrawable(
            createShape(7.dpf, R.color.brand_unable), createShape(7.dpf, R.color.text_29)
        )
        click {
            context.navDetail(ballId)
        }
    }

    init {
        setBackgroundResource(R.drawable.bg_message_ball)
    }

    fun bind(data: ChannelMessage) {
        // Messages without a ball return here and leave whatever an earlier bind put in the views.
        val ball = data.ball ?: return
        ballId = ball.id
        ivAvatar.load(ball.avatar)
        tvTitle.setText(ball.title)
        // Only the involved count is colored: involved 3 and required 10 give "3/10" with just the
        // "3" in text_29.
        SpannableStringBuilder().apply {
            val color = ForegroundColorSpan(getColor(R.color.text_29))
            val start = length
            append(ball.involved.toString())
            setSpan(color, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            append("/")
            append(ball.required.toString())
            tvJoined.setText(SpannedString(this))
        }
        val format = SimpleDateFormat("yyyy年-MM-dd", Locale.getDefault())
        // The timestamp is taken as seconds and turned into milliseconds; multiplying by a Long
        // keeps the product in Long range even if date is an Int.
        tvDate.setText(format.format(ball.date * 1000L))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach {
            measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        // Only the left column is summed, because title, date and count sit beside the avatar and
        // add no height of their own; resolveSize then fits the sum to the parent's limits.
        val height = tvTip.heightUsed + ivAvatar.heightUsed + btnJoin.heightUsed + paddingTop + paddingBottom
        setMeasuredDimension(widthMeasureSpec, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val start = paddingLeft
        val top = paddingTop
        tvTip.layout(start + ((tvTip.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), top + ((tvTip.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
        // Avatar and title both start under the heading, so they share a row.
        ivAvatar.layout(
            start + ((ivAvatar.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), tvTip.bottom + ((ivAvatar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        tvTitle.layout(
            start + ((tvTitle.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), tvTip.bottom + ((tvTitle.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        tvDate.layout(
            start + ((tvDate.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), tvTitle.bottom + ((tvDate.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        // The button is placed below the avatar rather than the date, which matches the
        // avatar-only sum in onMeasure.
        btnJoin.layout(
            start + ((btnJoin.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0), ivAvatar.bottom + ((btnJoin.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        // The count's right edge lines up with the button's right edge, and its top is
        // tvDate.centerY minus its halfHeight so it sits on the date's row.
        tvJoined.layout(btnJoin.right - tvJoined.measuredWidth, tvDate.centerY - tvJoined.halfHeight)
    }

}
