package com.sellenix.stickyball.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object ChatManager {
    private val _unread = MutableLiveData<Int>(0)
    val unread: LiveData<Int> = _unread

    fun onUnreadChange(unreadCount: Int) {
        // postValue allows calls from any thread. Several calls before the main thread runs keep
        // only the last count.
        _unread.postValue(unreadCount)
    }
}
