package com.sellenix.stickyball.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.http.ChannelBean
import com.sellenix.stickyball.http.RetrofitClient
import com.sellenix.stickyball.http.SendChannelMessageRequest
import com.sellenix.stickyball.http.SubChannelBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ChannelManager {
    val currentChannelId = MutableLiveData<Int>()
    val currentChannel = MutableLiveData<ChannelBean>()

    val channels = MutableLiveData<List<ChannelBean>>()
    val subChannels = MutableLiveData<List<SubChannelBean>>()

    val unread = MutableLiveData(0)

    var currentSubChannelId: Int? = null

    /**
     * A null id is ignored. If the id is not in the current channel list, only currentChannelId
     * changes and currentChannel keeps its previous value.
     */
    fun chooseChannelById(id: Int?) {
        if (id != null) {
            currentChannelId.value = id
            channels.value?.find { it.id == id }?.let {
                currentChannel.value = it
            }
        }
    }

    fun fetchChannel(owner: LifecycleOwner) {
        // Network errors are swallowed by the empty handler, so the previous list stays in place.
        // The job is cancelled when the owner's lifecycle is destroyed.
        owner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->  }) {
            val response = RetrofitClient.api.getChannelList()
            if (response.isSuccess()) {
                val channelList = response.data?.channels ?: listOf()
                channels.value = channelList
                // Total unread is the sum over channels, e.g. unread counts 2, 0 and 5 give 7.
                unread.value = channelList.sumOf { it.unread }
            }
        }
    }

    fun fetchSubChannel(owner: LifecycleOwner, id: Int) {
        owner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->  }) {
            val response = RetrofitClient.api.getSubChannelList(id)
            if (response.isSuccess()) {
                val subChannelList = response.data?.previews
                // Tag each preview with its parent channel id, since the response does not carry
                // it.
                subChannelList?.forEach { it.parentId = id }
                subChannels.value = subChannelList ?: listOf()
            }
        }
    }

    fun sendBallMessage(title:String, aid: Int) {
        val subChannelId = currentSubChannelId
        if (subChannelId != null) {
            // MainScope is not tied to any lifecycle, so the send continues after the screen
            // closes. It is skipped silently when no sub-channel is selected.
            MainScope().launch(CoroutineExceptionHandler { _, _ ->  }) {
                val request = SendChannelMessageRequest(subChannelId, title, "BALL", aid = aid)
                RetrofitClient.api.sendChannelMessage(request)
            }
        }
    }

}
