/*
 * Lists two states, each tagged with an integer expired flag; ALL holds both in declaration order.
 */
package com.sellenix.stickyball.model

enum class ExerciseType(val expired: Int) {
    ACTIVE(0),
    EXPIRED(1);

    companion object {
        val ALL = listOf(ACTIVE, EXPIRED)
    }
}
