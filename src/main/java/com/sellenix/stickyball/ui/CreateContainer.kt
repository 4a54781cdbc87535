/*
 * CreateContainer builds the form for creating an exercise. The form takes a title, a per-person
 * price, a start time, a city, a headcount, detail text and a self-attendance choice, and shows a
 * horizontal list of exercises still waiting for players. The input views hold the form state
 * until create() validates it; constructRequestBody() then reads them, together with calendar,
 * cities and cityIndex, and ApiViewModel.createExercise sends the result. The host context must be
 * both a LifecycleOwner and an Activity, because the code casts it to each. onMeasure sums the
 * children's heights and onLayout stacks them top to bottom.
 */
package com.sellenix.stickyball.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.core.view.children
import androidx.core.view.marginLeft
import androidx.core.view.marginTop
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sellenix.stickyball.R
import com.sellenix.stickyball.base.applyActionBarItemBackground
import com.sellenix.stickyball.base.applyShapeDrawable
import com.sellenix.stickyball.base.applySystemWindowInsetsMargin
import com.sellenix.stickyball.base.click
import com.sellenix.stickyball.base.editText
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.halfHeight
import com.sellenix.stickyball.base.heightUsed
import com.sellenix.stickyball.base.widthUsed
import com.sellenix.stickyball.base.centerY
import com.sellenix.stickyball.base.getDrawable
import com.sellenix.stickyball.base.hintTextColor
import com.sellenix.stickyball.base.imageView
import com.sellenix.stickyball.base.layout
import com.sellenix.stickyball.base.marginLayoutParams
import com.sellenix.stickyball.base.matchParent
import com.sellenix.stickyball.base.recyclerView
import com.sellenix.stickyball.base.setFontWeight
import com.sellenix.stickyball.base.setMargins
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.base.textColor
import com.sellenix.stickyball.base.textView
import com.sellenix.stickyball.base.wrapContent
import com.sellenix.stickyball.http.CreateExerciseRequest
import com.sellenix.stickyball.model.CityBean
import com.sellenix.stickyball.util.ChannelManager
import com.sellenix.stickyball.util.CityManager
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.sellenix.stickyball.viewmodel.viewModels
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class CreateContainer(context: Context) : ViewGroup(context) {

    private val api: ApiViewModel by viewModels()
    /**
     * Display format for tvDate only; the request uses its own ISO-like pattern in
     * constructRequestBody.
     */
    private val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    /**
     * Defaults to the next full hour: at 14:25 it becomes 15:25, then 15:00:00 once minutes and
     * seconds are zeroed. selectDate replaces the whole instance rather than mutating it.
     */
    private var calendar = Calendar.getInstance().apply {
        add(Calendar.HOUR_OF_DAY, 1)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }
    /**
     * Replaced wholesale on every CityManager emission; its positions match the spinner's adapter
     * items one for one.
     */
    private var cities = listOf<CityBean>()
    /**
     * Written only by the spinner's selection listener, so it is a position in the current cities
     * list.
     */
    private var cityIndex = 0

    private val tvWaitingLabel = generateLabel(R.string.waiting_title)

    private val waitingAdapter = WaitingAdapter()
    private val rvWaiting: RecyclerView = recyclerView(matchParent, wrapContent) {
        setPadding(16.dp, 6.dp, 16.dp, 26.dp)
        clipToPadding = false
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = waitingAdapter
    }

    private val tvTitleLabel = generateLabel(R.string.create_title_label)

    private val etTitle = editText(matchParent, wrapContent) {
        setMargins(left = 20.dp, right = 20.dp)
        textSize = 18f
        textColor = R.color.text_white
        setFontWeight(700)
        // Titles are capped at 16 characters.
        filters = arrayOf(InputFilter.LengthFilter(16))
    }

    private val tvAALabel = generateLabel(R.string.create_aa_label)

    private val ivTip = imageView {
        setMargins(left = 8.dp)
        val padding = 8.dp
        setPadding(padding, padding, padding, padding)
        setImageResource(R.drawable.ic_price_tip)
        applyActionBarItemBackground()
        click { showToast(R.string.aa_tip) }
    }

    private val etPrice = editText(matchParent, 50.dp) {
        setMargins(20.dp, 10.dp, 20.dp)
        setPadding(16.dp, 0, 16.dp, 0)
        // TYPE_CLASS_NUMBER without signed or decimal flags gives a digits-only keyboard, so the
        // price is entered in whole units.
        inputType = InputType.TYPE_CLASS_NUMBER
        textSize = 14f
        setFontWeight(400)
        setHint(R.string.create_aa_hint)
        gravity = Gravity.CENTER_VERTICAL
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_price_rmb, 0, 0, 0)
        compoundDrawablePadding = 2.dp
        applyShapeDrawable(6.dpf, R.color.background_normal, R.color.stroke_1, 2.dp)
    }

    private val tvDateLabel = generateLabel(R.string.create_date_label)

    private val tvDate = textView(matchParent, 48.dp) {
        setMargins(20.dp, 10.dp, 20.dp)
        setPadding(16.dp, 0, 16.dp, 0)
        textSize = 14f
        textColor = R.color.text_9
        setFontWeight(400)
        gravity = Gravity.CENTER_VERTICAL
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_create_date, 0)
        applyShapeDrawable(6.dpf, R.color.background_normal, R.color.stroke_1, 2.dp)
        click { selectDate() }
    }

    private val tvCityLabel = generateLabel(R.string.city)

    /**
     * The spinner is built first, then added to this container and styled inside also, so the
     * margins and background apply to the attached view.
     */
    private val citySpinner = Spinner(context).apply {
        layoutParams = marginLayoutParams(matchParent, 48.dp)
    }.also {
        addView(it.apply {
            setMargins(20.dp, 10.dp, 20.dp)
            applyShapeDrawable(6.dpf, R.color.background_normal, R.color.stroke_1, 2.dp)
            // The dropdown arrow is drawn on the overlay once the spinner has its size.
            if (it.isLaidOut && !it.isLayoutRequested) {
                overlay.add(getDrawable(R.drawable.ic_create_city).apply {
                    bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
                    // The icon is right-aligned with a 16dp inset and vertically centred. For
                    // example, with a width of 600px, a 48px icon and 16dp equal to 48px, x = 600
                    // - 48 - 48 = 504.
                    bounds.offset(it.measuredWidth - intrinsicWidth - 16.dp, it.halfHeight - intrinsicHeight / 2)
                })
            } else {
                it.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                    ) {
                        // The listener removes itself first, so the icon is added to the overlay
                        // only once, however often layout changes later.
                        v.removeOnLayoutChangeListener(this)
                        it.overlay.add(getDrawable(R.drawable.ic_create_city).apply {
                            bounds = Rect(0, 0, intrinsicWidth, intrinsicHeight)
                            bounds.offset(it.measuredWidth - intrinsicWidth - 16.dp, it.halfHeight - intrinsicHeight / 2)
                        })
                    }
                })
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    cityIndex = position
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        })
    }

    /**
     * Rebuilds the adapter from the city names each time cities changes; the names stay in the
     * same order as cities, so a spinner position indexes cities directly.
     */
    private fun setCitySpinner() {
        citySpinner.adapter = ArrayAdapter(
                context,
                R.layout.city_item,
                android.R.id.text1,
                cities.map { it.name },
        )
    }

    private val tvPeopleLabel = generateLabel(R.string.create_people_label)

    private val peopleLayout = ChoosePeopleLayout(context).apply {
        setMargins(20.dp, 10.dp, 20.dp)
        this@CreateContainer.addView(this)
    }

    private val etDetail = editText {
        setMargins(20.dp, 34.dp, 20.dp)
        setPadding(8.dp, 8.dp, 8.dp, 24.dp)
        textSize = 14f
        textColor = R.color.text_12
        hintTextColor = R.color.text_12
        setFontWeight(400)
        filters = arrayOf(InputFilter.LengthFilter(100))
        setHint(R.string.create_tip)
        applyShapeDrawable(4.dpf, android.R.color.transparent, R.color.stroke_2, 0.5.dp)
    }

    private val tvMeLabel = generateLabel(R.string.create_me_label)

    private val meLayout = ChooseMeLayout(context).apply {
        setMargins(20.dp, 10.dp, 20.dp)
        this@CreateContainer.addView(this)
    }

    /**
     * Unlike most fields, this one is attached to the parent by the helper's flag rather than by
     * an explicit addView.
     */
    private val btnCreate = button(R.string.button_create, attachToParent = true) {
        setMargins(60.dp, 44.dp, 60.dp, 48.dp)
        applySystemWindowInsetsMargin(applyBottom = true)
        setFontWeight(700)
        click { create() }
    }

    /**
     * Shared style for every section heading. It is called from property initializers, so every
     * field it uses must already exist when those properties are initialised.
     */
    private fun generateLabel(title: Int) = textView {
        setMargins(20.dp, 24.dp)
        textSize = 16f
        textColor = R.color.text_11
        setFontWeight(700)
        setText(title)
    }

    private fun setDateByCalendar(calendar: Calendar) {
        tvDate.text = sdf.format(calendar.time)
    }

    private fun selectDate() {
        // The callback gives a day offset and an hour. For example, at Monday 23:30 with day = 1
        // and hour = 9, adding an hour gives Tuesday 00:30, the hour becomes 9 and the minute 0,
        // giving Tuesday 09:00, and adding a day gives Wednesday 09:00.
        context.showHourPickerDialog { day, hour ->
            Calendar.getInstance().apply {
                // the picker counts days from the day of the next full hour
                add(Calendar.HOUR_OF_DAY, 1)
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                add(Calendar.DATE, day)
            }.also {
                calendar = it
                setDateByCalendar(it)
            }
        }
    }

    private fun constructRequestBody(): CreateExerciseRequest {
        val topic = etTitle.text.toString()
        val detail = etDetail.text.toString()
        // The price is sent multiplied by 100, so "12" becomes 1200; text that toIntOrNull rejects
        // is sent as 0.
        val price = 100 * (etPrice.text.toString().toIntOrNull() ?: 0)
        val headcount = peopleLayout.peopleHeadcount
        // Formatted in the device's default time zone, with the seconds written as a literal 00.
        val beginTime = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00", Locale.getDefault()).format(calendar.time)
        // cityIndex comes from the spinner and defaults to 0; create checks that cities is not
        // empty before the request is built.
        val cityCode = cities[cityIndex].code
        val selfNotAttend = meLayout.meJoin
        val channelId = ChannelManager.currentSubChannelId
        // The arguments are positional, so their order must match the CreateExerciseRequest
        // constructor.
        return CreateExerciseRequest(cityCode, topic, price, selfNotAttend, channelId, detail, headcount, beginTime)
    }

    private fun create() {
        // Title and price are checked before sending; both reject only empty text.
        if (etTitle.text.toString().isEmpty()) {
            showToast(R.string.create_no_title)
            return
        }
        if (etPrice.text.toString().isEmpty()) {
            showToast(R.string.create_no_price)
            return
        }
        // Without a delivered city list there is no city to send, as when the list failed to load.
        if (cities.isEmpty()) {
            showToast(R.string.network_error)
            return
        }
        (context as LifecycleOwner).lifecycleScope.launch {
            // Only the second component, the success flag, is used; the first is discarded.
            val (_, ok) = api.createExercise(context, constructRequestBody())
            (return@launch if (!ok) Unit else {
                // Only on success: the shared create value is set to 1 before the hosting activity
                // is finished.
                UserHelper.create.value = 1
                (context as Activity).finish()
            })
        }
    }

    init {
        // Observed for the host's lifecycle; each emission replaces cities and rebuilds the
        // spinner adapter.
        CityManager.cities.observe(context as LifecycleOwner) {
            cities = it
            setCitySpinner()
        }

        // Shows the default next-full-hour time before the user opens the picker.
        setDateByCalendar(calendar)
        (context as LifecycleOwner).lifecycleScope.launch {
            // Exercises still waiting for players are fetched; only those that have not begun yet
            // are shown (beginTime is in seconds).
            api.queryExerciseList(waiting = 1).component2()
                    .filter { it.beginTime * 1000L > System.currentTimeMillis() }
                    .also { list ->
                        if (list.isEmpty()) {
                            // The label and list are hidden together, and return@launch skips the
                            // submit below.
                            tvWaitingLabel.visibility = View.GONE
                            rvWaiting.visibility = View.GONE
                            return@launch
                        }
                        tvWaitingLabel.visibility = View.VISIBLE
                        rvWaiting.visibility = View.VISIBLE
                        // Both views are made visible again before the list is submitted, so a
                        // non-empty result always shows them.
                        waitingAdapter.submitList(list)
                    }
        }
    }

    /**
     * Every child is measured against the parent's full specs with zero used space, so each child
     * sizes as if it had the whole container.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        children.forEach {
            measureChildWithMargins(
                    it,
                    widthMeasureSpec,
                    0,
                    heightMeasureSpec,
                    0,
            )
        }

        // The height is the sum of each child's heightUsed, leaving out ivTip because it shares
        // tvAALabel's row; resolveSize then fits that sum to the height spec.
        setMeasuredDimension(
                widthMeasureSpec,
                resolveSize(children
                        .filter { it != ivTip }
                        .sumOf { it.heightUsed }, heightMeasureSpec)
        )
    }

    // Visible children are stacked vertically; ivTip sits to the right of tvAALabel.
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Gone children are skipped, so hiding the waiting label and list moves everything below
        // them up.
        children
                .filter { it.visibility == VISIBLE }
                .filter { it != ivTip }
                .fold(0) { usedHeight, view ->
                    view.layout(view.marginLeft, usedHeight + view.marginTop)
                    // The fold carries each child's bottom forward, and the next child is placed
                    // at that bottom plus its own top margin. For example, a label with a 24dp top
                    // margin and a 40dp height spans 24 to 64, so a following 10dp-margin view
                    // starts at 74.
                    view.bottom
                }

        // ivTip is placed after the fold so tvAALabel already has its final position; it sits
        // right of the label's used width and is vertically centred on the label.
        ivTip.run { layout(tvAALabel.widthUsed + marginLeft, tvAALabel.centerY - halfHeight) }
    }

}
