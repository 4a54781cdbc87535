/*
 * Binds SysConfigBanner items into item_sys_banner rows: bindData records the banner and loads its
 * image into iv_banner, and a click listener set once per holder passes the recorded banner's url
 * to navWeb.
 */
package com.sellenix.stickyball.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.navWeb
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.http.SysConfigBanner

class SysBannerViewBinder : ItemViewBinder<SysConfigBanner, SysBannerViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_sys_banner, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SysConfigBanner) {
        holder.bindData(item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Read by the click listener at tap time, so it follows whichever banner the recycled
         * holder last bound.
         */
        private lateinit var mBanner: SysConfigBanner

        init {
            itemView.setOnClickListener {
                // A null url is passed as an empty string.
                itemView.context.navWeb(mBanner.url ?: "",  "")
            }
        }

        fun bindData(banner: SysConfigBanner) {
            mBanner = banner
            itemView.findViewById<ImageView>(R.id.iv_banner)
                .load(banner.image)
        }
    }
}
