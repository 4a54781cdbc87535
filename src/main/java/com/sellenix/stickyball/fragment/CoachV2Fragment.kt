/*
 * Shows a horizontal strip of cities above a list of coaches, with an optional banner placed among
 * the coaches. Once the view exists, it wires up the views and observers and then chooses a
 * starting city. With fine-location permission, the last known location is turned into a city name
 * and matched against the city list, and that city's coaches are loaded with the strip hidden.
 * Without permission, or when any step fails, the city list is fetched and the strip is shown.
 * Refresh and load-more both use the located city if there is one, and otherwise the checked city
 * in the strip.
 */
package com.sellenix.stickyball.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.google.gson.Gson
import com.sellenix.stickyball.activity.MainActivity
import com.sellenix.stickyball.applycoach.ApplyCoachActivity
import com.sellenix.stickyball.databinding.FragmentCoachV2Binding
import com.sellenix.stickyball.http.Coach
import com.sellenix.stickyball.http.CoachCity
import com.sellenix.stickyball.http.SysConfigBanner
import com.sellenix.stickyball.util.LocationHelper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

class CoachV2Fragment : Fragment(), CityBeanViewBinder.ICityBeanClickListener {

    /**
     * Set in onCreateView, and every later use goes through safe calls.
     */
    private var mViewBinding: FragmentCoachV2Binding? = null

