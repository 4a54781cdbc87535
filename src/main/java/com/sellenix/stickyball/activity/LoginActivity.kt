/*
 * Runs one-tap phone-number login behind a privacy agreement dialog. onCreate shows the layout and
 * sets up PhoneNumberAuthHelper only if privacy was accepted on an earlier run; otherwise the
 * dialog's accept callback sets it up. Accepting requests a token, and tokenListener passes a
 * successful token to the private quickLogin overload. That overload exchanges the token with the
 * server through LoginViewModel, and saveToken stores the result and switches to MainActivity.
 */
package com.sellenix.stickyball.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.sellenix.stickyball.R
import com.sellenix.stickyball.StickyApplication
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.ui.LoginLayout
import com.sellenix.stickyball.ui.showPrivacyDialog
import com.sellenix.stickyball.util.UmengManager
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.LoginViewModel
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

class LoginActivity : BaseActivity() {

    private val authSecret by lazy {
        // 一键登录 SDK 秘钥
        getString(R.string.ali_secret)
    }
    private val viewModel by viewModels<LoginViewModel>()
    private lateinit var helper: PhoneNumberAuthHelper
    private lateinit var layout: LoginLayout

    /**
     * Success codes other than the two handled here are ignored, and any failure just closes the
     * SDK login page.
     */
    private val tokenListener = object : TokenResultListener {
        override fun onTokenSuccess(json: String?) {
            val ret = TokenRet.fromJson(json)
            when(ret.code) {
                "600024" -> { // 当前环境支持验证
                    viewModel.supportSim.value = true
                }
                "600000" -> { // Token成功, 此时拿token去做登录或号码校验验证
                    quickLogin(ret.token)
                }
            }
        }

        override fun onTokenFailed(json: String?) {
            helper.quitLoginPage()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        layout = LoginLayout(this)
        setContentView(layout)
        applySystemInset()

        // Either this call or the dialog's accept callback runs initAuthHelper, so helper is
        // initialized before quickLogin() is called from that callback.
        if(UserHelper.isPrivacyAgreed()) {
            initAuthHelper()
        }

        showPrivacyDialog()
    }

    private fun showPrivacyDialog() {
        showPrivacyDialog({
            // initAuthHelper must run before quickLogin() below. Recording first agreement here
            // means a later decline no longer ends the process.
            if(!UserHelper.isPrivacyAgreed()) {
                // 初次同意协议
                UserHelper.setFirstPrivacyAgreed()
                initAuthHelper()
            }
            UserHelper.setPrivacyAgreed()

            layout.privacyAgreed()
            quickLogin()
        }, {
            // On decline the agreement is cleared, and the process exits only if the user has
            // never accepted before.
            UserHelper.clearPrivacyAgreed()

            if (!UserHelper.isFirstPrivacyAgreed()) {
                exitProcess(0)
            }
        })
    }

    private fun initAuthHelper() {
        helper = PhoneNumberAuthHelper.getInstance(this, tokenListener)
        helper.setAuthSDKInfo(authSecret)
        helper.checkEnvAvailable(1)
        helper.setAuthPageUseDayLight(false)

        helper.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setLightColor(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setBottomNavColor(Color.TRANSPARENT)
                .setNavColor(Color.TRANSPARENT)
                .setNavReturnImgPath("ic_back")
                .setLogBtnText(getString(R.string.one_quick_login))
                .setLogBtnBackgroundPath("bg_button_normal")
                .setLogBtnTextSizeDp(14)
                .setLogBtnMarginLeftAndRight(16)
                .setSwitchAccText(getString(R.string.one_quick_switch_auth))
                .setSwitchAccTextColor(getColor(R.color.text_6))
                .setSwitchAccTextSizeDp(14)
                .setUncheckedImgPath("ic_radio_normal")
                .setCheckedImgPath("ic_radio_selected")
                .setAppPrivacyColor(
                    getColor(R.color.text_5),
                    getColor(R.color.text_link)
                )
                .setPrivacyOffsetY_B(16)
                .create()
        )
    }

    fun quickLogin() {
        // Requests a token with a 5000 ms timeout; the result comes back through tokenListener.
        helper.getLoginToken(this, 5000)
    }

    private fun quickLogin(token: String) {
        // The SDK page is closed whether or not the server returned a token, and a null response
        // leaves the user on this screen.
        viewModel.viewModelScope.launch {
            val tokenResponse = viewModel.quickLogin(token)
            helper.quitLoginPage()
            if (tokenResponse != null) {
                saveToken(tokenResponse.token)
            }
        }
    }

    fun saveToken(token: String) {
        // 框架初始化
        UmengManager.init(StickyApplication.app)
        // 回首页
        UserHelper.saveToken(token)
        // MainActivity is started and this activity finished, so Back does not return to login.
        val i = Intent(this, MainActivity::class.java)
        if(this !is Activity) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(i)
        finish()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.decorView.setBackgroundColor(getColor(R.color.background_gray))
    }

}
