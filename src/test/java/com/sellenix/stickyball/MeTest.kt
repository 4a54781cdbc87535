/*
 * Robolectric tests that drive the app as a signed-in user from launch to the Me tab and the
 * screens its rows open, then check both what is shown and what the stub server holds afterwards.
 * Each test signs in through AppHost and launches the app. It then acts on views found by their
 * visible text, and wait, tap and row poll AppHost.runUntil between steps so posted and network
 * work can land. Server state is read back through http calls that carry UserHelper.token, so
 * me(), balance() and earn() need a signed-in user. AppHost.closeAll() runs before every test.
 */
package com.sellenix.stickyball

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.sellenix.stickyball.AppHost.http
import com.sellenix.stickyball.activity.AboutActivity
import com.sellenix.stickyball.activity.BalanceActivity
import com.sellenix.stickyball.activity.DetailActivity
import com.sellenix.stickyball.activity.EditUserInfoActivity
import com.sellenix.stickyball.activity.FriendActivity
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.activity.SplashActivity
import com.sellenix.stickyball.activity.WalletActivity
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.activity.WithdrawActivity
import com.sellenix.stickyball.reservation.dispatch.DispatchOrderListActivity
import com.sellenix.stickyball.reservation.orderlist.CoachReservationOrderListActivity
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.thirdparty.push.PushRouterActivity
import com.sellenix.stickyball.ui.MeLayout
import com.sellenix.stickyball.ui.OpenNotifyLayout
import com.sellenix.stickyball.util.PayManager
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.wxapi.WXPayEntryActivity
import com.tencent.mmkv.MMKV
import com.umeng.message.PushAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.net.URL

