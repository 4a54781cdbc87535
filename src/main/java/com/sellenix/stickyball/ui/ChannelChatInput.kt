/*
 * Lays out a channel chat input bar: an optional member list on top, a single-line message field
 * below it, and a ball button to the right of the field that opens CreateActivity. It shares the
 * activity's MessageViewModel. A typed "@" is intercepted and reported through the listener set by
 * setOnInputAtListener, and a host can then call showMemberList. Mention picks that arrive through
 * mentionAt and mentionAll insert a mention and hide the list. Sending reads the last mention span
 * and the text, clears the field and hands both to the view model in the activity's lifecycle
 * scope.
 */
package com.sellenix.stickyball.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.CreateActivity
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.hide
import com.sellenix.stickyball.base.hideInputKeyboard
import com.sellenix.stickyball.base.imageView
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.show
import com.sellenix.stickyball.base.showInputKeyboard
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.MessageViewModel
import kotlinx.coroutines.launch

class ChannelChatInput(context: Context) : ViewGroup(context) {
    /**
     * The view must be built with a ComponentActivity context, and later code also casts it to
     * LifecycleOwner; viewModels() gives the activity-scoped instance, so other views of the same
     * activity share this MessageViewModel.
     */
    private val viewModel by (context as ComponentActivity).viewModels<MessageViewModel>()
    private val etInput: MentionEditText
    private val memberListLayout: ChannelMembersLayout
    private val ivBall: AppCompatImageView
    /**
     * Set only while code inserts a mention; the watcher runs synchronously inside that insertion,
     * so resetting the flag right afterwards is enough.
     */
    private var skipAtCheck = false
    /**
     * Receives 0 each time a typed "@" is removed; it stays null until setOnInputAtListener is
     * called.
     */
    private var inputCallback: ((Int) -> Unit)? = null
    private val watcher = object : TextWatcher {
        // Guards against reacting to the watcher's own delete while it runs.
        private var isHandling = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Pure deletions have count 0 and are ignored, so erasing text never triggers the
            // callback.
            if (isHandling || s == null || count == 0) return
            // For one "@" typed at index 5, start=5 and count=1 give "@"; pasting "a@b" gives
            // "a@b", which does not match below.
            val inserted = s.subSequence(start, start + count).toString()
            // A typed "@" is removed and reported to the listener instead, so it can offer a
            // member list; skipAtCheck lets mentions inserted by code keep their "@", and pasted
            // text that holds one, such as an email address, is kept as it is.
            if (inserted == "@" && !skipAtCheck) {
                isHandling = true
                etInput.text?.delete(start, start + 1)
                inputCallback?.invoke(0)
                isHandling = false
            }
        }

