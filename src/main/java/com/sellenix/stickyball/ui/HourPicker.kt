/*
 * Two NumberPickers side by side choose a day within a year, counted from the next full hour, and
 * an hour on that day. On day 0 the hour wheel starts at the next full hour, so its values are
 * offsets from todayHourStart; on later days they are clock hours. The value listeners copy each
 * wheel's value into dayIndex and hourIndex, and getHour adds the offset back only for day 0.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.withExactlyMode
import com.sellenix.stickyball.base.wrapContent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("ViewConstructor")
class HourPicker(context: Context) : ViewGroup(context) {
    private val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    // Day 0 is the day of the next full hour: tomorrow from 23:00 on
    private val today = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }
    private val DAY_COUNT = 365
    private val dayNames =
        Array(DAY_COUNT) {
            // The init lambda runs in index order and moves today forward one day for each later
            // entry, so dayNames[0] is the start day and today ends on the last listed day.
            if (it > 0) today.add(Calendar.DATE, 1)
            sdf.format(today.time)
        }
    // First selectable hour today is the next full hour
    private val todayHourStart = Calendar.getInstance()
        .also { it.add(Calendar.HOUR_OF_DAY, 1) }
        .get(Calendar.HOUR_OF_DAY)
    private val hourNames = Array(24) { "$it 时" }
    private var dayIndex = 0
    private var hourIndex = 0

    private val datePicker = generatePicker().apply {
        this.maxValue = DAY_COUNT - 1
        this.setFormatter { dayNames[it] }
        this.setOnValueChangedListener { picker, oldVal, newVal ->
            dayIndex = newVal
            // For example, at 14:20 todayHourStart is 15, so day 0 allows indexes 0 to 8 (15 to 23
            // 时), while any later day allows 0 to 23.
            hourPicker.maxValue = (if (newVal == 0) 24 - todayHourStart else 24) - 1
            // A lower maxValue clamps the value without calling the hour listener
            hourIndex = hourPicker.value
        }
    }

    /**
     * Declared after datePicker. The date listener only reaches this picker once a wheel turns,
     * and by then both pickers exist.
     */
    private val hourPicker = generatePicker().apply {
        this.maxValue = 23 - todayHourStart
        this.setFormatter {
            if (dayIndex == 0) hourNames[it + todayHourStart] else hourNames[it]
        }
        this.setOnValueChangedListener { picker, oldVal, newVal ->
            hourIndex = newVal
        }
    }

    fun getDay() = dayIndex
    fun getHour(): Int {
        return if (dayIndex == 0) todayHourStart + hourIndex else hourIndex
    }

    private fun generatePicker() = NumberPicker(context).apply {
        this.layoutParams = marginLayoutParams(matchParent, wrapContent)
        this.minValue = 0
        this.value = 0
        this.wrapSelectorWheel = false
        this@HourPicker.addView(this)
        // Remove the input filters of the picker's internal text field
        val inputTextField = NumberPicker::class.java.getDeclaredField("mInputText")
        inputTextField.isAccessible = true
        val inputText = inputTextField.get(this) as EditText
        inputText.filters = arrayOf<InputFilter>()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each picker gets half of the offered width. The height follows the hour picker, bounded
        // by the height spec through resolveSize.
        val halfWidth = (View.MeasureSpec.getSize(widthMeasureSpec) / 2).withExactlyMode()
        datePicker.layoutParams = marginLayoutParams(halfWidth, wrapContent)
        hourPicker.layoutParams = marginLayoutParams(halfWidth, wrapContent)

        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            widthMeasureSpec,
            resolveSize(hourPicker.heightUsed, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        datePicker.layout(0, 0)
        // The hour picker starts where the date picker's used width ends.
        hourPicker.layout(datePicker.widthUsed, 0)
    }
}
