/*
 * Lists cities as selectable text chips in a RecyclerView. The selected position lives in the
 * shared indexData LiveData: clicking a chip writes its position there, and binding marks a chip
 * selected when its position matches. The text colour and background are selectors driven by
 * isSelected, so selection is shown just by toggling that flag. A Boolean payload changes only the
 * selection without rebinding the name.
 */
package com.sellenix.stickyball.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.CommonVH
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.createShape
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.selectorColor
import com.sellenix.stickyball.base.selectorDrawable
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.model.CityBean

class CityAdapter(private val indexData: MutableLiveData<Int>) : ListAdapter<CityBean, CommonVH>(CityDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonVH =
        CommonVH(
            parent.textView(matchParent, 30.dp, false) {
                setMargins(8.dp, 22.dp, 8.dp, 20.dp)
                textSize = 12f
                // Both the text colour and the background change with isSelected, so a selected
                // chip needs no other styling.
                setTextColor(selectorColor(R.color.text_10, R.color.text_white))
                background = selectorDrawable(
                    createShape(4.dpf, R.color.background_2),
                    createShape(4.dpf, R.color.brand)
                )
                gravity = Gravity.CENTER
            }
        )

    override fun onBindViewHolder(holder: CommonVH, position: Int, payloads: MutableList<Any>) {
        // When there are no payloads, the full bind below runs.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
        else {
            // Only the latest payload counts. A Boolean sets the selection state, and any other
            // type leaves the view as it is.
            when (val p = payloads.last()) {
                is Boolean -> {
                    (holder.itemView as TextView).isSelected = p
                }
            }
        }
    }

    override fun onBindViewHolder(holder: CommonVH, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).apply {
            text = item.name
            // When indexData holds null, no chip is selected.
            isSelected = indexData.value?.let { position == it } ?: false
            // Clicking stores the position captured at bind time. This adapter does not refresh
            // the other chips itself; any change depends on whatever observes indexData.
            click { indexData.value = position }
        }
    }
}