        override fun afterTextChanged(editable: Editable?) {

        }
    }

    init {
        //成员列表
        memberListLayout = ChannelMembersLayout(context).also {
            it.hide()
            it.layoutParams = marginLayoutParams(matchParent, wrapContent)
            addView(it)
        }
        //消息输入框
        etInput = MentionEditText(context).also { editText ->
            editText.layoutParams = marginLayoutParams(matchParent, 38.dp)
            editText.setMargins(6.dp, 6.dp, 6.dp, 6.dp)
            editText.setPadding(12.dp, 7.dp, 12.dp, 9.dp)
            editText.applyShapeDrawable(
                10.dpf,
                R.color.background_channel
            )
            editText.setSingleLine(true)
            editText.textSize = 15f
            editText.imeOptions = EditorInfo.IME_ACTION_SEND
            // Returning true consumes every editor action, but only IME_ACTION_SEND sends.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) sendMessage()
                return@setOnEditorActionListener true
            }
            addView(editText)
        }
        //丢球按钮
        ivBall = imageView(48.dp, 48.dp) {
            setMargins(left = 8.dp, right = 8.dp)
            setImageResource(R.drawable.ic_channel_ball)
            scaleType = ImageView.ScaleType.CENTER
            click {
                val intent = Intent(context, CreateActivity::class.java)
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
        layoutParams = marginLayoutParams(matchParent, wrapContent)
        //点击@时
        viewModel.mentionAt.observe(context as LifecycleOwner) {
            if (it == null) return@observe
            hideMemberList()
            skipAtCheck = true
            etInput.insertMention(it)
            skipAtCheck = false
            // The keyboard is reopened only for a single-member mention, not for @All.
            etInput.showInputKeyboard()
        }
        //点击@All时
        viewModel.mentionAll.observe(context) {
            if (it == null) return@observe
            hideMemberList()
            skipAtCheck = true
            etInput.insertMentionAll()
            skipAtCheck = false
        }
        //子频道名改变时,修改Hint文字
        viewModel.subChannelTitle.observe(context) {
            etInput.hint = "给#${it}发消息"
        }
    }

    //发送消息
    private fun sendMessage() {
        if (UserHelper.isTeenager()) {
            context.showToast("青少年模式不支持私聊")
            return
        }
        // The mention span and the message are read from the Editable captured before the field is
        // cleared.
        val text = etInput.text
        etInput.setText("")
        var mentionUid: Int? = null
        // Only the last MentionSpan supplies a uid; any earlier mentions stay in the text and are
        // sent as plain characters by toString().
        val span = text?.getSpans(0, text.length, MentionSpan::class.java)?.lastOrNull()
        if (text != null && span != null) {
            mentionUid = span.uid
            // The span's characters are removed, so the message holds only the text around the
            // mention.
            text.delete(text.getSpanStart(span), text.getSpanEnd(span))
        }
        val message = text?.toString() ?: ""
        (context as LifecycleOwner).lifecycleScope.launch {
            viewModel.sendChannelMessage(context, viewModel.subChannelId, message, mentionUid)
            etInput.hideInputKeyboard()
            viewModel.queryNewest(context)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(ivBall, widthMeasureSpec, heightMeasureSpec)
        measureChild(memberListLayout, widthMeasureSpec, heightMeasureSpec)
        // The input is measured with the ball's used width taken from the available width, leaving
        // room for the button on its right.
        measureChildWithMargins(etInput, widthMeasureSpec, ivBall.widthUsed, heightMeasureSpec, 0)
        // The height is the input's used height plus the member list's used height, resolved
        // against the parent's constraint.
        setMeasuredDimension(
            widthMeasureSpec,
            resolveSize(
                etInput.heightUsed + memberListLayout.heightUsed,
                heightMeasureSpec
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        memberListLayout.layout(
            (memberListLayout.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            (memberListLayout.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        )
        // When the member list is visible, the input starts at the list's bottom; otherwise it
        // starts at its own top margin.
        etInput.layout(
            (etInput.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
            if (memberListLayout.visibility == View.VISIBLE) memberListLayout.bottom
            else (etInput.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        )
        // The ball is placed just right of the input, offset by the input's used width plus the
        // ball's left margin.
        ivBall.layout(
            etInput.widthUsed + ((ivBall.layoutParams as? MarginLayoutParams)?.leftMargin
                ?: 0),
            etInput.centerY - etInput.halfHeight
        )
    }

    fun setOnInputAtListener(function: (Int) -> Unit) {
        inputCallback = function
        // The watcher is attached only here, so until a listener is set, a typed "@" stays in the
        // text.
        etInput.addTextChangedListener(watcher)
    }

    fun showMemberList(members: List<ChannelMember>) {
        memberListLayout.setChannelMembers(members)
        memberListLayout.show()
        // A relayout is needed so the input moves below the newly shown list and the bar's height
        // grows.
        requestLayout()
    }

    fun hideMemberList() {
        // Returns early when the list is already hidden, which avoids an extra layout pass on
        // every mention pick.
        if (memberListLayout.visibility != View.VISIBLE) return
        memberListLayout.hide()
        requestLayout()
    }
}
