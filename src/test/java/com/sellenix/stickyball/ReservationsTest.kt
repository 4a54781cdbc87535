/*
 * Robolectric tests of coach booking: the booking sheet opened from a coach chat, order
 * confirmation and payment, the learner's paged order list and order detail, the coach's
 * dispatched orders, and the apply-to-coach form. Orders are mostly set up directly on the stub
 * server: book creates them, paid marks them paid through the notify endpoint, and finished also
 * moves the server clock so they come back finished. After that setup the UI is driven to read the
 * orders back. View lookups search AppHost's windows from newest to oldest, so sheets and dialogs
 * are found before the activity beneath them. Each test starts the app itself through startApp,
 * openSheet or openOrders.
 */
package com.sellenix.stickyball

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.sellenix.stickyball.AppHost.http
import com.sellenix.stickyball.activity.CoachDetailActivity
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.applycoach.ApplyCoachActivity
import com.sellenix.stickyball.chat.CoachChatDetailActivity
import com.sellenix.stickyball.chat.CoachChatViewModel
import com.sellenix.stickyball.reservation.comments.CommentListActivity
import com.sellenix.stickyball.reservation.detail.CoachReservationOrderDetailActivity
import com.sellenix.stickyball.reservation.dispatch.DispatchOrderListActivity
import com.sellenix.stickyball.reservation.order.CoachOrderDialogFragment
import com.sellenix.stickyball.reservation.order.CreateCoachReservationOrderActivity
import com.sellenix.stickyball.reservation.orderlist.CoachReservationOrderListActivity
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.ui.BallRefreshLayout
import com.sellenix.stickyball.ui.RatingView
import com.sellenix.stickyball.ui.SlideSwitchView
import com.sellenix.stickyball.util.UserHelper
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.time.LocalDateTime
import java.util.Calendar

