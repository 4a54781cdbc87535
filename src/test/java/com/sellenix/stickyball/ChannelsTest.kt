/*
 * Drives the app end to end under Robolectric as user A, while user B acts only through plain HTTP
 * calls to StubServer. It covers the main screen's tabs and start prompt, the channel tab,
 * sub-channel chat with polling, mentions, members, teen mode, update prompts, paging and a failed
 * poll. Each test logs in through AppHost, launches the launcher activity and then only idles the
 * main looper with until or runUntil, so whatever the app polls shows up between idles. list()
 * reads the chat adapter's data, while rows() reads the rows laid out on screen.
 */
package com.sellenix.stickyball

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.sellenix.stickyball.activity.ChannelMemberActivity
import com.sellenix.stickyball.activity.ChannelMessageActivity
import com.sellenix.stickyball.activity.DetailActivity
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.activity.UserActivity
import com.sellenix.stickyball.http.ChannelMessage
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.ui.BottomMenu
import com.sellenix.stickyball.ui.ChannelItemView
import com.sellenix.stickyball.ui.ChannelMessageAdapter
import com.sellenix.stickyball.ui.ChannelMessageView
import com.sellenix.stickyball.ui.MentionEditText
import com.sellenix.stickyball.ui.TitleBar
import com.sellenix.stickyball.util.ChannelManager
import com.sellenix.stickyball.util.CityManager
import com.sellenix.stickyball.util.UserHelper
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDateTime

