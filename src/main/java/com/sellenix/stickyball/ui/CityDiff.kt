package com.sellenix.stickyball.ui

import androidx.recyclerview.widget.DiffUtil
import com.sellenix.stickyball.model.CityBean

/**
 * Cities match by code; CityBean's equals compares code and name.
 */
class CityDiff : DiffUtil.ItemCallback<CityBean>() {
    /**
     * The same code means the same row, so a renamed city updates in place instead of moving.
     */
    override fun areItemsTheSame(oldItem: CityBean, newItem: CityBean) = oldItem.code == newItem.code

    override fun areContentsTheSame(oldItem: CityBean, newItem: CityBean) = oldItem == newItem
}
