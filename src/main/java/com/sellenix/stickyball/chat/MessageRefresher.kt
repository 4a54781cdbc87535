package com.sellenix.stickyball.chat

import com.sellenix.stickyball.chat.message.ChatTextMessage
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MessageRefresher(
    private val scope: CoroutineScope,
    private val refreshLayout: SmartRefreshLayout?,
    private val loadNewMessages: suspend (Int?) -> List<ChatTextMessage>,
    private val loadOldMessages: suspend (Int?) -> List<ChatTextMessage>,
    private val onNewMessagesLoaded: (List<ChatTextMessage>) -> Unit,
    private val onOldMessagesLoaded: (List<ChatTextMessage>) -> Unit,
    private val pollingInterval: Long = 3000
) {
    private var pollingJob: Job? = null
    private val messages = mutableListOf<ChatTextMessage>()

    fun startPolling() {
        stopPolling()
        pollingJob = scope.launch {
            while (isActive) {
                // Newest known id, used to request only messages after it
                val lastId = messages.toList().maxOfOrNull { it.id }
                val newMessages = loadNewMessages(lastId)
                if (newMessages.isNotEmpty()) {
                    messages.addAll(newMessages)
                    onNewMessagesLoaded(newMessages)
                }
                delay(pollingInterval)
            }
        }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    fun setupSmartRefreshLayout() {
        refreshLayout?.apply {
            setEnableLoadMore(false)
            setOnRefreshListener {
                scope.launch {
                    // Oldest known id, used to request history before it
                    val firstId = messages.minOfOrNull { it.id }
                    val historyMessages = loadOldMessages(firstId)
                    if (historyMessages.isNotEmpty()) {
                        // 插入到头部
                        messages.addAll(0, historyMessages)
                        onOldMessagesLoaded(historyMessages)
                    }
                    refreshLayout.finishRefresh()
                }
            }
        }
    }

    fun submitInitialMessages(msgList: List<ChatTextMessage>) {
        messages.clear()
        messages.addAll(msgList)
    }

    fun clear() {
        stopPolling()
        messages.clear()
    }
}
