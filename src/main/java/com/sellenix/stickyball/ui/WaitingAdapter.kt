/*
 * Shows a list of ExerciseBean items as WaitingCard rows, and ListAdapter uses CommonDiff to work
 * out which rows changed.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.http.ExerciseBean

class WaitingAdapter : ListAdapter<ExerciseBean, CommonVH>(CommonDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        return CommonVH(WaitingCard(parent.context))
    }

    /**
     * The as? cast means a holder whose view is not a WaitingCard is left unbound instead of
     * throwing.
     */
    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as? WaitingCard)?.bind(getItem(position))
    }
}
