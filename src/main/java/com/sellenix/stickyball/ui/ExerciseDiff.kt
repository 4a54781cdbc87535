package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.sellenix.stickyball.http.ExerciseBean

/**
 * Exercises match by id (EMPTY and FOOTER have their own negative ids). ExerciseBean has no
 * content equality, so a freshly fetched bean always rebinds its card.
 */
class ExerciseDiff : DiffUtil.ItemCallback<ExerciseBean>() {
    override fun areItemsTheSame(oldItem: ExerciseBean, newItem: ExerciseBean) = oldItem.id == newItem.id

    /**
     * Silences lint's equals warning. With ExerciseBean's equals, a re-fetched bean counts as
     * changed and its card rebinds.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ExerciseBean, newItem: ExerciseBean) = oldItem == newItem
}
