/*
 * Turns an array of string resource ids into a list of 50dp clickable text rows. Every row runs
 * the same action callback, whichever item is tapped.
 */
package com.sellenix.stickyball.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.base.applySelectableItemBackground
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView

class UserReportAdapter(private val items: Array<Int>, private val action: () -> Unit) : RecyclerView.Adapter<CommonVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        return CommonVH(
            parent.textView(matchParent, 50.dp, false) {
                setPadding(18.dp, 0, 18.dp, 0)
                textSize = 14f
                textColor = R.color.text_13
                gravity = Gravity.CENTER_VERTICAL
                applySelectableItemBackground()
                // The callback receives no position, so the tapped item is never passed on to the
                // caller.
                click { action() }
            }
        )
    }

    override fun getItemCount() = items.size

    /**
     * The row view is cast back to the TextView created in onCreateViewHolder, and setText(Int)
     * resolves the item as a string resource id.
     */
    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as TextView).setText(items[position])
    }
}
