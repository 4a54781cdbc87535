/*
 * Wraps the comments array of a response as ExerciseCommentBean entries.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ExerciseComments(@SerializedName("comments") val comments: List<ExerciseCommentBean>)
