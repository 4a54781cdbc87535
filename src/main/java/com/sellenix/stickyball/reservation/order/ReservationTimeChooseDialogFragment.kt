/*
 * Shows a bottom-anchored picker dialog where the user chooses a reservation day and a whole hour
 * on two wheels, and hands the pair to an IReservationTimeChoose listener. getInstance stores the
 * listener on the instance and puts any preset day and hour into the arguments. onViewCreated
 * wires the buttons and wheels first, then initData fills the day wheel and the hour wheel and
 * preselects the presets. Wheel selections overwrite mChooseDay and mChooseHour. The confirm
 * button turns them into a timestamp and calls back only when that time is later than now.
 */
package com.sellenix.stickyball.reservation.order

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.sellenix.stickyball.R
import com.sellenix.stickyball.databinding.DialogPickerDayAndHourBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.max

class ReservationTimeChooseDialogFragment : DialogFragment() {
    private var mIReservationTimeChoose: IReservationTimeChoose? = null
    private var mViewBinding: DialogPickerDayAndHourBinding? = null
    private var mChooseDay: ChooseDay? = null
    private var mChooseHour: ChooseHour? = null

    /**
     * Holds the hours currently loaded in the time wheel; updateHourPicker clears and refills it.
     */
    private val chooseHourList = mutableListOf<ChooseHour>()

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then. Full width and bottom
        // gravity make it sit as a sheet. Not being cancelable means back presses and outside
        // touches do not close it, so only the two buttons do.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCancelable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.base_full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DialogPickerDayAndHourBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        mViewBinding?.run {
            tvCancel.setOnClickListener {
                dismiss()
            }
            tvSure.setOnClickListener {
                if (mChooseDay == null || mChooseHour == null) {
                    showToast("请选择日期和时间")
                } else {
                    // The string must match the "yyyy/MM/dd HH:mm" pattern below, with ":00" as
                    // the minute, or parse throws a ParseException. This relies on provideText
                    // giving a slash-separated date and formatHour giving the hour digits.
                    val dateTime = "${mChooseDay?.provideText()} ${mChooseHour?.formatHour()}:00"
                    val selectTime =
                        SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).parse(dateTime).time
                    // The hour wheel always offers 0–23 whatever day is chosen, so an hour already
                    // past on today's date can be picked. An hour equal to the current one also
                    // fails, because minutes are fixed at 00.
                    if (selectTime <= System.currentTimeMillis()) {
                        showToast("请选择当前时间之后的日期和时间")
                        return@setOnClickListener
                    }
                    // Both values were checked for null just above, and the callback fires before
                    // the dialog closes.
                    mIReservationTimeChoose?.onReservationTimeChoose(mChooseDay!!, mChooseHour!!)
                    dismiss()
                }
            }

            // Any item that is not a ChooseDay sets the field to null, and the confirm button then
            // shows the "pick date and time" toast.
            mViewBinding?.wheelLayoutDay?.setOnOptionSelectedListener { index, data ->
                mChooseDay = data as? ChooseDay
            }
            mViewBinding?.wheelLayoutTime?.setOnOptionSelectedListener { index, data ->
                mChooseHour = data as? ChooseHour
            }
        }
    }

    private fun initData() {
        // The first day offered is the date two hours from now. At 23:00, for example, that gives
        // 01:00 tomorrow, so today is not in the list.
        val timeInMillis = System.currentTimeMillis() + 120 * 60 * 1000L

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeInMillis

        val dayList = mutableListOf<ChooseDay>()
        // The range is inclusive, so there are 367 entries, each 24 hours after the previous one.
        for (i in 0..366) {
            val milliseconds = timeInMillis + 24 * 60 * 60 * 1000L * i
            calendar.timeInMillis = milliseconds
            val dateEntity = DateEntity.target(calendar)
            dayList.add(ChooseDay(dateEntity))
        }

        mViewBinding?.wheelLayoutDay?.setData(dayList)
        // A preset day is matched by toTimeInMillis equality. With no preset, index 0 is used.
        val defaultSelectedIndex = (arguments?.getSerializable(CHOOSE_DAY) as? ChooseDay)?.let { day ->
            // A preset day not found in the list selects index 0, and that day is the one chosen.
            max(0, dayList.indexOfFirst { it.date.toTimeInMillis() == day.date.toTimeInMillis() })
        } ?: run {
            mChooseDay = dayList.first()
            0
        }
        mChooseDay = dayList[defaultSelectedIndex]
        mViewBinding?.wheelLayoutDay?.setDefaultPosition(defaultSelectedIndex)

        val chooseHour = arguments?.getSerializable(CHOOSE_HOUR) as? ChooseHour
        // minHour is 0 here, so the wheel gets all 24 hours and only the preset hour decides the
        // starting position.
        updateHourPicker(0, chooseHour)
    }

    /**
     * Returns the hours from minHour through 23 inclusive. A minHour above 23 gives an empty list.
     */
    private fun getHourList(minHour: Int): List<ChooseHour> {
        val hourList = mutableListOf<ChooseHour>()
        for (i in minHour..23) {
            hourList.add(ChooseHour(i))
        }
        return hourList
    }

    /**
     * Replaces the time wheel's data and picks a start position. If the list is empty, getOrNull
     * leaves mChooseHour null and confirm is blocked.
     */
    private fun updateHourPicker(minHour: Int, chooseHour: ChooseHour? = null) {
        val hourList = getHourList(minHour)
        chooseHourList.clear()
        chooseHourList.addAll(hourList)
        mViewBinding?.wheelLayoutTime?.setData(hourList)
        // With minHour 0, a preset hour of 14 gives index 14; with minHour 10 it gives index 4. A
        // preset below minHour returns -1, which is raised to 0.
        val defaultTimeIndex = chooseHour?.let { selectHour ->
            max(0, hourList.indexOfFirst { it.hour == selectHour.hour })
        } ?: 0
        mViewBinding?.wheelLayoutTime?.setDefaultPosition(defaultTimeIndex)
        mChooseHour = hourList.getOrNull(defaultTimeIndex)
    }

    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    private fun initObserver() {

    }

    /**
     * Receives the confirmed day and hour, only after the chosen time has passed the
     * later-than-now check.
     */
    interface IReservationTimeChoose {
        /**
         * 选择时间回调
         *
         * @param chooseDay  选择日期
         * @param chooseHour 选择时间
         */
        fun onReservationTimeChoose(chooseDay: ChooseDay, chooseHour: ChooseHour)
    }

    companion object {
        private const val CHOOSE_DAY = "chooseDay"
        private const val CHOOSE_HOUR = "chooseHour"
        private const val HOUR_LATER = 3

        /**
         * The listener is kept in an instance field, and the day and hour go into the Bundle as
         * Serializable values, either of which may be null.
         */
        fun getInstance(
            chooseDay: ChooseDay? = null,
            chooseHour: ChooseHour? = null,
            listener: IReservationTimeChoose
        ): DialogFragment {
            return ReservationTimeChooseDialogFragment().run {
                mIReservationTimeChoose = listener
                arguments = Bundle().apply {
                    putSerializable(CHOOSE_DAY, chooseDay)
                    putSerializable(CHOOSE_HOUR, chooseHour)
                }
                this
            }
        }
    }
}
