/*
 * A custom ViewGroup that shows one exercise: title, start time, a four-column player grid, a
 * detail card, a chat list with an input over its bottom edge, and a join or cancel button. `bind`
 * must be called first, because every action returns early while `data` is null. `onMeasure` and
 * `onLayout` stack the children top to bottom in the order `init` creates them. The one exception
 * is `etComment`, which is left out of the stack and placed over the bottom of `rvChat`. Network
 * calls run in the host's `lifecycleScope`, and the code casts `context` to `LifecycleOwner`,
 * `Activity` and `DetailActivity`.
 */
package com.sellenix.stickyball.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.DetailActivity
import com.sellenix.stickyball.base.CommonHeaderAdapter
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.applySystemWindowInsetsMargin
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.editText
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.hideInputKeyboard
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginHorizontal
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showBottomSheet
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.http.ExerciseCommentBean
import com.sellenix.stickyball.http.GamePlayer
import com.sellenix.stickyball.util.displayTime
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.viewModels
import kotlinx.coroutines.launch

/**
 * Only a Context constructor exists, so this view is built in code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ExerciseDetailContainer(context: Context) : ViewGroup(context) {
    private val api by viewModels<ApiViewModel>()
    private val tvName: AppCompatTextView
    private val tvDate: AppCompatTextView
    private val playerAdapter: PlayerAdapter
    private val playerLayout: RecyclerView
    private val tvDetail: AppCompatTextView
    private val detailCard: ExerciseDetailCard
    private val tvChat: AppCompatTextView
    private val tvChatHeader: AppCompatTextView
    private val commentAdapter: CommentAdapter
    private val rvChat: RecyclerView
    private val etComment: AppCompatEditText
    private val btnJoin: AppCompatTextView
    /**
     * Stays null until `bind`; the click, send, cancel and join paths read it and do nothing while
     * it is null.
     */
    private var data: ExerciseBean? = null

    init {
        tvName = textView {
            setMargins(13.dp, 14.dp, 13.dp)
            textSize = 24f
            textColor = R.color.text_14
        }
        tvDate = textView {
            setMargins(13.dp, 2.dp, 13.dp)
            textSize = 12f
            textColor = R.color.text_9
        }
        playerAdapter = PlayerAdapter()
        // The 108dp height is fixed, so the four-column grid shows only as many rows as fit in
        // that height.
        playerLayout = recyclerView(width = matchParent, height = 108.dp) {
            setMargins(10.dp, 16.dp, 10.dp)
            setPadding(16.dp, 0, 0, 9.dp)
            applyShapeDrawable(radius = 10.dpf, solid = R.color.background_normal)
            adapter = playerAdapter
            layoutManager = GridLayoutManager(context, 4)
        }
        tvDetail = textView {
            setMargins(15.dp, 21.dp)
            textSize = 14f
            textColor = R.color.text_15
            setText(R.string.activity_detail_label_detail)
        }
        detailCard = ExerciseDetailCard(context)
        addView(detailCard.apply {
            layoutParams = marginLayoutParams(width = matchParent, height = wrapContent)
            setMargins(10.dp, 12.dp, 10.dp)
            applyShapeDrawable(radius = 10.dpf, solid = R.color.background_normal)
        })
        tvChat = textView {
            setMargins(15.dp, 21.dp)
            textSize = 14f
            textColor = R.color.text_15
            setText(R.string.activity_detail_chat_label)
        }
        // Not added to this layout; shown as the header of the chat list
        tvChatHeader = textView(attachToParent = false) {
            setMargins(16.dp, 12.dp)
            textSize = 12f
            textColor = R.color.text_21
            setFontWeight(400)
            setText(R.string.start_chat_now)
        }
        commentAdapter = CommentAdapter()
        // The 171dp height is replaced in every `onMeasure` by a value derived from the width. The
        // 56dp bottom padding leaves space for `etComment`, which is drawn over this list.
        rvChat = recyclerView(width = matchParent, height = 171.dp) {
            setMargins(10.dp, 13.dp, 10.dp)
            setPadding(0, 0, 0, 56.dp)
            setBackgroundResource(R.drawable.bg_chat)
            // The header adapter comes first, so the prompt text is always the first row, above
            // the comments.
            adapter = ConcatAdapter(CommonHeaderAdapter(tvChatHeader), commentAdapter)
        }
        etComment = editText(width = matchParent, height = 28.dp) {
            setMargins(left = 30.dp, right = 30.dp, bottom = 16.dp)
            setPadding(16.dp, 0, 16.dp, 0)
            setSingleLine(true)
            textSize = 14f
            applyShapeDrawable(radius = 14.dpf, solid = R.color.background_normal)
            // Input is capped at 100 characters.
            filters = arrayOf(InputFilter.LengthFilter(100))
            imeOptions = EditorInfo.IME_ACTION_SEND
            // Returns true for every action, so the editor consumes even actions other than send.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComment()
                }
                true
            }
        }
        btnJoin = button(textResId = R.string.enter, isEnabled = true) {
            setMargins(60.dp, 36.dp, 60.dp, 36.dp)
            setFontWeight(700)
            applySystemWindowInsetsMargin(applyBottom = true)
            click {
                joinOrCancel()
            }
        }
    }

    fun bind(data: ExerciseBean) {
        this.data = data
        tvName.text = data.title
        tvDate.text = data.beginTime.displayTime
        setPlayers(data)
        detailCard.bind(data)
        // Joined or cancellable shows Cancel. Otherwise joinable shows Enter. Otherwise the button
        // is disabled with the expired text. `joinOrCancel` checks the same conditions in the same
        // order.
        if (data.hasJoined() || data.canCancel()) {
            btnJoin.isEnabled = true
            btnJoin.setText(R.string.cancel)
        } else if (data.canJoin()) {
            btnJoin.isEnabled = true
            btnJoin.setText(R.string.enter)
        } else {
            btnJoin.isEnabled = false
            btnJoin.setText(R.string.button_exercise_expired)
        }
    }

    /**
     * When neither branch matches, a click does nothing, which lines up with `bind` disabling the
     * button in that case.
     */
    private fun joinOrCancel() {
        val data = data ?: return
        if (data.hasJoined() || data.canCancel()) {
            context.showCancelConfirmDialog {
                cancelExercise()
            }
        } else if (data.canJoin()) {
            joinExercise()
        }
    }

    /**
     * New items go in front of the existing list. For example, current [5,4] plus incoming [7,6]
     * gives [7,6,5,4], so the first element is the newest loaded.
     */
    fun appendComments(data: List<ExerciseCommentBean>) {
        val list = data.toMutableList()
        list.addAll(commentAdapter.currentList)
        commentAdapter.submitList(list)
    }

    /**
     * The field is cleared and the keyboard hidden before the empty check, so an empty send still
     * resets the input. Only zero-length text is skipped; spaces are sent.
     */
    private fun sendComment() {
        val content = etComment.text.toString()
        etComment.text?.clear()
        etComment.hideInputKeyboard()
        if (content.isEmpty()) return
        val data = data ?: return
        (context as LifecycleOwner).lifecycleScope.launch {
            val (_, success) = api.createExerciseComment(context, data.id, content)
            if (success) {
                // The id of the newest loaded comment, or null when the list is empty, is passed
                // on so the activity can query from that point.
                val lastId = commentAdapter.currentList.firstOrNull()?.id
                (context as DetailActivity).queryComments(lastId)
            }
        }
    }

    /**
     * On success the whole activity is finished, not just this view reset.
     */
    private fun cancelExercise() {
        val data = data ?: return
        (context as LifecycleOwner).lifecycleScope.launch {
            val (_, success) = api.cancelExercise(context, data.id)
            if (success) {
                (context as Activity).finish()
            }
        }
    }

    fun joinExercise() {
        val exercise = data ?: return
        // This re-checks `canJoin`, so calls from outside the button are ignored once joining is
        // closed.
        if (!exercise.canJoin()) return
        PayAndJoinLayout(context).setExercise(exercise).showBottomSheet(true)
    }

    private fun setPlayers(detail: ExerciseBean) {
        val players = ArrayList<GamePlayer>(detail.players)
        // Example: required 8 and involved 5 gives remain 3, so three `ADD` slots follow the real
        // players. A remain of zero or less adds none.
        val remain = detail.requiredHeadcount - detail.involvedHeadcount
        if (remain > 0) {
            for (i in 0 until remain) {
                players.add(GamePlayer.ADD)
            }
        }
        playerAdapter.submitList(players)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var height = 0
        rvChat.apply {
            layoutParams = (layoutParams as MarginLayoutParams).apply {
                // Keeps a fixed aspect ratio using integer math. For example, width 1080 with 60px
                // of horizontal margin gives 1020*513/1065 = 491. Multiplying before dividing
                // avoids truncating to 0.
                this.height = (width - rvChat.marginHorizontal) * 513 / 1065
            }
        }
        // Every child is measured with no used height, so each gets the full height spec
        // regardless of the children above it.
        children.forEach { measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0) }
        children.forEach {
            // `etComment` overlaps `rvChat`, so its height must not add to the stacked total.
            if (it == etComment) return@forEach
            height += it.heightUsed
        }
        // The width spec is passed through as is; only the height is resolved against the summed
        // content.
        setMeasuredDimension(widthMeasureSpec, resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var top = 0
        children.forEach {
            if (it == etComment) return@forEach
            val margin = it.layoutParams as? MarginLayoutParams
            // Each child starts at its left margin, with its top placed one top margin below the
            // previous child's bottom.
            it.layout(margin?.leftMargin ?: 0, top + (margin?.topMargin ?: 0))
            top = it.bottom
        }
        val margin = etComment.layoutParams as? MarginLayoutParams
        // `etComment` is skipped in the loop above and placed here, with its space measured up
        // from `rvChat.bottom`, so it sits over the list's padded bottom area.
        etComment.layout(margin?.leftMargin ?: 0, rvChat.bottom - etComment.heightUsed)
    }
}
