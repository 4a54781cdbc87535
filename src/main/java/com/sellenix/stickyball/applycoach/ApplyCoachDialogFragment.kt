/*
 * Bottom-anchored dialog that lets the user pick one city on a wheel and passes the pick to a
 * listener. The city list comes from the activity-scoped ApplyCoachViewModel. initData fills the
 * wheel and preselects the city given to newInstance. The wheel's selection callback keeps
 * mChooseCity current, and the action button reports it. onCreateView inflates the binding before
 * onViewCreated wires it.
 */
package com.sellenix.stickyball.applycoach

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.sellenix.stickyball.R
import com.sellenix.stickyball.databinding.DialogCityChooseBinding
import com.sellenix.stickyball.http.CoachCity

class ApplyCoachDialogFragment: DialogFragment() {
    /**
     * Scoped to the activity, so it shares the cities already loaded there, and it is looked up
     * only on first use.
     */
    private val mViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ApplyCoachViewModel::class.java)
    }

    private var mViewBinding: DialogCityChooseBinding? = null
    private var mListener: ICityChooseListener? = null
    private var mChooseCity: CoachCity? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NO_TITLE, R.style.base_full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogCityChooseBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        mViewBinding?.apply {
            tvActionButton.setOnClickListener {
                // With no city chosen the button only closes the dialog; an explicit listener
                // takes precedence over the hosting activity.
                if (mChooseCity != null) {
                    (mListener ?: activity as? ICityChooseListener)?.onCityChoose(mChooseCity!!)
                }
                dismiss()
            }
            wheelOption.setOnOptionSelectedListener { _, data ->
                mChooseCity = data as? CoachCity
            }
        }

    }

    private fun initData() {
        // The current value is read once, and if none has been loaded yet the wheel gets an empty
        // list.
        val cities = mViewModel.cities.value ?: emptyList<CoachCity>()
        mViewBinding?.wheelOption?.setData(cities)

        // Matches by code, not by object identity. For example, a passed city found at index 3 of
        // 5 gives 3, one missing from the list gives -1, and a null or absent city gives 0.
        val position = arguments?.getSerializable(CITY)?.let {
            val city = it as CoachCity
            cities.indexOfFirst {  item ->
                item.code == city.code
            }
        } ?: 0

        // 限制在列表范围内，未找到时回退到第一个
        val index = position.coerceAtLeast(0).coerceAtMost(cities.size - 1)
        mViewBinding?.wheelOption?.setDefaultPosition(index)
        // With an empty list the index is -1, so getOrNull yields null and the button just
        // dismisses.
        mChooseCity = cities.getOrNull(index)
    }

    companion object {
        private const val TAG = "ApplyCoachDialogFragment"
        private const val CITY = "city"

        fun newInstance(city: CoachCity?, listener: ICityChooseListener) = ApplyCoachDialogFragment().also {
            val bundle = Bundle()
            bundle.putSerializable(CITY, city)
            it.arguments = bundle
            // The listener lives only in a field, not in the bundle; a fragment recreated by the
            // system reports to its activity instead.
            it.mListener = listener
        }
    }

    interface ICityChooseListener {
        fun onCityChoose(city: CoachCity)
    }
}
