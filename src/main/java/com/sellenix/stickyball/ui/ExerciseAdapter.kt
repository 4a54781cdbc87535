/*
 * Feeds a RecyclerView with ExerciseBean items, where the beans EMPTY and FOOTER stand for an
 * empty-state tip and a list footer instead of exercise cards. getItemViewType maps each bean to a
 * view type, onCreateViewHolder builds the matching view, and onBindViewHolder binds data only to
 * cards.
 */
package com.sellenix.stickyball.ui

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.base.TYPE_EMPTY
import com.sellenix.stickyball.base.TYPE_FOOTER
import com.sellenix.stickyball.base.TYPE_ITEM
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.footer
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.http.ExerciseBean

class ExerciseAdapter : ListAdapter<ExerciseBean, CommonVH>(ExerciseDiff()) {

    /**
     * TYPE_EMPTY is the full-size empty tip, TYPE_FOOTER the list footer, and anything else an
     * exercise card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        val view = when (viewType) {
            TYPE_EMPTY -> parent.textView(matchParent, matchParent, false) {
                setMargins(left = 16.dp, right = 16.dp)
                setTextSize(16f)
                textColor = R.color.text_9
                gravity = Gravity.CENTER_HORIZONTAL
                setText(R.string.activity_empty_tip)
                // Push the tip down by a third of the measured height once laid out
                doOnLayout {
                    // measuredHeight is known only after layout, so the padding waits for it; a
                    // tip measured at 900px starts its text 300px down.
                    setPadding(0, measuredHeight / 3, 0, 0)
                }
            }

            TYPE_FOOTER -> parent.footer()

            else -> ExerciseCard(parent.context)
        }
        return CommonVH(view)
    }

    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as? ExerciseCard)?.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int = getItem(position).let {
        // when compares with equals, so any bean equal to a sentinel gets that sentinel's type.
        when (it) {
            ExerciseBean.EMPTY -> TYPE_EMPTY
            ExerciseBean.FOOTER -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }
}
