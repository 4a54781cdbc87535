/*
 * Shows one coach reservation order as a list row for the MultiType adapter: it fills in the
 * title, time, price and state text, and shows or hides four action buttons based on the order's
 * state string. The binder inflates the row and passes its listener to each ViewHolder. The holder
 * stores the order bound to it, so its click handlers, which are set once when the holder is
 * created, always act on the order that is bound now. Evaluate, reserve-again and row clicks open
 * screens directly from the holder. Cancel and pay are handed back to the listener.
 */
package com.sellenix.stickyball.reservation.orderlist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.CoachDetailActivity
import com.sellenix.stickyball.base.hide
import com.sellenix.stickyball.base.show
import com.sellenix.stickyball.http.CoachReservationOrderDetailResponse
import com.sellenix.stickyball.reservation.detail.CoachReservationOrderDetailActivity

class CoachReservationOrderViewBinder(val listener: IReservationOrderClickListener) : ItemViewBinder<CoachReservationOrderDetailResponse, CoachReservationOrderViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CoachReservationOrderDetailResponse) {
        // Store the item first, because every click handler reads it when the click happens, and a
        // recycled holder must point at its new order.
        holder.bindData(item)
        // The nickname and title are joined with no separator between them.
        holder.tvOrderTitle.text = item.nick + item.title
        holder.tvOrderReservationTime.text = item.formatReservationTime()
        holder.tvOrderPrice.text = item.formatPrice()
        holder.tvOrderState.text = item.formatStateText()
        // UNPAID shows cancel and pay. PAID shows reserve-again and cancel. FINISHED shows
        // evaluate and reserve-again. CANCELED shows only reserve-again. Each branch sets all four
        // buttons, because a recycled holder still has the visibility left by its previous order.
        when (item.state) {
            "UNPAID" -> {
                holder.tvOrderEvaluate.hide()
                holder.tvOrderReservationAgain.hide()
                holder.tvOrderCancel.show()
                holder.tvOrderPay.show()
            }
            "PAID" -> {
                holder.tvOrderEvaluate.hide()
                holder.tvOrderReservationAgain.show()
                holder.tvOrderCancel.show()
                holder.tvOrderPay.hide()
            }
            "FINISHED" -> {
                holder.tvOrderEvaluate.show()
                holder.tvOrderReservationAgain.show()
                holder.tvOrderCancel.hide()
                holder.tvOrderPay.hide()
            }
            "CANCELED" -> {
                holder.tvOrderEvaluate.hide()
                holder.tvOrderReservationAgain.show()
                holder.tvOrderCancel.hide()
                holder.tvOrderPay.hide()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The parent is passed so the row gets its layout params, but it is not attached, because
        // RecyclerView adds the view itself.
        val view: View = inflater.inflate(R.layout.item_coach_reservation_order, parent, false)
        return ViewHolder(view, listener)
    }


    /**
     * Looks up all row views once, when the holder is created, so binding only sets their text and
     * visibility.
     */
    class ViewHolder(itemView: View, listener: IReservationOrderClickListener) : RecyclerView.ViewHolder(itemView) {
        private lateinit var mCoachReservationOrderDetailResponse: CoachReservationOrderDetailResponse
        val tvOrderType: TextView = itemView.findViewById(R.id.tvOrderType)
        val tvOrderTitle: TextView = itemView.findViewById(R.id.tvOrderTitle)
        val tvOrderState: TextView = itemView.findViewById(R.id.tvOrderState)
        val tvOrderReservationTime: TextView = itemView.findViewById(R.id.tvOrderReservationTime)
        val tvOrderPrice: TextView = itemView.findViewById(R.id.tvOrderPrice)
        val tvOrderEvaluate: TextView = itemView.findViewById(R.id.tvOrderEvaluate)
        val tvOrderReservationAgain: TextView = itemView.findViewById(R.id.tvOrderReservationAgain)
        val tvOrderCancel: TextView = itemView.findViewById(R.id.tvOrderCancel)
        val tvOrderPay: TextView = itemView.findViewById(R.id.tvOrderPay)
        fun bindData(item: CoachReservationOrderDetailResponse) {
            mCoachReservationOrderDetailResponse = item
        }

        /**
         * These listeners are registered once per holder, not once per bind, so they read the
         * order through the field instead of capturing it.
         */
        init {
            tvOrderEvaluate.setOnClickListener {
                // Evaluating opens the order detail screen by order id, the same screen the row
                // click opens.
                CoachReservationOrderDetailActivity.getIntent(itemView.context,mCoachReservationOrderDetailResponse.id).run {
                    itemView.context.startActivity(this)
                }
            }
            tvOrderReservationAgain.setOnClickListener {
                // Reserving again opens the coach's page, keyed by the order's coachId.
                itemView.context.startActivity(Intent(itemView.context,CoachDetailActivity::class.java).apply {
                    putExtra(CoachDetailActivity.KEY_COACH_ID,mCoachReservationOrderDetailResponse.coachId)
                })
            }
            tvOrderCancel.setOnClickListener {
                // Cancel and pay get the whole bound order, so the host that implements the
                // listener handles the request and the list refresh.
                listener.onClickCancelOrder(mCoachReservationOrderDetailResponse)
            }

            tvOrderPay.setOnClickListener {
                listener.onClickToPayOrder(mCoachReservationOrderDetailResponse)
            }
            itemView.setOnClickListener {
                CoachReservationOrderDetailActivity.getIntent(itemView.context,mCoachReservationOrderDetailResponse.id).run {
                    itemView.context.startActivity(this)
                }
            }
        }
    }

    /**
     * Implemented by the host screen, given to the binder's constructor, and passed on to every
     * ViewHolder it creates.
     */
    interface IReservationOrderClickListener {
        fun onClickCancelOrder(order : CoachReservationOrderDetailResponse)
        fun onClickToPayOrder(order : CoachReservationOrderDetailResponse)

    }
}
