/*
 * Binds coach dispatch orders to list rows and opens a private chat with the order's user when a
 * row is tapped. onBindViewHolder first hands the item to its ViewHolder through bindData, then
 * fills the text views. The click listener, set once per holder, reads that stored item. Users in
 * teenager mode get a toast instead of the chat screen.
 */
package com.sellenix.stickyball.reservation.dispatch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.chat.CoachChatDetailActivity
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.util.UserHelper

// 教练派单列表项
class DispatchOrderViewBinder(val listener: IDispatchOrderClickListener) :
    ItemViewBinder<CoachReservationOrderDetailResponse, DispatchOrderViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_coach_dispatch_order, parent, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CoachReservationOrderDetailResponse) {
        // This must run before any click can happen, because the holder's listener reads this
        // item. Holders are reused, so each bind replaces the stored order.
        holder.bindData(item)
        // Nick and title are joined with no separator.
        holder.tvOrderTitle.text = item.nick + item.title
        holder.tvOrderReservationTime.text = item.formatReservationTime()
        holder.tvOrderPrice.text = item.formatPrice()
        holder.tvOrderState.text = item.formatStateText()
    }

    interface IDispatchOrderClickListener

    class ViewHolder(itemView: View, listener: IDispatchOrderClickListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the order last bound to this holder; a click opens a chat with that order's uid.
         */
        private lateinit var mCoachReservationOrderDetailResponse: CoachReservationOrderDetailResponse

        val tvOrderType: TextView = itemView.findViewById(R.id.tvOrderType)

        val tvOrderTitle: TextView = itemView.findViewById(R.id.tvOrderTitle)

        val tvOrderState: TextView = itemView.findViewById(R.id.tvOrderState)

        val tvOrderReservationTime: TextView = itemView.findViewById(R.id.tvOrderReservationTime)

        val tvOrderPrice: TextView = itemView.findViewById(R.id.tvOrderPrice)

        init {

            itemView.setOnClickListener {
                val context = itemView.context
                // Teenager mode blocks the chat and returns before any activity starts.
                if (UserHelper.isTeenager()) {
                    context.showToast("青少年模式不支持私聊")
                    return@setOnClickListener
                }
                context.startActivity(CoachChatDetailActivity.getIntentByUid(context, mCoachReservationOrderDetailResponse.uid))
            }
        }

        fun bindData(response: CoachReservationOrderDetailResponse) {
            mCoachReservationOrderDetailResponse = response
        }
    }
}
