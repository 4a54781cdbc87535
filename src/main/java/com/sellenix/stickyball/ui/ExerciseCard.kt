/*
 * A card view for one exercise: bind copies an ExerciseBean into the child views and picks what
 * the bottom-right button does, and onMeasure and onLayout place the children by hand. The
 * button's handler depends on the bound state: cancel after a confirm dialog, join through a
 * PayAndJoinLayout bottom sheet, or a toast for an expired exercise. Both actions read the stored
 * data field, so they do nothing until bind has run. A successful cancel asks a Refreshable three
 * parents up to reload.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.toColorInt
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.navDetail
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.circle
import com.sellenix.stickyball.base.getColor
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.centerX
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.load
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.showBottomSheet
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.view
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.http.ExerciseBean
import com.sellenix.stickyball.util.displayTime
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.viewModels
import kotlinx.coroutines.launch

class ExerciseCard(context: Context) : ViewGroup(context) {

    private val tvTitle = textView {
        setMargins(22.dp, 16.dp, 22.dp)
        textSize = 17f
        textColor = R.color.text_1
        setFontWeight(600)
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.END
    }
    private val tvDate = textView {
        setMargins(22.dp, 4.dp)
        textSize = 12f
        textColor = R.color.text_8
    }
    private val ivAvatar = shapeableImageView(32.dp, 32.dp) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setMargins(24.dp, 8.dp)
        circle()
    }
    /**
     * Its negative top margin pulls the label 4dp up over the avatar's lower edge, and onLayout
     * centres it horizontally under the avatar.
     */
    private val tvUser = textView(36.dp, 12.dp) {
        setMargins(top = (-4).dp)
        textSize = 7f
        textColor = R.color.text_9
        setText(R.string.activity_initiator)
        gravity = Gravity.CENTER
        applyShapeDrawable(5f.dpf, R.color.background_1)
    }
    private val tvPeople = textView {
        setMargins(14.dp, 20.dp)
        textSize = 14f
        textColor = R.color.text_24
    }
    private val btnEnter = textView {
        setMargins(right = 22.dp, bottom = 20.dp)
        textSize = 12f
        textColor = R.color.text_white
        setText(R.string.enter)
        gravity = Gravity.CENTER
        setFontWeight(700)
        setBackgroundResource(R.drawable.bg_enter)
    }
    /**
     * Shown only when ownerFlag is 1, together with tvBand, and laid out at the card's top-left
     * corner.
     */
    private val mask = view {
        background =
            GradientStrokeDrawable(16f.dpf, 0, 0.5.dpf, intArrayOf("#AC33C1".toColorInt(), "#4149F9".toColorInt()), floatArrayOf(0f, 1f))
    }
    private val tvBand = textView(wrapContent, 15.dp) {
        setMargins(14.dp, 3.dp)
        setPadding(8.dp, 0, 8.dp, 0)
        textSize = 10f
        textColor = R.color.text_white
        setText(R.string.vip_label)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            colors = intArrayOf("#4149F9".toColorInt(), "#E33C64".toColorInt())
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            cornerRadius = 5f.dpf
        }
    }

    /**
     * Stays null until bind runs; joinExercise and cancelExercise return early while it is null.
     */
    private var data: ExerciseBean? = null
    private val api: ApiViewModel by viewModels()

    init {
        // The card's height is fixed at 128dp whatever its content.
        layoutParams = marginLayoutParams(matchParent, 128.dp)
        setBackgroundResource(R.drawable.bg_activity_card)
        // A click before bind passes a null id, because data is still null.
        click { context.navDetail(data?.id) }
    }

    fun bind(data: ExerciseBean) {
        this.data = data
        tvTitle.text = data.title
        tvDate.text = data.beginTime.displayTime
        ivAvatar.load(data.avatar)
        val ownerFlag = data.ownerFlag
        tvBand.visibility = if (ownerFlag == 1) View.VISIBLE else View.GONE
        mask.visibility = if (ownerFlag == 1) View.VISIBLE else View.GONE
        // For involvedHeadcount 3 and requiredHeadcount 10 this builds "3/10人", and only the "3"
        // (range 0 to 1) gets the text_8 colour.
        val spn = SpannableStringBuilder().apply {
            val spSpan = ForegroundColorSpan(this@ExerciseCard.getColor(R.color.text_8))
            val start = length
            append(data.involvedHeadcount.toString())
            setSpan(spSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append("/" + data.requiredHeadcount + "人")
        }
        // The text is copied into an immutable SpannedString, so later edits to the builder don't
        // reach the view.
        tvPeople.text = SpannedString(spn)
        // The cancel case is checked first, so a joined exercise shows cancel even when canJoin
        // would also be true.
        if (data.hasJoined() || data.canCancel()) {
            btnEnter.setText(R.string.cancel)
            btnEnter.click { context.showCancelConfirmDialog { cancelExercise() } }
        } else if (data.canJoin()) {
            btnEnter.setText(R.string.enter)
            btnEnter.click { joinExercise() }
        } else {
            btnEnter.setText(R.string.button_exercise_expired)
            btnEnter.click { showToast(R.string.exercise_expired) }
        }
    }

    private fun joinExercise() {
        val data = data ?: return
        // canJoin is checked again at click time rather than trusting the branch bind chose.
        if (!data.canJoin()) {
            showToast(R.string.exercise_expired)
            return
        }
        PayAndJoinLayout(context).setExercise(data).showBottomSheet(true)
    }
    private fun cancelExercise() {
        val data = data ?: return
        (context as LifecycleOwner).lifecycleScope.launch {
            // Only the success flag of the returned pair is used; the first part is discarded.
            val (_, success) = api.cancelExercise(context, data.id)
            // The card sits three levels below the list container that can reload itself
            if (success) (parent?.parent?.parent as? Refreshable)?.refresh()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach {
            // Each child is measured against the card's full spec minus only its own margins,
            // because no space is counted as used by its siblings.
            measureChildWithMargins(it, widthMeasureSpec, 0, heightMeasureSpec, 0)
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val titleLp = tvTitle.layoutParams as? MarginLayoutParams
        // Children are stacked in order: each one's top comes from the bottom of the view laid out
        // before it plus its own top margin.
        tvTitle.layout(titleLp?.leftMargin ?: 0, titleLp?.topMargin ?: 0)
        val dateLp = tvDate.layoutParams as? MarginLayoutParams
        tvDate.layout(dateLp?.leftMargin ?: 0, tvTitle.bottom + (dateLp?.topMargin ?: 0))
        val avatarLp = ivAvatar.layoutParams as? MarginLayoutParams
        ivAvatar.layout(avatarLp?.leftMargin ?: 0, tvDate.bottom + (avatarLp?.topMargin ?: 0))
        val userLp = tvUser.layoutParams as? MarginLayoutParams
        // With the avatar at 24dp left and 32dp wide, centerX is 40dp; minus half of tvUser's 36dp
        // width gives a left edge of 22dp.
        tvUser.layout(ivAvatar.centerX - tvUser.halfWidth, ivAvatar.bottom + (userLp?.topMargin ?: 0))
        val peopleLp = tvPeople.layoutParams as? MarginLayoutParams
        // People text sits 14dp right of the avatar and 20dp below the avatar's top, not under the
        // date.
        tvPeople.layout(ivAvatar.right + (peopleLp?.leftMargin ?: 0), ivAvatar.top + (peopleLp?.topMargin ?: 0))
        // r - l and b - t are the card's own width and height, so the button is anchored from the
        // bottom-right corner.
        btnEnter.layout(r - l - btnEnter.widthUsed, b - t - btnEnter.heightUsed)
        mask.layout(0, 0)
        val bandLp = tvBand.layoutParams as? MarginLayoutParams
        // The VIP band is placed by its margins alone (14dp, 3dp), independent of the other
        // children.
        tvBand.layout(bandLp?.leftMargin ?: 0, bandLp?.topMargin ?: 0)
    }
}
