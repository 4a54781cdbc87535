/*
 * Pins the exact outputs of the app's helpers under Robolectric: price and distance conversion,
 * the money input filter, time labels, the coordinate transform, mention deletion, span helpers,
 * upload names and server result parsing. Each test feeds fixed inputs and compares literal
 * results. Widgets get a context themed with the app theme. Time labels are checked against
 * offsets from the current clock, so they hold at any run date.
 */
package com.sellenix.stickyball

import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.net.Uri
import android.view.KeyEvent
import android.view.ContextThemeWrapper
import android.widget.EditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sellenix.stickyball.base.MoneyInputFilter
import com.sellenix.stickyball.http.BaseModel
import com.sellenix.stickyball.http.ChannelMember
import com.sellenix.stickyball.http.HttpResponse
import com.sellenix.stickyball.http.HttpStatus
import com.sellenix.stickyball.ui.MentionEditText
import com.sellenix.stickyball.upload.UploadInfoEntity
import com.sellenix.stickyball.util.LocationHelper
import com.sellenix.stickyball.util.displayPrice
import com.sellenix.stickyball.util.formatSmartTime
import com.sellenix.stickyball.util.getRelativeTimeText
import com.sellenix.stickyball.util.toCent
import com.sellenix.stickyball.util.toIntSafety
import com.sellenix.stickyball.util.toKm
import com.sellenix.stickyball.util.toYuan
import com.sellenix.stickyball.util.span.SpanBuilderHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

