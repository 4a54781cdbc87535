/*
 * Shows one chat conversation, opened either by a user id or by a coach id, and keeps it current
 * by asking the view model for newer messages every 3 seconds while the screen is resumed.
 * View-model LiveData results flow into the observers, which add to mChatMessageItems. That same
 * list backs the multi-type adapter, so every change to it is followed by notifyDataSetChanged.
 * onCreate wires the views, observers and initial load in that order. onResume and onPause start
 * and stop the polling job and the keyboard layout listener as a pair. The screen also shows a
 * notification-permission banner and links to the device's app settings page.
 */
package com.sellenix.stickyball.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.hjq.permissions.XXPermissions
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.activity.navUser
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.hide
import com.sellenix.stickyball.base.hideInputKeyboard
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.base.show
import com.sellenix.stickyball.base.showBottomSheet
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.chat.adapter.ChatMessageOtherViewBinder
import com.sellenix.stickyball.chat.adapter.ChatMessageSelfViewBinder
import com.sellenix.stickyball.chat.adapter.ChatTipsMessageViewBinder
import com.sellenix.stickyball.chat.message.ChatTextMessage
import com.sellenix.stickyball.chat.message.ChatTipsMessage
import com.sellenix.stickyball.chat.message.IStickyBallMessage
import com.sellenix.stickyball.databinding.ChatActivityCoachChatDetailBinding
import com.sellenix.stickyball.permission.PermissionInterceptor
import com.sellenix.stickyball.reservation.order.CoachOrderDialogFragment
import com.sellenix.stickyball.ui.UserActionLayout
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.util.getRelativeTimeText
import com.sellenix.stickyball.util.span.SpanBuilderHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoachChatDetailActivity : BaseActivity() {

    private val mViewModel: CoachChatViewModel by viewModels()

    private var mViewBinding: ChatActivityCoachChatDetailBinding? = null

    private var mRefreshJob: Job? = null

    /**
     * Defaults to 0 when the extra is absent, and initData treats any value of 0 or below as not
     * given.
     */
    private val mCoachId: Int by lazy { intent.getIntExtra(COACH_ID, 0) }

    private val mUid: Int by lazy { intent.getIntExtra(UID, 0) }

    /**
     * The adapter is handed this exact list as its items, so any add here must be followed by a
     * notify call on mChatMessageAdapter.
     */
    private val mChatMessageItems: ArrayList<IStickyBallMessage> by lazy {
        ArrayList()
    }

    private val mChatMessageAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            // The linker picks a binder for each text message by its sender. When uidFrom equals
            // the coach uid the message is drawn as the other side; every other sender, the
            // current user included, is drawn as self.
            register(ChatTextMessage::class)
                .to(ChatMessageSelfViewBinder(), ChatMessageOtherViewBinder())
                .withKotlinClassLinker { position, item ->
                    if (item.uidFrom == mViewModel.getCoachUid()) {
                        ChatMessageOtherViewBinder::class
                    } else {
                        ChatMessageSelfViewBinder::class
                    }
                }
            register(ChatTipsMessage::class.java, ChatTipsMessageViewBinder())
            items = mChatMessageItems
        }
    }

    /**
     * Layout passes that measure the same height as last time are skipped, so the list is not
     * scrolled again on every relayout.
     */
    private var mLastKeyboardHeight = 0 // 记录上一次键盘高度

    private val globalListener = ViewTreeObserver.OnGlobalLayoutListener {
        val content: View = window.decorView.findViewById<View>(android.R.id.content)
        val visibleFrame = Rect()
        content.getWindowVisibleDisplayFrame(visibleFrame)

        val screenHeight = content.rootView.height
        // The keypad height is the part of the root view below the visible frame; for example,
        // root height 2400 and visible bottom 1500 give 900.
        val keypadHeight = screenHeight - visibleFrame.bottom

        // 如果键盘状态没有变化，直接跳过处理
        if (keypadHeight == mLastKeyboardHeight) return@OnGlobalLayoutListener
        mLastKeyboardHeight = keypadHeight

        // 判断键盘是否显示
        if (keypadHeight > (screenHeight * 0.15)) {
            Log.d("Keyboard", "Keyboard is visible. Height: $keypadHeight")
            scrollToLastMessage()
        } else {
            Log.d("Keyboard", "Keyboard is hidden.")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ChatActivityCoachChatDetailBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(mViewBinding?.root)
        applySystemInset()
        window.statusBarColor = ContextCompat.getColor(this,R.color.c_f4f4f4)

        // Views and the adapter must exist before the observers and the first request can write
        // into them.
        initView()

        initObserver()

        initData()

        checkNotifyPermission()
    }

    /**
     * Polling and keyboard tracking run only while the screen is in the foreground; onPause undoes
     * both.
     */
    override fun onResume() {
        super.onResume()
        startRefresh()
        addKeyboardListener()
    }

    override fun onPause() {
        super.onPause()
        stopRefresh()
        removeKeyboardListener()
    }

    private fun initView() {
        mViewBinding?.ivBackIcon?.setOnClickListener {
            finish()
        }

        mViewBinding?.rvMessages?.layoutManager = LinearLayoutManager(this)
        mViewBinding?.rvMessages?.adapter = mChatMessageAdapter
        mViewBinding?.rvMessages?.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // Returning false lets the RecyclerView still handle the touch for scrolling; only the
        // keyboard is dismissed on ACTION_DOWN.
        mViewBinding?.rvMessages?.setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                v.hideInputKeyboard()
            }
            false
        }

        // The pull-down refresh gesture loads older history, and load-more at the bottom is turned
        // off.
        mViewBinding?.refreshMessages?.setEnableLoadMore(false)
        mViewBinding?.refreshMessages?.setOnRefreshListener {
            mViewModel.loadMoreMessage()
        }

        mViewBinding?.tvSend?.setOnClickListener {

            if (UserHelper.isTeenager()){
                showToast("青少年模式不支持私聊")
                return@setOnClickListener
            }

            // The input text is sent as typed and the field is cleared right after the call,
            // whatever the send result turns out to be.
            mViewModel.sendMessage(mViewModel.getCoachUid(), mViewBinding?.edtInput?.text.toString())
            mViewBinding?.edtInput?.setText(null)

        }

        mViewBinding?.tvOrder?.setOnClickListener {
            // Falls back to coach id 0 and an empty nick if the chat detail has not loaded yet.
            CoachOrderDialogFragment.getInstance(
                mViewModel.chatDetailResponse.value?.coachId ?: 0,
                mViewModel.chatDetailResponse.value?.nick ?: ""
            ).show(supportFragmentManager, "CoachOrderDialogFragment")
        }

        mViewBinding?.ivClose?.setOnClickListener {
            mViewBinding?.clNotify?.let { it.hide() }
        }

        mViewBinding?.tvOpenNotify?.setOnClickListener {
            requestNotifyPermission()
            mViewBinding?.clNotify?.let { it.hide() }
        }

        mViewBinding?.ivAvatar?.setOnClickListener {

            navUser(mViewModel.getCoachUid())

        }

        mViewBinding?.ivIconMenu?.setOnClickListener {
            UserActionLayout(this).showBottomSheet(true)
        }
    }

    private fun initObserver() {
        mViewModel.chatDetailResponse.observe(this) {
            mViewBinding?.tvCoachName?.text = it.nick
        }

        mViewModel.coachDetailResponse.observe(this) {
            //顶部的教练聊天的详细信息
            mViewBinding?.clCoachInfo?.let { it.show() }
            mViewBinding?.tvCoachName?.text = it.nick
            mViewBinding?.tvCoachLastLoginTime?.text =
                "${getRelativeTimeText(it.lastLogin * 1000L)}在线"
            mViewBinding?.tvPrice?.text = "${it.price}元/小时"
            mViewBinding?.tvPointsCount?.text = "获得${it.points}积分"

            mViewBinding?.ivAvatar?.loadRoundAvatar(it.avatar)

            // 是否新教练
            mViewBinding?.discountTag?.let { tag -> tag.showOrHide(it.isFirstOrder()) }
        }

        mViewModel.messageListLiveData.observe(this) {
            // This position is measured before the new items are added, so it tells whether the
            // user was sitting at the bottom before the update.
            val lastVisiblePosition =
                (mViewBinding?.rvMessages?.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition()
            val needScrollToLast =
                lastVisiblePosition != null && lastVisiblePosition == mChatMessageItems.lastIndex


            // The refresh spinner is stopped on every list delivery, whether the list holds new or
            // older messages.
            mViewBinding?.refreshMessages?.finishRefresh()

            val list = it.list

            // When refresh is true, newer messages are appended at the bottom. For example, with 5
            // items and the last fully visible index at 4, needScrollToLast is true, and after 2
            // more arrive the list scrolls to index 6.
            if (it.refresh) {
                mChatMessageItems.addAll(list)
                mChatMessageAdapter.notifyDataSetChanged()

                val lastPosition = mChatMessageItems.lastIndex
                if (needScrollToLast) {
                    // 收到消息如果当前在聊天底部，将聊天添加到底部
                    if (lastPosition >= 0) {
                        Log.d("scrollToLastMessage1", "lastPosition: $lastPosition");
                        mViewBinding?.rvMessages?.scrollToPosition(lastPosition)
                    }
                }
            } else {
                // Older messages are prepended at the top, and no scroll correction follows.
                mChatMessageItems.addAll(0, list)
                mChatMessageAdapter.notifyDataSetChanged()
            }
        }

        mViewModel.errorMessage.observe(this) {
            showToast(it)
        }
    }

    private fun initData() {

        //onResume -> startRefresh() ->每次进入新消息界面都要重新请求消息，并检测，定时3秒，然后再更新UI
        if (mUid > 0) {
            mViewModel.detailChat(mUid, true) //uid 聊天
        } else if (mCoachId > 0) {
            mViewModel.detailCoach(mCoachId, true) //coachid聊天，并且坐上角有教练个人信息
        }

        // The warning is built piece by piece so that each phrase carries its own color.
        val message = SpannableStringBuilder()
        SpanBuilderHelper.addSpan(message, "#808080", "脱离平台交易可能面临")
        SpanBuilderHelper.addSpan(message, "#D43030", "被骗")
        SpanBuilderHelper.addSpan(message, "#808080", "或者")
        SpanBuilderHelper.addSpan(message, "#D43030", "陪练爽约")
        SpanBuilderHelper.addSpan(message, "#808080", "等风险纠分，请务必在黏球球内完成所有沟通及交易！")

        mViewBinding?.tvItemTipsMessageTitle?.text = "请不要脱离黏球球沟通及交易"
        mViewBinding?.tvItemTipsMessageContent?.text = message
    }

    private fun checkNotifyPermission() {
        // On API 33 and up this checks the runtime POST_NOTIFICATIONS permission; on older
        // versions it checks whether the app's notifications are enabled.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }

        // The banner is shown only when notifications are not allowed.
        mViewBinding?.clNotify?.let { it.showOrHide(!permission) }
    }

    private fun requestNotifyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up, a tap with the permission already granted still opens the settings
            // page. A request that is not fully granted opens it too.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                XXPermissions.with(this).permission(listOf(Manifest.permission.POST_NOTIFICATIONS))
                    .interceptor(PermissionInterceptor())
                    .request { _, allGranted ->
                        if (!allGranted) {
                            gotoNotifyPermissionSetting(this)
                        }
                    }
            } else {
                gotoNotifyPermissionSetting(this)
            }
        } else {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                gotoNotifyPermissionSetting(this)
            }
        }
    }

    //跳转到应用详情设置页
    private fun gotoNotifyPermissionSetting(context: Context) {
        // Opens the app details screen for this package. NEW_TASK is added so that startActivity
        // works with any Context passed in.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    // 按固定间隔重复执行 onTick，结束后回调 onFinish
    private fun startTimer(
        intervalMillis: Long = 1000L,
        repeatCount: Int = Int.MAX_VALUE,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Main),
        onTick: (Int) -> Unit,
        onFinish: (() -> Unit)? = null
    ): Job {
        // Each call builds a fresh Main-dispatcher scope that is not tied to the activity
        // lifecycle, so the returned Job is the only way to stop it. onTick runs immediately and
        // then after each delay.
        return scope.launch {
            repeat(repeatCount) { index ->
                onTick(index)
                delay(intervalMillis)
            }
            onFinish?.invoke()
        }
    }

    //定时3秒，刷新
    private fun startRefresh() {
        // Cancelling any earlier job first keeps a second onResume from starting two pollers.
        stopRefresh()

        // Each tick takes the highest id among the text messages, or null when there are none, and
        // asks for anything newer. With the default Int.MAX_VALUE repeats, it runs until
        // cancelled.
        mRefreshJob = startTimer(
            intervalMillis = 3000L,
            onTick = {
                val existMessageListMaxMsgId =
                    mChatMessageItems.filterIsInstance<ChatTextMessage>().maxOfOrNull { chatTextMessage -> chatTextMessage.id }
                mViewModel.loadNewMessage(existMessageListMaxMsgId, true)
            }
        )
    }

    private fun stopRefresh() {
        // The job reference is kept after cancel. A later startRefresh cancels it again, which has
        // no effect on a job already cancelled.
        mRefreshJob?.cancel()
    }

    private fun addKeyboardListener() {
        // The same globalListener instance is registered here and removed in
        // removeKeyboardListener, so the removal matches this registration.
        window.decorView.findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    }

    private fun removeKeyboardListener() {
        val content: View = window.decorView.findViewById(android.R.id.content)
        content.viewTreeObserver.removeGlobalOnLayoutListener(globalListener)
    }


    /**
     * Does nothing when the list is empty, because lastIndex is -1 then.
     */
    private fun scrollToLastMessage() {
        val lastPosition = mChatMessageItems.lastIndex
        Log.d("scrollToLastMessage", "lastIndex: $lastPosition")
        if (lastPosition >= 0) {
            mViewBinding?.rvMessages?.scrollToPosition(lastPosition)
        }
    }

    companion object {

        const val TAG = "CoachChatDetailActivity"

        const val COACH_ID = "COACH_ID"

        const val UID = "UID"

        /**
         * Sets only COACH_ID, so initData takes the coach path.
         */
        fun getIntentByCoachId(context: Context, coachId: Int): Intent {
            return Intent(context, CoachChatDetailActivity::class.java).apply {
                putExtra(COACH_ID, coachId)
            }
        }

        /**
         * Sets only UID, so initData takes the user-chat path.
         */
        fun getIntentByUid(context: Context, uid: Int): Intent {
            return Intent(context, CoachChatDetailActivity::class.java).apply {
                putExtra(UID, uid)
            }
        }
    }
}
