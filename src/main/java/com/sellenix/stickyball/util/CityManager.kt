package com.sellenix.stickyball.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.sellenix.stickyball.http.RetrofitClient
import com.sellenix.stickyball.model.CityBean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

object CityManager {
    val cities = MutableLiveData<List<CityBean>>()

    fun fetch(owner: LifecycleOwner) {
        // Failures are swallowed. On an unsuccessful response, cities keeps its old value. A
        // success with no data sets an empty list.
        owner.lifecycleScope.launch(CoroutineExceptionHandler { _, _ ->  }) {
            val response = RetrofitClient.api.queryExerciseCity()
            if (response.isSuccess()) {
                val cityList = response.data?.cities ?: listOf()
                cities.value = cityList
            }
        }
    }

}