    /**
     * The same list object becomes the city adapter's items, so it is changed in place and then
     * followed by a notify call.
     */
    private val mCityItems: ArrayList<CoachCity> by lazy { arrayListOf() }
    private val mCityAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(CoachCity::class.java, CityBeanViewBinder(this@CoachV2Fragment))
            items = mCityItems
        }
    }
    /**
     * Holds both Coach and SysConfigBanner entries, which is why its element type is Any.
     */
    private val mCoachItems: ArrayList<Any> by lazy { arrayListOf() }
    private val mCoachAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(Coach::class.java, CoachViewBinder())
            register(SysConfigBanner::class.java, SysBannerViewBinder())
            items = mCoachItems
        }
    }
    /**
     * Read from MMKV and parsed from JSON only once, on first access; any parse exception leaves
     * the banner null so it is never shown.
     */
    private val banner: SysConfigBanner? by lazy {
        val bannerStr = MMKV.defaultMMKV().decodeString(MainActivity.BANNER_KEY, "")
        try {
            Gson().fromJson(bannerStr, SysConfigBanner::class.java)
        } catch (_: Exception) {
            null
        }
    }

    private val mViewModel: CoachListViewModel by viewModels()

    /**
     * Assigned only in handleLatLng. While it is null, refresh and load-more fall back to
     * whichever city in the strip is checked.
     */
    private var currentCoachCity: CoachCity? = null // 当前选中的城市

    companion object {
        private const val TAG = "CoachV2Fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCoachV2Binding.inflate(inflater, container, false)
        return mViewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        mViewBinding?.tvApplyCoach?.setOnClickListener {
            startActivity(Intent(requireContext(), ApplyCoachActivity::class.java))
        }

        mViewBinding?.rvCities?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mViewBinding?.rvCities?.adapter = mCityAdapter

        mViewBinding?.tvCoachList?.layoutManager = LinearLayoutManager(context)
        mViewBinding?.tvCoachList?.adapter = mCoachAdapter

        mViewBinding?.ballRefreshLayout?.setOnRefreshListener {
            Log.d(TAG, "onRefresh")
            currentCoachCity?.let { city ->
                mViewModel.refreshCoachList(
                    city.name,
                    city.code,
                    city.encodeLon,
                    city.encodeLat,
                    requireContext()
                )
            } ?: run {
                // Takes the first checked city; if none is checked, nothing is requested.
                val city = mCityItems.firstOrNull { it.isCheck == true }
                city?.let {
                    mViewModel.refreshCoachList(
                        it.name,
                        it.code,
                        it.encodeLon,
                        it.encodeLat,
                        requireContext()
                    )
                }
            }
        }

        // Load-more resolves the city the same way refresh does, but asks the view model for the
        // next page instead.
        mViewBinding?.ballRefreshLayout?.setOnLoadMoreListener {
            currentCoachCity?.let { city ->
                mViewModel.loadMoreCoachList(
                    city.name,
                    city.code,
                    city.encodeLon,
                    city.encodeLat,
                    requireContext()
                )
            } ?: run {
                // Takes the first checked city; if none is checked, nothing is requested.
                val city = mCityItems.firstOrNull { it.isCheck == true }
                city?.let {
                    mViewModel.loadMoreCoachList(
                        it.name,
                        it.code,
                        it.encodeLon,
                        it.encodeLat,
                        requireContext()
                    )
                }

            }
        }
    }

    private fun initObserver() {
        mViewModel.cities.observe(viewLifecycleOwner) { cities ->
            mCityItems.clear()
            mCityItems.addAll(cities)
            cities.firstOrNull()?.let {
                // This call must come before isCheck is set, because onCityBeanClick returns early
                // for an already-checked city and would then skip loading its coaches.
                onCityBeanClick(it)
                it.isCheck = true
            }
            mCityAdapter.notifyDataSetChanged()
        }

        mViewModel.coachList.observe(viewLifecycleOwner) { batchHolder ->
            if (batchHolder.isEmpty) {
                mCoachItems.clear()
                mCoachAdapter.notifyDataSetChanged()
            } else if (batchHolder.refresh) {
                mCoachItems.clear()
                mCoachItems.addAll(batchHolder.list)
                mCoachAdapter.notifyDataSetChanged()
            } else {
                mCoachItems.addAll(batchHolder.list)
                // The start index is the size after appending minus the batch size; for example,
                // 10 items plus a batch of 5 gives start 10 and count 5.
                mCoachAdapter.notifyItemRangeInserted(
                    mCoachItems.size - batchHolder.list.size,
                    batchHolder.list.size
                )
            }
            // Both are finished because the observer cannot tell whether a refresh or a load-more
            // produced this batch.
            mViewBinding?.ballRefreshLayout?.finishRefresh()
            mViewBinding?.ballRefreshLayout?.finishLoadMore()
            // 服务器广告位，插在第二个位置（列表为空时放第一个），没有内容就不显示
            banner?.let { originBanner ->
                if (!originBanner.url.isNullOrEmpty() && !originBanner.image.isNullOrEmpty()) {
                    // Appended pages keep the banner already in place, so this check stops a
                    // second copy. A refresh clears the list first, so the banner is inserted
                    // again.
                    if (mCoachItems.contains(originBanner)) return@let
                    // With three coaches the banner goes in at index 1, giving coach, banner,
                    // coach, coach. An empty list puts it at index 0.
                    if (mCoachItems.size >= 1) {
                        mCoachItems.add(1, originBanner)
                        mCoachAdapter.notifyItemInserted(1)
                    } else {
                        mCoachItems.add(originBanner)
                        mCoachAdapter.notifyItemInserted(0)
                    }
                }
            }
            // Load-more is switched off once the last page arrives, and on again for a list with more pages.
            mViewBinding?.ballRefreshLayout?.setEnableLoadMore(!batchHolder.end)
        }
    }

    private fun initData() {
        // The result decides which path loads the first data.
        val isLocationPermissionGranted =
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        if (isLocationPermissionGranted) {
            getCurrentCityCoachList()
        } else {
            loadAllCityCoachList()
        }
    }

    /**
     * Lint is silenced here because initData only calls this after checking fine-location
     * permission.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentCityCoachList() {
        LocationHelper.getLastKnownLocation(requireContext()) { latLng ->
            // A fix that arrives after the tab was left has no view to show it in.
            if (view == null) return@getLastKnownLocation
            // When no last known location is available, the permission-less path is used instead.
            if (latLng == null) {
                loadAllCityCoachList()
            } else {
                handleLatLng(latLng.lat, latLng.lon)
            }
        }
    }

    private fun handleLatLng(lat: Double, lng: Double) {
        Log.d(TAG, "handleLatLng lat : $lat,lng : $lng")
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val cityFullName =
                    mViewModel.getCityByLatLng(lat, lng)
                Log.d(TAG, "getCityByLatLng : $cityFullName")
                // Picks the first listed city whose name appears, case-sensitively, inside the
                // resolved full name. For example, "Hangzhou, Zhejiang" matches a city named
                // "Hangzhou". A null full name matches nothing.
                val currentCityBean =
                    mViewModel.getCityList(requireContext())?.firstOrNull { cityBean ->
                        cityFullName?.contains(cityBean.name, ignoreCase = false) ?: false
                    }
                if (currentCityBean != null) {
                    hideCityTab()
                    // The encoded coordinates are stored on the bean so later refresh and
                    // load-more calls, which go through currentCoachCity, send the same position.
                    currentCityBean.encodeLat = LocationHelper.encodeCoordinate(lat)
                    currentCityBean.encodeLon = LocationHelper.encodeCoordinate(lng)
                    currentCoachCity = currentCityBean
                    mViewModel.refreshCoachList(
                        currentCityBean.name,
                        currentCityBean.code,
                        currentCityBean.encodeLon,
                        currentCityBean.encodeLat,
                        requireContext()
                    )
                } else {
                    loadAllCityCoachList()
                }
            } catch (e: Exception) {
                // Any exception while resolving or matching falls back to showing every city.
                loadAllCityCoachList()
            }
        }
    }

    private fun loadAllCityCoachList() {
        // When the city list arrives, the cities observer fills the strip and selects its first
        // city.
        mViewModel.fetchCityList(requireContext())
        mViewBinding?.rvCities?.visibility = View.VISIBLE
        mViewBinding?.recommendCoach?.visibility = View.GONE
    }

    private fun hideCityTab() {
        mViewBinding?.rvCities?.visibility = View.GONE
        mViewBinding?.recommendCoach?.visibility = View.VISIBLE
    }

    override fun onCityBeanClick(cityBean: CoachCity) {
        // Tapping the city that is already selected does nothing, so it does not reload the list.
        if (cityBean.isCheck == true) {
            return
        }
        cityBean.isCheck = true
        // Unchecks every other city so that exactly one city is checked. This is what the refresh
        // and load-more fallbacks rely on.
        for (item in mCityItems) {
            if (item != cityBean) {
                item.isCheck = false
            }
        }
        mCityAdapter.notifyDataSetChanged()

        mViewModel.refreshCoachList(
            cityBean.name,
            cityBean.code,
            cityBean.encodeLon,
            cityBean.encodeLat,
            requireContext()
        )
    }
}