/** Main screen, channel tab, sub-channel chat, mentions, members: 李明 (A) and 王芳 (B), both in channel 上海网球. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChannelsTest {
    /**
     * Logging in with this number gives user A, uid 1001: a mention with that uid is shown with
     * A's nickname.
     */
    private val a = "13900001001"
    /**
     * User B, uid 1002: tapping B's avatar or member row opens a profile with this uid.
     */
    private val b = "13900001002"

    /** As a fresh process: no earlier screen polling, no channel chosen yet (ChannelManager is an object that outlives a test). */
    @Before
    fun freshStart() {
        // Activities left by an earlier test still observe app-wide LiveData, so they are closed
        // before anything starts.
        AppHost.closeAll()
        // Without this reset the channel tab would open on the channel the previous test chose,
        // not on the default one.
        ChannelManager.currentChannelId.value = null
    }

    // ---- helpers

    private fun tap(text: String) {
        // Text labels inside rows are usually not clickable themselves, so the search climbs
        // parents until it reaches the clickable container, which gets the click.
        var v: View? = AppHost.find(text) ?: error("no \"$text\" in ${AppHost.texts()}")
        while (!v!!.isClickable) v = v.parent as View
        v.performClick()
    }

    private fun shown(text: String) = AppHost.find(text) != null

    /**
     * A timeout fails with the texts of every shown window and the current toasts, so the failure
     * message shows what was on screen.
     */
    private fun until(ms: Long = 10_000, done: () -> Boolean) = assertTrue(
        "screen: ${AppHost.windows().filter { it.isShown }.map { AppHost.texts(it) }} toasts: ${AppHost.toasts()}",
        AppHost.runUntil(ms, done)
    )

    /** Answers the start's permission prompt (location, notifications). */
    private fun answer(main: MainActivity, result: Int) {
        // Both permissions must come in a single request, location first; the prompt of any other
        // shape fails here.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // A grant is recorded on the application before the result is delivered, so a later
        // checkSelfPermission agrees with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(AppHost.app).grantPermissions(*request.requestedPermissions)
        // IntArray(2) fills both entries with the same result, so both permissions are allowed or
        // both denied.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { result })
    }

    /**
     * Pre-order walk that includes the root itself, for example a decor view with two leaf
     * children yields three views.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Searches only the top activity's decor view, so views in dialogs or other windows are not
     * found here.
     */
    private inline fun <reified T : View> views(): List<T> = all(AppHost.top.window.decorView).filterIsInstance<T>()

    /** Another user's own client: a plain request to the stand-in with that user's token. */
    private fun call(token: String, path: String, body: String? = null) =
        AppHost.http(path, token, body).toString().also { assertTrue(it, it.contains("\"code\":0")) }

    /**
     * The JSON is built by string templates, so text must hold no quote; extra is spliced inside
     * the object and must start with a comma, as in ,"mentioned_uid":1001.
     */
    private fun say(token: String, text: String, extra: String = "") =
        call(token, "oapi/channel/group/message", """{"channel_id":101,"text":"$text","type":"TEXT"$extra}""")

    /** The logged-in user, with the start's prompt already answered "allow", on the main screen. */
    private fun main(): MainActivity {
        // Granting both permissions before launch means the start prompt is never shown, so the
        // main content appears without answering it.
        shadowOf(AppHost.app).grantPermissions(ACCESS_FINE_LOCATION, POST_NOTIFICATIONS)
        AppHost.launch()
        until { AppHost.top is MainActivity && shown("陪练入驻") }
        return AppHost.top as MainActivity
    }

    private fun channelTab() {
        tap("首页")
        until { shown("#周末约球") }
    }

    private fun openChat(): ChannelMessageActivity {
        main()
        channelTab()
        tap("#周末约球")
        until { AppHost.top is ChannelMessageActivity }
        // Waits a fixed second with no condition so the chat's first load settles; the false
        // result is ignored.
        AppHost.runUntil(1000)
        return AppHost.top as ChannelMessageActivity
    }

    /**
     * The adapter's list is newest first (index 0 is the latest message) and ends with
     * ChannelMessage.HEADER once the oldest page is loaded; rows() gives the opposite, screen
     * order.
     */
    private fun list(): List<ChannelMessage> =
        (views<RecyclerView>().first { it.adapter is ChannelMessageAdapter }.adapter as ChannelMessageAdapter).currentList

    /** Rows on screen, top to bottom, as their texts. */
    private fun rows() = views<ChannelMessageView>().sortedBy { IntArray(2).also(it::getLocationOnScreen)[1] }.map { AppHost.texts(it) }

    /**
     * single() fails unless the chat screen holds exactly one input.
     */
    private fun input() = views<MentionEditText>().single()

    private fun send(text: String) {
        // append keeps whatever is already in the field, such as a chosen mention, in front of the
        // text.
        input().append(text)
        // Sends as the keyboard's send key does, with no send button involved.
        input().onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    /**
     * Badge counts on the bottom menu come back as plain texts such as "1" among the tab labels.
     */
    private fun bottomBadges() = AppHost.texts(views<BottomMenu>().single())

    // ---- jobs

    @Test
    fun promptDeniedTabsSwitchAndMainDataLoads() {
        AppHost.loginAs(a)
        AppHost.launch()
        until { AppHost.top is MainActivity }
        val main = AppHost.top as MainActivity
        // Before the prompt is answered the main content must not appear; runUntil returns false
        // after 500 ms.
        assertFalse(AppHost.runUntil(500) { shown("陪练入驻") })
        answer(main, PackageManager.PERMISSION_DENIED)
        until { shown("陪练入驻") }
        tap("首页")
        until { shown("上海网球") && shown("#周末约球") }
        tap("消息")
        until { shown("私信") && !shown("上海网球") }
        tap("我的")
        until { shown("编辑资料") && shown("李明") }
        tap("陪练")
        until { shown("陪练入驻") && !shown("编辑资料") }
        // The city list comes from the server during start and holds six entries.
        assertEquals(6, CityManager.cities.value?.size)
        // The banner setting fetched at start is cached under MainActivity.BANNER_KEY.
        assertTrue(MMKV.defaultMMKV().decodeString(MainActivity.BANNER_KEY, "")!!.contains("banner.png"))
        // notifications are off: the channel tab offers to turn them on, which asks again
        tap("首页")
        until { shown("开启通知，及时收到新消息") }
        tap("去开启")
        // After denial the bar asks again for notifications alone, not for location.
        assertEquals(listOf(POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertFalse(shown("开启通知，及时收到新消息"))
    }

    @Test
    fun channelTabShowsChannelsAndJoins() {
        AppHost.loginAs(a)
        AppHost.launch()
        until { AppHost.top is MainActivity }
        answer(AppHost.top as MainActivity, PackageManager.PERMISSION_DENIED)
        channelTab()
        assertTrue(listOf("上海网球", "3人", "上海", "#周末约球", "#新手交流").all(::shown))
        assertFalse(shown("加入频道后即可参与聊天"))
        assertTrue(shown("开启通知，及时收到新消息"))
        // The close icon hides the notification bar without asking for any permission.
        views<View>().first { it.id == R.id.ivIconClose }.performClick()
        assertFalse(shown("开启通知，及时收到新消息"))

        // The second channel item switches to a channel A has not joined: two members and a join
        // hint; joining raises the count to three.
        views<ChannelItemView>()[1].performClick()
        until { shown("北京网球") && shown("#约球大厅") }
        assertTrue(shown("2人") && shown("加入频道后即可参与聊天"))
        tap("进入")
        until { shown("3人") && !shown("加入频道后即可参与聊天") }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, for the wrapping
    fun chatShowsOthersMessagesAndSendsOwn() {
        AppHost.loginAs(a)
        val tokenB = StubServer.login(b)
        // Eight repeats of the sentence make a text too long for one line at 360dp width.
        val long = "周末有人打球吗？".repeat(8)
        say(tokenB, long)
        val chat = openChat()
        until { rows().size == 1 }
        assertEquals("王芳", rows()[0][0])
        assertEquals(long, rows()[0].last())
        // a long text wraps beside the avatar instead of running off the row
        val row = views<ChannelMessageView>().single()
        (row.getChildAt(3) as TextView).let { assertTrue(it.lineCount > 1 && it.right <= row.width) }

        // B writes while A reads: it arrives by the poll, with the bubble
        say(tokenB, "我在")
        // B's message reaches A only through the chat's polling, hence the longer wait.
        until(8000) { list().size == 2 }
        assertTrue(shown("查看最新消息"))
        send("我也去")
        until { list().size == 3 }
        // Four more seconds of polling after the local send; the id check below fails if a poll
        // added the sent message again.
        AppHost.runUntil(4000)
        assertEquals(listOf(long, "我在", "我也去"), rows().map { it.last() })
        assertEquals("李明", rows().last()[0])
        assertEquals(list().map { it.id }.distinct(), list().map { it.id })
        assertEquals("", input().text.toString())

        // Child 0 of a row is the avatar; opening the profile must leave the chat running
        // underneath.
        views<ChannelMessageView>().first { AppHost.texts(it)[0] == "王芳" }.getChildAt(0).performClick()
        until { AppHost.top is UserActivity }
        assertEquals(1002, AppHost.top.intent.getIntExtra(UserActivity.KEY_UID, 0))
        assertFalse(chat.isFinishing)

        // so does a long nickname
        AppHost.close()
        // B changes nickname to forty characters; the next message carries the new name into the
        // row.
        call(tokenB, "oapi/user/info", """{"nick":"${"王芳".repeat(20)}"}""")
        say(tokenB, "好")
        until(8000) { list().size == 4 }
        val named = views<ChannelMessageView>().first { AppHost.texts(it).last() == "好" }
        (named.getChildAt(1) as TextView).let { assertTrue(it.lineCount > 1 && it.right <= named.width) }
    }

    @Test
    fun mentionPicksAMemberAndSendsIt() {
        AppHost.loginAs(a)
        openChat()
        // a pasted address keeps its "@" and opens no member list
        input().append("wf@example.com")
        // An "@" in the middle of text, as in an address, must not open the member picker nor be
        // consumed.
        AppHost.runUntil(500)
        assertEquals("wf@example.com", input().text.toString())
        assertFalse(shown("所有人"))
        input().setText("")
        input().append("@")
        until { shown("所有人") && shown("王芳") }
        // The typed "@" is removed when the picker opens; choosing a member puts it back as part
        // of the mention.
        assertEquals("", input().text.toString())
        val names = views<TextView>().filter { it.id == R.id.tvNickname && it.isShown }.map { it.text.toString() }
        // The mention-all entry comes first, then the members.
        assertEquals(listOf("所有人", "李明", "王芳", "赵磊"), names)
        tap("王芳")
        // A chosen mention is inserted as "@" plus the nickname plus one space.
        assertEquals("@王芳 ", input().text.toString())
        assertFalse(shown("所有人"))
        // One delete key removes the whole mention, all four characters, not just the trailing
        // space.
        input().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("", input().text.toString())

        input().append("@")
        until { shown("王芳") }
        tap("王芳")
        send("一起打球")
        until { rows().isNotEmpty() }
        val m = list().first()
        // The mention is sent as mentionedUid 1002, and the stored text lacks the "@name " prefix.
        assertEquals(1002 to "一起打球", m.mentionedUid to m.text)
        val text = views<ChannelMessageView>().single().getChildAt(3) as TextView
        assertEquals("@王芳 一起打球", text.text.toString())
        // The row shows the prefix again; the single colour span covers characters 0 to 4, which
        // is "@", the two-character name and the space.
        val span = (text.text as Spanned).let { s -> s.getSpans(0, s.length, ForegroundColorSpan::class.java).single().also { assertEquals(0 to 4, s.getSpanStart(it) to s.getSpanEnd(it)) } }
        assertEquals(0xFFE33C64.toInt(), span.foregroundColor)

        input().append("@")
        until { shown("所有人") }
        tap("所有人")
        send("集合")
        until { list().size == 2 }
        // Mentioning everyone sets mentionedAll to 1 and leaves mentionedUid null; the newest
        // message is at index 0.
        assertEquals(1, list().first().mentionedAll)
        assertEquals(null, list().first().mentionedUid)
        until { rows().last().last() == "@所有人 集合" }
    }

    @Test
    fun membersScreenListsMembersAndOpensProfile() {
        AppHost.loginAs(a)
        openChat()
        views<TitleBar>().single().ivSettings.performClick()
        until { AppHost.top is ChannelMemberActivity && shown("赵磊") }
        assertTrue(listOf("频道成员", "李明", "王芳").all(::shown))
        tap("王芳")
        until { AppHost.top is UserActivity }
        assertEquals(1002, AppHost.top.intent.getIntExtra(UserActivity.KEY_UID, 0))
    }

    @Test
    fun teenModeBlocksSending() {
        AppHost.loginAs(a)
        UserHelper.setTeenager(true).apply()
        openChat()
        send("你好")
        // The toast is checked at once, with no idling, so it is shown synchronously on send.
        assertTrue(AppHost.toasts().contains("青少年模式不支持私聊"))
        AppHost.runUntil(4000)
        assertTrue(list().isEmpty())
        // B reads the channel's first page from the server; the blocked text must be absent, so
        // nothing was posted.
        assertFalse(call(StubServer.login(b), "oapi/channel/group/message?channel_id=101&page=1").contains("你好"))
    }

    // ---- rules and error paths

    @Test
    fun promptAllowedHidesTheNotifyBar() {
        AppHost.loginAs(a)
        AppHost.launch()
        until { AppHost.top is MainActivity }
        answer(AppHost.top as MainActivity, PackageManager.PERMISSION_GRANTED)
        until { shown("陪练入驻") }
        channelTab()
        assertFalse(shown("开启通知，及时收到新消息"))
    }

    @Test
    fun minimumAboveThisVersionForcesTheUpdate() {
        AppHost.loginAs(a)
        // The first argument is the latest release, the second the minimum; with 2.10.0 as minimum
        // the dialog cannot be dismissed.
        StubServer.release("2.10.1", "2.10.0")
        main()
        until { shown("前往更新") && shown("退出APP") }
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable)
        tap("前往更新")
        until { AppHost.external.isNotEmpty() }
        // The store intent has no component, so runUntil records it in AppHost.external instead of
        // starting it.
        assertEquals("market://details?id=com.sellenix.stickyball", AppHost.external.single().dataString)
    }

    @Test
    fun newerVersionPromptsOncePerVersion() {
        AppHost.loginAs(a)
        StubServer.release("2.10.0", "2.9.0")
        val main = main()
        until { shown("发现新版本，是否前往更新？") && shown("取消") }
        assertFalse(shown("前往更新"))
        tap("取消")
        // Calling onResume directly re-runs the version check without recreating the activity; 1.5
        // s lets its request finish.
        val resume = { InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); AppHost.runUntil(1500) }
        resume()
        // A version once cancelled is not offered again, but a newer latest (2.10.1) is, once.
        assertFalse(shown("发现新版本，是否前往更新？"))
        StubServer.release("2.10.1", "2.9.0")
        resume()
        assertTrue(shown("发现新版本，是否前往更新？"))
        tap("取消")
        resume()
        assertFalse(shown("发现新版本，是否前往更新？"))
    }

    @Test
    fun mentionOfMeRaisesTheUnreadBadgeUntilShown() {
        AppHost.loginAs(a)
        val tokenB = StubServer.login(b)
        // The extra field mentions uid 1001, which is user A.
        say(tokenB, "看这里", ""","mentioned_uid":1001""")
        main()
        until { "1" in bottomBadges() }
        channelTab()
        // The first channel's item shows only the unread mention count, "1".
        assertEquals(listOf("1"), AppHost.texts(views<ChannelItemView>()[0]))
        tap("#周末约球")
        until { AppHost.top is ChannelMessageActivity && rows().size == 1 }
        assertEquals("@李明 看这里", rows()[0].last())
        AppHost.close()
        // the 3 s refresh of the main screen reads the cleared mention
        until(8000) { "1" !in bottomBadges() }
        say(tokenB, "再看", ""","mentioned_uid":1001""")
        // A new mention after the clear raises the badge again through the same refresh.
        until(8000) { "1" in bottomBadges() }
    }

    @Test
    fun ballMessageShowsItsExerciseAndOpensIt() {
        AppHost.loginAs(a)
        val tokenB = StubServer.login(b)
        // Two days ahead with seconds and nanos zeroed, so LocalDateTime's toString writes the
        // time as yyyy-MM-ddTHH:mm.
        val begin = LocalDateTime.now().plusDays(2).withNano(0).withSecond(0)
        // The regex takes the first "id" field of the create response as the activity id.
        val id = Regex("\"id\":(\\d+)").find(call(tokenB, "oapi/activities/create",
            """{"city_code":"310000","title":"周六双打","price":0,"self_not_attended":0,"detailed_content":"","required_headcount":4,"begin_time":"$begin"}"""))!!.groupValues[1].toInt()
        // A BALL message links the activity through aid; its row shows title and headcount.
        call(tokenB, "oapi/channel/group/message", """{"channel_id":101,"text":"周六双打","type":"BALL","aid":$id}""")
        openChat()
        until { rows().size == 1 }
        // With required_headcount 4 and self_not_attended 0, the row reads "1/4".
        assertTrue(rows()[0].toString(), rows()[0].containsAll(listOf("王芳", "周六双打", "1/4")))
        tap("进入")
        until { AppHost.top is DetailActivity }
        assertEquals(id, AppHost.top.intent.getIntExtra(DetailActivity.KEY_ID, 0))
    }

    @Test
    fun loadMorePagesOlderMessagesWithoutRepeats() {
        AppHost.loginAs(a)
        val tokenB = StubServer.login(b)
        repeat(25) { say(tokenB, "m$it") }
        openChat()
        // 25 messages give a first page of 20 plus the HEADER item, 21 entries.
        until { list().size == 21 }
        assertEquals(ChannelMessage.HEADER, list().last())
        assertEquals("m24", rows().last().last())
        // Index 20 is the HEADER at the list's end; showing it triggers the load of the remaining
        // five.
        views<RecyclerView>().first { it.adapter is ChannelMessageAdapter }.scrollToPosition(20)
        until { list().size == 25 }
        // All 25 are present once, newest first, and the HEADER is gone after the last page.
        assertEquals((24 downTo 0).map { "m$it" }, list().map { it.text })
    }

    @Test
    fun failedPollShowsTheNetworkErrorOnScreen() {
        AppHost.loginAs(a)
        openChat()
        // With the server down, the next poll fails; the error must appear as a toast while the
        // chat stays open.
        StubServer.stop()
        until(8000) { "网络异常，请稍后重试" in AppHost.toasts() }
        assertFalse(AppHost.top.isFinishing)
    }
}
