package com.sellenix.stickyball.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Equality-based diff: data classes compare by content, other items by identity.
 */
class CommonDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Identity is equality too, so a changed data item counts as removed and reinserted.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
