/*
 * Checks under Robolectric that the committed R class agrees with the resource table the app
 * resolves at run time, and that every layout inflates. committedIdsMatchTheTable looks up each R
 * field by name through Resources and compares both the id and the name found at that id. It then
 * checks that each styleable index points at the attribute it is named after. everyLayoutInflates
 * reaches each layout through its generated binding or through the view or adapter that inflates
 * it. It then requires every layout the table defines to have been tried.
 */
package com.sellenix.stickyball

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.adapter.CityAdapter
import com.sellenix.stickyball.databinding.ActivitySplashBinding
import com.sellenix.stickyball.ui.CountDiscountTagView
import com.sellenix.stickyball.ui.DiscountTagView
import com.sellenix.stickyball.ui.RatingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException

/** The committed R.java against the resource table aapt built, and every layout inflated as the app inflates it. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the test now running.
     */
    private val res get() = RuntimeEnvironment.getApplication().resources
    private val pkg get() = RuntimeEnvironment.getApplication().packageName

    @Test
    fun committedIdsMatchTheTable() {
        val bad = mutableListOf<String>()
        var defined = 0
        // Styleable is left out because its fields are int arrays and indices rather than resource
        // ids; it is checked separately below.
        for (c in R::class.java.declaredClasses.filter { it.simpleName != "styleable" }) for (f in c.declaredFields) {
            val type = c.simpleName
            val id = f.getInt(null)
            // styles are named with '.', R fields with '_'
            val inTable = listOfNotNull(f.name.replace('_', '.').takeIf { type == "style" }, f.name).map { res.getIdentifier(it, type, pkg) }.firstOrNull { it != 0 } ?: 0
            // For a style, the dotted name is tried first, then the raw field name: field
            // Theme_StickyBall looks up "Theme.StickyBall", then "Theme_StickyBall". The first
            // non-zero id wins; 0 means neither resolved.
            if (inTable == 0) continue // an R entry that res/ does not define (and no code uses)
            // getResourceName throws for an id the table lacks, so the failure becomes null and is
            // reported as a mismatch instead of ending the loop.
            val atId = runCatching { res.getResourceName(id) }.getOrNull()
            defined++
            if (inTable != id || atId?.replace('.', '_') != "$pkg:$type/${f.name}".replace('.', '_')) bad += "$type/${f.name}: table ${Integer.toHexString(inTable)}, id names $atId"
        }
        // Every mismatch is gathered first, so one failure lists them all.
        assertTrue(bad.joinToString("\n"), bad.isEmpty())
        // The lower bound keeps the test from passing when almost every entry was skipped because
        // its name did not resolve.
        assertTrue("only $defined R entries resolve", defined > 500)

        val styleable = R.styleable::class.java
        for (f in styleable.declaredFields.filter { it.type == Int::class.javaPrimitiveType }) {
            // Splits at the first underscore only: a field A_b_c gives array "A" and attribute
            // "b_c".
            val (array, attr) = f.name.split('_', limit = 2)
            val ids = styleable.getField(array).get(null) as IntArray
            // The field's value indexes the styleable array, and the attribute id found there must
            // be named pkg:attr/<attr>.
            assertEquals(f.name, "$pkg:attr/$attr", res.getResourceName(ids[f.getInt(null)]))
        }
    }

    @Test
    fun everyLayoutInflates() {
        // setup() drives the activity through its start-up, so the inflater carries an AppCompat
        // activity context.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        // Adapters are handed a RecyclerView with a layout manager as the parent of their item
        // views.
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val failed = mutableListOf<String>()
        val done = mutableSetOf<String>()
        // The layout counts as done before it runs, so one that throws is reported in failed and
        // not again as never inflated.
        fun check(layout: String, inflate: () -> Unit) {
            done += layout
            runCatching(inflate).onFailure {
                // Reflective invoke wraps whatever inflate threw, so the cause is unwrapped to
                // report the real error.
                val e = (it as? InvocationTargetException)?.targetException ?: it
                e.printStackTrace()
                failed += "$layout: $e"
            }
        }
        // Finds the directory of the generated binding classes through the class file's URL, which
        // File accepts only for a file: URI.
        val bindings = File(ActivitySplashBinding::class.java.getResource("ActivitySplashBinding.class")!!.toURI()).parentFile
        for (name in bindings.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }) {
            // ActivitySplashBinding gives "ActivitySplash", then "Activity_Splash", then
            // "activity_splash".
            val layout = name.removeSuffix("Binding").replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
            val cls = Class.forName("com.sellenix.stickyball.databinding.$name")
            // Calls the static inflate(LayoutInflater) on each binding class.
            check(layout) { cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) }
        }
        // layouts the app inflates without (or besides) a binding, through the code that inflates them
        check("view_rating_bar") { RatingView(activity) }
        check("ui_view_discount_tag") { DiscountTagView(activity) }
        check("ui_view_count_discount_tag") { CountDiscountTagView(activity) }
        // Inflation goes through the adapter's own onCreateViewHolder with view type 0.
        check("video_item") { VideoAdapter(emptyList(), parent).run { stopAutoScroll(); onCreateViewHolder(parent, 0) } }
        check("item_city") { CityAdapter(activity, emptyList()) {}.onCreateViewHolder(parent, 0) }
        // CreateContainer's city spinner: the row needs android:id/text1
        check("city_item") { ArrayAdapter(activity, R.layout.city_item, android.R.id.text1, listOf("x")).getView(0, null, FrameLayout(activity)) }

        // The same filter as above, so R entries the table does not define are not demanded.
        val layouts = R.layout::class.java.declaredFields.map { it.name }.filter { res.getIdentifier(it, "layout", pkg) != 0 }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
        // Lists each layout the table defines that no check visited; visited names missing from R
        // are ignored.
        assertEquals("layouts not inflated here", emptyList<String>(), layouts - done)
    }
}
