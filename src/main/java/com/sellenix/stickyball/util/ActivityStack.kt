/*
 * Shared list of names that callers add, remove and query by membership.
 */
package com.sellenix.stickyball.util

object ActivityStack {
    private val names: MutableList<String> = mutableListOf()

    fun add(name: String) {
        names.add(name)
    }

    /**
     * Removes only one occurrence, so a name added twice still tests present.
     */
    fun remove(name: String) {
        names.remove(name)
    }

    fun contains(name: String): Boolean {
        return names.contains(name)
    }
}
