package com.sellenix.stickyball.model

/**
 * The refresh flag tells a first page from an appended one; end marks that no further pages
 * follow.
 */
data class ListCallback<T>(
    val refresh: Boolean,
    val end: Boolean = false,
    val list: List<T>
) {
    // Only a refreshed page without items counts as empty
    val isEmpty: Boolean
        get() = refresh && list.isEmpty()
}