/** The rules of the first commit's helpers that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * A new themed wrapper on each access, so the widgets built in these tests resolve the app
     * theme's attributes.
     */
    private val ctx get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_StickyBall)

    @Test
    fun money() {
        // displayPrice always shows two decimals: 5 cents gives "0.05".
        assertEquals(listOf("1.50", "0.05", "0.00"), listOf(150, 5, 0).map { it.displayPrice })
        // toYuan drops trailing zeros: 150 gives "1.5", 100 gives "1", and -250 keeps its sign as
        // "-2.5".
        assertEquals(listOf("1.25", "1.5", "1", "0.05", "-2.5"), listOf(125, 150, 100, 5, -250).map { it.toYuan })
        // A String is read as cents, just like an Int.
        assertEquals("1.5", "150".toYuan)
        assertEquals("0.12", "12.9".toYuan) // documented: the fraction of a cent is cut off
        // String toCent reads yuan and must give exact cents: "19.99" gives 1999.
        assertEquals(listOf(1250, 1, 1999), listOf("12.5", "0.01", "19.99").map { it.toCent })
        assertEquals(300, 3.toCent)
        // Metres become kilometres with one decimal: 1500 gives "1.5km", 20 gives "0.0km", and
        // null gives an empty string.
        assertEquals(listOf("1.5km", "0.0km", ""), listOf(1500, 20, null).map { it.toKm() })
        // Non-numeric text, null and a value beyond Int range all fall back to the default -1.
        assertEquals(listOf(12, -1, -1, -1), listOf("12", "12a", null, "99999999999").map { it.toIntSafety() })
        assertEquals(0, "x".toIntSafety(0))
    }

    @Test
    fun moneyInput() {
        // Appends one character at a time, so the filter judges each keystroke as typing would.
        fun typed(keys: String) = EditText(ctx).run {
            filters = arrayOf(MoneyInputFilter())
            keys.forEach { text.append(it.toString()) }
            text.toString()
        }
        // A third decimal is refused, so the trailing "5" is dropped.
        assertEquals("12.34", typed("12.345"))
        // A leading point is refused, and a digit after a leading zero is refused, so "05" stays
        // "0".
        assertEquals("5", typed(".5"))
        assertEquals("0", typed("05"))
        assertEquals("0.5", typed("0.5"))
        assertEquals("100.2", typed("100.2"))
        // Appending "1.234" in a single edit is refused whole, leaving empty text, while key by
        // key the valid prefix "12.34" is kept.
        assertEquals("", EditText(ctx).run { filters = arrayOf(MoneyInputFilter()); text.append("1.234"); text.toString() })
    }

    @Test
    fun smartAndRelativeTime() {
        // A time on the given day at h:m; seconds and milliseconds keep their current values.
        fun today(h: Int, m: Int, daysAgo: Int = 0) = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -daysAgo); set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, m)
        }.timeInMillis
        assertEquals("上午 9:05", formatSmartTime(today(9, 5)))
        // Same-day times use a 12-hour clock: 0:07 shows as 12:07 morning, 12:00 as 12:00
        // afternoon, 13:30 as 1:30 afternoon.
        assertEquals("上午 12:07", formatSmartTime(today(0, 7)))
        assertEquals("下午 12:00", formatSmartTime(today(12, 0)))
        assertEquals("下午 1:30", formatSmartTime(today(13, 30)))
        // Yesterday switches to a 24-hour clock, and an older date shows in full as yyyy/MM/dd
        // HH:mm.
        assertEquals("昨天 21:05", formatSmartTime(today(21, 5, 1)))
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 14, 7) }.timeInMillis
        assertEquals("2020/03/05 14:07", formatSmartTime(old))

        val now = System.currentTimeMillis()
        val min = 60_000L
        val day = 24 * 60 * min
        // Traced pairs: a time one minute in the future and one 30 s ago both read "just now". 5
        // min 10 s gives 5 minutes, 181 min gives 3 hours and 2 days plus 1 hour gives 2 days. 65
        // days gives 2 months, both 362 and 400 days give 1 year, and 800 days gives 2 years.
        assertEquals(
            listOf("刚刚", "刚刚", "5 分钟前", "3 小时前", "2 天前", "2 个月前", "1 年前", "1 年前", "2 年前"),
            listOf(-min, 30_000, 5 * min + 10_000, 181 * min, 2 * day + 60 * min, 65 * day, 362 * day, 400 * day, 800 * day)
                .map { getRelativeTimeText(now - it) }
        )
    }

    @Test
    fun coordinates() {
        fun gcj(lat: Double, lon: Double) = LocationHelper.wgs84ToGcj02(Location("gps").apply { latitude = lat; longitude = lon })
        // reference pair of the common WGS-84 -> GCJ-02 transform (Shanghai)
        val sh = gcj(31.1774276, 121.5272106)
        // Both coordinates must match to within 1e-9 degrees.
        assertEquals(31.17530398364597, sh.lat, 1e-9)
        assertEquals(121.531541859215, sh.lon, 1e-9)
        // Outside China the result equals the input exactly, by CoachLocation equality.
        assertEquals(LocationHelper.CoachLocation(51.5, -0.12), gcj(51.5, -0.12)) // outside China: unchanged
        assertEquals("MzEyZTM1", LocationHelper.encodeCoordinate(1.5)) // "1.5" -> hex "312e35" -> Base64
    }

    @Test
    fun mentionIsDeletedWhole() {
        val tom = ChannelMember(7, "", "Tom")
        // A full press, key down then key up, as a hardware delete key sends it.
        fun MentionEditText.del() = apply {
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        }
        MentionEditText(ctx).run {
            setText("hi ")
            setSelection(3)
            insertMention(tom)
            // The mention is inserted at the cursor with a trailing space.
            assertEquals("hi @Tom ", text.toString())
            setSelection(text!!.length)
            // One delete with the cursor after the mention removes all of "@Tom ", leaving "hi ".
            assertEquals("hi ", del().text.toString())
        }
        MentionEditText(ctx).run {
            insertMentionAll()
            text!!.append("x")
            setSelection(text!!.length)
            assertEquals("@所有人 ", del().text.toString()) // typed text after a mention is not part of it
            // A second delete removes the whole mention at once.
            assertEquals("", del().text.toString())
        }
        MentionEditText(ctx).run {
            insertMention(tom)
            text!!.insert(0, "a")
            setSelection(1)
            assertEquals("@Tom ", del().text.toString()) // nor is text typed before it
        }
    }

    @Test
    fun spans() {
        val sb = SpannableStringBuilder("去评价")
        // The target text "没有" does not occur in the builder, so no span of any kind is added.
        SpanBuilderHelper.setClickSpan(sb, R.color.text_link, ctx, "没有") {}
        assertEquals(0, sb.getSpans(0, sb.length, Any::class.java).size) // absent text: no span
        SpanBuilderHelper.addImageSpan(sb, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 20, 10, ctx)
        // The 4×4 bitmap's drawable is given bounds of the requested 20×10 at the origin.
        assertEquals(Rect(0, 0, 20, 10), sb.getSpans(0, sb.length, ImageSpan::class.java).single().drawable.bounds)
    }

    @Test
    fun uploadNames() {
        val video = UploadInfoEntity.getInstance(Uri.parse("content://media/external/video/clip.mp4"), UploadInfoEntity.TYPE_VIDEO, "video/*")
        // With a content Uri the file name is the last path segment; a video's key equals its
        // sign, and the suffix comes from the name.
        assertEquals("clip.mp4", video.getFileName())
        assertEquals(video.sign, video.getKey())
        assertEquals("mp4", video.getSuffix())
        val avatar = UploadInfoEntity(Uri.parse("file:///sdcard/DCIM/me.png"), UploadInfoEntity.TYPE_AVATAR, "image/*")
        // The avatar key is digits, an underscore, then the file name.
        assertTrue(avatar.getKey(), avatar.getKey().matches(Regex("\\d+_me\\.png")))
        // An avatar's suffix is "jpg" even for a .png file.
        assertEquals("jpg", avatar.getSuffix())
        // With a null Uri, type 2 and fourth argument "s1", both the file name and the key are
        // "s1".
        assertEquals("s1" to "s1", UploadInfoEntity(null, 2, "video/*", "s1").run { getFileName() to getKey() })
    }

    @Test
    fun serverResults() {
        // The anonymous TypeToken subclass keeps the BaseModel<String> type argument, so Gson
        // reads data as a String.
        fun parse(json: String): BaseModel<String> = Gson().fromJson(json, object : TypeToken<BaseModel<String>>() {}.type)
        parse("""{"code":0,"message":"ok","data":"x"}""").run { assertTrue(isSuccess()); assertEquals("x", data) }
        // Code 0 is success even without data, which is then null; a non-zero code fails and keeps
        // the server message.
        parse("""{"code":0}""").run { assertTrue(isSuccess()); assertEquals(null, data) }
        parse("""{"code":401,"message":"未登录"}""").run { assertFalse(isSuccess()); assertEquals("未登录", message) }

        HttpResponse(HttpStatus.SUCCESS, 1).run { assertTrue(isSuccess()); assertFalse(isFailed()) }
        // A failed response still carries its data, and the status keeps the failure message.
        HttpResponse(HttpStatus.fail(500, "err"), "kept").run {
            assertTrue(isFailed()); assertEquals("kept", data); assertEquals("err", status.message)
        }
        val e = IllegalStateException()
        // An exception status has code -1 and holds the very same exception instance.
        HttpStatus.exception(e).run { assertEquals(-1, code); assertSame(e, exception); assertFalse(isSuccess()) }
        assertTrue(HttpStatus.SUCCESS.isSuccess())
        // by reference, as documented: only the SUCCESS instance is success
        assertFalse(HttpStatus(0).isSuccess())
        // A response's success follows its status, so a response built on HttpStatus(0) fails too.
        assertFalse(HttpResponse(HttpStatus(0), 1).isSuccess())
    }
}
