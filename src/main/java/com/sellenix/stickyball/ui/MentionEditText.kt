/*
 * An edit text that appends @mentions as runs tagged with MentionSpan and removes a whole mention
 * on one delete key press. Mentions are always appended at the end of the text, whatever the
 * cursor position.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import com.sellenix.stickyball.http.ChannelMember

class MentionEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {
    init {
        // Only a DEL key-down is consumed, and only when handleDelete removed a mention; other
        // keys and the key-up fall through to normal handling.
        setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN && handleDelete()
        }
    }

    fun insertMention(mentionAt: ChannelMember) {
        text?.append(
            mentionAt.let {
                SpannedString(
                    SpannableStringBuilder("@${it.nick} ").apply {
                        // The span covers the trailing space too, and its exclusive bounds keep
                        // text typed at either edge out of the mention.
                        setSpan(
                            MentionSpan(it.id),
                            0,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
        )
    }

    fun insertMentionAll() {
        text?.append(
            SpannedString(
                SpannableStringBuilder("@所有人 ").apply {
                    setSpan(
                        MentionSpan(Int.MAX_VALUE),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            )
        )
    }

    private fun handleDelete(): Boolean {
        if (selectionStart != selectionEnd) {
            return false
        }
        text?.getSpans(0, text?.length ?: 0, MentionSpan::class.java)?.onEach { span ->
            val spanStart = text?.getSpanStart(span) ?: 0
            val spanEnd = text?.getSpanEnd(span) ?: 0
            // Example: in "hi @Tom " the span is 3..8. With the cursor at 8, the range 3..8 is
            // deleted, leaving "hi ". With the cursor at 3, the strict check fails and a normal
            // delete runs.
            if (selectionStart > spanStart && selectionEnd <= spanEnd) {
                text?.delete(spanStart, spanEnd)
                return true
            }
        }
        return false
    }
}
