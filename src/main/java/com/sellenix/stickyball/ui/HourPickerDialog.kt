@file:JvmName("HourPickerKt")

package com.sellenix.stickyball.ui

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sellenix.stickyball.R

/**
 * Day is an index from the day of the next full hour (0 = today, tomorrow from 23:00 on) and hour
 * is a clock hour; the action runs only on the positive button.
 */
fun Context.showHourPickerDialog(action: (day: Int, hour: Int) -> Unit) {
    val picker = HourPicker(this)
    MaterialAlertDialogBuilder(this)
        .setView(picker)
        .setPositiveButton(R.string.confirm) { dialog, which ->
            action(picker.getDay(), picker.getHour())
        }
        .show()
}
