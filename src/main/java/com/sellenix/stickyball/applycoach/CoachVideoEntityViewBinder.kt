/*
 * Binds a CoachVideoEntity into a list row that shows a cover image and a delete button.
 * onCreateViewHolder inflates the row and passes the binder's listener to the holder, which wires
 * the delete click once. onBindViewHolder then stores the current item in the holder before
 * loading the cover. As a result, a delete tap always reports whichever item the row was last
 * bound to.
 */
package com.sellenix.stickyball.applycoach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.entity.CoachVideoEntity

class CoachVideoEntityViewBinder(val listener: ICoachVideoClickListener) :
    ItemViewBinder<CoachVideoEntity, CoachVideoEntityViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_coach_edit_video, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CoachVideoEntity) {
        holder.bindData(item)
        // Prefer the remote url; fall back to the local uri when no url is set
        if (item.url.isNullOrEmpty())
            holder.ivVideoCover.load(item.uri)
        else
            holder.ivVideoCover.load(item.url)
    }


    interface ICoachVideoClickListener {
        fun onClickDelete(item: CoachVideoEntity)
    }

    class ViewHolder(itemView: View, listener: ICoachVideoClickListener) : RecyclerView.ViewHolder(itemView) {

        val ivVideoCover = itemView.findViewById<ImageView>(R.id.ivVideoCover)
        val ivVideoDelete = itemView.findViewById<ImageView>(R.id.ivVideoDelete)
        /**
         * The item must be set by bindData before the delete button can report it, because reading
         * an unset lateinit property throws.
         */
        private lateinit var mCoachVideoEntity: CoachVideoEntity

        init {
            // The listener is registered once per holder rather than on every bind, so rebinding a
            // recycled row only swaps the stored item.
            ivVideoDelete.setOnClickListener {
                listener.onClickDelete(mCoachVideoEntity)
            }
        }

        fun bindData(item: CoachVideoEntity) {
            mCoachVideoEntity = item
        }
    }
}
