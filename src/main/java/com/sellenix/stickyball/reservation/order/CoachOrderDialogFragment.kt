/*
 * Shows a bottom-sheet dialog where the user picks one of a coach's goods and a reservation hour,
 * then opens CreateCoachReservationOrderActivity with both choices. The view model loads the goods
 * list, and the observer copies it into the list shared with the adapter. It checks the first item
 * and fills the price footer from it. Row taps come back through onCoachGoodClick, and time picks
 * from ReservationTimeChooseDialogFragment come back through onReservationTimeChoose. Those picks
 * update mChooseDay and mChooseHour, which the order button then reads.
 */
package com.sellenix.stickyball.reservation.order

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.DialogCoachOrderInfoListBinding
import com.sellenix.stickyball.databinding.IncludeCoachGoodPriceInfoBinding
import com.sellenix.stickyball.http.CoachOrderItemBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The class acts as the click listener for rows and as the callback target for the time picker, so
 * both report into the footer and the chosen-time fields here.
 */
class CoachOrderDialogFragment : DialogFragment(),
    CoachOrderItemBeanViewBinder.ICoachOrderItemClickListener,
    ReservationTimeChooseDialogFragment.IReservationTimeChoose {

    companion object {
        private const val COACH_ID = "COACH_ID"
        private const val COACH_NAME = "COACH_NAME"
        /**
         * The coach id and name travel in the arguments Bundle, so they are read back from there
         * after the fragment is recreated.
         */
        fun getInstance(coachId: Int, coachName: String): DialogFragment {
            val argument = Bundle()
            argument.putInt(COACH_ID, coachId)
            argument.putString(COACH_NAME, coachName)
            val fragment = CoachOrderDialogFragment()
            fragment.arguments = argument
            return fragment
        }
    }

    /**
     * If the arguments are missing, this falls back to id 0 and an empty name rather than failing.
     */
    private val mCoachId: Int by lazy {
        arguments?.getInt(COACH_ID) ?: 0
    }
    private val mCoachName: String by lazy {
        arguments?.getString(COACH_NAME) ?: ""
    }

    override fun onStart() {
        super.onStart()
        // The dialog spans the full width, is as tall as its content and sits at the bottom of the
        // screen.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.base_full_screen_dialog)
    }

    private var mViewBinding: DialogCoachOrderInfoListBinding? = null
    private var mBottomPriceInfoViewBinding: IncludeCoachGoodPriceInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogCoachOrderInfoListBinding.inflate(inflater, container, false)
        // The price footer is bound against the main root, so its views are looked up inside the
        // same inflated layout.
        mBottomPriceInfoViewBinding = IncludeCoachGoodPriceInfoBinding.bind(mViewBinding!!.root)
        return mViewBinding?.root
    }

    private val mViewModel by lazy {
        ViewModelProvider(this)[CoachOrderViewModel::class]
    }

    /**
     * The adapter holds this same list instance, so the observer refreshes rows by mutating it in
     * place and then notifying the adapter.
     */
    private val mCoachGoodsListItems by lazy {
        arrayListOf<CoachOrderItemBean>()
    }

    private val mCoachGoodsAdapter by lazy {
        val adapter = MultiTypeAdapter()
        adapter.register(
            CoachOrderItemBean::class.java,
            CoachOrderItemBeanViewBinder(this)
        )
        adapter.items = mCoachGoodsListItems
        adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so the views and adapter exist. The observer is registered before
        // initData starts the goods query.
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        mViewBinding?.tvReserveTime?.setOnClickListener {
            val dialog = ReservationTimeChooseDialogFragment.getInstance(
                mChooseDay,
                mChooseHour,
                this
            )
            dialog.show(childFragmentManager, "ReservationTimeChooseDialogFragment")

        }

        mViewBinding?.rvGoodsList?.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding?.rvGoodsList?.adapter = mCoachGoodsAdapter
        // The original price is struck through, and onCoachGoodClick shows it only when it differs
        // from the final price.
        mBottomPriceInfoViewBinding?.tvOriginPrice?.paint?.isStrikeThruText = true

        mViewBinding?.ivClose?.setOnClickListener {
            dismiss()
        }
        mBottomPriceInfoViewBinding?.tvOrderNow?.setOnClickListener {
            // Ordering needs a checked item and a chosen day and hour, and either gap shows a
            // toast instead.
            val checkGoods = mCoachGoodsListItems.firstOrNull { it.isCheck == true }
            if (null == checkGoods) {
                requireContext().showToast(getString(R.string.choose_goods))
                return@setOnClickListener
            }
            val day = mChooseDay
            val hour = mChooseHour
            if (day == null || hour == null) {
                requireContext().showToast(getString(R.string.choose_date_and_time))
                return@setOnClickListener
            }
            // The joined text is parsed with the pattern yyyy/MM/dd HH:mm, so provideText and
            // formatHour must produce text in that form.
            val dateTime = day.provideText() + " " + hour.formatHour() + ":00"
            startActivity(
                CreateCoachReservationOrderActivity.getIntent(
                    requireContext(),
                    mCoachId,
                    mCoachName,
                    SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
                        .parse(dateTime),
                    checkGoods
                )
            )

        }
    }

    private fun initObserver() {
        // Every item gets the response's first-order flag, so the footer can decide on the
        // discount tag for any row.
        mViewModel.coachOrderResponse.observe(this) { orderResponse ->
            orderResponse.items
                .forEach {
                    it.isFirstOrder = orderResponse.isFirstOrder()
                }
            // Only the first item is marked checked, and an empty response leaves nothing checked
            // and the footer unchanged.
            orderResponse.items
                .firstOrNull()
                ?.isCheck = true
            mCoachGoodsListItems.clear()
            mCoachGoodsListItems.addAll(orderResponse.items)
            mCoachGoodsAdapter.notifyDataSetChanged()
            // The footer is filled with the first item as if it had been tapped.
            orderResponse.items.firstOrNull()?.let { onCoachGoodClick(it) }
        }
    }

    /**
     * These stay null until set, and initData always sets a default before the user can order.
     */
    private var mChooseDay: ChooseDay? = null
    private var mChooseHour: ChooseHour? = null
    private fun initData() {
        // Any failure while styling the tips is swallowed, so it cannot stop the default time and
        // the goods query.
        runCatching {
            formatTips()
        }
        val calendar = Calendar.getInstance()
        // 2小时之后
        val increaseTwoHoursAfterTimestamp = System.currentTimeMillis() + 2 * 60 * 60 * 1000
        calendar.timeInMillis = increaseTwoHoursAfterTimestamp
        // the next whole hour, on the next day after 23:00
        calendar.add(Calendar.HOUR_OF_DAY, 1)
        val date = DateEntity.target(calendar)
        val chooseDay = ChooseDay(
            date
        )
        onReservationTimeChoose(
            chooseDay,
            ChooseHour(calendar[Calendar.HOUR_OF_DAY])
        )
        mViewModel.queryCoachGoods(mCoachId)
    }

    private fun formatTips() {
        val otherTips = getString(R.string.text_reservation_tips)
        val otherTipsSpaned = SpannableString(otherTips)
        val twoHoursReservation = getString(R.string.text_reservation_limit)
        // Only the first occurrence of each phrase is underlined, bolded and coloured black, and a
        // phrase that does not occur is skipped.
        val i = otherTips.indexOf(twoHoursReservation)
        if (i != -1) {
            otherTipsSpaned.setSpan(
                UnderlineSpan(),
                i,
                i + twoHoursReservation.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            otherTipsSpaned.setSpan(
                StyleSpan(Typeface.BOLD),
                i,
                i + twoHoursReservation.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            otherTipsSpaned.setSpan(
                ForegroundColorSpan(Color.BLACK),
                i,
                i + twoHoursReservation.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val cantReservation = getString(R.string.text_reservation_cant)
        val j = otherTips.indexOf(cantReservation)
        if (j != -1) {
            otherTipsSpaned.setSpan(
                UnderlineSpan(),
                j,
                j + cantReservation.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            otherTipsSpaned.setSpan(
                StyleSpan(Typeface.BOLD),
                j,
                j + cantReservation.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            otherTipsSpaned.setSpan(
                ForegroundColorSpan(Color.BLACK),
                j,
                j + cantReservation.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // If the view is gone, the styled text is built but not shown.
        mViewBinding?.tvOtherTipsContent?.text = otherTipsSpaned
    }

    override fun onCoachGoodClick(item: CoachOrderItemBean) {
        mBottomPriceInfoViewBinding?.tvFinalPrice?.text = "¥${item.formatFinalPrice()}"
        mBottomPriceInfoViewBinding?.tvOriginPrice?.text = "¥${item.formatPrice()}"
        // The original price is hidden when there is no markdown, so an equal price is never shown
        // struck through.
        mBottomPriceInfoViewBinding?.tvOriginPrice?.showOrHide(
            item.finalPrice != item.price
        )
        // The first-order tag needs both the first-order flag and hasNotDiscount on the selected
        // item.
        mBottomPriceInfoViewBinding?.ivFirstOrderDiscountTag?.showOrHide(
            item.isFirstOrder == true && item.hasNotDiscount()
        )
    }

    override fun onReservationTimeChoose(chooseDay: ChooseDay, chooseHour: ChooseHour) {
        mChooseDay = chooseDay
        mChooseHour = chooseHour
        // The date parts are written as plain numbers, so this label is only for display and is
        // not the text that gets parsed.
        mViewBinding?.tvReserveTime?.text =
            "${chooseDay.date.year}/${chooseDay.date.month}/${chooseDay.date.day} ${chooseHour.formatHour()}:00"
    }
}
