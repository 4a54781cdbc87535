/*
 * Lists GamePlayer items in a RecyclerView, with changes computed by CommonDiff. Each row is a
 * PlayerItemView held in a CommonVH and filled by bind with the item at its position.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.http.GamePlayer

class PlayerAdapter : ListAdapter<GamePlayer, CommonVH>(CommonDiff<GamePlayer>()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        return CommonVH(PlayerItemView(parent.context))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as? PlayerItemView)?.bind(getItem(position))
    }
}
