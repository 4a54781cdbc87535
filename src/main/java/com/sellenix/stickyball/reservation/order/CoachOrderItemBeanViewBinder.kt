/*
 * Shows a coach's purchasable packages as selectable RecyclerView rows through MultiType, with
 * each row's name, price with a 元 suffix, selection mark and first-order discount tag.
 * onBindViewHolder hands the bean to the holder through bindData and then styles the row from the
 * bean's isCheck flag. The holder's click handler keeps the selection in the adapter's item list:
 * it clears the first checked bean, checks the clicked one, refreshes both rows and then notifies
 * the listener. Binding has to happen before any click, because the holder's bean field is
 * lateinit.
 */
package com.sellenix.stickyball.reservation.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.http.CoachOrderItemBean
import com.sellenix.stickyball.ui.DiscountTagView

class CoachOrderItemBeanViewBinder(val listener: ICoachOrderItemClickListener) :
    ItemViewBinder<CoachOrderItemBean, CoachOrderItemBeanViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.item_coach_order_good, parent, false),
            adapter,
            listener
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CoachOrderItemBean) {
        // Storing the bean first lets the click handler act on whatever item this recycled holder
        // currently shows.
        holder.bindData(item)
        holder.tvGoodName.text = item.name
        holder.tvGoodPrice.text = "${item.formatPrice()}元"
        // isCheck is nullable, and null is treated as unchecked, so the mark stays hidden.
        holder.ivSelectTag.showOrHide(item.isCheck == true)
        // The tag appears only when isFirstOrder is exactly true and hasNotDiscount() also returns
        // true.
        holder.ivFirstOrderDiscountTag.showOrHide(
            item.isFirstOrder == true && item.hasNotDiscount()
        )
        // Both branches set the background and both text colours, so a recycled holder never keeps
        // the previous row's styling.
        if (item.isCheck == true) {
            val color = ContextCompat.getColor(holder.itemView.context, R.color.c_7948ea)
            holder.itemView.setBackgroundResource(R.drawable.shape_r8_stroke_7948ea)
            holder.tvGoodName.setTextColor(color)
            holder.tvGoodPrice.setTextColor(color)
        } else {
            val color = ContextCompat.getColor(holder.itemView.context, R.color.c_808080)
            holder.itemView.setBackgroundResource(R.drawable.shape_r8_stroke_a6a6a6)
            holder.tvGoodName.setTextColor(color)
            holder.tvGoodPrice.setTextColor(color)
        }
    }

    /**
     * Receives the bean only when it becomes newly selected, after the adapter has already been
     * updated.
     */
    interface ICoachOrderItemClickListener {
        fun onCoachGoodClick(item: CoachOrderItemBean)
    }

    class ViewHolder(
        itemView: View,
        adapter: MultiTypeAdapter,
        listener: ICoachOrderItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        val tvGoodName: TextView = itemView.findViewById(R.id.tvGoodName)
        val tvGoodPrice: TextView = itemView.findViewById(R.id.tvGoodPrice)
        val ivFirstOrderDiscountTag: DiscountTagView =
            itemView.findViewById(R.id.ivFirstOrderDiscountTag)
        val ivSelectTag: ImageView = itemView.findViewById(R.id.ivSelectTag)

        private lateinit var mCoachOrderItemBean: CoachOrderItemBean

        init {
            itemView.setOnClickListener {
                // A click on the row that is already selected does nothing: no refresh and no
                // callback.
                if (mCoachOrderItemBean.isCheck == true) return@setOnClickListener

                // Scans every adapter item, of any type. For example, with items [header, A
                // checked, B], clicking B finds index 1, so A is unchecked and row 1 is rebound;
                // -1 means nothing was checked.
                val index = adapter.items.indexOfFirst { it is CoachOrderItemBean && it.isCheck == true }
                if (index != -1) {
                    (adapter.items.getOrNull(index) as? CoachOrderItemBean)?.apply {
                        isCheck = false
                    }
                    adapter.notifyItemChanged(index)
                }
                mCoachOrderItemBean.isCheck = true
                // Looking the bean up in the adapter's list gives the row to rebind, so it redraws
                // with the checked style.
                adapter.notifyItemChanged(adapter.items.indexOf(mCoachOrderItemBean))
                // Runs last, so the listener sees isCheck already moved to this bean.
                listener.onCoachGoodClick(mCoachOrderItemBean)

            }
        }

        fun bindData(item: CoachOrderItemBean) {
            mCoachOrderItemBean = item
        }
    }
}
