/*
 * Request body that names the exercise to share by its id.
 */
package com.sellenix.stickyball.http

import com.google.gson.annotations.SerializedName

class ShareExerciseRequest(@SerializedName("id") val id: Int) : BaseRequest()
