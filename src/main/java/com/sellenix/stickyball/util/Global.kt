/*
 * Holds one process-wide mutable Int flag in a companion object, starting at 1.
 */
package com.sellenix.stickyball.util

class Global {
    companion object {

        var IS_FIRST_ORDER: Int = 1
    }
}
