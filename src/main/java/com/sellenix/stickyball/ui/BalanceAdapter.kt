/*
 * Adapts a list of WalletHistory entries to RecyclerView rows, diffed with CommonDiff. The list
 * may contain WalletHistory.FOOTER as a sentinel, which getItemViewType maps to TYPE_FOOTER.
 * onCreateViewHolder turns that type into a footer view.
 */
package com.sellenix.stickyball.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.base.CommonDiff
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.base.TYPE_FOOTER
import com.sellenix.stickyball.base.TYPE_ITEM
import com.sellenix.stickyball.base.footer
import com.sellenix.stickyball.http.WalletHistory

class BalanceAdapter : ListAdapter<WalletHistory, CommonVH>(CommonDiff()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH {
        // TYPE_FOOTER marks the footer sentinel, as returned by getItemViewType. Every other row is
        // a BalanceItemView.
        if (viewType == TYPE_FOOTER) {
            return CommonVH(parent.footer())
        }
        return CommonVH(BalanceItemView(parent.context))
    }

    /**
     * Footer holders are left unbound; only BalanceItemView rows receive data.
     */
    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        val itemView = holder.itemView
        if (itemView is BalanceItemView) {
            itemView.bind(getItem(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any entry equal to the FOOTER sentinel is shown as the footer, wherever it appears in
        // the list.
        if (getItem(position) == WalletHistory.FOOTER) {
            return TYPE_FOOTER
        }
        return TYPE_ITEM
    }
}
