/*
 * Backs the main screen: it holds the selected tab as LiveData, loads the current user into
 * UserHelper at startup, and forwards exercise and private-message queries to a lazily built
 * ApiViewModel, republishing the message previews through one LiveData.
 */
package com.sellenix.stickyball.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.http.entity.MessagePreview
import com.sellenix.stickyball.util.UserHelper
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {
    private val api by lazy { ApiViewModel() }

    val tabPosition = MutableLiveData(0)

    private val pmList = MutableLiveData<List<MessagePreview>?>()

    // 启动时加载当前用户信息
    fun startup() {
        viewModelScope.launch {
            val res = api.queryUser(null, null)
            res.data?.let { UserHelper.setUserInfo(it) }
        }
    }

    fun setTabPosition(position: Int) {
        tabPosition.value = position
    }

    suspend fun queryExerciseList(cityCode: String, expired: Int): List<ExerciseBean> {
        return api.queryExerciseList(cityCode = cityCode, expired = expired).data
    }

    suspend fun getPmListData(): LiveData<List<MessagePreview>?> {
        val res = api.chatList()
        // A failed call keeps the last list, and a success without previews publishes an empty
        // list rather than null; LiveData's setValue needs the caller on the main thread.
        if (res.isSuccess()) pmList.value = res.data?.previews.orEmpty()
        return pmList
    }
}
