/*
 * Renders one channel chat message as a custom ViewGroup: a round avatar on the left, with the
 * bold name, a small date beside the name, the message text below it and an optional ball card at
 * the bottom. bind copies a ChannelMessage into the child views, colours any mention prefix and,
 * when the current user is the one mentioned, asks the activity-scoped MessageViewModel to clear
 * that mention. onMeasure and onLayout then place the children by hand from their margins, so bind
 * must run before the message fields used by the avatar listeners are anything but defaults.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.navUser
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.circle
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.http.ChannelMessage
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.util.formatSmartTime
import com.sellenix.stickyball.viewmodel.MessageViewModel
import kotlinx.coroutines.launch

class ChannelMessageView(context: Context) : ViewGroup(context) {

    /**
     * The view model is looked up from the hosting activity, so every message row shares one
     * instance with the screen; the context must be a ComponentActivity or the cast fails on first
     * use.
     */
    private val viewModel by (context as ComponentActivity).viewModels<MessageViewModel>()

    private val ivAvatar = shapeableImageView(40.dp, 40.dp) {
        setMargins(6.dp, 6.dp, 8.dp)
        scaleType = ImageView.ScaleType.CENTER
        circle()
        click {
            context.navUser(message?.uid)
        }
        // Long press mentions the message author
        setOnLongClickListener {
            // Before any bind, message is null and the member is built from 0 and empty strings.
            viewModel.setMentionMessage(ChannelMember(
                message?.uid ?: 0,
                message?.avatar ?: "",
                message?.nick ?: ""
            ))
            // Returning true consumes the long press, so the click listener does not also
            // navigate.
            true
        }
    }
    private val tvName = textView {
        setMargins(top = 6.dp)
        textColor = R.color.text_1
        textSize = 14f
        typeface = Typeface.DEFAULT_BOLD
    }
    private val tvDate = textView {
        setMargins(6.dp)
        textColor = R.color.text_21
        textSize = 10f
    }
    private val tvMessage = textView {
        setMargins(top = 4.dp)
        textColor = R.color.text_13
        textSize = 13f
    }
    private val ballCard = BallMessageCard(context).apply {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
        setMargins(50.dp, 4.dp, 12.dp)
        visibility = GONE
        this@ChannelMessageView.addView(this)
    }

    /**
     * Set only by bind and read later by the avatar listeners, so they act on whichever message
     * was bound last.
     */
    private var message: ChannelMessage? = null

    init {
        layoutParams = marginLayoutParams(matchParent, wrapContent)
        setPadding(0, 0, 0, 16.dp)
    }

    private fun clearMentionAt(id: Int) {
        (context as LifecycleOwner).lifecycleScope.launch {
            viewModel.clearMentionAt(context, id)
        }
    }

    fun bind(data: ChannelMessage) {
        message = data
        ivAvatar.load(data.avatar)
        tvName.text = data.nick
        // The L suffix makes the product a Long, so a seconds value times 1000 cannot overflow Int
        // on its way to milliseconds.
        tvDate.text = formatSmartTime(data.time * 1000L)
        val spannableString = SpannableStringBuilder()
        // With INCLUSIVE_EXCLUSIVE the colour span does not grow over text appended at its end;
        // for nick "Ann" and text "hi" the result is "@Ann hi" with only "@Ann " coloured.
        if (data.mentionedUid != null) {
            spannableString.append(
                "@" + data.mentionedNick + " ",
                ForegroundColorSpan(Color.parseColor("#E33C64")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        // The mention-all prefix is independent of the user mention, so both can appear, user
        // mention first.
        if (data.mentionedAll == 1) {
            spannableString.append(
                "@所有人 ",
                ForegroundColorSpan(Color.parseColor("#E33C64")),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        spannableString.append(data.text)
        tvMessage.text = SpannedString(spannableString)
        ballCard.visibility = if (data.ball == null) GONE else VISIBLE
        // bind is called even when the card is hidden.
        ballCard.bind(data)

        // This runs on every bind, so rebinding the same message asks to clear its mention again.
        if (data.mentionedUid != null && data.mentionedUid == UserHelper.uid) {
            clearMentionAt(data.id)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A first pass measures every child against the full width; the name and text are then
        // measured again below.
        children.forEach {
            measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        // The name and the text start after the avatar, so they wrap within the width left beside it
        measureChildWithMargins(tvName, widthMeasureSpec, ivAvatar.widthUsed, heightMeasureSpec, 0)
        measureChildWithMargins(tvMessage, widthMeasureSpec, ivAvatar.widthUsed, heightMeasureSpec, 0)
        // Height is the sum of the stacked name, text and card plus bottom padding; the avatar is
        // not added.
        setMeasuredDimension(
            widthMeasureSpec,
            resolveSize(
                tvName.heightUsed + tvMessage.heightUsed + ballCard.heightUsed + paddingBottom,
                heightMeasureSpec
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        ivAvatar.layout(
            (ivAvatar.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            (ivAvatar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        )
        tvName.layout(
            ivAvatar.widthUsed,
            ivAvatar.top
        )
        // The date starts one left margin after the name and is centred on the name's vertical
        // midpoint.
        tvDate.layout(
            tvName.right + ((tvDate.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0),
            tvName.centerY - tvDate.halfHeight
        )
        tvMessage.layout(
            ivAvatar.widthUsed,
            tvName.bottom + ((tvMessage.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
        // The card ignores the avatar column and uses its own left margin, placed below the text
        // plus its top margin.
        ballCard.layout(
            (ballCard.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            tvMessage.bottom + ((ballCard.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        )
    }

}
