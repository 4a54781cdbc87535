/*
 * Shows a header card with the current channel's name, member count and tag, and refreshes it
 * whenever ChannelManager.currentChannel emits. The constructor sets up an observer that calls
 * bind, and bind writes the three text views. onMeasure stacks the name and hint heights to get
 * this view's height. onLayout puts the name at the top left, the count against the right edge
 * beside it, and the hint under the name, so the name must be placed first.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.http.ChannelBean
import com.sellenix.stickyball.util.ChannelManager

class ChannelTitleLayout(context: Context) : ViewGroup(context) {
    private val tvName: AppCompatTextView = textView {
        setMargins(9.dp, 10.dp, 72.dp)
        textSize = 16f
        textColor = R.color.text_1
        typeface = Typeface.DEFAULT_BOLD
    }
    private val tvNumber: AppCompatTextView = textView {
        setMargins(top = 15.dp, right = 12.dp)
        textSize = 10f
        textColor = R.color.text_21
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.shapr_r5_green, 0, 0, 0)
        compoundDrawablePadding = 5.dp
    }
    private val tvHint: AppCompatTextView = textView {
        setMargins(9.dp, 2.dp, 72.dp, 8.dp)
        setPadding(8.dp, 4.dp, 8.dp, 4.dp)
        applyShapeDrawable(10.dpf, R.color.background_8)
        setText(R.string.channel_title_hint)
        textSize = 10f
        textColor = R.color.text_28
    }
    private var channel: ChannelBean? = null

    init {
        applyShapeDrawable(15.dpf, R.color.background_7)
        // The context must be a LifecycleOwner, such as an activity, or this cast throws
        // ClassCastException. The observer follows that lifecycle and rebinds on every emission.
        ChannelManager.currentChannel.observe(context as LifecycleOwner) { bind(it!!) }
    }

    fun bind(data: ChannelBean) {
        channel = data
        tvName.text = data.name
        // The member count is formatted into the channel_member_count string resource.
        tvNumber.text = resources.getString(R.string.channel_member_count, data.memberCount)
        tvHint.text = data.tag
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Zero width and height used means each child may take the whole spec, less its own
        // margins and this view's padding.
        for (v in children) measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, 0)
        // Only the name and hint add to the height because the count sits beside the name. For
        // example, heights of 40 and 30 resolve to 60 under EXACTLY 60, to 70 under AT_MOST 100,
        // and to 70 when unspecified.
        setMeasuredDimension(
            widthMeasureSpec,
            resolveSize(tvName.heightUsed + tvHint.heightUsed, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvName.layout((tvName.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            (tvName.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        // The count is right-aligned by subtracting its widthUsed from this view's width. For
        // example, a width of 360 and a widthUsed of 80 give x = 280.
        tvNumber.layout(r - l - tvNumber.widthUsed,
            (tvNumber.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        // The y position reads tvName.bottom, so this call must come after tvName is laid out in
        // this pass.
        tvHint.layout((tvHint.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, tvName.bottom + ((tvHint.layoutParams as? MarginLayoutParams)?.topMargin ?: 0))
    }
}
