package com.sellenix.stickyball

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the program: the stand-in server, then the manifest's launcher activity in the manifest's
 * application, run until it has routed. Not a *Test class: `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        AppHost.launch()
        // Up to 5 s for the launcher, activities[0], to start another activity and leave the top.
        AppHost.runUntil(5_000) { AppHost.activities.size > 1 && AppHost.top !== AppHost.activities[0] }
        // Two more seconds for the routed screen to load its content.
        AppHost.runUntil(2_000)
        val top = AppHost.top
        println("Top activity: ${top.componentName.flattenToShortString()} in ${AppHost.app.javaClass.name}")
        AppHost.windows().filter { it.isShown }.forEach { println("Window: ${AppHost.texts(it)}") }

        val root = top.window.decorView
        // NATIVE graphics mode makes draw produce real pixels; the bitmap matches the decor view's
        // size.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The screenshot.dir property overrides the default target/screenshots.
        val out = File(System.getProperty("screenshot.dir", "target/screenshots"), "launch.png")
        // Creates the directory on the first run.
        out.parentFile.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }
}
