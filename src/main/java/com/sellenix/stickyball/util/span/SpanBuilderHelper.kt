/*
 * Appends text or an image placeholder to a SpannableStringBuilder and attaches styling spans to
 * just the characters appended. Each add method reads the builder length before and after its
 * append, so a span covers only the new range and earlier spans stay where they are. Image methods
 * cover the placeholder with a CenterImageSpan, sometimes paired with a ClickableSpan, while text
 * methods use ColorClickSpan, ForegroundColorSpan or AbsoluteSizeSpan. Because each call appends,
 * the order of calls is the order of the resulting text; setClickSpan instead styles text already
 * in the builder. getHolderText and parseColor are standalone helpers for filler text and lenient
 * color parsing.
 */
package com.sellenix.stickyball.util.span

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * Span构建辅助工具
 */
object SpanBuilderHelper {

    /**
     * Placeholder text that the image methods append so that an image span has a character range
     * to cover.
     */
    private const val IMAGE_SPAN = " "

    /**
     * 插入图片Span
     */
    fun addImageSpan(spannableStringBuilder: SpannableStringBuilder, resId: Int, context: Context, clickableSpan: ClickableSpan?) {
        // The lengths read before and after the append bound the spans to the placeholder alone.
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val spanEndIndex = spannableStringBuilder.length
        // A null clickableSpan leaves the image unclickable; otherwise the click span and the
        // image span share the same range.
        clickableSpan?.let {
            spannableStringBuilder.setSpan(it, spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge, including later appends,
        // out of the image range.
        spannableStringBuilder.setSpan(CenterImageSpan(context, resId), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 插入图片Span
     */
    fun addImageSpan(spannableStringBuilder: SpannableStringBuilder, resId: Int, context: Context, clickListener: () -> Unit) {
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val spanEndIndex = spannableStringBuilder.length

        // The lambda runs only if the hosting TextView dispatches span clicks, as it does with
        // LinkMovementMethod.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener()
            }
        }, spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(CenterImageSpan(context, resId), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 插入图片Span
     */
    fun addImageSpan(spannableStringBuilder: SpannableStringBuilder, resId: Int, context: Context) {
        // The cast selects the ClickableSpan? overload, so the image is added with no click span.
        addImageSpan(spannableStringBuilder, resId, context, null as ClickableSpan?)
    }

    /**
     * 插入图片Span
     */
    fun addImageSpan(spannableStringBuilder: SpannableStringBuilder, resId: Int, width: Int, height: Int, context: Context) {
        // If the resource yields no drawable, nothing is appended and the builder is unchanged;
        // otherwise the drawable is rasterized to width by height pixels.
        ContextCompat.getDrawable(context, resId)?.toBitmap(width, height)?.let {
            val spanStartIndex = spannableStringBuilder.length
            spannableStringBuilder.append(IMAGE_SPAN)
            val spanEndIndex = spannableStringBuilder.length
            spannableStringBuilder.setSpan(CenterImageSpan(context, it), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 插入图片Span
     */
    fun addImageSpan(spannableStringBuilder: SpannableStringBuilder, bitmap: Bitmap, width: Int, height: Int, context: Context) {
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val spanEndIndex = spannableStringBuilder.length
        // The drawable is shown at width and height, not at the bitmap's own size.
        val drawable = BitmapDrawable(context.resources, bitmap)
        drawable.setBounds(0, 0, width, height)
        spannableStringBuilder.setSpan(CenterImageSpan(drawable), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 插入图片占位符，不设置图片Span
     */
    fun addImageUrlSpan(spannableStringBuilder: SpannableStringBuilder, imageUrl: String, width: Int, height: Int, context: Context) {
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(IMAGE_SPAN)
        val spanEndIndex = spannableStringBuilder.length
    }

    fun addClickSpan(spannableStringBuilder: SpannableStringBuilder, colorInt: Int, context: Context, text: String, withUnderLine: Boolean = true, listener: () -> Unit) {
        // colorInt is a color resource id that is resolved here, not a color value.
        val spanColor = ContextCompat.getColor(context, colorInt)
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val spanEndIndex = spannableStringBuilder.length
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the range joins the
        // clickable span, but text appended after it does not.
        spannableStringBuilder.setSpan(
                ColorClickSpan(spanColor, withUnderLine, listener = listener),
                spanStartIndex,
                spanEndIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * 为已有文字中首次出现的text设置点击Span
     */
    fun setClickSpan(spannableStringBuilder: SpannableStringBuilder, colorInt: Int, context: Context, text: String, withUnderLine: Boolean = true, listener: () -> Unit) {
        val spanColor = ContextCompat.getColor(context, colorInt)
        val sourceStr = spannableStringBuilder.toString()
        // Takes the text before the first match, so its length is the match's start. Absent text
        // sets no span. An empty text gives startIndex 0.
        if (!sourceStr.contains(text)) return
        // For example, source "Read the terms" and text "terms" split into "Read the " of length
        // 9, so the span covers 9 to 14. Only the first occurrence is styled, and split matches
        // text literally.
        val startIndex = sourceStr.split(text)[0].length
        val endIndex = startIndex + text.length
        spannableStringBuilder.setSpan(
                ColorClickSpan(spanColor, withUnderLine, listener = listener),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }


    /**
     * 设置Span
     */
    fun addSpan(spannableStringBuilder: SpannableStringBuilder, colorInt: Int, context: Context, text: String) {
        // colorInt is resolved as a resource id, as in addClickSpan.
        val foreColorSpan = getForeColorSpan(colorInt, context)
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val spanEndIndex = spannableStringBuilder.length
        spannableStringBuilder.setSpan(foreColorSpan, spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * 设置文字大小
     */
    fun addTextSizeSpan(spannableStringBuilder: SpannableStringBuilder, textSize: Int, text: String) {
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val spanEndIndex = spannableStringBuilder.length
        // Sizes are in dp through getTextSizeSpan, and exclusive edges keep later appended text at
        // the default size.
        spannableStringBuilder.setSpan(getTextSizeSpan(textSize), spanStartIndex, spanEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * 设置Span
     */
    fun addSpan(spannableStringBuilder: SpannableStringBuilder, color: String, text: String) {
        // A string without a leading # falls back to white; this path calls Color.parseColor
        // directly, not the lenient parseColor below.
        var spanColor: Int = if (color.startsWith("#")) Color.parseColor(color) else Color.parseColor("#ffffff")
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val spanEndIndex = spannableStringBuilder.length
        spannableStringBuilder.setSpan(ForegroundColorSpan(spanColor), spanStartIndex, spanEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * 多个Span
     */
    fun addMultiSpan(spannableStringBuilder: SpannableStringBuilder, spannable: Array<CharacterStyle>, text: String) {
        val spanStartIndex = spannableStringBuilder.length
        spannableStringBuilder.append(text)
        val textLength = text.length
        // All spans get the same new range. A span object sits at one range per Spannable, so
        // passing the same instances again moves them rather than copying them.
        for (span in spannable) {
            spannableStringBuilder.setSpan(span, spanStartIndex, spanStartIndex + textLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }


    /**
     * 获取 ForegroundColorSpan
     */
    fun getForeColorSpan(colorInt: Int, context: Context): ForegroundColorSpan {
        return ForegroundColorSpan(ContextCompat.getColor(context, colorInt))
    }

    /**
     * 获取 ForegroundColorSpan
     */
    fun getForeColorSpan(color: String): ForegroundColorSpan {
        return ForegroundColorSpan(parseColor(color))
    }

    /**
     * 获取 AbsoluteSizeSpan
     */
    fun getTextSizeSpan(textSize: Int): AbsoluteSizeSpan {
        // The true flag makes textSize a dp value that is scaled by display density.
        return AbsoluteSizeSpan(textSize, true)
    }

    /**
     * 根据TextPaint和TextView宽度获取 占位文字
     */
    fun getHolderText(textPaint: TextPaint, width: Int, holderText: String): StringBuilder {
        // The repeat count is width divided by the measured width, rounded down: width 100 and a
        // 30 px holder give 3 copies. A holder wider than width gives zero copies, leaving only
        // the trailing space.
        val htWidth = textPaint.measureText(holderText)
        val sb = StringBuilder()
        (1..(width / htWidth).toInt()).forEach {
            sb.append(holderText)
        }
        // The space is always appended, even after zero copies.
        return sb.append(" ")
    }

    /**
     * 解析颜色，7位十六进制的颜色值补0后重试，失败返回透明
     */
    fun parseColor(colorString: String): Int {
        return try {
            // The standard forms #RRGGBB, #AARRGGBB and named colors parse here.
            Color.parseColor(colorString)
        } catch (e: Exception) {
            // Seven hex digits get a leading zero: "#1234567" becomes "#01234567", an ARGB value
            // with alpha 0x01. The inner return exits the function, and any other failure falls
            // through to transparent.
            if (colorString.startsWith("#") && colorString.length == 8) {
                try {
                    return Color.parseColor(colorString.replace("#", "#0"))
                } catch (e1: Exception) {
                }
            }
            return Color.TRANSPARENT
        }
    }
}
