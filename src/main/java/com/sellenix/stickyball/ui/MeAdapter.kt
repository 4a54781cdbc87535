/*
 * Binds a fixed array of MeItem entries to rows, each a fresh MeItemView that is rebound with its
 * item whenever RecyclerView reuses it.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.model.MeItem

/**
 * com.sellenix.stickyball.ui.MeAdapter
 */
class MeAdapter(private val items: Array<MeItem>) : RecyclerView.Adapter<CommonVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        return CommonVH(MeItemView(parent.context))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        (holder.itemView as MeItemView).bind(items[position])
    }
}
