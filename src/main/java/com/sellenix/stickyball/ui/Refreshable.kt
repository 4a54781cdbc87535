package com.sellenix.stickyball.ui

/**
 * A screen or list that can reload its data, e.g. after an exercise is cancelled.
 */
interface Refreshable {
    /**
     * Takes no arguments; each implementer decides what to reload and how to show progress.
     */
    fun refresh()
}