/**
 * The qualifiers fix one screen size and density for every test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ReservationsTest {
    private val learner = "13800000001"
    private val coachPhone = "13900001001" // 李明, coach 1

    /** An order of coach 1 placed by [token] through the server, [days] ahead of the server's clock. */
    private fun book(token: String, pkg: String = "1-1", days: Long = 5): JsonObject = http("oapi/coach/order", token,
        """{"id":1,"date_time":"${LocalDateTime.now().plusDays(days).withNano(0)}","package_id":"$pkg","contact_person":"张三",
           "contact_info":"13812345678","channel":2,"stadium":"徐汇","stadium_number":"3","use_points":0}""")["data"].asJsonObject

    /**
     * Posting the order_str to the stub notify endpoint marks the order paid without going through
     * the app; it needs no token.
     */
    private fun paid(order: JsonObject) = http("stub/alipay/notify", "", order["order_str"].asString)

    /** A paid order whose time has passed (FINISHED), the server's clock back where it was. */
    private fun finished(token: String): JsonObject = book(token, days = 1).also {
        // A two-day jump passes the one-day-ahead order time. The list is fetched while the clock
        // is ahead, and that fetch is where the server sees the order as finished. The clock is
        // then wound back, so later bookings use the real time.
        paid(it); StubServer.advanceClock(2 * 86400); http("oapi/coach/order_list", token); StubServer.advanceClock(-2 * 86400)
    }

    private fun wait(what: String, ms: Long = 20_000, cond: () -> Boolean) =
        assertTrue("$what; shown: ${AppHost.windows().map { AppHost.texts(it) }}", AppHost.runUntil(ms, cond))
    private fun shown(t: String) = AppHost.find(t) != null
    /**
     * Climbs to the nearest ancestor with a click listener; at the root it returns the root even
     * when nothing has a listener.
     */
    private fun View.clickable(): View = if (hasOnClickListeners() || parent !is View) this else (parent as View).clickable()
    /**
     * Unlike MeTest's tap, nothing is run after the click; callers wait for what they expect.
     */
    private fun tap(t: String) { wait("no $t") { shown(t) }; AppHost.find(t)!!.clickable().performClick() }
    /**
     * A toast can match either through AppHost's list or as the latest shadow toast.
     */
    private fun toast(t: String) = wait("toast $t") { t in AppHost.toasts() || ShadowToast.getTextOfLatestToast() == t }
    /**
     * The newest window with a shown view of this id wins; firstNotNullOf throws when no window
     * has one.
     */
    private fun <T : View> v(id: Int): T = AppHost.windows().reversed().firstNotNullOf { w -> w.findViewById<T>(id)?.takeIf { it.isShown } }
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun type(id: Int, s: String) = v<EditText>(id).setText(s)
    /**
     * The label must be one of the ListView adapter's items, or first() throws; the item is
     * clicked at its own index.
     */
    private fun pick(id: Int, label: String) = v<ListView>(id).run {
        val i = (0 until adapter.count).first { adapter.getItem(it) == label }
        performItemClick(null, i, i.toLong())
    }
    private fun row(rv: RecyclerView, i: Int): View {
        // Waits up to 300 ms for the row to be bound after scrolling; the !! below fails if it
        // still is not.
        rv.scrollToPosition(i); AppHost.runUntil(300) { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun startApp(phone: String) {
        // Notification and location permissions are granted ahead so that no request stops the
        // start-up.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        AppHost.loginAs(phone)
        AppHost.launch()
        wait("main", 30_000) { AppHost.top is MainActivity }
    }

    /** App start -> coach tab -> 李明 -> 私信约练 -> chat -> 预约. */
    private fun openSheet() {
        startApp(learner)
        wait("coach list", 30_000) { shown("李明") }
        tap("李明")
        wait("coach detail") { AppHost.top is CoachDetailActivity }
        tap("私信约练")
        // The chat has loaded once it shows the coach's hourly price.
        wait("chat") { AppHost.top is CoachChatDetailActivity && AppHost.texts().contains("200元/小时") }
        val chat = AppHost.top as CoachChatDetailActivity // the sheet gets the coach id from the chat's own details
        // The sheet reads the coach id from the chat's details. Opening it before they arrive
        // gives coach 0 and no packages, which is the case orderNowWithoutPackagesAsksForOne
        // builds by hand.
        wait("chat details") { ViewModelProvider(chat)[CoachChatViewModel::class.java].chatDetailResponse.value?.coachId == 1 }
        tap("预约")
        wait("packages") { shown("1小时陪练") }
    }

    /**
     * [item] picks which Me row opens: the learner's orders by default, or the coach's dispatched
     * orders; either list screen is accepted.
     */
    private fun openOrders(phone: String, item: Int = R.string.me_menu_orders) {
        startApp(phone)
        tap("我的")
        tap(AppHost.app.getString(item))
        wait("order list") { AppHost.top.let { it is CoachReservationOrderListActivity || it is DispatchOrderListActivity } }
    }

    /**
     * These four fields are what the confirm screen checks before it offers payment.
     */
    private fun fillContact() {
        type(R.id.edtContactName, "张三"); type(R.id.tvContactWay, "13812345678")
        type(R.id.edtStadiumName, "徐汇网球中心"); type(R.id.edtStadiumNumber, "3号")
    }

    /** A load-more refused (the session lapsed) ends with its message; the next one brings that page. */
    private fun loadMoreFailsThenLoads(rv: RecyclerView, size: Int) {
        // Swapping the token to "lapsed" makes the server refuse the load-more. Waiting for
        // RefreshState.None checks that the refused load really ended. Then the real token comes
        // back and the next load-more must reach [size] items.
        val refresh = AppHost.top.findViewById<BallRefreshLayout>(R.id.refreshLayout)
        val token = UserHelper.token
        UserHelper.token = "lapsed"
        refresh.autoLoadMore()
        toast("请先登录")
        wait("loading ends") { refresh.state == RefreshState.None }
        UserHelper.token = token
        refresh.autoLoadMore()
        wait("next page") { rv.adapter!!.itemCount == size }
    }

    /**
     * Calendar months start at zero, hence the +1; day 5 of March at hour 9 gives year/3/5 09:00.
     */
    private fun hourText(c: Calendar) = "${c[Calendar.YEAR]}/${c[Calendar.MONTH] + 1}/${c[Calendar.DAY_OF_MONTH]} %02d:00".format(c[Calendar.HOUR_OF_DAY])

    @Test
    fun bookingSheetShowsPackagesPricesAndTime() {
        // The default time is about three hours from now. It is read both before and after
        // openSheet because the hour can change while the sheet opens.
        val soon = { Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 3) } }
        val before = hourText(soon())
        openSheet()
        assertTrue(hourText(soon()) == text(R.id.tvReserveTime) || before == text(R.id.tvReserveTime))
        // first package preselected: 10% first-order discount of a coach who takes part
        assertTrue(AppHost.texts(AppHost.windows().last()).containsAll(listOf("1小时陪练", "200元", "2小时陪练", "400元")))
        // The first package's 200 is shown as 180 after the 10% first-order discount.
        assertEquals("¥180", text(R.id.tvFinalPrice)); assertEquals("¥200", text(R.id.tvOriginPrice))
        val tag = { (v<View>(R.id.tvFinalPrice).parent as View).findViewById<View>(R.id.ivFirstOrderDiscountTag).isShown }
        assertTrue(tag())
        // The two-hour package's 400 becomes 360 through its own discount, and the first-order tag
        // is hidden.
        tap("2小时陪练") // own discount: no first-order tag
        wait("2h price") { text(R.id.tvFinalPrice) == "¥360" }
        assertEquals("¥400", text(R.id.tvOriginPrice))
        assertFalse(tag())

        v<View>(R.id.tvReserveTime).performClick()
        wait("time sheet") { shown("选择预约时间") }
        val first = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 2) }
        // Only while two hours from now still falls on today: today at 0时 is already past, so the
        // sheet refuses it with a toast and stays open.
        if (first[Calendar.DAY_OF_MONTH] == Calendar.getInstance()[Calendar.DAY_OF_MONTH]) {
            pick(R.id.wheelLayoutDay, "${first[Calendar.YEAR]}/${first[Calendar.MONTH] + 1}/${first[Calendar.DAY_OF_MONTH]}")
            pick(R.id.wheelLayoutTime, "0时"); tap("确定")
            toast("请选择当前时间之后的日期和时间")
            assertTrue(shown("选择预约时间"))
        }
        // Three days ahead at 10时 is accepted, the sheet closes, and the time field shows that
        // hour.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        pick(R.id.wheelLayoutDay, "${day[Calendar.YEAR]}/${day[Calendar.MONTH] + 1}/${day[Calendar.DAY_OF_MONTH]}")
        pick(R.id.wheelLayoutTime, "10时"); tap("确定")
        wait("chosen") { !shown("选择预约时间") && text(R.id.tvReserveTime) == hourText(day.apply { set(Calendar.HOUR_OF_DAY, 10) }) }

        tap("立即预约")
        wait("confirm") { AppHost.top is CreateCoachReservationOrderActivity }
        // The confirm screen shows the coach's service, the package and both prices, with the time
        // formatted as yyyy年MM月dd日 10:00.
        assertTrue(AppHost.texts().containsAll(listOf("确认订单", "李明网球陪练", "2小时陪练", "¥360", "¥400",
            "%d年%02d月%02d日 10:00".format(day[Calendar.YEAR], day[Calendar.MONTH] + 1, day[Calendar.DAY_OF_MONTH]))))
    }

    @Test
    fun orderNowWithoutPackagesAsksForOne() {
        openSheet()
        // The sheet opened from the chat is closed first, so that the new sheet is the only one
        // shown.
        AppHost.find("1小时陪练")!!.rootView.findViewById<View>(R.id.ivClose).performClick()
        // the sheet as the chat opens it before its details arrive: coach 0 has no packages
        CoachOrderDialogFragment.getInstance(0, "").show((AppHost.top as CoachChatDetailActivity).supportFragmentManager, "x")
        wait("empty sheet") { shown("选择套餐") }
        tap("立即预约")
        toast("请选择服务项目")
        assertTrue(AppHost.top is CoachChatDetailActivity)
    }

    @Test
    fun confirmValidatesThenPaysOnlyWhenTheTestPays() {
        openSheet()
        tap("立即预约")
        wait("confirm") { AppHost.top is CreateCoachReservationOrderActivity }
        val confirm = AppHost.top
        // An empty contact is the first thing refused.
        tap("立即预约"); toast("请输入联系人")
        // A number that starts with 2 does not pass the phone check, even once the other fields
        // are filled in.
        fillContact(); type(R.id.tvContactWay, "23812345678")
        tap("立即预约"); toast("请输入正确的手机号")
        type(R.id.tvContactWay, "13812345678")
        tap("立即预约")
        // Payment offers Alipay by default for the ¥180 price, and with no earned points the
        // points row is hidden.
        wait("pay sheet") { shown("确认支付") }
        assertEquals("¥180", text(R.id.tvPrice))
        assertTrue(shown("选择支付方式") && v<RadioButton>(R.id.tvAliPay).isChecked)
        assertFalse("no points", shown("积分抵扣"))
        // payNextForTest is not set, so this payment fails and the order stays unpaid.
        tap("确认支付")
        toast("支付失败")
        wait("detail") { AppHost.top is CoachReservationOrderDetailActivity && AppHost.texts().contains("待支付") }
        assertTrue(AppHost.texts().containsAll(listOf("¥180", "李明网球陪练", "1小时陪练", "张三", "13812345678")))

        // Closing the detail goes back to the same confirm screen, which can place another order.
        AppHost.top.finish()
        assertTrue(AppHost.top === confirm)
        tap("立即预约"); wait("pay sheet") { shown("确认支付") }
        v<View>(R.id.tvWechatPay).performClick(); tap("确认支付") // no WeChat app here: unpaid
        wait("detail") { AppHost.top is CoachReservationOrderDetailActivity && AppHost.texts().contains("待支付") }

        AppHost.top.finish()
        tap("立即预约"); wait("pay sheet") { shown("确认支付") }
        // Only this third attempt has payment approved.
        PayTask.payNextForTest = true
        tap("确认支付")
        wait("paid detail") { AppHost.top is CoachReservationOrderDetailActivity && AppHost.texts().contains("已支付") }
        val orders = http("oapi/coach/order_list", UserHelper.token!!)["data"].asJsonObject["orders"].asJsonArray.map { it.asJsonObject }
        // The server lists orders newest first: the paid one, then the two unpaid ones.
        assertEquals(listOf("PAID", "UNPAID", "UNPAID"), orders.map { it["state"].asString })
        assertEquals("徐汇网球中心", orders[0]["stadium"].asString)
    }

    @Test
    fun pointsSwitchLowersThePriceAndTheOrderKeepsTheDeduction() {
        AppHost.loginAs(learner)
        finished(UserHelper.token!!) // ¥180 paid: 180 points, worth ¥1.8
        openSheet()
        tap("2小时陪练"); tap("立即预约")
        wait("confirm") { AppHost.top is CreateCoachReservationOrderActivity }
        fillContact(); tap("立即预约")
        wait("points") { shown("积分抵扣") }
        // The points label uses a different yuan sign from the price, so both strings must match
        // character for character.
        assertEquals("-￥1.8", text(R.id.tv_points_value)); assertEquals("¥360", text(R.id.tvPrice))
        val switch = v<SlideSwitchView>(R.id.ssv_use_points)
        // On: 360 - 1.8 = 358.2; the second click turns it off again, and the third leaves it on
        // for payment.
        switch.performClick(); assertEquals("¥358.2", text(R.id.tvPrice))
        AppHost.runUntil(300); switch.performClick(); assertEquals("¥360", text(R.id.tvPrice))
        AppHost.runUntil(300); switch.performClick()
        tap("确认支付")
        wait("detail") { AppHost.top is CoachReservationOrderDetailActivity && text(R.id.tvPriceInfoFinalPrice) == "¥358.2" }
        assertEquals("¥360", text(R.id.tvPriceInfoPrice)); assertEquals("¥1.8", text(R.id.tv_points_deduction))
    }

    @Test
    fun orderListPagesShowsButtonsPerStateCancelsAndPays() {
        AppHost.loginAs(learner)
        val token = UserHelper.token!!
        val fin = finished(token)
        paid(book(token))
        http("oapi/coach/cancel_order?id=${book(token)["order_id"].asInt}", token, "")
        repeat(18) { book(token) }
        openOrders(learner)
        val rv = v<RecyclerView>(R.id.rvOrderList)
        wait("page 1") { rv.adapter?.itemCount == 20 }
        loadMoreFailsThenLoads(rv, 21)
        val buttons = listOf("取消订单", "去支付", "再次预约", "去评价")
        // Collects a row's state label and then its buttons, in the order the row's texts list
        // them.
        fun state(i: Int) = AppHost.texts(row(rv, i)).let { t -> t.filter { it in listOf("待支付", "已支付", "已完成", "已取消") } + t.filter { it in buttons } }
        assertEquals(listOf("待支付", "取消订单", "去支付"), state(0))
        assertEquals(listOf("已取消", "再次预约"), state(18))
        assertEquals(listOf("已支付", "取消订单", "再次预约"), state(19))
        assertEquals(listOf("已完成", "再次预约", "去评价"), state(20))
        assertTrue(AppHost.texts(row(rv, 0)).containsAll(listOf("李明1小时陪练", "¥200")))

        row(rv, 0).findViewById<View>(R.id.tvOrderCancel).performClick()
        // Cancelling reloads the list to its first page of 20, and row 0 now shows as cancelled.
        wait("canceled") { rv.adapter!!.itemCount == 20 && state(0)[0] == "已取消" }
        row(rv, 1).findViewById<View>(R.id.tvOrderPay).performClick()
        wait("pay sheet") { shown("确认支付") }
        // The pay sheet shows this unpaid order's ¥200 price.
        assertEquals("¥200", text(R.id.tvPrice))
        PayTask.payNextForTest = true
        tap("确认支付")
        wait("paid") { state(1) == listOf("已支付", "取消订单", "再次预约") }

        // The reload after paying keeps only the first page, so another load-more is needed to
        // reach row 20.
        AppHost.top.findViewById<BallRefreshLayout>(R.id.refreshLayout).autoLoadMore()
        wait("page 2 again") { rv.adapter!!.itemCount == 21 }
        row(rv, 20).findViewById<View>(R.id.tvOrderEvaluate).performClick()
        wait("detail") { AppHost.top is CoachReservationOrderDetailActivity }
        // Review opens the detail of the finished order, passed as the ORDER_ID extra.
        assertEquals(fin["order_id"].asInt, AppHost.top.intent.getIntExtra("ORDER_ID", 0))
        AppHost.top.finish()
        row(rv, 20).findViewById<View>(R.id.tvOrderReservationAgain).performClick()
        // Reorder opens coach 1's detail through the CoachIDString extra.
        wait("coach") { AppHost.top is CoachDetailActivity && AppHost.top.intent.getIntExtra("CoachIDString", 0) == 1 }
    }

    @Test
    fun orderDetailReviewsFinishedOrderAndCancelsPaidOne() {
        AppHost.loginAs(learner)
        val fin = finished(UserHelper.token!!)
        paid(book(UserHelper.token!!))
        openOrders(learner)
        val list = AppHost.top
        tap("去评价")
        wait("risk tips") { shown("交易风险提示") }
        tap("不再展示")
        wait("finished detail") { !shown("交易风险提示") && AppHost.texts().contains("已完成") }
        // The finished ¥180 order's detail lists its 180 points, and it has no cancel button.
        assertTrue(AppHost.texts().containsAll(listOf("¥180", "李明网球陪练", "1小时陪练", "张三", "13812345678", "180积分", "¥0",
            fin["order_id"].asString, "为本次陪练打个分吧")))
        assertFalse(AppHost.texts().contains("取消订单"))

        val stars = v<RatingView>(R.id.ratingView).findViewById<android.view.ViewGroup>(R.id.ratingContainer)
        // Clicking the star at index 3 opens the review dialog; the server then stores a score of
        // 40.
        stars.getChildAt(3).performClick()
        wait("review dialog") { shown("写评价") }
        tap("提交"); toast("请输入评论内容")
        type(R.id.etComment, "很耐心")
        // The counter shows the comment's three characters out of 3000.
        assertEquals("3/3000字数", text(R.id.tvCounts))
        tap("提交")
        wait("sent") { !shown("写评价") }
        assertEquals(40, http("oapi/coach/order_comment?order_id=${fin["order_id"]}", UserHelper.token!!)["data"].asJsonObject["score"].asInt)

        val detail = AppHost.top
        detail.findViewById<View>(R.id.tvOrderAgain).performClick()
        // Reorder opens the coach and also closes the order detail.
        wait("coach") { AppHost.top is CoachDetailActivity && AppHost.texts().contains("李明") && detail.isFinishing }
        tap("查看全部")
        wait("comments") { AppHost.top is CommentListActivity && AppHost.texts().contains("很耐心") }

        // Comments and coach detail are closed, which leaves the order list on top.
        AppHost.top.finish(); AppHost.top.finish()
        assertTrue(AppHost.top === list)
        // Row 0 is now the paid order, the newest one left, so its detail offers cancelling.
        row(list.findViewById(R.id.rvOrderList), 0).performClick()
        wait("paid detail") { AppHost.top is CoachReservationOrderDetailActivity && AppHost.texts().contains("已支付") }
        assertFalse("tips remembered", shown("交易风险提示"))
        tap("取消订单")
        wait("canceled") { AppHost.texts().contains("已取消") && !AppHost.texts().contains("取消订单") }
    }

    @Test
    fun coachSeesDispatchedOrderAndChatsWithTheCustomer() {
        AppHost.loginAs(learner)
        val customer = http("oapi/user/info", UserHelper.token!!)["data"].asJsonObject["uid"].asInt
        // 21 orders, one more than a page, so the load-more path is exercised.
        repeat(21) { book(UserHelper.token!!) }
        openOrders(coachPhone, R.string.me_menu_dispatch_orders)
        val rv = v<RecyclerView>(R.id.rvOrderList)
        wait("page 1") { rv.adapter?.itemCount == 20 }
        loadMoreFailsThenLoads(rv, 21)
        val first = row(rv, 20) // the first order, at the first order's price
        assertTrue(AppHost.texts(first).containsAll(listOf("李明1小时陪练", "¥180", "待支付")))
        val list = AppHost.top
        first.performClick()
        wait("chat") { AppHost.top is CoachChatDetailActivity }
        // The chat is opened with the customer's uid as its UID extra.
        assertEquals(customer, AppHost.top.intent.getIntExtra(CoachChatDetailActivity.UID, 0))
        AppHost.top.finish()
        // Teen mode is switched on in the app's state only; the next row tap must then be refused.
        UserHelper.setTeenager(true)
        rv.getChildAt(0).performClick()
        toast("青少年模式不支持私聊")
        assertTrue(AppHost.top === list)
    }

    @Test
    fun applyFormShowsTheCoachsOwnProfile() {
        startApp(coachPhone)
        tap("陪练入驻")
        // The city field is filled last, so it marks that the whole profile has loaded.
        wait("profile") { AppHost.top is ApplyCoachActivity && text(R.id.edtCity) == "上海" }
        assertEquals(listOf("李明", "13900001001", "国家二级运动员", "200", "徐汇网球中心", "周末全天"),
            listOf(R.id.edtNickname, R.id.edtPhone, R.id.edtLevel, R.id.edtPrice, R.id.edtLocation, R.id.edtTime).map { text(it) })
        assertTrue(v<RadioButton>(R.id.rbMale).isChecked && v<RadioButton>(R.id.rbDiscountYes).isChecked)
        // No tips view is shown for the coach's own profile.
        assertFalse(AppHost.top.findViewById<View>(R.id.tvTips).isShown)
        assertEquals(2, v<RecyclerView>(R.id.rvVideos).adapter!!.itemCount) // his video and the add tile

        // turned while choosing a city: the form is filled once again and the choice still arrives
        v<View>(R.id.edtCity).performClick()
        wait("cities") { shown("选择城市") }
        AppHost.rotate()
        AppHost.runUntil(2000)
        // After recreation the form is filled again with the same video list.
        assertEquals(2, v<RecyclerView>(R.id.rvVideos).adapter!!.itemCount)
        pick(R.id.wheel_option, "杭州"); tap("确定")
        wait("city") { text(R.id.edtCity) == "杭州" }
    }

    @Test
    fun applyToBeACoachValidatesUploadsAndThenShowsTheReview() {
        // Media permissions are granted ahead, so picking images and videos raises no permission
        // request.
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        startApp("13800000002")
        tap("陪练入驻")
        wait("form") { AppHost.top is ApplyCoachActivity && shown("底线对拉") }
        val apply = AppHost.top
        assertEquals("", text(R.id.edtPrice))
        assertFalse(v<RadioButton>(R.id.rbMale).isChecked || v<RadioButton>(R.id.rbFemale).isChecked)
        tap("提交"); toast("请选择性别")
        v<View>(R.id.rbMale).performClick()
        tap("提交"); toast("请填写联系方式")
        type(R.id.edtNickname, "小网"); type(R.id.edtPhone, "13800000002"); type(R.id.edtLevel, "业余4.0")
        type(R.id.edtIntro, "喜欢底线"); type(R.id.edtLocation, "杭州网球中心"); type(R.id.edtTime, "周末"); type(R.id.edtPrice, "120")
        tap("提交"); toast("请选择城市")
        v<View>(R.id.edtCity).performClick()
        wait("cities") { shown("选择城市") }
        pick(R.id.wheel_option, "杭州"); tap("确定")
        wait("city") { text(R.id.edtCity) == "杭州" }
        v<View>(R.id.rbDiscountYes).performClick()
        tap("提交"); toast("请选择擅长项目")
        // Three specialities are chosen; a fourth is refused with a toast.
        listOf("底线对拉", "新手友好", "定点喂球").forEach { tap(it); AppHost.runUntil(300) }
        tap("切削"); toast("最多选择3项")
        tap("提交"); toast("请上传视频")

        val resolver = shadowOf(AppHost.app.contentResolver)
        // Serves 64 bytes each equal to [n], or a stream that throws IOException on read. The
        // recorded intents are cleared so that the next GET_CONTENT found is this tap's, and the
        // picked uri is returned to the form.
        fun choose(n: Int, readable: Boolean = true, onTap: () -> Unit) {
            val uri = Uri.parse("content://media/external/file/$n")
            resolver.registerInputStreamSupplier(uri) {
                if (readable) ByteArrayInputStream(ByteArray(64) { n.toByte() }) else object : InputStream() { override fun read(): Int = throw IOException("removed") }
            }
            AppHost.external.clear(); onTap()
            wait("picker") { AppHost.external.any { it.action == Intent.ACTION_GET_CONTENT } }
            shadowOf(apply).receiveResult(AppHost.external.last(), Activity.RESULT_OK, Intent().setData(uri))
            AppHost.runUntil(300)
        }
        choose(1) { v<View>(R.id.ivAvatar).performClick() }
        val videos = v<RecyclerView>(R.id.rvVideos)
        // The add tile is always the last item, so each pick taps the current last row.
        repeat(3) { choose(10 + it) { row(videos, videos.adapter!!.itemCount - 1).performClick() } }
        assertEquals(3, videos.adapter!!.itemCount) // three videos, no add tile
        // With three videos the add tile is gone; deleting one brings it back.
        row(videos, 0).findViewById<View>(R.id.ivVideoDelete).performClick()
        AppHost.runUntil(300)
        assertEquals(3, videos.adapter!!.itemCount) // two videos and the add tile again

        // a video removed from the device after it was picked: nothing is sent without it
        choose(99, readable = false) { row(videos, 2).performClick() }
        tap("提交"); toast("视频上传失败")
        assertFalse(apply.isFinishing)
        // No profile was sent, so the server has no review state for this user.
        assertTrue(http("oapi/coach/profile", UserHelper.token!!)["data"].asJsonObject["review_state"] == null)
        row(videos, 2).findViewById<View>(R.id.ivVideoDelete).performClick()
        AppHost.runUntil(300)

        tap("提交")
        wait("loading") { shown("加载中…") }
        toast("提交完成")
        wait("closed") { apply.isFinishing }
        val p = http("oapi/coach/profile", UserHelper.token!!)["data"].asJsonObject
        assertEquals("PENDING", p["review_state"].asString)
        assertEquals(listOf("底线对拉", "新手友好", "定点喂球"), p["excel_in"].asJsonArray.map { it.asString })
        // Hangzhou is sent as city code 330100, the price as 120, and male as gender 1.
        assertEquals(listOf("330100", "120", "1"), listOf(p["city_code"].asString, p["price"].asString, p["gender"].asString))
        val files = (listOf(p["avatar"]) + p["videos"].asJsonArray).map { it.asString }
        // One avatar and two videos, all uploaded.
        assertEquals(3, files.size)
        files.forEach { assertTrue(it, it.startsWith(StubServer.baseUrl + "files/")) }

        // Applying again from the main screen now shows the pending-review message instead of the
        // form.
        AppHost.activities.first { it is MainActivity }.findViewById<View>(R.id.tvApplyCoach).performClick()
        wait("pending") { AppHost.top !== apply && shown("正在审核中，预计需要3个工作日") }
        tap("提交")
        // Submitting on the pending page closes it, or leaves the main screen on top.
        wait("closed") { AppHost.top.let { it.isFinishing || it is MainActivity } }
    }
}
