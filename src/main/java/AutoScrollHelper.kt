/*
 * Cycles a RecyclerView through its items on a timer. start() posts a main-thread runnable that
 * scrolls one item forward and reposts itself. stop() clears the flag and cancels the pending
 * post.
 */
import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.RecyclerView

class AutoScrollHelper(
    private val recyclerView: RecyclerView,
    private val itemCount: Int,
    private val interval: Long = 3000L
) {
    private var isRunning = false
    private val handler = Handler(Looper.getMainLooper())
    private var currentIndex = 0

    private val scrollRunnable = object : Runnable {
        override fun run() {
            // Returning early with zero items also avoids a modulo by zero below.
            if (!isRunning || itemCount == 0) return

            currentIndex = (currentIndex + 1) % itemCount
            recyclerView.smoothScrollToPosition(currentIndex)

            handler.postDelayed(this, interval)
        }
    }

    fun start() {
        if (!isRunning) {
            isRunning = true
            handler.post(scrollRunnable)
        }
    }

    fun stop() {
        isRunning = false
        handler.removeCallbacks(scrollRunnable)
    }
}
