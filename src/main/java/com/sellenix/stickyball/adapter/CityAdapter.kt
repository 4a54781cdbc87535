/*
 * Renders a fixed list of coach cities and highlights one selected row. The adapter holds the
 * selected index, and onBindViewHolder styles each row by comparing it with that index. A row
 * click updates the index, rebinds every row and then passes the city to the caller.
 */
package com.sellenix.stickyball.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.http.CoachCity

class CityAdapter(
    private val context: Context,
    private val cities: List<CoachCity>,
    private val onItemClick: (CoachCity) -> Unit,
) : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    private var selectedPosition: Int = 0 // 默认选择第一个

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_city, parent, false)
        return CityViewHolder(view)
    }

    /**
     * Both branches set the background and the text color, because a recycled holder keeps the
     * styling of the row it last showed.
     */
    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bind(cities[position])
        if (position == selectedPosition) {
            holder.tvCityName.setBackgroundResource(R.drawable.shape_r10_482dfa)
            holder.tvCityName.setTextColor(ContextCompat.getColor(context, R.color.text_white))
        } else {
            holder.tvCityName.setBackgroundResource(R.drawable.shape_r10_f0f1f5)
            holder.tvCityName.setTextColor(ContextCompat.getColor(context, R.color.text_2))
        }
    }

    override fun getItemCount(): Int = cities.size

    /**
     * Inner so that the click handler can write selectedPosition and call notifyDataSetChanged on
     * the adapter.
     */
    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCityName: TextView = itemView.findViewById(R.id.tvCityName)

         fun bind(city: CoachCity) {
            tvCityName.text = city.name

            itemView.setOnClickListener {
                // 更新选中项
                selectedPosition = absoluteAdapterPosition
                notifyDataSetChanged() // 刷新所有项以更新选中状态
                onItemClick(city) // 回调选中的城市
            }
        }
    }
}
