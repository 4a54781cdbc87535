/*
 * Tests the login flow and the app's session handling under Robolectric: splash routing, the
 * privacy dialog, SMS and one-click login, session restore, logout and ApiViewModel's result
 * mapping. Each test launches the app through AppHost, finds views by the text they show across
 * all windows and clicks the nearest ancestor with a click listener. SIM state and permissions are
 * set through Robolectric shadows before the launch they should affect. System.exit is caught by a
 * temporary SecurityManager, so the effect of declining the privacy dialog can be checked without
 * ending the test run.
 */
package com.sellenix.stickyball

import android.Manifest
import android.animation.AnimationHandler
import android.animation.ObjectAnimator
import android.app.Activity
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.sellenix.stickyball.activity.LoginActivity
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.http.HttpStatus
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.ui.LoginLayout
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.security.Permission

/**
 * A taller screen than ExercisesTest uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
class LoginTest {
    /**
     * Resolves strings from the app's resources, so the tests follow the shown wording.
     */
    private fun str(id: Int, vararg args: Any) = AppHost.app.getString(id, *args)
    /**
     * The agreement line is shown as one TextView made of these four strings, so it is looked up
     * by their concatenation.
     */
    private val agreeLine get() = str(R.string.agree) + str(R.string.login_service) + str(R.string.and) + str(R.string.login_privacy)

    /**
     * Fails with every window's texts, so a missing view shows what was on screen instead.
     */
    private fun view(text: String) =
        requireNotNull(AppHost.find(text)) { "no \"$text\" in ${AppHost.windows().map { AppHost.texts(it) }}" }

    /** Taps the view showing [text] (or the clickable row holding it), then lets the app work a little. */
    private fun tap(text: String) {
        var v = view(text)
        // Climbs to the first view with a click listener; there is no check for reaching the root,
        // so the text must sit inside a clickable view.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // Lets the click's work run for 300 ms before the next step.
        AppHost.runUntil(300)
    }

    private fun loginScreen(): LoginLayout {
        AppHost.launch()
        // Waits for the privacy dialog, which every launch in these tests shows, as the sign that
        // the login page is ready.
        assertTrue(AppHost.runUntil { AppHost.top is LoginActivity && AppHost.find(str(R.string.dialog_privacy_title)) != null })
        // The page's layout is the first child of the content frame.
        return AppHost.top.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LoginLayout
    }

    /**
     * Direct EditText children in layout order: phone first, then code.
     */
    private fun LoginLayout.fields() = children.filterIsInstance<EditText>().toList()

    private fun simWithNumber(number: String) {
        // Both phone permissions, a ready SIM and a line number must be in place for the app to
        // offer one-click login.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS)
        val tm = AppHost.app.getSystemService(TelephonyManager::class.java)
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY)
        shadowOf(tm).setLine1Number(number)
    }

    /** Animators started and not yet run (Robolectric runs a whole animation in the next frame). */
    private fun runningAnimators() = AnimationHandler::class.java.getDeclaredField("mAnimationCallbacks")
        .apply { isAccessible = true }.get(AnimationHandler.getInstance()) as List<*>

    /** Lets MainActivity's permission request pass at once, so its tabs are wired. */
    private fun grantMainPermissions() =
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)

    /** Runs [block] with System.exit turned into a SecurityException "exit <status>". */
    private fun exitOf(block: () -> Unit): String? {
        // The earlier SecurityManager is put back in finally, so later tests are unaffected.
        val old = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Allows every other permission check, so only exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        // Returns null when the block ends normally, or the message, e.g. "exit 0".
        return try { block(); null } catch (e: SecurityException) { e.message } finally { System.setSecurityManager(old) }
    }

    @Test
    fun splashRoutesByStoredToken() {
        // No token is stored, so the splash routes to login and finishes itself.
        val splash = AppHost.launch()
        assertTrue(AppHost.runUntil { AppHost.top is LoginActivity })
        assertTrue(splash.isFinishing)

        AppHost.loginAs("13900001001")
        val again = AppHost.launch()
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        // With a token, MainActivity is the only activity not finishing; the earlier login page
        // has gone too.
        assertEquals(listOf(MainActivity::class.java), AppHost.activities.filterNot { it.isFinishing }.map { it.javaClass })
        assertTrue(again.isFinishing)
    }

    @Test
    fun privacyDialogLinksDeclineAndAgree() {
        loginScreen()
        // The dialog body ends with the two link strings, so the whole text is needed to find it.
        val body = view(str(R.string.dialog_privacy_content) + str(R.string.login_service) + str(R.string.and) + str(R.string.login_privacy)) as TextView
        (body.text as Spanned).getSpans(0, body.text.length, ClickableSpan::class.java).forEach { it.onClick(body) }
        // Clicking every span opens two WebActivities, one for each link.
        assertTrue(AppHost.runUntil { AppHost.activities.count { it is WebActivity } == 2 })
        val pages = AppHost.activities.filterIsInstance<WebActivity>()
        // Each page got its own URL through KEY_URL.
        assertEquals(setOf(WebActivity.AGREEMENT.first, WebActivity.PRIVACY.first), pages.map { it.intent.getStringExtra(WebActivity.KEY_URL) }.toSet())
        pages.forEach { it.finish() }

        // declining before ever agreeing ends the app
        assertEquals("exit 0", exitOf { tap(str(R.string.dialog_privacy_cancel)) })
        // Declining stores no agreement.
        assertFalse(UserHelper.isPrivacyAgreed())

        // next start: agreeing stores the flags, ticks the agreement and starts the one-click check (here with a SIM)
        simWithNumber("13900001004")
        loginScreen()
        // Agreeing leads straight on to MainActivity with the SIM's user, without any further tap
        // on the login page.
        tap(str(R.string.dialog_privacy_confirm))
        assertTrue(UserHelper.isPrivacyAgreed() && UserHelper.isFirstPrivacyAgreed())
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        assertTrue(AppHost.runUntil { UserHelper.userInfoLiveData.value?.nick == "陈静" })
    }

    @Test
    fun smsCodeLogin() {
        val phone = "13800138000"
        val (etPhone, etCode) = loginScreen().fields()
        tap(str(R.string.dialog_privacy_confirm))
        // Without a SIM there is no one-click option.
        assertNull(AppHost.find(str(R.string.login_with_one_click)))  // no SIM: the SMS form only
        val send = view(str(R.string.login_send_code)) as TextView
        etPhone.setText(phone)
        tap(str(R.string.login_send_code))
        assertTrue(AppHost.runUntil { str(R.string.login_send_code_done) in AppHost.toasts() })
        // After sending, the button counts down, e.g. "59s后重新获取", and stays disabled.
        assertTrue(send.text.matches(Regex("\\d+s后重新获取")) && !send.isEnabled)

        // The code the server issued for this phone.
        etCode.setText(StubServer.loginCode(phone))
        tap(str(R.string.login))
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        // The session is stored.
        assertTrue(UserHelper.isLogin())
        // Umeng's registration ran and bound its push token for the new session
        assertTrue(AppHost.runUntil { com.tencent.mmkv.MMKV.defaultMMKV().getString("umeng_push_token", null) != null })
    }

    @Test
    fun smsFormRefusesBadInputAndReportsFailures() {
        val (etPhone, etCode) = loginScreen().fields()
        tap(str(R.string.dialog_privacy_confirm))
        val send = view(str(R.string.login_send_code))
        val login = view(str(R.string.login))
        val agree = view(agreeLine)
        // With both fields empty, neither button is enabled.
        assertFalse(send.isEnabled || login.isEnabled)
        // Ten digits are too short: both buttons stay off even with a six-digit code.
        etPhone.setText("1380013800")
        etCode.setText("123456")
        assertFalse(send.isEnabled || login.isEnabled)
        // Eleven digits enable sending even when the first digit is 2.
        etPhone.setText("23800138000")
        // A five-digit code keeps login off.
        etCode.setText("12345")
        assertTrue(send.isEnabled)
        assertFalse(login.isEnabled)
        // Six digits with an eleven-digit phone enable login.
        etCode.setText("000000")
        assertTrue(login.isEnabled)

        // The line starts ticked after agreeing to the dialog, so this tap unticks it.
        tap(agreeLine) // untick: login shakes the agreement line and sends nothing
        login.performClick()
        // The check runs before the next frame, because Robolectric runs a whole animation in that
        // frame and removes it afterwards.
        assertTrue(runningAnimators().any { it is ObjectAnimator && it.target === agree && it.propertyName == "translationX" })
        AppHost.runUntil(1000)
        // No toast means no request was sent.
        assertTrue(AppHost.top is LoginActivity && AppHost.toasts().isEmpty())

        tap(agreeLine)
        tap(str(R.string.login))
        // "000000" is not the issued code, so the server refuses it.
        assertTrue(AppHost.runUntil { str(R.string.login_code_error) in AppHost.toasts() })
        // This number was accepted for the form but the server refuses to send to it.
        tap(str(R.string.login_send_code)) // the server refuses this number
        assertTrue(AppHost.runUntil { str(R.string.login_send_code_error) in AppHost.toasts() })
        assertTrue(AppHost.top is LoginActivity)
    }

    @Test
    fun oneClickLoginOnlyWithSimNumber() {
        loginScreen()
        tap(str(R.string.dialog_privacy_confirm))
        AppHost.runUntil(500)
        // No SIM, so the option stays hidden even after agreeing.
        assertNull(AppHost.find(str(R.string.login_with_one_click)))

        // a returning user with a SIM: offered; declining the dialog keeps the page
        simWithNumber("13900001005")
        loginScreen()
        // Agreement was stored earlier, so declining no longer exits and the page stays.
        tap(str(R.string.dialog_privacy_cancel))
        assertTrue(AppHost.top is LoginActivity)
        // The agreement line starts unticked on this path, so the tap does nothing.
        tap(str(R.string.login_with_one_click)) // agreement not ticked: nothing happens
        AppHost.runUntil(500)
        assertTrue(AppHost.top is LoginActivity)
        tap(agreeLine)
        tap(str(R.string.login_with_one_click))
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        // The profile of the SIM's user is loaded after one-click login.
        assertTrue(AppHost.runUntil { UserHelper.userInfoLiveData.value?.nick == "赵磊" })
        assertEquals(1005, UserHelper.uid)
    }

    @Test
    fun sessionSurvivesRestartAndFillsUserHelper() {
        AppHost.loginAs("13900001002")
        grantMainPermissions()
        // Clears the in-memory session while the stored token stays.
        UserHelper.token = null
        UserHelper.uid = 0
        // init() reloads the session from storage, as an app start does.
        UserHelper.init() // what the next start of the app does
        AppHost.launch()
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        tap(str(R.string.tab_me))
        // the token header told the server who asks: the Me tab shows this user, and UserHelper knows the uid
        assertTrue(AppHost.runUntil { AppHost.find("王芳") != null })
        // The uid is learned from the server reply, since it was reset to 0.
        assertEquals(1002, UserHelper.uid)
    }

    @Test
    fun logoutAfterConfirmEndsTheSession() {
        AppHost.loginAs("13900001003")
        grantMainPermissions()
        AppHost.launch()
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
        tap(str(R.string.tab_me))
        tap(str(R.string.me_menu_remove))
        // Cancelling the remove dialog keeps the session.
        tap(str(R.string.cancel))
        assertTrue(UserHelper.isLogin() && AppHost.top is MainActivity)

        tap(str(R.string.me_menu_logout))
        tap(str(R.string.confirm))
        assertTrue(AppHost.runUntil { AppHost.top is LoginActivity })
        assertFalse(UserHelper.isLogin())
        assertEquals(0, UserHelper.uid)
        // Reloading from storage finds no token either, so the logout was persisted.
        UserHelper.init()
        assertFalse(UserHelper.isLogin())
        // no later request carries the old token
        assertEquals(401, runBlocking { ApiViewModel().queryUser(null, null) }.status.code)
    }

    @Test
    fun apiViewModelMapsSuccessServerFailureAndException() {
        AppHost.loginAs("13900001001")
        // A plain activity so queryUser has a context for its error toast.
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val api = ApiViewModel()

        val ok = runBlocking { api.queryUser(activity, null) }
        assertSame(HttpStatus.SUCCESS, ok.status)
        assertEquals(1001, ok.data?.uid)

        val refused = runBlocking { api.queryUser(activity, 99999) }
        // An unknown uid gives the server's own error code and message, and no data.
        assertEquals(1, refused.status.code)
        assertEquals("用户不存在", refused.status.message)
        assertNull(refused.data)
        // The refusal also shows the network error toast.
        assertTrue(AppHost.runUntil { str(R.string.network_error) in AppHost.toasts() })

        StubServer.stop()
        // With the server stopped, the failure maps to code -1 carrying the exception.
        val down = runBlocking { api.queryUser(activity, null) }
        assertEquals(-1, down.status.code)
        assertNotNull(down.status.exception)
        assertNull(down.data)

        // a caller cancelled while its request waits (the screen closed) stops there
        var carriedOn = false
        // Binds the server's port with a backlog of 50 but never accepts, so a connection is
        // queued and no reply ever comes.
        ServerSocket(URI(StubServer.baseUrl).port, 50, InetAddress.getByName("127.0.0.1")).use {
            runBlocking {
                // The request waits on the IO dispatcher; carriedOn is set only if queryUser
                // returns.
                val call = launch(Dispatchers.IO) { api.queryUser(null, null); carriedOn = true }
                delay(500)
                // Cancelling after 500 ms must end the call there, leaving carriedOn false.
                call.cancelAndJoin()
            }
        }
        assertFalse(carriedOn)
    }
}
