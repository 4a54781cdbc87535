/*
 * Builder extensions on ViewGroup create a widget with the parent's context, give it layout
 * params, run the caller's configuration block, and then add it to the receiver unless the attach
 * flag is false. Defaults such as scale type or layout manager are set before the block, so the
 * block can override them. The fixed-style helpers further down, such as the back icon, title
 * label and footer, are built on these builders with preset sizes, margins and text styling. A
 * RecyclerView item decoration adds even spacing around cards.
 */
package com.sellenix.stickyball.base

import android.app.Activity
import android.graphics.Rect
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.ui.MenuItemView

fun ViewGroup.view(
    w: Int = wrapContent,
    h: Int = wrapContent,
    attach: Boolean = true,
    block: View.() -> Unit
): View {
    // Layout params are set before the block, so the block can adjust margins or replace them. The
    // view is added to the parent last, so the parent receives it fully configured.
    return View(context).apply {
        layoutParams = marginLayoutParams(w, h)
        block()
        // When attach is false, the view is returned detached and the caller must add it
        // somewhere.
        if (attach) {
            this@view.addView(this)
        }
    }
}

fun ViewGroup.textView(
    width: Int = wrapContent,
    height: Int = wrapContent,
    attachToParent: Boolean = true,
    block: TextView.() -> Unit
): AppCompatTextView {
    return AppCompatTextView(context).apply {
        layoutParams = marginLayoutParams(width, height)
        block()
        if (attachToParent) {
            this@textView.addView(this)
        }
    }
}

fun ViewGroup.editText(
    width: Int = wrapContent,
    height: Int = wrapContent,
    attachToParent: Boolean = true,
    block: EditText.() -> Unit
): AppCompatEditText {
    return AppCompatEditText(context).apply {
        layoutParams = marginLayoutParams(width, height)
        block()
        if (attachToParent) {
            this@editText.addView(this)
        }
    }
}

fun ViewGroup.imageView(
    w: Int = wrapContent,
    h: Int = wrapContent,
    attach: Boolean = true,
    block: ImageView.() -> Unit
): AppCompatImageView {
    return AppCompatImageView(context).apply {
        layoutParams = marginLayoutParams(w, h)
        // CENTER shows the image unscaled in the middle of its bounds. The block can still change
        // this.
        scaleType = ImageView.ScaleType.CENTER
        block()
        if (attach) {
            this@imageView.addView(this)
        }
    }
}

fun ViewGroup.menuItemView(
    tabIndex: Int,
    title: Int,
    normal: Int,
    selected: Int,
    attach: Boolean = true,
    block: (MenuItemView.() -> Unit)? = null
): MenuItemView {
    return MenuItemView(context).apply {
        // Unlike the other builders, this uses plain ViewGroup.LayoutParams that fill the parent
        // in both directions.
        layoutParams = ViewGroup.LayoutParams(
            matchParent,
            matchParent
        )
        this.tabIndex = tabIndex
        setTitle(title)
        setIcon(normal, selected)
        // The block is optional. It runs after the tab index, title and icons are set, so it can
        // override any of them.
        block?.invoke(this)
        if (attach) {
            this@menuItemView.addView(this)
        }
    }
}

fun ViewGroup.shapeableImageView(
    w: Int = wrapContent,
    h: Int = wrapContent,
    attach: Boolean = true,
    block: ShapeableImageView.() -> Unit
): ShapeableImageView {
    return ShapeableImageView(context).apply {
        layoutParams = marginLayoutParams(w, h)
        scaleType = ImageView.ScaleType.CENTER
        block()
        if (attach) {
            this@shapeableImageView.addView(this)
        }
    }
}

fun ViewGroup.recyclerView(
    width: Int = matchParent,
    height: Int = matchParent,
    attachToParent: Boolean = true,
    block: RecyclerView.() -> Unit
): RecyclerView {
    return RecyclerView(context).apply {
        layoutParams = marginLayoutParams(width, height)
        // The default layout is a vertical, non-reversed list, and the block may swap in another
        // manager.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        // With clipToPadding off, items scroll through the padding area instead of being cut off
        // at the padding edge.
        clipToPadding = false
        block()
        if (attachToParent) {
            this@recyclerView.addView(this)
        }
    }
}

fun ViewGroup.viewPager2(
    w: Int = matchParent,
    h: Int = matchParent,
    attach: Boolean = true,
    block: ViewPager2.() -> Unit
): ViewPager2 {
    return ViewPager2(context).apply {
        layoutParams = marginLayoutParams(w, h)
        block()
        if (attach) {
            this@viewPager2.addView(this)
        }
    }
}

fun ViewGroup.webView(
    w: Int = matchParent,
    h: Int = matchParent,
    attach: Boolean = true,
    block: WebView.() -> Unit
): WebView {
    return WebView(context).apply {
        layoutParams = marginLayoutParams(w, h)
        block()
        if (attach) {
            this@webView.addView(this)
        }
    }
}

fun ViewGroup.iconBack(icon: Int = R.drawable.ic_back): AppCompatImageView {
    // The icon's touch target is 48dp square and sits 10dp below the top, matching iconSettings
    // and titleLabel.
    return imageView(48.dp, 48.dp) {
        setMargins(top = 10.dp)
        setImageResource(icon)
        applyActionBarItemBackground()
        // The host context must be an Activity. Otherwise the `as` cast throws ClassCastException
        // when the icon is tapped.
        click {
            (context as Activity).finish()
        }
    }
}

fun ViewGroup.iconSettings(icon: Int = R.drawable.ic_settings): AppCompatImageView {
    // This looks the same as iconBack but attaches no click handler, so the caller must attach its
    // own.
    return imageView(48.dp, 48.dp) {
        setMargins(top = 10.dp)
        setImageResource(icon)
        applyActionBarItemBackground()
    }
}

fun ViewGroup.titleLabel(title: Int = 0): AppCompatTextView {
    return textView(matchParent, 48.dp) {
        setMargins(top = 10.dp)
        textSize = 15f
        textColor = R.color.text_1
        typeface = Typeface.DEFAULT_BOLD
        gravity = Gravity.CENTER
        // A title of 0 means no text is set here, so the caller can set the text later.
        if (title != 0) setText(title)
    }
}

fun ViewGroup.dragTitle(title: Int): AppCompatTextView {
    return textView(matchParent, wrapContent) {
        setPadding(0, 8.dp, 0, 0)
        textSize = 14f
        textColor = R.color.text_9
        gravity = Gravity.CENTER
        setText(title)
        // The drag handle drawable is placed above the text, with 22dp between them.
        setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_drag, 0, 0)
        compoundDrawablePadding = 22.dp
    }
}

fun ViewGroup.footer(title: Int = R.string.footer): AppCompatTextView {
    // The footer is created detached, since attach is false, and the caller decides where to place
    // it.
    return textView(matchParent, wrapContent, false) {
        setPadding(0, 8.dp, 0, 24.dp)
        textSize = 14f
        textColor = R.color.text_9
        setText(title)
        gravity = Gravity.CENTER
    }
}

fun RecyclerView.addExerciseCardDecoration() {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every item gets 10dp on the left and right and 8dp on the top and bottom.
            // Neighbouring cards are therefore 16dp apart vertically (8 + 8).
            outRect.set(10.dp, 8.dp, 10.dp, 8.dp)
        }
    })
}