/**
 * The qualifiers fix a 360x640dp xhdpi screen, so rows and dialogs are laid out the same way on
 * every run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MeTest {
    /**
     * Most tests sign in with this number, and the push test types it into the login form; earn()
     * uses another number so that the payer is never the activity's creator.
     */
    private val phone = "13800000001"
    /**
     * The list order must match the Me list's adapter positions that row(i) uses: 0 orders, 1
     * dispatch orders, 3 wallet, 6 auth, 8 about, 10 teen mode. It is a getter, so the strings
     * resolve through AppHost.app on each use and not when the test object is built.
     */
    private val rowTitles get() = listOf(R.string.me_menu_orders, R.string.me_menu_dispatch_orders, R.string.me_menu_mine, R.string.me_menu_wallet,
        R.string.me_menu_notify, R.string.me_menu_help, R.string.me_menu_auth, R.string.me_menu_remove, R.string.me_menu_about,
        R.string.me_menu_logout, R.string.me_menu_teen).map { str(it) }

    @Before
    fun closeEarlierActivities() = AppHost.closeAll()

    /**
     * The extra arguments fill the resource's format slots, as user_id does with the server's uid.
     */
    private fun str(id: Int, vararg a: Any) = AppHost.app.getString(id, *a)
    /**
     * On failure the message names the step and lists the texts of every window plus the toasts
     * seen, which is the state at the moment the condition gave up.
     */
    private fun wait(what: String, ms: Long = 20_000, cond: () -> Boolean) =
        assertTrue("$what; shown: ${AppHost.windows().map { AppHost.texts(it) }} ${AppHost.toasts()}", AppHost.runUntil(ms, cond))
    /**
     * The found view is often a label inside a row, so the loop climbs parents until it reaches
     * one with a click listener, and clicks that one.
     */
    private fun tap(text: String) {
        wait("no $text") { AppHost.find(text) != null }
        var v = AppHost.find(text)!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        // A short run after the click gives posted work time to start before the next step looks.
        AppHost.runUntil(200)
    }
    /**
     * The token is force-unwrapped, so this may only run after a sign-in; it returns the data
     * object of the server's user info.
     */
    private fun me(): JsonObject = http("oapi/user/info", UserHelper.token!!)["data"].asJsonObject
    /**
     * The amount is in fen: earn(1250) shows as ¥12.50, and withdrawing 2.10 from 500 leaves 290.
     */
    private fun balance() = http("oapi/wallet/balance", UserHelper.token!!)["data"].asJsonObject["amount"].asInt
    /**
     * A pre-order walk that lists the root itself first and then its children in index order, so
     * callers can rely on order (fields[0] before fields[1]).
     */
    private fun <T : View> all(v: View, cls: Class<T>): List<T> =
        (if (cls.isInstance(v)) listOf(cls.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), cls) } } ?: emptyList())

    /** Another user pays [fen] through the Alipay stand-in to join an exercise the signed-in user created: my income. */
    private fun earn(fen: Int, title: String) {
        // The signed-in user creates a paid activity at [fen]; only its id is kept for the join
        // below.
        val id = http("oapi/activities/create", UserHelper.token!!,
            """{"city_code":"310000","title":"$title","price":$fen,"required_headcount":4,"begin_time":"2030-05-01T10:00:00"}""")["data"].asJsonObject["id"].asInt
        // A second account signs in on the server only, so that the app's own session stays as it
        // was.
        val other = StubServer.login("13900001002")
        // Joining with channel 2 returns an order_str, and that is what the pay call takes.
        val order = http("oapi/activities/join", other, """{"id":$id,"channel":2}""")["data"].asJsonObject["order_str"].asString
        // The flag is set just before payV2, so this call is the one it affects; the assertion
        // then requires its resultStatus.
        PayTask.payNextForTest = true
        assertEquals("9000", PayTask(AppHost.top).payV2(order, false)["resultStatus"])
    }

    /** From the app's start: the Me tab of a signed-in user with every permission the main screen asks for. */
    private fun openMe(): MeLayout {
        // Location and notification permissions are granted ahead, so the main screen reaches its
        // tab bar without waiting on a permission request.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        UserHelper.setUserInfo(null)  // a fresh process: nothing known before the Me tab asks
        AppHost.launch()
        // Both checks are needed: MainActivity must be on top and its Me tab label must exist
        // before it can be tapped.
        wait("main") { AppHost.top is MainActivity && AppHost.find(str(R.string.tab_me)) != null }
        tap(str(R.string.tab_me))
        // Waiting for the nick as well as the first row makes sure the cover has loaded from the
        // server, not only the menu.
        wait("me") { AppHost.find(rowTitles[0]) != null && AppHost.find("用户0001") != null }
        // single() fails the test unless exactly one MeLayout is in the window.
        return all(AppHost.top.window.decorView, MeLayout::class.java).single()
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not bound, so the list is
     * scrolled there and given time to lay out first.
     */
    private fun MeLayout.row(i: Int): View {
        val rv = all(this, RecyclerView::class.java).single()
        rv.scrollToPosition(i)
        AppHost.runUntil(200)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * The results follow the order of the last request's permission list and must be at least that
     * long. The shadow app's grants are updated first, so later permission checks agree with the
     * callback delivered with the same request code.
     */
    private fun grantAsked(vararg result: Int) {
        val req = shadowOf(AppHost.top).lastRequestedPermission
        req.requestedPermissions.forEachIndexed { i, p ->
            if (result[i] == PackageManager.PERMISSION_GRANTED) shadowOf(AppHost.app).grantPermissions(p) else shadowOf(AppHost.app).denyPermissions(p)
        }
        AppHost.top.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, result)
        AppHost.runUntil(300)
    }

    @Test
    fun meTabShowsMyCoverAndEachRowOpensItsScreen() {
        AppHost.loginAs(phone)
        val layout = openMe()
        // The id line is the user_id format filled with the uid the server reports for this user.
        wait("cover") { AppHost.find("用户0001") != null && AppHost.find(str(R.string.user_id, me()["uid"].asInt)) != null }
        // Each row's first text must equal its title, so the adapter order has to match rowTitles
        // exactly.
        assertEquals(rowTitles, rowTitles.indices.map { AppHost.texts(layout.row(it)).first() })
        // Row 6 has a second text for its status, which starts as not verified for a new user.
        assertEquals(listOf("实名认证", "未认证"), AppHost.texts(layout.row(6)))
        // Rows 0, 1, 2, 3 and 8 are mapped to the activity each must bring to the top; after each
        // one it is closed so the next click starts again from the Me tab.
        mapOf(0 to CoachReservationOrderListActivity::class.java, 1 to DispatchOrderListActivity::class.java,
            2 to FriendActivity::class.java, 3 to WalletActivity::class.java, 8 to AboutActivity::class.java).forEach { (i, cls) ->
            layout.row(i).performClick()
            wait("row $i") { cls.isInstance(AppHost.top) }
            AppHost.close()
        }
        // Once every opened screen has been closed, the main screen is back on top.
        assertTrue(AppHost.top is MainActivity)
        // The friends screen opened from row 2 must be asked to show the user's own list, which is
        // read from its intent extra.
        assertTrue((AppHost.activities.single { it is FriendActivity }).intent.getBooleanExtra(FriendActivity.KEY_MYSELF, false))
    }

    @Test
    fun editProfilePicksUploadsAndSavesAvatarNickAndGender() {
        AppHost.loginAs(phone)
        openMe()
        tap("编辑资料")
        wait("edit") { AppHost.top is EditUserInfoActivity }
        val edit = AppHost.top as EditUserInfoActivity
        val b = edit.mViewBinding!!
        // The nick field fills in asynchronously, so nothing is edited before the server's value
        // appears.
        wait("loaded") { b.edtNickname.text.toString() == "用户0001" }
        // A new user has no gender, so neither radio button starts checked.
        assertFalse(b.rbMale.isChecked || b.rbFemale.isChecked)

        b.ivAvatar.performClick()
        // Tapping the avatar asks for two permissions, and both are granted here.
        grantAsked(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED)
        wait("picker") { AppHost.external.any { it.action == Intent.ACTION_GET_CONTENT } }
        val picker = AppHost.external.last { it.action == Intent.ACTION_GET_CONTENT }
        assertEquals("image/*", picker.type)
        // These are the image bytes the content resolver hands back for the picked uri; the same
        // bytes are compared with the upload later.
        val png = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        val uri = Uri.parse("content://media/external/images/media/42")
        // With this supplier registered, opening the uri through the resolver yields those bytes.
        shadowOf(AppHost.app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        // The picker's result is delivered straight to the edit screen, as if an image had been
        // chosen.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        wait("preview") { b.ivAvatar.drawable is BitmapDrawable }

        b.edtNickname.setText("羽毛球小王")
        b.rbFemale.isChecked = true
        b.tvConfirm.performClick()
        // A successful save shows its toast and closes the edit screen.
        wait("saved") { "修改成功" in AppHost.toasts() && edit.isFinishing }
        val user = me()
        assertEquals("羽毛球小王", user["nick"].asString)
        // Choosing the female button is stored by the server as gender 2.
        assertEquals(2, user["gender"].asInt)
        val avatar = user["avatar"].asString
        // The avatar is uploaded to the stub server's files path, and the bytes read back from it
        // must equal the ones picked.
        assertTrue(avatar, avatar.startsWith(StubServer.baseUrl + "files/"))
        assertTrue(png.contentEquals(URL(avatar).openStream().readBytes()))
        wait("cover") { AppHost.find("羽毛球小王") != null }
        // The shared user LiveData gets the new avatar URL as well, which is what the cover reads
        // from.
        assertEquals(avatar, UserHelper.userInfoLiveData.value?.avatar)
    }

    @Test
    fun editProfileRefusedByTheServerKeepsTheScreenAndTheCover() {
        AppHost.loginAs(phone)
        openMe()
        tap("编辑资料")
        wait("edit") { AppHost.top is EditUserInfoActivity }
        val edit = AppHost.top as EditUserInfoActivity
        val b = edit.mViewBinding!!
        wait("loaded") { b.edtNickname.text.toString() == "用户0001" }
        // The clear button empties the nick field.
        b.ivNicknameEdit.performClick()
        assertEquals("", b.edtNickname.text.toString())
        // Spaces only still count as an empty nick.
        b.edtNickname.setText("  ")
        b.tvConfirm.performClick()
        wait("refused") { "昵称不能为空" in AppHost.toasts() }
        assertFalse(edit.isFinishing)
        assertEquals("用户0001", me()["nick"].asString)
        assertEquals("用户0001", UserHelper.userInfoLiveData.value?.nick)
    }

    @Test
    fun walletShowsBalanceInYuanAndItsHistory() {
        AppHost.loginAs(phone)
        val layout = openMe()
        earn(1250, "周末羽毛球")
        layout.row(3).performClick()
        wait("wallet") { AppHost.top is WalletActivity && AppHost.find("¥12.50") != null }
        tap(str(R.string.my_wallet_detail))
        wait("history") { AppHost.top is BalanceActivity && AppHost.find("活动报名收入：周末羽毛球") != null }
        val rows = all(AppHost.top.window.decorView, RecyclerView::class.java).single()
        // Two items: the single income record and the list footer.
        assertEquals(2, rows.adapter!!.itemCount)
        val first = AppHost.texts(rows.getChildAt(0))
        assertEquals("活动报名收入：周末羽毛球", first[0])
        // The record carries the amount in yuan and a time formatted like yyyy-MM-dd HH:mm.
        assertTrue(first.toString(), first.contains("12.50") && first.any { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) })
        assertEquals(listOf(str(R.string.footer)), AppHost.texts(rows.getChildAt(1)))
    }

    @Test
    fun withdrawAsksForAlipayThenSendsTheExactAmountAndReloadsTheWallet() {
        AppHost.loginAs(phone)
        val layout = openMe()
        earn(500, "夜场篮球")
        layout.row(3).performClick()
        wait("wallet") { AppHost.top is WalletActivity && AppHost.find("¥5.00") != null }
        val wallet = AppHost.top
        tap(str(R.string.my_wallet_withdraw))
        wait("withdraw") { AppHost.top is WithdrawActivity }
        val page = AppHost.top
        val amount = all(page.window.decorView, EditText::class.java).single()
        // The amount is typed in yuan, and the server takes 210 fen off for it.
        amount.setText("2.10")
        // not authorised: the Alipay auth flow runs (cancelled by default) and nothing is sent
        tap(str(R.string.my_wallet_withdraw_ali))
        // Without an auth code the flow ends unauthorised, so the server still reports 0.
        AppHost.runUntil(500)
        assertEquals(0, me()["has_alipay_auth"].asInt)
        // From now on the auth flow returns this code, so the next tap can authorise.
        OpenAuthTask.authCodeForTest = "auth-code-1"
        tap(str(R.string.my_wallet_withdraw_ali))
        // This tap only authorises: the balance is still 500, so no withdrawal was sent yet.
        wait("authorised") { UserHelper.isAliAuth() }
        assertEquals(1, me()["has_alipay_auth"].asInt)
        assertEquals(500, balance())

        // The third tap, now authorised, withdraws: 500 - 210 = 290 fen.
        tap(str(R.string.my_wallet_withdraw_ali))
        wait("done") { str(R.string.my_wallet_withdraw_success) in AppHost.toasts() && page.isFinishing }
        assertEquals(290, balance())
        // The withdraw page's result is handed back to the wallet by hand, and the wallet's result
        // handling then reloads the balance.
        shadowOf(wallet).receiveResult(page.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        wait("reloaded") { AppHost.find("¥2.90") != null }
        tap(str(R.string.my_wallet_detail))
        wait("history") { AppHost.top is BalanceActivity && AppHost.find("提现到支付宝") != null && AppHost.find("-2.10") != null }
    }

    @Test
    fun withdrawAmountRules() {
        AppHost.loginAs(phone)
        // Setting the auth code straight on the server skips the authorisation flow, so every tap
        // below is a real withdraw attempt.
        http("oapi/user/info", UserHelper.token!!, """{"alipay_auth_code":"c"}""")
        val layout = openMe()
        // 2053 fen is ¥20.53, so 20.54 is one fen over the balance.
        earn(2053, "单打")
        layout.row(3).performClick()
        wait("wallet") { AppHost.top is WalletActivity && AppHost.find("¥20.53") != null }
        tap(str(R.string.my_wallet_withdraw))
        wait("withdraw") { AppHost.top is WithdrawActivity }
        val page = AppHost.top
        val amount = all(page.window.decorView, EditText::class.java).single()
        // A third decimal and a leading zero are both refused as typed, so the field stays empty.
        amount.setText("1.234")
        assertEquals("", amount.text.toString())
        amount.setText("05")
        assertEquals("", amount.text.toString())
        // Both amounts, one too small and one too large, get the same range tip; the test pauses
        // 2.1 seconds after each before going on.
        listOf("0.29", "2000.01").forEach {
            amount.setText(it)
            tap(str(R.string.my_wallet_withdraw_ali))
            wait("tip for $it") { str(R.string.my_wallet_withdraw_amount_tip) in AppHost.toasts() }
            AppHost.runUntil(2_100)
        }
        amount.setText("20.54")
        tap(str(R.string.my_wallet_withdraw_ali))
        wait("over balance") { "余额不足" in AppHost.toasts() }
        assertFalse(page.isFinishing)
        // "All" fills the field with the whole balance, formatted as 20.53.
        tap(str(R.string.my_wallet_withdraw_all))
        assertEquals("20.53", amount.text.toString())
        tap(str(R.string.my_wallet_withdraw_ali))
        wait("done") { page.isFinishing }
        // Withdrawing the whole balance leaves 0 fen.
        assertEquals(0, balance())
    }

    @Test
    fun alipayAuthorisationFromTheMeRow() {
        AppHost.loginAs(phone)
        val layout = openMe()
        // No auth code is set yet, so this first attempt leaves the row and the server as they
        // were.
        layout.row(6).performClick()
        AppHost.runUntil(500)
        assertEquals(listOf("实名认证", "未认证"), AppHost.texts(layout.row(6)))
        assertEquals(0, me()["has_alipay_auth"].asInt)

        OpenAuthTask.authCodeForTest = "auth-code-2"
        layout.row(6).performClick()
        wait("authorised row") { AppHost.texts(layout.row(6)) == listOf("实名认证", "已认证") }
        assertEquals(1, me()["has_alipay_auth"].asInt)
        layout.row(6).performClick()
        wait("already") { str(R.string.already_ali_auth) in AppHost.toasts() }
    }

    @Test
    fun teenModeAsksForAPasswordToEnterOnceAndToLeave() {
        AppHost.loginAs(phone)
        val layout = openMe()
        // The dialog is taken as the newest window; its single field gets the password before
        // confirm is tapped.
        fun answer(content: String, password: String) {
            wait("dialog $content") { AppHost.find(content) != null }
            val dialog = AppHost.windows().last()
            all(dialog, EditText::class.java).single().setText(password)
            tap(str(R.string.confirm))
        }
        layout.row(10).performClick()
        answer("设置密码", "2468")
        wait("on") { "进入青少年模式" in AppHost.toasts() }
        assertTrue(UserHelper.isTeenager())

        // A wrong password changes nothing, so the mode stays on.
        layout.row(10).performClick()
        answer("输入密码", "1357")
        assertTrue(UserHelper.isTeenager())
        layout.row(10).performClick()
        answer("输入密码", "2468")
        wait("off") { "退出青少年模式" in AppHost.toasts() }
        assertFalse(UserHelper.isTeenager())

        // The password is already set, so this tap enters teen mode again with no set or enter
        // dialog shown.
        layout.row(10).performClick()
        AppHost.runUntil(300)
        assertTrue(UserHelper.isTeenager())
        assertNull(AppHost.find("设置密码") ?: AppHost.find("输入密码"))
    }

    @Test
    fun helpNotificationsAboutAndWebPages() {
        AppHost.loginAs(phone)
        val layout = openMe()
        layout.row(5).performClick()
        wait("help") { AppHost.find(str(R.string.help_content)) != null }
        tap(str(R.string.help_confirm))
        val clip = AppHost.top.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("example_support", clip.getItemAt(0).text.toString())

        layout.row(4).performClick()
        wait("settings") { AppHost.external.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS } }
        assertEquals(AppHost.app.packageName, AppHost.external.last().getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // The about screen must show, among other texts, the app's versionName, so an empty
        // versionName fails the test.
        layout.row(8).performClick()
        wait("about") { AppHost.top is AboutActivity }
        val about = AppHost.texts()
        val version = AppHost.app.packageManager.getPackageInfo(AppHost.app.packageName, 0).versionName ?: ""
        assertTrue("no versionName", version.isNotEmpty())
        // Agreement and privacy share one TextView, with their titles joined by four spaces.
        listOf(str(R.string.about_title), str(R.string.app_name), version, str(R.string.right_reserved), str(R.string.about_icp),
            str(R.string.about_agreement) + "    " + str(R.string.about_privacy)).forEach { assertTrue("$it in $about", it in about) }
        // Every ClickableSpan in every spanned TextView is clicked, and that must open exactly
        // three web pages.
        val links = all(AppHost.top.window.decorView, TextView::class.java).filter { it.text is Spanned }
        links.forEach { tv -> (tv.text as Spanned).getSpans(0, tv.text.length, ClickableSpan::class.java).forEach { it.onClick(tv) } }
        wait("pages") { AppHost.activities.count { it is WebActivity } == 3 }
        val pages = AppHost.activities.filterIsInstance<WebActivity>()
        // Each pair's first value is the URL its WebView loaded, and the pages must appear in the
        // order ICP, agreement, privacy.
        assertEquals(listOf(WebActivity.ICP, WebActivity.AGREEMENT, WebActivity.PRIVACY).map { it.first },
            pages.map { shadowOf(all(it.window.decorView, WebView::class.java).single()).lastLoadedUrl })
        // The agreement page must also show the pair's second value as text.
        assertTrue(AppHost.texts(pages[1].window.decorView).contains(WebActivity.AGREEMENT.second))
        (all(pages[2].window.decorView, View::class.java).first { it.hasOnClickListeners() }).performClick()
        // Clicking the first clickable view on the privacy page closes it.
        assertTrue(pages[2].isFinishing)
    }

    @Test
    fun notifyTipFallsBackToSettingsWhenDenied() {
        AppHost.loginAs(phone)
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.launch()
        wait("main") { AppHost.top is MainActivity }
        // The main screen's request is answered position by position: only notifications are
        // denied and the rest are granted.
        grantAsked(*shadowOf(AppHost.top).lastRequestedPermission.requestedPermissions.map {
            if (it == Manifest.permission.POST_NOTIFICATIONS) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED }.toIntArray())
        tap(str(R.string.tab_home))
        val tip = all(AppHost.top.window.decorView, OpenNotifyLayout::class.java).single()
        wait("tip") { tip.isShown }
        tip.findViewById<View>(R.id.tvNotifySetting).performClick()
        // Tapping the tip's setting button hides the tip before the new permission request is
        // answered.
        assertFalse(tip.isShown)
        grantAsked(PackageManager.PERMISSION_DENIED)
        wait("settings") { AppHost.external.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS } }
        // The settings intent targets this app through a package: URI.
        assertEquals("package:" + AppHost.app.packageName, AppHost.external.last().dataString)
    }

    @Test
    fun pushBindsTheDeviceTokenAndOpensTheMessageTarget() {
        // a new user agrees to the privacy terms and signs in: Umeng registers and the device token is bound
        AppHost.launch()
        // The privacy dialog is accepted first, then the login form is filled in.
        tap(str(R.string.dialog_privacy_confirm))
        // Pre-order gives the phone field first and the code field second.
        val fields = all(AppHost.top.window.decorView, EditText::class.java)
        fields[0].setText(phone)
        tap(str(R.string.login_send_code))
        // The stub server records the code it sent, and the test types it in.
        wait("code") { StubServer.loginCode(phone) != null }
        fields[1].setText(StubServer.loginCode(phone))
        tap(str(R.string.login))
        wait("main") { AppHost.top is MainActivity }
        // The device token Umeng saved in its own preferences must be the same one the app stored
        // in MMKV.
        val device = AppHost.app.getSharedPreferences("umeng_push", 0)
        wait("bound") { MMKV.defaultMMKV().getString("umeng_push_token", null) != null }
        assertEquals(device.getString("device_token", null), MMKV.defaultMMKV().getString("umeng_push_token", null))

        // Another user creates a free activity; its id is what the push messages point to.
        val id = http("oapi/activities/create", StubServer.login("13900001002"),
            """{"city_code":"310000","title":"推送的活动","price":0,"required_headcount":4,"begin_time":"2030-05-01T10:00:00"}""")["data"].asJsonObject["id"].asInt
        PushAgent.getInstance(AppHost.app).openMessage(mapOf("aid" to "$id"))
        wait("detail") { AppHost.top is DetailActivity && AppHost.find("推送的活动") != null }
        // Opening the message shows the activity's detail and resets the badge count to 0.
        assertEquals(0, PushAgent.getInstance(AppHost.app).badgeNum)

        // A push opened from outside goes through PushRouterActivity with a JSON body whose extra
        // holds the aid, and passes the splash screen on its way to the main screen.
        AppHost.start(Intent(AppHost.app, PushRouterActivity::class.java).putExtra("body", """{"extra":{"aid":"$id"}}"""))
        wait("start") { AppHost.activities.last() is SplashActivity }
        wait("routed") { AppHost.top is MainActivity }
    }

    @Test
    fun wechatPayCallbackFinishesWithoutPaying() {
        AppHost.loginAs(phone)
        // The flag starts false, so a true value afterwards could only come from this screen.
        PayManager.paySuccess.value = false
        val page = AppHost.start(Intent(AppHost.app, WXPayEntryActivity::class.java))
        AppHost.runUntil(300)
        assertTrue(page.isFinishing)
        assertFalse(PayManager.paySuccess.value == true)
    }
}
