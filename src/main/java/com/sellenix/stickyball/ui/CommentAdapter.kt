/*
 * Binds a list of comment records to RecyclerView rows, with CommonDiff deciding item changes;
 * each row is a new CommentItemView wrapped in CommonVH and filled on bind.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.http.ExerciseCommentBean

class CommentAdapter: ListAdapter<ExerciseCommentBean,CommonVH>(CommonDiff<ExerciseCommentBean>()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        return CommonVH(CommentItemView(parent.context))
    }

    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as? CommentItemView)?.bind(getItem(position))
    }
}
