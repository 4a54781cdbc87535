/*
 * Supplies the home pager's pages. Each ExerciseType in the submitted list becomes one
 * HomeExerciseListLayout page, and CommonDiff decides which items changed.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.model.ExerciseType

class HomePagerAdapter : ListAdapter<ExerciseType, CommonVH>(CommonDiff()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommonVH(HomeExerciseListLayout(parent.context))

    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        // Holders are reused, so each bind sets the page's type again.
        val view = holder.itemView as HomeExerciseListLayout
        view.setPageType(getItem(position))
    }
}
