/*
 * This adapter has exactly one item, the given header view wrapped in a CommonVH. Binding does
 * nothing, so the header keeps whatever state it already has.
 */
package com.sellenix.stickyball.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CommonHeaderAdapter(private val header: View) :
    RecyclerView.Adapter<CommonVH>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CommonVH(header)
    override fun getItemCount() = 1
    override fun onBindViewHolder(holder: CommonVH, position: Int) {}
}
