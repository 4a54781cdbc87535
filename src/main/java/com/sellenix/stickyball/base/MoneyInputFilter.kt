/*
 * Checks a money amount while it is typed: each edit is tested against the text it would produce.
 */
package com.sellenix.stickyball.base

import android.text.InputFilter
import android.text.Spanned

/**
 * 自定义输入框过滤器
 */
@Suppress("Unused")
class MoneyInputFilter : InputFilter {

    companion object {
        /**
         * 小数点位数
         */
        const val POINT_LENGTH = 2
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // The text is rebuilt as it would look after the edit, so each rule checks the whole
        // result rather than the inserted characters alone.
        val text = StringBuilder().run {
            append(dest.subSequence(0, dstart))
            append(source)
            append(dest.subSequence(dend, dest.length))
        }.toString()

        val replaced = dest.subSequence(dstart, dend)

        if (text.indexOf(".", 0) == 0) {
            // Returning the replaced range keeps the original characters, so the edit is rejected;
            // returning source accepts it.
            return replaced
        }

        // 禁止以0开头，除非是"0"或以"0."开头
        if (text.startsWith("0") && !text.startsWith("0.") && "0" != text) {
            return replaced
        }

        // 只能有一个小数点
        if (text.indexOf(".") != text.lastIndexOf(".")) {
            return replaced
        }

        // 小数点后面最多输入2位
        val pointIndex = text.indexOf(".").plus(2 + POINT_LENGTH)

        if (pointIndex in (2 + POINT_LENGTH)..text.length) {
            return replaced
        }
        return source
    }
}
