/*
 * Loads a coach profile and the list of cities through ApiViewModel, and validates and submits a
 * coach application. A successful profile query goes on to load the cities, so cities only arrive
 * after a profile fetch succeeds. createCoachProfile checks the form fields in a fixed order and
 * posts the first failure to errorMessage. When all checks pass, a coroutine uploads the avatar
 * and any local videos through UploadManager. It then sends a ProfileCoachRequest and sets
 * publishState to true on success.
 */
package com.sellenix.stickyball.applycoach

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.entity.CoachVideoEntity
import com.sellenix.stickyball.http.CoachCity
import com.sellenix.stickyball.http.CoachProfile
import com.sellenix.stickyball.http.ProfileCoachRequest
import com.sellenix.stickyball.upload.UploadInfoEntity
import com.sellenix.stickyball.upload.UploadManager
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class ApplyCoachViewModel : ViewModel() {

    /**
     * Built on first use, then reused for every later call from this view model.
     */
    private val api by lazy {
        ApiViewModel()
    }

    private val uploadManager by lazy {
        UploadManager()
    }

    private val _coachProfile = MutableLiveData<CoachProfile>()
    val coachProfile: LiveData<CoachProfile> = _coachProfile

    fun queryCoachProfile(context: Context) {
        viewModelScope.launch {
            val result = api.queryCoachProfile(context)
            if (result.isSuccess()) {
                // A successful result with null data leaves the current profile as it is, but
                // still goes on to load the cities.
                result.data?.run {
                    _coachProfile.value = this
                }
                queryCity(context)
            }
        }
    }

    private val _cities = MutableLiveData<List<CoachCity>>()
    val cities: LiveData<List<CoachCity>> = _cities

    /**
     * A failed query keeps the previous list and posts no error message.
     */
    fun queryCity(context: Context) {
        viewModelScope.launch {
            val result = api.queryCoachCity(context)
            if (result.isSuccess()) {
                _cities.value = result.data
            }
        }
    }

    /**
     * Changes a field inside the held profile rather than assigning a new value, so observers of
     * coachProfile are not notified. Does nothing if no profile has loaded yet.
     */
    fun onCityChoose(city: CoachCity) {
        _coachProfile.value?.city_code = city.code
    }

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _publishState = MutableLiveData<Boolean>()
    val publishState: LiveData<Boolean> = _publishState

    fun createCoachProfile(
        context: Context,
        avatarFile: UploadInfoEntity? = null,
        avatarUrl: String? = null,
        nickname: String? = null,
        phone: String? = null,
        gender: Int? = null,
        level: String? = null,
        intro: String? = null,
        excelIn: List<String>? = null,
        price: Int? = null,
        location: String? = null,
        cityCode: String? = null,
        discount: Int? = null,
        time: String? = null,
        videoList: List<CoachVideoEntity>? = null
    ) {
        // Checks stop at the first failure, so each call posts at most one message. For example, a
        // missing phone and a missing city report only the phone message.
        if (null == gender) {
            _errorMessage.value = "请选择性别"
            return
        }
        if (phone.isNullOrEmpty()) {
            _errorMessage.value = "请填写联系方式"
            return
        }
        if (level.isNullOrEmpty()) {
            _errorMessage.value = "请填写网球水平"
            return
        }
        if (intro.isNullOrEmpty()) {
            _errorMessage.value = "请填写个人介绍"
            return
        }
        if (cityCode.isNullOrEmpty()) {
            _errorMessage.value = "请选择城市"
            return
        }

        if (null == discount) {
            _errorMessage.value = "请选择是否参加折扣"
            return
        }

        if (location.isNullOrEmpty()) {
            _errorMessage.value = "请填写常驻球场"
            return
        }
        // Only null or negative prices are rejected, so a price of zero passes.
        if (null == price || price < 0) {
            _errorMessage.value = "请填写陪练价格"
            return
        }
        // A null list counts as size 0, so it fails. A list of 4 skills fails too; only 1 to 3
        // skills pass.
        if ((excelIn?.size ?: 0) !in 1..3) {
            _errorMessage.value = "请选择擅长项目"
            return
        }
        if (time.isNullOrEmpty()) {
            _errorMessage.value = "请填写可接单时间"
            return
        }
        if (videoList.isNullOrEmpty()) {
            _errorMessage.value = "请上传视频"
            return
        }

        viewModelScope.launch {
            // With no new avatar file, the existing URL is sent, or an empty string if there is
            // none. After an upload, the first returned value is used; a failed upload stops here.
            val avatar = if (avatarFile == null) {
                avatarUrl ?: ""
            } else {
                val result = uploadManager.uploadFile(context, avatarFile)
                // A null map, an empty map or an empty first value all count as a failed upload.
                result.pairList?.values?.firstOrNull()?.takeIf { it.isNotEmpty() } ?: run {
                    _errorMessage.value = "头像上传失败"
                    return@launch
                }
            }

            val videoUrlList = mutableListOf<String>()
            // Videos are handled one at a time in list order, so the URL list keeps the chosen
            // order. An entry that already has a url is reused without uploading. An entry with
            // neither url nor uri is skipped without any error.
            videoList.forEach {
                val url = it.url
                if (null != url) {
                    videoUrlList.add(url)
                } else {
                    val uri = it.uri
                    if (null != uri) {
                        // 2 is the video media type
                        val entity = UploadInfoEntity.getInstance(uri, 2, "video/*")
                        val result = uploadManager.uploadFile(context, entity)

                        val videoUrl = result.pairList?.values?.firstOrNull()
                        // A failed video upload stops the submit with an error, so the profile
                        // never goes out with fewer videos than were chosen.
                        if (!videoUrl.isNullOrEmpty()) {
                            videoUrlList.add(videoUrl)
                        } else {
                            _errorMessage.value = "视频上传失败"
                            return@launch
                        }
                    }
                }
            }

            // The fields checked above are known to be non-null here, so they are passed as they
            // stand.
            val request = ProfileCoachRequest(
                mobile = phone,
                nickname = nickname,
                avatar = avatar,
                gender = gender,
                brief = intro,
                is_join_discount = discount,
                city_code = cityCode,
                skills = excelIn ?: listOf(),
                price = price,
                grade = level,
                frequently_stadium = location,
                available_time = time,
                videos = videoUrlList
            )
            val result = api.createCoachProfile(context, request)
            if (result.isSuccess()) {
                _publishState.value = true
            } else {
                // Uses a generic message when the server status carries none.
                _errorMessage.value = result.status.message ?: "未知错误"
            }
        }
    }
}
