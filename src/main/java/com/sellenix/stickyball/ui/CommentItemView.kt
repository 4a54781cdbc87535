/*
 * Lays out one comment row by hand, with the user name at the left, the date at the right and the
 * comment text in the space between, all on one line. bind fills the three text views from a
 * comment record. onMeasure must size the name and the date before the text, because the text gets
 * the width they leave. Tapping the name opens a user action bottom sheet.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showBottomSheet
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.http.ExerciseCommentBean
import com.sellenix.stickyball.util.displayShortTime

class CommentItemView(context: Context):ViewGroup(context){
    private val tvUser = textView {
        setMargins(16.dp, 8.dp)
        textSize = 12f
        textColor = R.color.text_26
        click {
            UserActionLayout(context).showBottomSheet()
        }
    }

    private val tvContent = textView {
        setMargins(top = 8.dp)
        textSize = 12f
        textColor = R.color.text_white
    }

    private val tvDate = textView {
        setMargins(top = 8.dp, right = 8.dp)
        textSize = 10f
        textColor = R.color.text_white
    }

    fun bind(data: ExerciseCommentBean){
        // The nickname is set first and a full-width colon is then appended, so the colon always
        // ends the label.
        tvUser.text = data.nick;tvUser.append("：")
        tvDate.text = data.time.displayShortTime
        tvContent.text = data.content
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(tvUser,widthMeasureSpec,heightMeasureSpec)
        measureChild(tvDate,widthMeasureSpec,heightMeasureSpec)
        // content gets the width left between the user name and the date
        measureChildWithMargins(tvContent,widthMeasureSpec,tvUser.widthUsed + tvDate.widthUsed,heightMeasureSpec,0)
        // Row height is the tallest child's used height, resolved against the parent's height
        // spec.
        val h = children.maxOf { it.heightUsed }
        setMeasuredDimension(widthMeasureSpec, resolveSize(h,heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvUser.layout(tvUser.marginLeft, tvUser.marginTop)
        // The text starts right after the name's right edge, plus the text's own left margin.
        tvContent.layout(tvUser.right + tvContent.marginLeft, tvContent.marginTop)
        // Counting the date's used width back from the row width puts the date flush against the
        // right side.
        tvDate.layout(r - l - tvDate.widthUsed, tvDate.marginTop)
    }
}
