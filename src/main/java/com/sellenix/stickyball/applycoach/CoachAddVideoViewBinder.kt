/*
 * Binds the add-video tile in a MultiType list to its layout. The tile shows no data from its
 * item, and each tap on it is passed to onClickAdd of the listener given to the binder.
 */
package com.sellenix.stickyball.applycoach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.entity.CoachAddVideoEntity

class CoachAddVideoViewBinder(val listener: ICoachVideoClickListener) : ItemViewBinder<CoachAddVideoEntity, CoachAddVideoViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_coach_add_video, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CoachAddVideoEntity) {
        holder.bindData(item)
    }

    /**
     * The click handler is set once when the holder is created, so it is not added again on each
     * bind.
     */
    class ViewHolder(itemView: View, listener: ICoachVideoClickListener) : RecyclerView.ViewHolder(itemView) {
        private var mCoachVideoEntity: CoachAddVideoEntity? = null

        init {
            itemView.setOnClickListener {
                listener.onClickAdd()
            }
        }

        /**
         * Binding only stores the entity; nothing else shown in this holder reads it.
         */
        fun bindData(item: CoachAddVideoEntity) {
            mCoachVideoEntity = item
        }
    }

    interface ICoachVideoClickListener {
        fun onClickAdd()
    }
}
