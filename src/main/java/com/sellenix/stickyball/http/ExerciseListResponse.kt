/*
 * Wraps a response whose list array holds ExerciseBean entries.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ExerciseListResponse(@SerializedName("list") val list: List<ExerciseBean>)
