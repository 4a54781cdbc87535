/*
 * Entity whose empty flag defaults to true when built without arguments.
 */
package com.sellenix.stickyball.entity

data class CoachAddVideoEntity(
    val empty: Boolean = true
)
