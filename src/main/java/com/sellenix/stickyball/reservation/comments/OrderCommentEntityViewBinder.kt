/*
 * Binds one order comment (avatar, nickname, time, text and score) into a row of the comment list.
 * The adapter calls onCreateViewHolder once for each recycled row and onBindViewHolder for each
 * shown item. Every bind overwrites each view's content, so reused rows keep no stale data.
 */
package com.sellenix.stickyball.reservation.comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.http.OrderCommentEntity
import com.sellenix.stickyball.ui.RatingView

class OrderCommentEntityViewBinder : ItemViewBinder<OrderCommentEntity, OrderCommentEntityViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Inflated without attaching; RecyclerView adds the row itself.
        val root = inflater.inflate(R.layout.item_coach_comment, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: OrderCommentEntity) {
        holder.bindData(item)
        // A missing score shows as 0.
        holder.rateView.rating = item.score ?: 0
        // 显示内容
        holder.tvNickname.text = item.nick
        holder.tvCreateTime.text = item.formatCreateTime()
        holder.tvCommentDetails.text = item.detail
        holder.ivAvatar.loadRoundAvatar(item.avatar)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds the last bound item; bindData replaces it on each bind.
         */
        private var mOrderCommentEntity: OrderCommentEntity? = null
        val ivAvatar: ImageView = itemView.findViewById(R.id.ivAvatar)
        val tvNickname: TextView = itemView.findViewById(R.id.tvNickname)
        val tvCreateTime: TextView = itemView.findViewById(R.id.tvCreateTime)
        val tvCommentDetails: TextView = itemView.findViewById(R.id.tvCommentDetails)
        val rateView: RatingView = itemView.findViewById(R.id.rateView)

        init {
            // Runs once per holder, not per bind, so the rating view stays disabled for every item
            // the row shows.
            rateView.isEnabled = false
        }

        fun bindData(item: OrderCommentEntity) {
            mOrderCommentEntity = item
        }
    }
}
