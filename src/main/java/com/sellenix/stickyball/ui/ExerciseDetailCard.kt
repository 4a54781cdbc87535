/*
 * Shows an exercise's details as a two-column table: a label column of four icon-and-text rows,
 * and a value column that starts at the widest label's used width. bind fills the value views by
 * index in the order of labels, so the two lists must stay aligned. onMeasure and onLayout walk
 * the rows in the same way. Each row is as tall as the taller of its label and value, and the
 * price tip is inserted right after the first row.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.getDrawable
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.http.ExerciseBean

/**
 * Price, city, description and initiator of an exercise, one labelled row each; the AA tip sits
 * under the price.
 */
@SuppressLint("ViewConstructor")
class ExerciseDetailCard(context: Context) : ViewGroup(context) {
    /**
     * Each pair is a title string and its leading icon, and the list order decides which value row
     * shows which field in bind.
     */
    private val labels = listOf(
        R.string.activity_detail_label_price to R.drawable.ic_detail_price,
        R.string.activity_detail_label_city to R.drawable.ic_detail_city,
        R.string.activity_detail_label_desc to R.drawable.ic_detail_desc,
        R.string.activity_initiator to R.drawable.icon_person,
    ).map { (title, icon) ->
        textView {
            setMargins(16.dp, 14.dp)
            textSize = 14f
            textColor = R.color.text_15
            setText(title)
            // setCompoundDrawablesRelative draws the drawable at its own bounds, so a 16dp square
            // is set first; with empty bounds the icon would take no space.
            setCompoundDrawablesRelative(getDrawable(icon).apply { setBounds(0, 0, 16.dp, 16.dp) }, null, null, null)
            compoundDrawablePadding = 6.dp
        }
    }
    /**
     * Value view i belongs to label i.
     */
    private val values = labels.map {
        textView {
            setMargins(16.dp, 14.dp, 16.dp)
            textSize = 14f
            textColor = R.color.text_1
        }
    }
    private val tvPriceTip = textView {
        setMargins(16.dp, 2.dp, 16.dp)
        textSize = 11f
        textColor = R.color.text_9
        setText(R.string.detail_price_tip)
    }

    init {
        setPadding(0, 0, 0, 14.dp)
    }

    fun bind(data: ExerciseBean) {
        // The indices follow labels: 0 is price, 1 is city, 2 is description and 3 is initiator.
        values[0].text = data.displayPrice(context)
        values[1].text = data.cityName
        values[2].text = data.detailedContent
        values[3].text = data.nick
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        labels.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        // Values start after the widest label and wrap within the width left of the card.
        val labelWidth = labels.maxOf { it.widthUsed }
        // The widest label's width counts as already used, so each value and the tip get only the
        // remaining width; a long description wraps there instead of running under the labels.
        values.forEach { measureChildWithMargins(it, widthMeasureSpec, labelWidth, heightMeasureSpec, 0) }
        measureChildWithMargins(tvPriceTip, widthMeasureSpec, labelWidth, heightMeasureSpec, 0)
        // Each row takes the larger of its two heights, so a wrapped value pushes later rows down;
        // e.g. a 40px label beside a 90px value gives a 90px row.
        val height = labels.indices.sumOf { maxOf(labels[it].heightUsed, values[it].heightUsed) }
        setMeasuredDimension(widthMeasureSpec, resolveSize(height + tvPriceTip.heightUsed + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val valueX = labels.maxOf { it.widthUsed }
        // Rows start at 0 because no top padding is set, only the 14dp bottom padding.
        var top = 0
        labels.forEachIndexed { i, label ->
            label.layout(label.marginLeft, top + label.marginTop)
            values[i].layout(valueX + values[i].marginLeft, top + values[i].marginTop)
            top += maxOf(label.heightUsed, values[i].heightUsed)
            // The tip goes only after row 0 (price), and the city row starts below the tip's used
            // height.
            if (i == 0) {
                tvPriceTip.layout(valueX + tvPriceTip.marginLeft, top + tvPriceTip.marginTop)
                top += tvPriceTip.heightUsed
            }
        }
    }
}
