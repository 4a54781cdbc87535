/*
 * Keeps one observable, nullable exercise that observers can read, on top of ApiViewModel.
 */
package com.sellenix.stickyball.viewmodel

import androidx.lifecycle.MutableLiveData

import com.sellenix.stickyball.http.ExerciseBean

class DetailViewModel: ApiViewModel() {

    val exercise = MutableLiveData<ExerciseBean?>()

}
