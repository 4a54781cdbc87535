package com.sellenix.stickyball

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.sellenix.stickyball.server.StubServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part, as Android would: starts the launcher activity of the manifest, and every
 * activity the app starts after it, while the main looper is idled and real IO runs.
 */
object AppHost {
    val app: StickyApplication get() = RuntimeEnvironment.getApplication() as StickyApplication

    val activities = mutableListOf<Activity>()

    val top: Activity get() = activities.lastOrNull { !it.isFinishing && !it.isDestroyed } ?: activities.last()

    /** Starts the stand-in server, then the launcher activity. */
    fun launch(): Activity {
        StubServer.start()
        activities.clear()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        activities += activity
        return activity
    }

    /** Idles the main looper (and lets IO threads work) until [done] holds, starting what the app starts. */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { start(it) }
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    fun texts(v: View = top.window.decorView): List<String> =
        if (v.visibility != View.VISIBLE) emptyList()
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })
}
