/*
 * Runs the coach side of the app under Robolectric: the coach tab with and without location, city
 * paging, coach details, the video strip, private messages and the coach chat. A learner logs in
 * through AppHost, and coaches act only through plain HTTP calls to StubServer made with their own
 * tokens. start() fixes the permission state before launch and, when location is denied, answers
 * the main screen's prompt. Every wait idles the main looper until a condition holds, so data the
 * app loads or polls appears between checks, and a timeout fails with the texts of all windows.
 */
package com.sellenix.stickyball

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.AppHost.http
import com.sellenix.stickyball.activity.CoachDetailActivity
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.activity.VideoPlayerActivity
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.applycoach.ApplyCoachActivity
import com.sellenix.stickyball.chat.CoachChatDetailActivity
import com.sellenix.stickyball.chat.adapter.ChatMessageOtherViewBinder
import com.sellenix.stickyball.chat.adapter.ChatMessageSelfViewBinder
import com.sellenix.stickyball.reservation.comments.CommentListActivity
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.ui.BallRefreshLayout
import com.sellenix.stickyball.util.UserHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoachTest {
    /**
     * The learner logging in; the coaches in these tests are others.
     */
    private val learner = "13800000001"
    private val coachPhone = "13900001001" // 李明, coach 1, uid 1001

    /**
     * Reads data.uid from the user-info response of whichever user owns the token.
     */
    private fun uid(token: String) = http("oapi/user/info", token)["data"].asJsonObject["uid"].asInt
    /**
     * Posts a private message as the token's user to uid to; text must hold no quote, as the JSON
     * is built by template.
     */
    private fun send(token: String, to: Int, text: String) = http("oapi/chat/detail", token, """{"uid":$to,"text":"$text"}""")
    private fun wait(what: String, ms: Long = 10_000, cond: () -> Boolean) =
        assertTrue("$what; shown: ${AppHost.windows().map { AppHost.texts(it) }}", AppHost.runUntil(ms, cond))
    /**
     * Unlike the channel test's tap, the found view itself is clicked, with no climb to a
     * clickable parent.
     */
    private fun tap(text: String) { wait("no $text") { AppHost.find(text) != null }; AppHost.find(text)!!.performClick() }
    /**
     * Tab labels sit inside the clickable tab, so the label's parent gets the click.
     */
    private fun tab(text: String) { wait("no tab $text") { AppHost.find(text) != null }; (AppHost.find(text)!!.parent as View).performClick() }
    private fun <T : View> v(id: Int): T = AppHost.top.findViewById(id)
    /**
     * Only the rows laid out now, not every adapter item.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { AppHost.texts(rv.getChildAt(it)) }

    private fun start(location: Boolean) {
        // Notifications are always granted so only location decides what the start prompt asks.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        if (location) shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        else shadowOf(AppHost.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        AppHost.launch()
        wait("main") { AppHost.top is MainActivity }
        if (!location) { // the user denies location when the main screen asks
            val main = AppHost.top
            wait("permission request") { shadowOf(main).lastRequestedPermission != null }
            val asked = shadowOf(main).lastRequestedPermission
            // -1 is PackageManager.PERMISSION_DENIED, given for every permission in the request,
            // whatever its size.
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { -1 })
        }
    }

    private fun coachList(): RecyclerView {
        // Waits for both adapter items and laid-out children; the null-safe check also covers the
        // time before the tab's list exists.
        wait("coach rows") { AppHost.top.findViewById<RecyclerView>(R.id.tvCoachList)?.let { it.adapter!!.itemCount > 0 && it.childCount > 0 } == true }
        return AppHost.top.findViewById(R.id.tvCoachList)
    }

    @Test
    fun coachTabListsLocatedCityByDistance() {
        val lm = AppHost.app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            // With a last known fix, coaches are sorted nearest first, which the two row checks
            // below rely on.
            latitude = 31.2222; longitude = 121.5440 // next to 王芳's court, 11 km from 李明's
        })
        AppHost.loginAs(learner)
        start(location = true)
        val rv = coachList()
        wait("both coaches") { rows(rv).flatten().containsAll(listOf("王芳", "李明")) }
        val (first, second) = rows(rv).filter { "王芳" in it || "李明" in it }
        // Exact texts of the nearer coach's row, distance 0.4km.
        assertEquals(listOf("王芳", "上海", "水平:网球二级", "4.5", "服务12单", "0.4km", "擅长：", "反手", "网前", "150元/小时", "首单优惠"), first)
        // The farther coach's row follows, distance 10.8km.
        assertEquals(listOf("李明", "在线接单", "水平:国家二级运动员", "4.5", "服务36单", "10.8km", "擅长：", "正手", "发球", "步伐", "200元/小时", "多次", "优惠"), second)
        // With a fix the city tabs are hidden and only the located city is listed.
        assertEquals(View.GONE, v<View>(R.id.rvCities).visibility)
        assertTrue(AppHost.texts().contains("推荐陪练"))

        // the banner cached from /oapi/sys/params shows as the second row once the tab is built again
        tab("消息"); AppHost.runUntil(1000); tab("陪练")
        // The tab was rebuilt, so the list is looked up again rather than reused.
        val list = coachList()
        wait("banner") { list.findViewById<View>(R.id.iv_banner) != null }
        (list.findViewById<View>(R.id.iv_banner).parent as View).performClick()
        wait("web") { AppHost.top is WebActivity }
        // Clicking the banner's parent opens WebActivity with the banner page's URL.
        assertTrue(AppHost.top.intent.getStringExtra("url")!!.endsWith("files/seed/banner.html"))
    }

    @Test
    fun coachTabWithoutLocationPagesEveryCity() {
        AppHost.loginAs(learner)
        // 21 accepted coaches in 北京 (1 seeded + 20 new): two pages
        repeat(20) {
            // Twenty distinct numbers, suffixes 00 to 19.
            val phone = "137000000%02d".format(it)
            // Each new user files a coach profile in city 110000, and the review below accepts it.
            http("oapi/coach/profile", StubServer.login(phone), """{"phone":"$phone","city_code":"110000","excel_in":["正手"],"price":100,"level":"业余"}""")
            StubServer.review(phone, "ACCEPTED")
        }
        start(location = false)
        val rv = coachList()
        wait("上海 first") { rows(rv).flatten().contains("李明") }
        assertEquals(View.VISIBLE, v<View>(R.id.rvCities).visibility)
        val refresh = v<BallRefreshLayout>(R.id.ballRefreshLayout)
        // Without a fix, the first city has a single page, so load-more finds nothing.
        assertFalse("上海 has one page only", refresh.autoLoadMore())
        tap("北京")
        // At least 20 rows and none from the first city means page 1 of the second city has
        // replaced the list.
        wait("北京 page 1") { rv.adapter!!.itemCount >= 20 && !rows(rv).flatten().contains("李明") }
        val shown = rv.adapter!!.itemCount
        // Paging state from the first city must not block the second city's next page.
        assertTrue("load more after another city's last page", refresh.autoLoadMore())
        // Page 2 holds just the twenty-first coach.
        wait("北京 page 2") { rv.adapter!!.itemCount == shown + 1 }
        tap("陪练入驻")
        wait("apply") { AppHost.top is ApplyCoachActivity }
    }

    @Test
    fun coachTabWithoutFixShowsCityTabsThenFollowsTheFix() {
        val lm = AppHost.app.getSystemService(LocationManager::class.java)
        // The provider is enabled but has no fix yet, so city tabs show first.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        AppHost.loginAs(learner)
        start(location = true)
        wait("city tabs") { v<View>(R.id.rvCities).visibility == View.VISIBLE && rows(coachList()).flatten().contains("李明") }
        // the tab left and opened again before the fix comes: only the tab on screen follows it
        tab("消息")
        // Leaving the tab before the fix comes tests that a hidden, earlier tab does not also
        // react to it.
        wait("messages") { AppHost.find("暂无私信") != null }
        tab("陪练")
        val rv = coachList()
        wait("city tabs again") { v<View>(R.id.rvCities).visibility == View.VISIBLE && rows(rv).flatten().contains("李明") }
        // The simulated fix arrives while the reopened tab is on screen.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9375; longitude = 116.4551 })
        // The list switches to the located city: tabs hidden, that city's coach shown, the first
        // city's coach gone.
        wait("located 北京") { v<View>(R.id.rvCities).visibility == View.GONE && rows(rv).flatten().contains("张伟") }
        assertFalse(rows(rv).flatten().contains("李明"))
    }

    @Test
    fun emptyPrivateMessagesShowHint() {
        AppHost.loginAs(learner)
        start(location = false)
        tab("消息")
        wait("empty hint") { AppHost.find("暂无私信") != null }
    }

    @Test
    fun coachDetailShowsCoachVideosCommentsServiceAndChat() {
        // Granted so that the call-service button can go on to dial.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.CALL_PHONE)
        AppHost.loginAs(learner)
        start(location = false)
        val rv = coachList()
        wait("李明") { AppHost.find("李明") != null }
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { "李明" in AppHost.texts(it) }.performClick()
        wait("detail") { AppHost.top is CoachDetailActivity && AppHost.texts().contains("李明") }
        // ID, price, order count, rating, intro, court and hours of coach 1.
        assertTrue(AppHost.texts().containsAll(listOf("ID:1", "200元/小时", "36", "4.5", "十年球龄，擅长基础动作纠正", "徐汇网球中心", "周末全天")))
        val detail = AppHost.top

        val videos = v<RecyclerView>(R.id.videoRecyclerView)
        wait("video") { videos.childCount == 1 }
        videos.getChildAt(0).performClick()
        wait("player") { AppHost.top is VideoPlayerActivity }
        // The player gets the video URL as the extra "VIDEO_URL".
        assertTrue(AppHost.top.intent.getStringExtra("VIDEO_URL")!!.endsWith("files/seed/v1.mp4"))
        AppHost.top.finish()

        // Opens the customer-service sheet and copies its WeChat id.
        detail.findViewById<View>(R.id.ll_kefu).performClick(); tap("复制客服微信号")
        val clip = AppHost.app.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("example_service_id", clip.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
        tap("拨打客服电话")
        // The dial intent has no component, so it may already have been moved into
        // AppHost.external by runUntil.
        val dial = shadowOf(detail).peekNextStartedActivity() ?: AppHost.external.last()
        assertEquals(Intent.ACTION_DIAL, dial.action)

        // Coach 1 has comments; both are listed.
        detail.findViewById<View>(R.id.cvCoachComments).performClick()
        wait("comments") { AppHost.top is CommentListActivity && AppHost.texts().contains("讲解很耐心，进步明显") }
        assertTrue(AppHost.texts().contains("准时，陪练强度合适"))
        AppHost.top.finish()

        detail.findViewById<View>(R.id.cvReserveCoach).performClick()
        // The chat is ready once the coach header shows the price.
        wait("chat") { AppHost.top is CoachChatDetailActivity && v<TextView>(R.id.tvPrice).text == "200元/小时" }
        assertEquals("李明", v<TextView>(R.id.tvCoachName).text.toString())
    }

    @Test
    fun coachDetailWithoutCommentsAndTeenMode() {
        AppHost.loginAs(learner)
        start(location = false)
        UserHelper.setTeenager(true)
        // The coach id goes as an Int under "CoachIDString"; coach 3 has no comments.
        AppHost.start(Intent(AppHost.app, CoachDetailActivity::class.java).putExtra("CoachIDString", 3))
        wait("张伟") { AppHost.texts().contains("张伟") }
        val detail = AppHost.top
        detail.findViewById<View>(R.id.cvReserveCoach).performClick()
        wait("teen toast") { AppHost.toasts().contains("青少年模式不支持私聊") }
        // In teen mode the chat is not opened and the detail stays on top.
        assertTrue(AppHost.top === detail)
        detail.findViewById<View>(R.id.cvCoachComments).performClick()
        wait("no comments") { AppHost.top is CommentListActivity && AppHost.texts().contains("暂无评论") }
    }

    @Test
    fun videoStripScrollsEvery3sUntilPaused() {
        val scrolled = mutableListOf<Int>()
        // This RecyclerView only records the positions it is told to scroll to.
        val rv = object : RecyclerView(AppHost.app) { override fun smoothScrollToPosition(p: Int) { scrolled += p } }
        val adapter = VideoAdapter(listOf("a.mp4", "b.mp4"), rv)
        val idle = { ms: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }
        // 6.5 s holds two 3 s ticks; with two videos the strip goes to 1, then wraps to 0.
        idle(6_500)
        assertEquals(listOf(1, 0), scrolled)
        adapter.stopAutoScroll()
        // While stopped, 3.5 s passes with no scroll.
        idle(3_500)
        assertEquals(2, scrolled.size)
        adapter.resumeAutoScroll()
        // After resuming, the next tick at 3 s goes on to 1.
        idle(3_500)
        assertEquals(listOf(1, 0, 1), scrolled)
    }

    @Test
    fun privateMessagesAndChatBothWays() {
        AppHost.loginAs(learner)
        val me = uid(UserHelper.token!!)
        val coach = StubServer.login(coachPhone)
        send(coach, me, "你好，我是李明")
        start(location = false)
        tab("消息")
        wait("pm row") { AppHost.find("你好，我是李明") != null }
        val pm = v<RecyclerView>(R.id.rvPmList)
        assertEquals(listOf("李明", "你好，我是李明"), rows(pm)[0].filter { it in listOf("李明", "你好，我是李明") })
        // The row has an unread count of 1.
        assertTrue(rows(pm)[0].contains("1"))
        // At least two "1" texts: the row badge and the tab badge.
        assertTrue("tab badge", AppHost.texts().count { it == "1" } >= 2)

        pm.getChildAt(0).performClick()
        wait("chat") { AppHost.top is CoachChatDetailActivity }
        val msgs = v<RecyclerView>(R.id.rvMessages)
        // laid out after the last poll's change, which every poll makes
        wait("header and message", 20_000) { v<TextView>(R.id.tvPrice).text == "200元/小时" && msgs.childCount == 1 && msgs.findViewHolderForAdapterPosition(0) != null }
        assertEquals("获得200积分", v<TextView>(R.id.tv_points_count).text.toString())
        // An incoming message uses the other-side view holder.
        assertTrue(msgs.findViewHolderForAdapterPosition(0) is ChatMessageOtherViewBinder.ViewHolder)
        assertTrue(AppHost.texts(msgs).containsAll(listOf("李明", "你好，我是李明")))

        val input = v<EditText>(R.id.edtInput)
        input.setText("明天下午有空吗")
        v<View>(R.id.tvSend).performClick()
        // The input clears right on tap, before the server answers.
        assertEquals("", input.text.toString())
        wait("own message") { msgs.adapter!!.itemCount == 2 && msgs.findViewHolderForAdapterPosition(1) != null }
        assertTrue(msgs.findViewHolderForAdapterPosition(1) is ChatMessageSelfViewBinder.ViewHolder)
        val got = http("oapi/chat/detail?uid=$me", coach)["data"].asJsonObject["msg_list"].asJsonArray
        // msg_list lists newest first: index 0 is the learner's message just sent.
        assertEquals("明天下午有空吗", got[0].asJsonObject["text"].asString)

        send(coach, me, "有空，三点见")
        // The coach's reply arrives through the chat's polling.
        wait("reply by poll", 5_000) { msgs.adapter!!.itemCount == 3 }
        AppHost.runUntil(7_000)
        // Seven more seconds of polling must not add the reply a second time.
        assertEquals(3, msgs.adapter!!.itemCount)
        assertTrue(AppHost.texts(msgs).contains("有空，三点见"))
    }

    @Test
    fun chatHistoryTeenModeMenuBookingAndNotifyBanner() {
        AppHost.loginAs(learner)
        val me = uid(UserHelper.token!!)
        val coach = StubServer.login(coachPhone)
        (1..25).forEach { send(coach, me, "消息$it") }
        start(location = false)
        // Notifications are denied only after start, so the chat shows its notification bar.
        shadowOf(AppHost.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppHost.start(CoachChatDetailActivity.getIntentByCoachId(AppHost.app, 1))
        val msgs = v<RecyclerView>(R.id.rvMessages)
        wait("latest page") { msgs.adapter?.itemCount == 20 }
        assertEquals(View.VISIBLE, v<View>(R.id.clNotify).visibility)

        // Pulling to refresh loads the five older messages.
        v<BallRefreshLayout>(R.id.refreshMessages).autoRefresh()
        wait("history") { msgs.adapter!!.itemCount == 25 }
        // The top row is the oldest message.
        msgs.scrollToPosition(0); AppHost.runUntil(300)
        assertTrue(AppHost.texts(msgs.getChildAt(0)).contains("消息1"))

        UserHelper.setTeenager(true)
        v<EditText>(R.id.edtInput).setText("在吗")
        v<View>(R.id.tvSend).performClick()
        wait("teen toast") { AppHost.toasts().contains("青少年模式不支持私聊") }
        // In teen mode the typed text stays in the input.
        assertEquals("在吗", v<EditText>(R.id.edtInput).text.toString())
        // count=100 fetches every message; still 25, so nothing was sent.
        assertEquals(25, http("oapi/chat/detail?uid=$me&count=100", coach)["data"].asJsonObject["msg_list"].asJsonArray.size())

        v<View>(R.id.ivIconMenu).performClick()
        wait("user actions") { AppHost.find("举报") != null && AppHost.find("拉黑") != null }
        AppHost.find("拉黑")!!.performClick()

        // Booking opens a fragment tagged CoachOrderDialogFragment.
        v<View>(R.id.tvOrder).performClick()
        wait("booking sheet") {
            (AppHost.top as AppCompatActivity).supportFragmentManager.findFragmentByTag("CoachOrderDialogFragment")?.isVisible == true
        }
    }
}
