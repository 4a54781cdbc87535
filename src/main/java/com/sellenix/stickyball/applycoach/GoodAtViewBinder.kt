/*
 * Shows a GoodAt entry as a tappable text row whose colour reflects its checked state. The holder
 * registers one click listener for the whole row when it is created, and bindData stores the item
 * that the click reports. onBindViewHolder sets the text and then picks the colour.
 */
package com.sellenix.stickyball.applycoach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.entity.GoodAt

class GoodAtViewBinder(val listener: IGoodAtClickListener) :
    ItemViewBinder<GoodAt, GoodAtViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_coach_good_at, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GoodAt) {
        holder.bindData(item)
        holder.tvGoodAtInfo.text = item.text
        // Comparing with true means a null isCheck gets the c_757576 colour, the same as false.
        val color = if (item.isCheck == true) ContextCompat.getColor(holder.itemView.context, R.color.c_7948ea)
        else ContextCompat.getColor(holder.itemView.context, R.color.c_757576)
        holder.tvGoodAtInfo.setTextColor(color)
    }

    interface IGoodAtClickListener {
        fun onClick(item: GoodAt)
    }
    class ViewHolder(itemView: View, listener: IGoodAtClickListener) : RecyclerView.ViewHolder(itemView) {

        val tvGoodAtInfo = itemView.findViewById<TextView>(R.id.tvGoodAtInfo)
        private lateinit var mGoodAt: GoodAt

        init {
            // The holder never recolours itself on a tap, so the colour only changes when the row
            // is bound again.
            itemView.setOnClickListener {
                listener.onClick(mGoodAt)
            }
        }

        fun bindData(item: GoodAt) {
            mGoodAt = item
        }
    }
}
