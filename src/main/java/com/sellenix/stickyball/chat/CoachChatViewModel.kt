/*
 * Holds the state of a chat with one coach and exposes it as LiveData. detailChat saves the coach
 * uid and loads the first page of the conversation, and it can chain into detailCoach; detailCoach
 * can chain back into detailChat. Each chained call passes needFresh as false, so the two stop
 * after one round trip. loadNewMessage and loadMoreMessage reuse the saved uid, so detailChat must
 * run first. Fetched messages get sender details attached and are posted reversed to
 * messageListLiveData, while send failures go to errorMessage.
 */
package com.sellenix.stickyball.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.chat.message.ChatTextMessage
import com.sellenix.stickyball.chat.message.ChatUser
import com.sellenix.stickyball.http.ChatDetailResponse
import com.sellenix.stickyball.http.CoachDetail
import com.sellenix.stickyball.http.PAGE_SIZE
import com.sellenix.stickyball.model.ListCallback
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CoachChatViewModel : ViewModel() {

    private val api: ApiViewModel by lazy { ApiViewModel() }

    /**
     * 保存教练的uid 供后续逻辑使用
     */
    private var mCoachUid:Int = 0
    private fun saveCoachUid(uid: Int) {
        this.mCoachUid = uid
    }

    fun getCoachUid(): Int {
        return mCoachUid
    }

    private val _chatDetailResponse = MutableLiveData<ChatDetailResponse>()
    val chatDetailResponse: LiveData<ChatDetailResponse>
        get() = _chatDetailResponse

    fun detailChat(uid: Int, needFresh: Boolean) {
        // 保存起来和教练的对应关系
        saveCoachUid(uid)
        viewModelScope.launch {
            val response = api.detailChat(uid, 1, null, PAGE_SIZE)
            if (response.isSuccess()) {
                response.data?.let {
                    _chatDetailResponse.value = response.data

                    if (needFresh) {
                        // 再请求教练的详细数据
                        val coachId = it.coachId
                        // A coachId of zero or below is treated as having no coach, and no coach
                        // lookup is made.
                        if (coachId > 0) {
                            detailCoach(coachId, false)
                        }
                    }
                }

            }
        }
    }

    /**
     * [ListCallback],显示在列表中的数据
     */
    private val _messageList = MutableLiveData<ListCallback<ChatTextMessage>>()
    val messageListLiveData: LiveData<ListCallback<ChatTextMessage>>
        get() = _messageList

    /**
     * The coach's nick and avatar come from chatDetailResponse, so they are empty strings until
     * detailChat has succeeded. postValue lets this run from any thread.
     */
    private fun formatMsgList(messageList: MutableList<ChatTextMessage>, refresh: Boolean) {
        // 要生成一个左右两边的提示框和发送者用户信息
        val coach = ChatUser(chatDetailResponse.value?.nick ?: "", chatDetailResponse.value?.avatar ?: "")
        val user = ChatUser(UserHelper.userInfoLiveData.value?.nick ?: "", UserHelper.userInfoLiveData.value?.avatar ?: "")
        // 当消息发送方是教练时, 就要用教练信息
        messageList.forEach {
            // Any sender other than the saved coach uid is shown with the current user's info.
            it.user = if (it.uidFrom == mCoachUid) coach else user
        }
        // 所有消息都填充完成数据（发送人 发送人的头像等）,通知vm,通知activity
        _messageList.postValue(ListCallback(refresh, list = messageList.reversed()))

    }

    /**
     * 查询教练的详细信息
     */

    private val _coachDetailResponse = MutableLiveData<CoachDetail>()
    val coachDetailResponse: LiveData<CoachDetail>
        get() = _coachDetailResponse

    fun detailCoach(coachId: Int, needFresh: Boolean) {
        viewModelScope.launch {
            val response = api.queryCoachDetail(coachId)
            if (response.isSuccess()) {
                _coachDetailResponse.value = response.data

                // Passing false back into detailChat keeps the two methods from calling each other
                // without end.
                if(needFresh){
                    // 再请求聊天的详细数据
                    response.data?.let {
                        val uid = it.uid
                        detailChat(uid, false)
                    }
                }

            }
        }
    }

    /**
     * 加载消息-------------------------------
     */
    private var page = 2
    fun loadMoreMessage() {
        // Asks for the next page, with mid 0 and refresh false.
        loadNewMessage(0, false)
    }

    /**
     * 失败消息
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    /**
     * 发送消息
     * @param uid 教练uid
     */
    fun sendMessage(uid: Int, text: String) {
        viewModelScope.launch {
            val response = api.sendChatMessage(uid, text)
            if (!response.isSuccess()) {
                // Uses a fixed fallback text when the status has no message.
                _errorMessage.value = response.status.message ?: "发送失败"
            }
        }
    }

    /**
     * 加载更多详情内容
     * @param mid 消息的id
     */
    fun loadNewMessage(mid: Int?, refresh: Boolean) {
        val coachUid = getCoachUid()
        // Does nothing while no coach uid has been saved, since it is still 0.
        if (coachUid > 0) {
            viewModelScope.launch {
                val pageToLoad = if (refresh) {
                    1
                } else {
                    page
                }
                val response = api.detailChat(coachUid, pageToLoad, mid, 0)
                if (response.isSuccess()) {
                    // 如果不是刷新且返回了消息, page就累加一次
                    if (!refresh) {
                        // The page only advances when messages came back. For example, a page 2
                        // with results moves page to 3, but an empty page 2 is asked for again
                        // next time.
                        if (!response.data?.msgList.isNullOrEmpty()) {
                            page += 1
                        }
                    }
                    // 把所有消息都填充完成数据（发送人 发送人的头像等）
                    response.data?.msgList?.let {
                        formatMsgList(it.toMutableList(), refresh)
                    }

                }
            }
        }
    }

}
