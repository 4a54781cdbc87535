/*
 * Sets a MutableLiveData from any thread, directly on the main thread and posted otherwise, and
 * skips values equal to the current one.
 */
package com.sellenix.stickyball.util

import android.os.Looper
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.update(newValue: T) {

    if (this.value == newValue) return

    if (Looper.getMainLooper() == Looper.myLooper()) {
        this.value = newValue
    } else {
        this.postValue(newValue)
    }

}
