/*
 * Loads the city list and paged coach lists from the API and publishes them as LiveData, and
 * reverse-geocodes a position to a city name. A refresh asks for page 1 and load-more asks for the
 * page after the last one received; each page that arrives has the city name and first-order flag
 * copied onto every coach, then is posted with whether it is the first page and whether it ends
 * the list.
 */
package com.sellenix.stickyball.fragment

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sellenix.stickyball.http.Coach
import com.sellenix.stickyball.http.CoachCity
import com.sellenix.stickyball.http.PAGE_SIZE
import com.sellenix.stickyball.model.ListCallback
import com.sellenix.stickyball.viewmodel.ApiViewModel
import kotlinx.coroutines.launch

class CoachListViewModel : ViewModel() {

    private val api by lazy { ApiViewModel() }

    private val _cities = MutableLiveData<List<CoachCity>>()
    val cities: LiveData<List<CoachCity>> = _cities

    private val _coachList = MutableLiveData<ListCallback<Coach>>()
    val coachList: LiveData<ListCallback<Coach>> = _coachList

    /**
     * Last page loaded; it only moves once a page has arrived, so a failed load-more asks for the
     * same page again.
     */
    private var mPageNo = 1

    fun refreshCoachList(name: String, code: String, lon: String?, lat: String?, context: Context) {
        queryCoachList(1, name, code, lon, lat, context)
    }

    fun loadMoreCoachList(name: String, code: String, lon: String?, lat: String?, context: Context) {
        queryCoachList(mPageNo + 1, name, code, lon, lat, context)
    }

    private fun queryCoachList(page: Int, name: String, code: String, lon: String?, lat: String?, context: Context) {
        viewModelScope.launch {
            // Missing coordinates are sent as empty strings.
            val response = api.queryCoachList(context, code, page, lon ?: "", lat ?: "")
            // With no data nothing is posted and mPageNo stays the same, so observers get no
            // update for this load.
            val data = response.data ?: return@launch
            // The city name is shown for offline coaches; first_order comes once for the whole list.
            val list = data.coachs.onEach {
                it.citiName = name
                it.isFirstOrder = data.firstOrder == 1
            }
            mPageNo = page
            // A page shorter than PAGE_SIZE ends the list. If the last page is exactly full,
            // load-more stays on, and the next request returns 0 items, which then ends it.
            _coachList.value = ListCallback(page == 1, list.size < PAGE_SIZE, list)
        }
    }

    /**
     * Reverse-geocodes the position; returns the city name, or null when the geocoder fails.
     */
    suspend fun getCityByLatLng(lat: Double, lng: Double): String? {
        val response = api.geocode("{'lon':$lng,'lat':$lat,'ver':1}", TIAN_DI_TU_KEY)
        return response.data?.addressComponent?.city
    }

    suspend fun getCityList(context: Context): List<CoachCity>? {
        val response = api.queryCoachCity(context)
        // A failed response gives null, and fetchCityList turns that into an empty list.
        return if (response.isSuccess()) response.data else null
    }

    fun fetchCityList(context: Context) {
        viewModelScope.launch {
            _cities.value = getCityList(context) ?: emptyList()
        }
    }

    companion object {
        private const val TIAN_DI_TU_KEY = "YOUR_TIANDITU_KEY"
    }
}
