/*
 * Holds the message list for one sub-channel, loading older pages on demand and polling every
 * three seconds for newer messages. `setSubChannelId` must run first: it stores the id and starts
 * both the first page load and the polling loop. Both paths write into `allMessages`, kept newest
 * first, and share `mid`, the id of the newest known message. A page load sets `mid` only on page
 * 1, and each poll moves it forward to the newest id it receives.
 */
package com.sellenix.stickyball.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.http.ChannelMessage
import com.sellenix.stickyball.http.HttpStatus
import com.sellenix.stickyball.http.PAGE_SIZE
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.util.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageViewModel: ApiViewModel() {
    private var _subChannelId = 0
    /**
     * Stays null until page 1 loads successfully, which keeps `queryNewest` from polling earlier;
     * an empty page 1 sets it to 0.
     */
    private var mid: Int? = null

    val subChannelTitle = MutableLiveData<String>()
    /**
     * The next page to fetch; it advances only when a page returns messages.
     */
    val pageIndex = MutableLiveData(1)
    val allMessages = MutableLiveData<List<ChannelMessage>>()
    var isRefreshing = MutableLiveData(false)
    val showNewest = MutableLiveData(false)

    val sendSuccessByMyself = MutableLiveData(false)
    val mentionAt = MutableLiveData<ChannelMember>()
    val mentionAll = MutableLiveData<Boolean>()

    fun setSubChannelId(context: Context, id: Int, title: String){
        _subChannelId = id
        subChannelTitle.value = title
        pullToRefresh(context)
        rollRequest(context)
    }


    fun setMentionMessage(mention: ChannelMember?){
        mentionAt.value = mention
    }

    fun setMentionAll(){
        mentionAll.value = true
    }
    val subChannelId: Int
        get() {
            return _subChannelId
        }

    fun pullToRefresh(context: Context){
        // Skips the call while a page load is still marked as running, so one page is not appended
        // twice.
        if(isRefreshing.value == true) return

        viewModelScope.launch {
            isRefreshing.value = true
            val index = pageIndex.value ?: 1
            val (status, messages) = queryChannelMessage(context, subChannelId, index)
            if(status != HttpStatus.SUCCESS) {
                isRefreshing.value = false
                return@launch
            }
            if(index == 1){
                // Example: page 1 returns ids 50, 49, 48…, so `mid` becomes 50 and the next poll
                // asks for messages after 50.
                mid = messages.firstOrNull()?.id ?: 0
            }

            val merged = arrayListOf<ChannelMessage>()
            // drop the previous "load more" header before appending the new page
            val oldMessages = allMessages.value?.filter {
                it != ChannelMessage.HEADER
            } ?: emptyList()
            merged.addAll(oldMessages)
            merged.addAll(messages)
            // a full page means there may be more to load
            if(messages.size >= PAGE_SIZE){
                merged.add(ChannelMessage.HEADER)
            }
            allMessages.value = merged
            if(messages.isNotEmpty()){
                // Example: page 2 returns 20 messages, so `pageIndex` becomes 3; an empty page
                // leaves it at 2, and the next pull asks for page 2 again.
                pageIndex.value = index + 1
            }
            isRefreshing.value = false
        }
    }


    fun rollRequest(context: Context){
        viewModelScope.launch {
            // The first poll waits three seconds, giving the first page load time to set `mid`;
            // the loop ends only when `viewModelScope` is cancelled.
            delay(3000)
            while (true) {
                queryNewest(context)
                // poll for new messages every 3 seconds
                delay(3000)
            }
        }
    }

    suspend fun queryNewest(context: Context){
        val mid = this.mid ?: return
        val (_, newest) = queryChannelMessage(context, subChannelId, 1, mid = mid)
        // A poll, a send and a resume may ask at once: keep only what no other call has added meanwhile
        val messages = newest.filter { it.id > (this.mid ?: 0) }
        // Messages from other users raise the newest-message indicator, while the user's own
        // messages signal that a send succeeded.
        val incrementCount = messages.count { it.uid != UserHelper.uid }
        showNewest.update(incrementCount > 0)
        val myMessageCount = messages.count { it.uid == UserHelper.uid }
        sendSuccessByMyself.update(myMessageCount > 0)
        // The first element is taken as the newest, matching the newest-first order of the list.
        val newMid = messages.firstOrNull()?.id
        if(newMid != null && newMid != this.mid){
            // remember the newest message id for the next poll
            this.mid = newMid
        }
        val merged = arrayListOf<ChannelMessage>()
        merged.addAll(messages)
        // New messages go before the existing list, so the list is newest first.
        merged.addAll(allMessages.value ?: emptyList())
        allMessages.value = merged
    }
}
