/*
 * A sheet layout that stacks full-width action rows between 8dp top and 16dp bottom padding. Each
 * row from actionItem is 50dp high with a leading icon. Its click calls dismiss first and then the
 * row's action, so the report row closes this sheet before opening UserReportLayout as a new
 * bottom sheet. Here, blocking only shows a toast.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.children
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.BaseSheetLayout
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.showBottomSheet
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView

/**
 * Bottom sheet with the actions on another user: report (opens the report reasons) and block.
 */
class UserActionLayout(context: Context) : BaseSheetLayout(context) {

    init {
        setPadding(0, 8.dp, 0, 16.dp)
        // Rows show in the order added here, since onLayout stacks children in child order.
        actionItem(R.drawable.ic_report_user, R.string.report) { UserReportLayout(context).showBottomSheet() }
        actionItem(R.drawable.ic_block_user, R.string.block) { showToast(R.string.block_success) }
    }

    private fun actionItem(@DrawableRes icon: Int, @StringRes title: Int, action: () -> Unit) =
        textView(matchParent, 50.dp) {
            setPadding(18.dp, 0, 18.dp, 0)
            textSize = 14f
            textColor = R.color.text_13
            setText(title)
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            compoundDrawablePadding = 12.dp
            gravity = Gravity.CENTER_VERTICAL
            applySelectableItemBackground()
            click {
                // The sheet is dismissed before the action runs, so a new sheet from the action
                // does not open over this one.
                dismiss()
                action()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        // E.g. two 50dp rows with no margins plus the 8dp and 16dp padding give 124dp.
        val totalHeight = paddingTop + children.sumOf { it.heightUsed } + paddingBottom
        setMeasuredDimension(widthMeasureSpec, resolveSize(totalHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each row starts where the previous row's used height ends, with the first below the top
        // padding.
        var top = paddingTop
        children.forEach {
            it.layout(0, top)
            top += it.heightUsed
        }
    }
}
