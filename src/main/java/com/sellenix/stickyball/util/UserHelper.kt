/*
 * Keeps the logged-in session and user settings in one process-wide object. init loads uid and
 * token from MMKV, setUserInfo and saveToken write them back, and logout wipes them. The current
 * UserBean is held both in a private field and in LiveData; the quick update methods change that
 * bean in place and then reassign it so observers are told. Privacy, location and teenager flags
 * are read and written straight through MMKV on each call.
 */
package com.sellenix.stickyball.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sellenix.stickyball.activity.LoginActivity
import com.sellenix.stickyball.model.UserBean
import com.tencent.mmkv.MMKV

object UserHelper {
    private const val LOGIN_UID = "login_uid"
    private const val LOGIN_TOKEN = "login_token"
    private const val PRIVACY_AGREED = "privacy_agreed"
    private const val FIRST_PRIVACY_AGREED = "first_privacy_agreed"
    private const val LOCATION_DENIED = "location_denied"
    private const val IS_TEENAGER = "is_teenager"
    private const val TEENAGER_PASSWORD = "teenager_password"

    /**
     * Zero means no user, and setUserInfo(null) resets it to 0.
     */
    var uid = 0

    /**
     * isLogin treats any non-null value as logged in, whatever uid holds.
     */
    var token: String? = null

    /**
     * A plain reference to the last bean passed to setUserInfo, read by isAliAuth and
     * updateAliAuth without going through LiveData.
     */
    private var userInfo: UserBean? = null

    private val _userInfo = MutableLiveData<UserBean?>()
    val aliAuth = MutableLiveData(false)

    // 提供只读的LiveData对象，供外部观察
    val userInfoLiveData: LiveData<UserBean?>
        get() = _userInfo

    val balance = MutableLiveData(0)

    val create = MutableLiveData(0)

    /**
     * Must run before isLogin or uid are read. Otherwise they keep their defaults of null and 0
     * even when a session was saved.
     */
    fun init() {
        uid = MMKV.defaultMMKV().getInt(LOGIN_UID, 0)
        token = MMKV.defaultMMKV().getString(LOGIN_TOKEN, null)
    }

    fun setUserInfo(userBean: UserBean?) {
        userInfo = userBean
        // setValue is the main-thread LiveData setter, so this method has to be called on the main
        // thread.
        _userInfo.value = userBean
        uid = userBean?.uid ?: 0
        // Only a non-null bean is persisted. Passing null sets uid to 0 in memory but leaves the
        // stored uid as it was.
        userBean?.let { MMKV.defaultMMKV().putInt(LOGIN_UID, it.uid) }
        aliAuth.value = userBean?.hasAlipayAuth == 1
    }

    // 快捷更新方法
    fun updateNickname(nickname: String?) {
        nickname ?: return
        // With no bean set, the safe call skips the edit and the reassignment below just re-emits
        // null.
        _userInfo.value?.nick = nickname
        // 触发LiveData更新通知
        _userInfo.value = _userInfo.value
    }

    fun updateAvatar(avatar: String?) {
        avatar ?: return
        _userInfo.value?.avatar = avatar
        // 触发LiveData更新通知
        _userInfo.value = _userInfo.value
    }

    fun updateGender(gender: Int?) {
        gender ?: return
        _userInfo.value?.gender = gender
        // Observers are notified by reassigning the same changed object; setting the field alone
        // does not notify them.
        _userInfo.value = _userInfo.value
    }

    /**
     * 更新支付宝授权状态
     */
    fun updateAliAuth(auth: Boolean) {
        // Both references are written because userInfo and the LiveData value are separate fields.
        // When they hold the same bean, the second write repeats the first.
        userInfo?.hasAlipayAuth = if (auth) 1 else 0
        _userInfo.value?.hasAlipayAuth = if (auth) 1 else 0
        aliAuth.value = auth
    }

    fun isLogin(): Boolean {
        return token != null
    }

    fun isAliAuth(): Boolean {
        return userInfo?.hasAlipayAuth == 1
    }

    fun isPrivacyAgreed(): Boolean {
        return MMKV.defaultMMKV().getBoolean(PRIVACY_AGREED, false)
    }

    fun isFirstPrivacyAgreed(): Boolean {
        return MMKV.defaultMMKV().getBoolean(FIRST_PRIVACY_AGREED, false)
    }

    fun setFirstPrivacyAgreed() {
        MMKV.defaultMMKV().putBoolean(FIRST_PRIVACY_AGREED, true)
    }

    fun setPrivacyAgreed() {
        MMKV.defaultMMKV().putBoolean(PRIVACY_AGREED, true)
    }

    fun clearPrivacyAgreed() {
        MMKV.defaultMMKV().putBoolean(PRIVACY_AGREED, false)
    }

    fun isLocationPermissionDenied(): Boolean {
        return MMKV.defaultMMKV().getBoolean(LOCATION_DENIED, false)
    }

    fun setLocationPermissionDenied() {
        MMKV.defaultMMKV().putBoolean(LOCATION_DENIED, true)
    }

    fun saveToken(token: String) {
        UserHelper.token = token
        MMKV.defaultMMKV().putString(LOGIN_TOKEN, token)
    }

    fun logout(context: Context) {
        val intent = Intent(context, LoginActivity::class.java)
        if (context !is Activity) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        (context as? Activity)?.finish()

        // Clears the session in memory too, so isLogin is false and no later request carries the
        // old token.
        token = null
        MMKV.defaultMMKV().remove(LOGIN_TOKEN)
        MMKV.defaultMMKV().remove(LOGIN_UID)
        // This also sets uid to 0, sets aliAuth to false and pushes null to userInfoLiveData
        // observers.
        setUserInfo(null)
    }

    fun isTeenager(): Boolean {
        return MMKV.defaultMMKV().getBoolean(IS_TEENAGER, false)
    }

    fun setTeenager(flag: Boolean): SharedPreferences.Editor {
        return MMKV.defaultMMKV().putBoolean(IS_TEENAGER, flag)
    }

    fun getTeenagerPassword(): String? {
        return MMKV.defaultMMKV().getString(TEENAGER_PASSWORD, null)
    }

    fun setTeenagerPassword(password: String): SharedPreferences.Editor {
        return MMKV.defaultMMKV().putString(TEENAGER_PASSWORD, password)
    }
}
