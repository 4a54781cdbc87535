/*
 * Builds the About screen as a hand-laid-out ViewGroup: a title bar, logo, app name and version
 * stacked from the top, and three small text rows pinned to the bottom. The children are created
 * in property initializers, so they exist before the first measure pass. onMeasure measures every
 * child, and onLayout then places each one horizontally centred, using its measured size and
 * margins. The last two footer rows hold clickable link spans that open pages through WebActivity
 * keys.
 */
package com.sellenix.stickyball.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.view.marginTop
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.WebActivity
import com.sellenix.stickyball.base.LinkSpan
import com.sellenix.stickyball.base.corners
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.getString
import com.sellenix.stickyball.base.halfWidth
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.linkTextColor
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.shapeableImageView
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.versionName

class AboutLayout(context: Context) : ViewGroup(context) {
    /**
     * The title bar is added explicitly with addView so that measureChildren and layout can reach
     * it like the other children.
     */
    private val titleBar = TitleBar(context).apply {
        tvTitle.setText(R.string.about_title)
        this@AboutLayout.addView(this)
    }
    private val ivLogo = shapeableImageView {
        setMargins(top = 20.dp)
        setImageResource(R.drawable.ic_logo_about)
        corners(16.dpf)
    }
    private val tvName = textView {
        setMargins(top = 8.dp)
        setText(R.string.app_name)
        textSize = 20f
        textColor = R.color.text_1
    }
    private val tvVersion = textView {
        setMargins(top = 8.dp)
        text = context.versionName
        textSize = 12f
        textColor = R.color.text_2
    }
    private val tvReserved = textView {
        textSize = 12f
        textColor = R.color.text_2
        setText(R.string.right_reserved)
    }
    private val tvIcp = textView {
        setMargins(top = 8.dp)
        textSize = 12f
        linkTextColor = R.color.text_2
        setText(R.string.about_icp)
        // A builder that starts empty makes start 0, so the span covers exactly the appended
        // string; the result is copied into an immutable SpannedString.
        text = SpannableStringBuilder().apply {
            val linkSpan = LinkSpan(WebActivity.ICP, true)
            val start = length
            append(getString(R.string.about_icp))
            setSpan(linkSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { sp ->
            SpannedString(sp)
        }
        // Without LinkMovementMethod, taps on the LinkSpan would not reach it.
        movementMethod = LinkMovementMethod.getInstance()
    }
    private val tvAgreement = textView {
        setMargins(top = 8.dp, bottom = 8.dp)
        textSize = 12f
        linkTextColor = R.color.text_2
        setText(R.string.about_agreement)
        // 链接
        text = SpannableStringBuilder().apply {
            // start is read from length before each append, so each span covers only its own
            // label.
            var linkSpan = LinkSpan(WebActivity.AGREEMENT, true)
            var start = length
            append(getString(R.string.about_agreement))
            setSpan(linkSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The four spaces are added between the two spans and belong to neither, so tapping
            // the gap opens nothing.
            append("    ")
            linkSpan = LinkSpan(WebActivity.PRIVACY, true)
            start = length
            append(getString(R.string.about_privacy))
            setSpan(linkSpan, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { sp ->
            SpannedString(sp)
        }
        movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each child is measured against this view's own specs before onLayout reads their sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The header is laid out top-down, each view placed below the previous one's bottom plus its
     * own top margin, and every x is centerX minus half the view's width.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val centerX = w / 2
        titleBar.layout(0, 0)
        ivLogo.layout(centerX - ivLogo.halfWidth, titleBar.bottom + ivLogo.marginTop)
        tvName.layout(centerX - tvName.halfWidth, ivLogo.bottom + tvName.marginTop)
        tvVersion.layout(centerX - tvVersion.halfWidth, tvName.bottom + tvVersion.marginTop)
        // The footer is anchored to the bottom. With height 1000 and heightUsed values of 20, 28
        // and 36, footerTop becomes 916, and the three rows stack downward from there.
        var footerTop = b - t
        footerTop -= tvReserved.heightUsed + tvIcp.heightUsed + tvAgreement.heightUsed
        // tvReserved is placed at footerTop with no margin added; it sets none itself.
        tvReserved.layout(centerX - tvReserved.halfWidth, footerTop)
        tvIcp.layout(centerX - tvIcp.halfWidth, tvReserved.bottom + tvIcp.marginTop)
        tvAgreement.layout(centerX - tvAgreement.halfWidth, tvIcp.bottom + tvAgreement.marginTop)
    }
}
