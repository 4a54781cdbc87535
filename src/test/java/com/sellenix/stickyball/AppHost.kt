package com.sellenix.stickyball

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManagerGlobal
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import org.robolectric.RuntimeEnvironment
import com.sellenix.stickyball.server.StubServer
import com.sellenix.stickyball.util.UserHelper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part, as Android would: starts the launcher activity of the manifest, and every
 * activity the app starts after it, while the main looper is idled and real IO runs.
 */
object AppHost {
    val app: StickyApplication get() = RuntimeEnvironment.getApplication() as StickyApplication

    val activities = mutableListOf<Activity>()
    val external = mutableListOf<Intent>()

    /**
     * The newest activity that is neither finishing nor destroyed. If every recorded activity is
     * finishing, the last one is returned. This throws when none is recorded.
     */
    val top: Activity get() = activities.lastOrNull { !it.isFinishing && !it.isDestroyed } ?: activities.last()

    private var serverFor: Any? = null

    /** A fresh stand-in server for each test (each test has its own application); an earlier test's activities are closed. */
    fun server() {
        // Identity check against the application. Each test gets a new application, so the server
        // restarts once per test, and later calls in the same test keep it running.
        if (serverFor !== app) {
            closeAll()
            StubServer.start()
        }
        serverFor = app
    }

    /** Starts the stand-in server, then the launcher activity. */
    fun launch(): Activity {
        server()
        // Only what this launch starts is counted, so find and top never reach an earlier launch's
        // screens.
        activities.clear()
        external.clear()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        // Only explicit intents work here: an intent with no component fails at this point.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val activity = controller.get()
        controllers[activity] = controller
        activities += activity
        return activity
    }

    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    /** Turns the screen: [activity] is destroyed and made anew with its saved state, as the system does. */
    fun rotate(activity: Activity = top): Activity {
        // recreate() keeps the controller but hands back a new activity. The old activity stays in
        // activities, and top skips it once it is destroyed.
        val controller = controllers.remove(activity)!!.recreate()
        return controller.get().also { controllers[it] = controller; activities += it }
    }

    /** Leaves [activity] as Back does: finishes it and runs its pause, stop and destroy. */
    fun close(activity: Activity = top) {
        activity.finish()
        // An activity not started through this object has no controller, so it is only finished.
        controllers.remove(activity)?.pause()?.stop()?.destroy()
    }

    /** Closes every activity still recorded (an earlier test's too), so their observers of app-wide LiveData stop. */
    fun closeAll() = controllers.keys.reversed().forEach { runCatching { close(it) } }

    /** Idles the main looper (and lets IO threads work) until [done] holds, starting what the app starts. */
    fun runUntil(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 100 ms per pass. The sleep below gives real IO
            // threads wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            // intents for other apps (settings, store, picker) are left to the system: recorded, not run
            shadowOf(app).nextStartedActivity?.let { if (it.component != null) start(it) else external += it }
            if (done()) return true
            Thread.sleep(20)
        }
        // One last check after the timeout, so a condition met on the final pass still counts.
        return done()
    }

    /** A returning user: privacy agreed and a session token stored, as a login leaves them. */
    fun loginAs(phone: String) {
        server()
        UserHelper.setPrivacyAgreed()
        UserHelper.setFirstPrivacyAgreed()
        UserHelper.saveToken(StubServer.login(phone))
    }

    /** Another user's own client: a plain request to the stand-in with that user's token, a POST when it has a body. */
    fun http(path: String, token: String, body: String? = null): JsonObject {
        val c = URL(StubServer.baseUrl + path).openConnection() as HttpURLConnection
        c.setRequestProperty("token", token)
        if (body != null) {
            c.requestMethod = "POST"; c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading a non-2xx response throws, so a failing call fails the test here and not on a
        // parse.
        return JsonParser.parseString(c.inputStream.readBytes().toString(Charsets.UTF_8)).asJsonObject
    }

    /** Every window's root view (activities, dialogs, bottom sheets), newest last. */
    fun windows(): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }

    /** The shown view, in any window, whose text is [text] (newest window first). */
    fun find(text: String): View? = windows().reversed().firstNotNullOfOrNull { find(it, text) }

    private fun find(v: View, text: String): View? = when {
        !v.isShown -> null
        // Exact match on the whole text. A partial or differently spaced text is not found.
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    fun texts(v: View = top.window.decorView): List<String> =
        if (v.visibility != View.VISIBLE) emptyList()
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() })

    /** Texts of the toasts now shown: base/ToastExt draws them in a window's overlay, not as a child. */
    fun toasts(): List<String> = windows().flatMap { w ->
        val group = android.view.ViewOverlay::class.java.getDeclaredField("mOverlayViewGroup")
            .apply { isAccessible = true }.get(w.overlay) as ViewGroup
        (0 until group.childCount).mapNotNull { (group.getChildAt(it) as? TextView)?.text?.toString() }
    }
}
