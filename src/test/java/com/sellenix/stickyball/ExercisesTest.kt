/*
 * Drives the exercise features end to end under Robolectric. Each test logs user A into the app
 * through AppHost and seeds data by calling the StubServer HTTP API directly with A's or B's
 * token. It then taps through the screens and checks both what is shown and what the server
 * recorded. The view helpers search every window from the top activity upward, so dialogs and
 * sheets are found along with it. tap() waits for a text, clicks the newest match and lets the
 * looper run 300 ms. closeEarlierActivities runs first, and start() must come before any tap into
 * MainActivity's tabs.
 */
package com.sellenix.stickyball

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alipay.sdk.app.PayTask
import com.sellenix.stickyball.activity.ChannelMessageActivity
import com.sellenix.stickyball.activity.CreateActivity
import com.sellenix.stickyball.activity.DetailActivity
import com.sellenix.stickyball.activity.FriendActivity
import com.sellenix.stickyball.activity.LoginActivity
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.activity.PayResultActivity
import com.sellenix.stickyball.activity.UserActivity
import com.sellenix.stickyball.activity.navFriend
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.ui.BallMessageCard
import com.sellenix.stickyball.ui.ChannelMessageView
import com.sellenix.stickyball.ui.CommentAdapter
import com.sellenix.stickyball.ui.ExerciseCard
import com.sellenix.stickyball.ui.HourPicker
import com.sellenix.stickyball.util.CityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Exercises: user A (李明, the app) and user B (王芳, plain calls to the stand-in with B's token). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExercisesTest {
    /**
     * Phone number of user A, who is logged into the app; the server's records give this user uid
     * 1001.
     */
    private val a = "13900001001"
    /**
     * Resolved on first use, so the login request is made only when a test needs B's token; B is
     * uid 1002 in the player lists below.
     */
    private val tokenB by lazy { StubServer.login("13900001002") }
    private val tokenA by lazy { StubServer.login(a) }
    /**
     * Read lazily so the resource is looked up only once AppHost.app exists; it is the button text
     * on ball cards and on the detail screen.
     */
    private val enter by lazy { AppHost.app.getString(R.string.enter) }

    /**
     * Passes path before token, the order AppHost.http takes; the JSON result is indexed by the
     * callers with ["data"] and ["code"].
     */
    private fun call(token: String, path: String, body: String? = null) = AppHost.http(path, token, body)

    /** An exercise in 北京, ¥10 a head, 3 places, the creator taking part. */
    private fun create(token: String, title: String, begin: LocalDateTime = LocalDateTime.now().plusDays(2)) =
        call(token, "oapi/activities/create", """{"city_code":"110000","title":"$title","price":1000,"self_not_attended":0,
            "detailed_content":"带球拍","required_headcount":3,"begin_time":"${begin.withNano(0).withSecond(0)}"}""")["data"].asJsonObject["id"].asInt

    /**
     * Always asks as B, so it also works after A has left or cancelled; the "code" field tells
     * whether the exercise still exists.
     */
    private fun detail(id: Int) = call(tokenB, "oapi/activities/detail?id=$id")
    /**
     * Uids of the players in the order the server lists them, e.g. [1002, 1001] after A joins B's
     * exercise.
     */
    private fun players(id: Int) = detail(id)["data"].asJsonObject["involved_users"].asJsonArray.map { it.asJsonObject["id"].asInt }

    /** The user of [token] joins [id], paying through the Alipay stand-in that this test sets to pay. */
    private fun payToJoin(token: String, id: Int) {
        // Channel 2 is the payment channel whose "order_str" is handed to PayTask.
        val order = call(token, "oapi/activities/join", """{"id":$id,"channel":2}""")["data"].asJsonObject["order_str"].asString
        // The flag must be set before payV2, otherwise the payment does not go through and nobody
        // is added.
        PayTask.payNextForTest = true
        // No activity is passed, because this pays outside any screen before the app is started.
        PayTask(null).payV2(order, false)
    }

    /**
     * Pre-order list of a view and all its descendants, so parents come before children and later
     * siblings come last.
     */
    private fun tree(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { tree(v.getChildAt(it)) } else emptyList()
    /** The top activity's window and the dialogs and sheets opened over it. */
    private fun scope() = AppHost.windows().let { w -> w.drop(w.indexOf(AppHost.top.window.decorView).coerceAtLeast(0)) }
    /**
     * With a root, only that subtree is searched; otherwise every window in scope(). Views that
     * are not shown are dropped, so hidden screens and collapsed rows never match.
     */
    private inline fun <reified T : View> views(root: View? = null): List<T> =
        (root?.let { listOf(it) } ?: scope()).flatMap { tree(it) }.filter { it.isShown }.filterIsInstance<T>()
    /**
     * Texts in tree order, which the list-order assertions below rely on.
     */
    private fun texts(v: View) = views<TextView>(v).map { it.text.toString() }
    private fun shown(text: String) = views<TextView>().any { it.text.toString() == text }
    /**
     * Toasts are checked for up to 3000 ms because they appear only after the app's request
     * completes.
     */
    private fun toast(text: String) = AppHost.runUntil(3000) { text in AppHost.toasts() }

    /** Taps the last shown view with [text] (in [root] or the newest window holding it), or its clickable parent. */
    private fun tap(text: String, root: View? = null) {
        // Waits (runUntil's default time) for the text to appear, so taps right after navigation
        // or a request do not race the UI.
        assertTrue("no $text", AppHost.runUntil { (root?.let { texts(it) } ?: views<TextView>().map { it.text.toString() }).contains(text) })
        // Without a root, the last window holding the text is used, so a dialog opened over the
        // activity wins over the screen below. Within it the last matching TextView is taken.
        var v: View = (root ?: scope().last { w -> texts(w).contains(text) }).let { r -> views<TextView>(r).last { it.text.toString() == text } }
        // Climbs to the nearest clickable ancestor, for rows and cards whose label is not itself
        // clickable; at the top it stops and clicks whatever view it reached.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        // Runs the looper for 300 ms with no condition, giving the click's work time to settle.
        AppHost.runUntil(300)
    }

    /**
     * Logs A in and grants location and notification first, so MainActivity's permission request
     * passes at once before the launch.
     */
    private fun start() {
        AppHost.loginAs(a)
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        AppHost.launch()
        assertTrue(AppHost.runUntil { AppHost.top is MainActivity })
    }

    /**
     * The channel entry sits under the "首页" tab; the assertion makes later taps run against the
     * chat screen.
     */
    private fun openChat() {
        tap("首页")
        tap("#周末约球")
        assertTrue(AppHost.runUntil { AppHost.top is ChannelMessageActivity })
    }

    private fun openCreate() {
        openChat()
        // The ball icon has no text, so it is found by the resource its drawable was created from.
        views<ImageView>().first { shadowOf(it.drawable).createdFromResId == R.drawable.ic_channel_ball }.performClick()
        // A spinner count above 0 means the city list has loaded; the form is not used before
        // that.
        assertTrue(AppHost.runUntil { AppHost.top is CreateActivity && views<Spinner>().single().count > 0 })
    }

    /** From the app's start: B throws [id] into 周末约球 and A taps the ball card there. */
    private fun openDetailFromChat(id: Int) {
        // B posts a BALL message with "aid" before the app starts, so the chat's first load
        // already holds the card.
        call(tokenB, "oapi/channel/group/message", """{"channel_id":101,"text":"约球","type":"BALL","aid":$id}""")
        start()
        openChat()
        assertTrue(AppHost.runUntil { views<BallMessageCard>().isNotEmpty() })
        // Limiting the tap to the single card keeps it off any other "enter" text on screen.
        tap(enter, views<BallMessageCard>().single())
        // "¥10.00/人" is create()'s price of 1000 shown per head, proving the detail data has
        // loaded.
        assertTrue(AppHost.runUntil { AppHost.top is DetailActivity && shown("¥10.00/人") })
    }

    /**
     * The comments are the last adapter of the detail list's ConcatAdapter; their contents come
     * back in display order, newest first.
     */
    private fun comments() = views<RecyclerView>().firstNotNullOf { (it.adapter as? ConcatAdapter)?.adapters?.last() as? CommentAdapter }
        .currentList.map { it.content }

    /**
     * Calls NumberPicker's private setValueInternal with notify true so the value-change listener
     * fires as if the user scrolled. Setting the value without notifying would leave the
     * HourPicker unaware of the change.
     */
    private fun turn(picker: NumberPicker, value: Int) =
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(picker, value, true)

    /**
     * Finishes activities left by the previous test so AppHost.top starts fresh.
     */
    @Before
    fun closeEarlierActivities() = AppHost.closeAll()

    @Test
    fun createsExerciseFromTheChannelBallIcon() {
        start()
        openCreate()
        // The three EditTexts are, in tree order, title, price and details.
        views<EditText>()[0].setText("周六双打")
        // Price typed in yuan: "30" is stored as 3000 (hundredths), as create()'s 1000 shows
        // ¥10.00.
        views<EditText>()[1].setText("30")
        // Picks the spinner's second city; the asserted city_code 110000 is what that choice
        // sends.
        views<Spinner>().single().setSelection(1)
        tap("3人")
        views<EditText>()[2].setText("自带球拍")
        // Answering "否" here leads to involved_headcount 0 in the stored record below.
        tap("否")
        // The shown begin time is the text starting with the year "20…", kept to compare with the
        // server's begin_time.
        val date = views<TextView>().first { it.text.startsWith("20") }.text.toString()
        tap("发起")
        // Leaving CreateActivity is the sign that creation succeeded.
        assertTrue(AppHost.runUntil { AppHost.top !is CreateActivity })
        // A has no other waiting exercise, so single() fails if the tap created none or two.
        val e = call(tokenA, "oapi/activities/list?is_waiting=1")["data"].asJsonObject["list"].asJsonArray.single().asJsonObject
        assertEquals("周六双打 3000 3 110000 自带球拍 0", listOf("title", "price", "required_headcount", "city_code", "detailed_content", "involved_headcount").joinToString(" ") { e[it].asString })
        // begin_time is in seconds, hence the ×1000 for Date; the format matches the screen's,
        // e.g. 2 days ahead at 19:00 gives "yyyy/MM/dd 19:00".
        assertEquals(date, SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(e["begin_time"].asLong * 1000)))
    }

    @Test
    fun createRefusesEmptyTitleOrPriceAndPickerKeepsTheShownHour() {
        AppHost.loginAs(a)
        // Opened directly, without MainActivity, since only the form is tested.
        AppHost.start(Intent(AppHost.app, CreateActivity::class.java))
        tap("发起")
        assertTrue(toast("请输入标题"))
        views<EditText>()[0].setText("周六双打")
        tap("发起")
        assertTrue(toast("请输入AA费用"))
        // the city list came back empty: nothing to send, and the screen stays
        CityManager.cities.value = emptyList()
        views<EditText>()[1].setText("30")
        tap("发起")
        assertTrue(toast(AppHost.app.getString(R.string.network_error)))
        assertFalse(AppHost.top.isFinishing)
        // No waiting exercise exists for A, so no request reached the server.
        assertEquals(0, call(tokenA, "oapi/activities/list?is_waiting=1")["data"].asJsonObject["list"].asJsonArray.size())
        // day 1 at 23:00, then back to day 0, whose wheel starts at the next hour: the hour shown must be the one confirmed
        tap(views<TextView>().first { it.text.startsWith("20") }.text.toString())
        // The HourPicker's two NumberPickers in tree order: day wheel, then hour wheel.
        val (day, hour) = views<HourPicker>().single().let { views<NumberPicker>(it) }
        turn(day, 1); turn(hour, 23); turn(day, 0)
        // Day 0's wheel starts at the next whole hour, e.g. 15 when it is 14:20.
        val start = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }.get(Calendar.HOUR_OF_DAY)
        // Calendar is lenient, so start + value past 23 rolls into the next day. For example, with
        // start 15 and a wheel value of 3 the expected time is 18:00 today; with start 22 and
        // value 3 it is 01:00 tomorrow.
        val expected = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1); set(Calendar.HOUR_OF_DAY, start + hour.value); set(Calendar.MINUTE, 0) }
        tap("确定")
        // The confirmed hour must be the one the wheel shows, not the 23 set on day 1.
        assertTrue(shown(SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(expected.time)))
    }

    @Test
    fun throwsAnUpcomingWaitingExerciseIntoTheSubChannel() {
        AppHost.loginAs(a)
        // Upcoming: create() begins two days from now by default.
        val id = create(tokenA, "周日单打")
        // With the server two hours behind, an exercise that began an hour ago is still in its
        // future, so creation succeeds.
        StubServer.advanceClock(-7200) // the server is behind: it still takes an exercise that began an hour ago
        create(tokenA, "已开始", begin = LocalDateTime.now().minusHours(1))
        start()
        openCreate()
        assertTrue(AppHost.runUntil { shown("等待中的约球") && shown("周日单打") })
        // The app filters out the already begun exercise even though the server accepted it.
        assertFalse(shown("已开始"))
        // "1/3" is the waiting card's headcount (the creator plus 3 places), so the tap lands on
        // that card.
        tap("1/3")
        assertTrue(AppHost.runUntil { AppHost.top is ChannelMessageActivity && views<BallMessageCard>().any { "周日单打" in texts(it) } })
        // Index 0 is taken as the newest message of channel 101, the one the throw just posted.
        val msg = call(tokenB, "oapi/channel/group/message?channel_id=101&page=1&count=20")["data"].asJsonObject["messages"].asJsonArray[0].asJsonObject
        assertEquals("BALL $id", msg["type"].asString + " " + msg["ball"].asJsonObject["id"].asInt)
    }

    @Test
    fun detailShowsTheExerciseAndPostsComments() {
        AppHost.loginAs(a)
        // B creates, so A sees the detail as a visitor who has not joined.
        val id = create(tokenB, "B的球局")
        call(tokenB, "oapi/activities/comments", """{"id":$id,"content":"来打球"}""")
        openDetailFromChat(id)
        assertTrue(listOf("B的球局", "王芳", "北京", "带球拍", "AA制，每人费用", "王芳：", "来打球").all(::shown))
        // Three player items, as many as the places create() asks for.
        assertEquals(3, views<RecyclerView>().first { it.adapter is com.sellenix.stickyball.ui.PlayerAdapter }.adapter!!.itemCount)
        val input = views<EditText>().single()
        // The send action of the keyboard posts the comment; no button is tapped.
        input.setText("好的"); input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // The new comment is shown before the older one.
        assertTrue(AppHost.runUntil { comments() == listOf("好的", "来打球") })
        // only the comments newer than the newest shown one are fetched and put in front
        call(tokenB, "oapi/activities/comments", """{"id":$id,"content":"几点到"}""")
        // B's comment was posted in between, so the refresh after A's send must bring both in,
        // newest first.
        input.setText("七点"); input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        assertTrue(AppHost.runUntil { comments() == listOf("七点", "几点到", "好的", "来打球") })
        // Tapping a commenter's name opens the report/block menu.
        tap("王芳：")
        assertTrue(AppHost.runUntil { shown("举报") && shown("拉黑") })
    }

    @Test
    fun linkOpensTheDetailAndLoggedOutGoesToLogin() {
        // Starts the server without logging anyone in, so the first open of the link finds no
        // session.
        AppHost.server()
        val id = create(tokenB, "B的球局")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/share?uid=1002&aid=$id"))
        // Resolves the activity the manifest registers for this link, so the intent reaches it as
        // a link tap would.
        val target = AppHost.app.packageManager.resolveActivity(link, 0)!!.activityInfo
        AppHost.start(Intent(link).setClassName(target.packageName, target.name))
        // Logged out, the link leads to login instead of the detail.
        assertTrue(AppHost.runUntil { AppHost.top is LoginActivity })
        AppHost.loginAs(a)
        // The same link with A logged in now opens the detail.
        AppHost.start(Intent(link).setClassName(target.packageName, target.name))
        assertTrue(AppHost.runUntil { AppHost.top is DetailActivity && shown("B的球局") })
    }

    @Test
    fun joinPaysWithAlipayAndShowsTheResultOnce() {
        AppHost.loginAs(a)
        val id = create(tokenB, "B的球局")
        call(tokenB, "oapi/activities/comments", """{"id":$id,"content":"来打球"}""")
        openDetailFromChat(id)
        // On the detail, "enter" opens the payment sheet showing the ¥10.00 price.
        tap(enter)
        assertTrue(AppHost.runUntil { shown("¥10.00") })
        // This option is selected by default when the sheet opens.
        assertTrue(views<TextView>().first { it.text == "支付宝支付" }.isSelected)
        // Set before the tap, so the payV2 that the button starts succeeds.
        PayTask.payNextForTest = true
        tap("支付并加入")
        assertTrue(AppHost.runUntil { AppHost.top is PayResultActivity })
        assertEquals(listOf("支付结果", "支付成功", "如支付状态有延迟，请稍后在订单中查看"), texts(AppHost.top.window.decorView))
        // Closing the result must lead back to the detail, now showing A among players and "取消" to
        // leave.
        AppHost.close()
        assertTrue(AppHost.runUntil { AppHost.top is DetailActivity && shown("李明") && shown("取消") })
        // Exactly one result screen was created, even though the payment and the detail refresh
        // both run.
        assertEquals(1, AppHost.activities.count { it is PayResultActivity })
        assertEquals(listOf("来打球"), comments())
        // The creator is listed first, then A who just joined.
        assertEquals(listOf(1002, 1001), players(id))
    }

    @Test
    fun unpaidAlipayOrWechatJoinAddsNobody() {
        AppHost.loginAs(a)
        val id = create(tokenB, "B的球局")
        openDetailFromChat(id)
        tap(enter)
        // No pay flag set, so this payment does not complete.
        tap("支付并加入")
        // The sheet is reopened to try the other payment option.
        tap(enter)
        tap("微信支付")
        tap("支付并加入")
        // Gives any late payment result 2 s to arrive before checking that nothing changed.
        AppHost.runUntil(2000)
        assertTrue(shown(enter))
        assertFalse(AppHost.activities.any { it is PayResultActivity })
        assertEquals(listOf(1002), players(id))
    }

    @Test
    fun anExerciseThatHasBegunCannotBeJoined() {
        AppHost.loginAs(a)
        val id = create(tokenB, "B的球局")
        // The server moves 3 days ahead, past the 2-day begin time, so the exercise counts as
        // begun.
        StubServer.advanceClock(3 * 86400)
        openDetailFromChat(id)
        // The join button reads "已结束" and is disabled.
        assertFalse(views<TextView>().single { it.text == "已结束" }.isEnabled)
    }

    @Test
    fun ownerCancelsFromTheDetailAndPlayerLeavesFromACard() {
        AppHost.loginAs(a)
        val mine = create(tokenA, "A的球局")
        val theirs = create(tokenB, "B的球局")
        // A joins B's exercise before the app starts, so A's list holds both one owned and one
        // joined exercise.
        payToJoin(tokenA, theirs)
        start()
        tap("我的")
        // The "我的" row inside a RecyclerView is the list entry, not the tab of the same text; its
        // parent row takes the click.
        views<TextView>().first { it.text == "我的" && it.parent.parent is RecyclerView }.let { (it.parent as View).performClick() }
        assertTrue(AppHost.runUntil { AppHost.top is FriendActivity && shown("A的球局") && shown("B的球局") })
        // The card's "取消" leaves B's exercise; it is scoped to that card, since A's own card may
        // also show "取消".
        tap("取消", views<ExerciseCard>().first { "B的球局" in texts(it) })
        tap("确定")
        assertTrue(AppHost.runUntil { !shown("B的球局") })
        // Only B is left as a player after A leaves.
        assertEquals(listOf(1002), players(theirs))
        tap("A的球局")
        assertTrue(AppHost.runUntil { AppHost.top is DetailActivity && shown("取消") })
        tap("取消")
        // The first "取消" opens the confirm dialog, the second is that dialog's own cancel button.
        tap("取消") // the dialog's own cancel keeps the exercise
        // Code 0: the exercise still exists.
        assertEquals(0, detail(mine)["code"].asInt)
        tap("取消")
        tap("确定")
        assertTrue(AppHost.runUntil { AppHost.top is FriendActivity })
        // Code 1 after confirming: the detail of a cancelled exercise is refused.
        assertEquals(1, detail(mine)["code"].asInt)
    }

    @Test
    fun myAndFriendsExerciseLists() {
        AppHost.loginAs(a)
        create(tokenA, "A的球局")
        create(tokenB, "B的球局")
        start()
        tap("我的")
        views<TextView>().first { it.text == "我的" && it.parent.parent is RecyclerView }.let { (it.parent as View).performClick() }
        assertTrue(AppHost.runUntil { AppHost.top is FriendActivity && shown("A的球局") })
        // The header "我的" comes first, then A's exercise; B's is not in A's own list.
        assertEquals(listOf("我的", "A的球局"), texts(AppHost.top.window.decorView).take(2))
        create(tokenA, "A的第二局")
        // The listener is read from SwipeRefreshLayout's private mListener so a refresh can be
        // started without a gesture.
        val swipe = views<SwipeRefreshLayout>().single()
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh must both show the new exercise and stop the spinner.
        assertTrue(AppHost.runUntil { shown("A的第二局") && !swipe.isRefreshing })
        // A follows B (action 1), so B's exercises appear in the friends list.
        call(tokenA, "oapi/user/follow", """{"uid":1002,"action":1}""")
        // false opens the friends list instead of the user's own list.
        AppHost.top.navFriend(false)
        assertTrue(AppHost.runUntil { AppHost.top is FriendActivity && shown("球友") && shown("B的球局") })
        // The friends list holds only followed users' exercises, not A's own.
        assertFalse(shown("A的球局"))
    }

    @Test
    fun userProfileFollowsReportsAndBlocks() {
        AppHost.loginAs(a)
        create(tokenB, "B的球局")
        call(tokenB, "oapi/channel/group/message", """{"channel_id":101,"text":"有人打球吗","type":"TEXT"}""")
        start()
        openChat()
        assertTrue(AppHost.runUntil { views<ChannelMessageView>().isNotEmpty() })
        // The first clickable ImageView in the message is the sender's avatar.
        views<ImageView>(views<ChannelMessageView>().single()).first { it.isClickable }.performClick()
        // "约球 1 次" counts B's one exercise.
        assertTrue(AppHost.runUntil { AppHost.top is UserActivity && shown("王芳") && shown("约球 1 次") })
        tap("关注")
        assertTrue(toast("关注成功") && shown("取消关注"))
        // The follow reached the server, not just the button text.
        assertEquals(1, call(tokenA, "oapi/user/info?uid=1002")["data"].asJsonObject["followed"].asInt)
        tap("取消关注")
        assertTrue(toast("已取消关注") && shown("关注"))
        // The settings icon has no text, so it is found by drawable resource; it is opened once
        // for each menu action.
        val settings = { views<ImageView>().first { shadowOf(it.drawable).createdFromResId == R.drawable.ic_settings }.performClick() }
        settings()
        tap("举报")
        tap("诈骗")
        assertTrue(toast("举报成功，我们会尽快处理"))
        settings()
        tap("拉黑")
        assertTrue(toast("已拉黑"))
    }
}
