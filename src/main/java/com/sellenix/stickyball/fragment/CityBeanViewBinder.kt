/*
 * Shows each city as a tag that is highlighted when its isCheck is true, and sends taps to the
 * listener given to the binder. The binder passes that listener into every holder it creates, and
 * each holder stores its bound city for the click.
 */
package com.sellenix.stickyball.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.databinding.ItemCityBinding
import com.sellenix.stickyball.http.CoachCity

/**
 * 城市标签，选中的城市高亮；点击交给 listener
 */
class CityBeanViewBinder(val listener: ICityBeanClickListener) :
    ItemViewBinder<CoachCity, CityBeanViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(ItemCityBinding.inflate(inflater, parent, false), listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CoachCity) {
        holder.bindData(item)
        val tvCityName = holder.binding.tvCityName
        tvCityName.text = item.name
        // A null isCheck counts as unchecked. Both branches set the background and the text colour
        // because holders are recycled, so a row must undo an earlier checked look.
        if (item.isCheck == true) {
            tvCityName.setBackgroundResource(R.drawable.shape_r10_482dfa)
            tvCityName.setTextColor(ContextCompat.getColor(tvCityName.context, R.color.text_white))
        } else {
            tvCityName.setBackgroundResource(R.drawable.shape_r10_f0f1f5)
            tvCityName.setTextColor(ContextCompat.getColor(tvCityName.context, R.color.text_2))
        }
    }

    interface ICityBeanClickListener {
        fun onCityBeanClick(cityBean: CoachCity)
    }

    class ViewHolder(val binding: ItemCityBinding, listener: ICityBeanClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        private lateinit var mCity: CoachCity

        /**
         * The listener is set once per holder; bindData runs before the row can be tapped, so
         * mCity is set by then.
         */
        init {
            itemView.setOnClickListener {
                listener.onCityBeanClick(mCity)
            }
        }

        fun bindData(item: CoachCity) {
            mCity = item
        }
    }
}
