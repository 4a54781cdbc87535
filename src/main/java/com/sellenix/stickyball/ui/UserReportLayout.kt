/*
 * A bottom-sheet panel that lists seven report reasons under a draggable title. Tapping any reason
 * dismisses the sheet and shows a success toast. onMeasure sizes the title first, then gives the
 * list only the height left below it. The sheet's height is the sum of both children's used
 * heights, clamped by resolveSize to the parent spec.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import androidx.core.view.children
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.BaseSheetLayout
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dragTitle
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showToast

class UserReportLayout(context: Context) : BaseSheetLayout(context) {
    private val tvTitle = dragTitle(R.string.report_user)

    private val items = arrayOf(
        R.string.report_user_item_1,
        R.string.report_user_item_2,
        R.string.report_user_item_3,
        R.string.report_user_item_4,
        R.string.report_user_item_5,
        R.string.report_user_item_6,
        R.string.report_user_item_7
    )

    private val rvItems = recyclerView {
        setMargins(top = 16.dp)

        // The callback ignores which reason was chosen, so every item leads to the same dismiss
        // and toast.
        adapter = UserReportAdapter(items) {
            dismiss()
            showToast(R.string.report_success)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(tvTitle, widthMeasureSpec, heightMeasureSpec)
        // Passing the title's heightUsed as used height limits the list. With an 800 px spec and a
        // title using 56 px, the list gets at most 744 px, less its own 16dp top margin.
        measureChildWithMargins(rvItems, widthMeasureSpec, 0, heightMeasureSpec, tvTitle.heightUsed)
        // resolveSize returns the content sum under AT_MOST when it fits, for example 500 for an
        // 800 limit, the limit when the sum exceeds it, and the spec size under EXACTLY.
        setMeasuredDimension(widthMeasureSpec, resolveSize(children.sumOf { it.heightUsed }, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        tvTitle.layout(0, 0)
        // The list starts at the title's bottom plus its top margin, so the title must be laid out
        // first.
        rvItems.layout(0, tvTitle.bottom + rvItems.marginTop)
    }
}
