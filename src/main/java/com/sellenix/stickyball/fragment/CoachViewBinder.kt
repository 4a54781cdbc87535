/*
 * Binds Coach records into list rows for a MultiType adapter. The binder inflates coach_item, and
 * each ViewHolder caches its child views once and then fills them in bind from the coach's avatar,
 * online state, rating, order count, distance, specialties, price, discount flags and gender.
 * bindData stores the coach before drawing, so the click listener set once in init opens
 * CoachDetailActivity with the id of whichever coach the recycled holder currently shows. Each
 * branch resets the views it touches, because holders are reused for other coaches.
 */
package com.sellenix.stickyball.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

import com.drakeet.multitype.ItemViewBinder
import com.sellenix.stickyball.R
import com.sellenix.stickyball.activity.CoachDetailActivity
import com.sellenix.stickyball.base.dp
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.hide
import com.sellenix.stickyball.base.show
import com.sellenix.stickyball.base.showOrHide
import com.sellenix.stickyball.http.Coach
import com.sellenix.stickyball.ui.CountDiscountTagView
import com.sellenix.stickyball.ui.DiscountTagView
import com.sellenix.stickyball.util.toKm

import java.util.Locale

class CoachViewBinder : ItemViewBinder<Coach, CoachViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.coach_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Delegates to bindData rather than bind, so the coach read by the click listener is updated
     * along with the views.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: Coach) {
        holder.bindData(item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set by bindData on every bind and read by the click listener, so a tap before any bind
         * would throw on the uninitialized property.
         */
        private lateinit var mCoach: Coach

        val coachImage: ImageView = itemView.findViewById(R.id.coachImage)
        val tv_nickName: TextView = itemView.findViewById(R.id.tv_nickName)
        val sex_image: ImageView = itemView.findViewById(R.id.sex_image)
        val tv_levelName: TextView = itemView.findViewById(R.id.tv_levelName)
        val tv_good: TextView = itemView.findViewById(R.id.tv_good)
        val tvOnlineState: TextView = itemView.findViewById(R.id.tvOnlineState)
        val text_price: TextView = itemView.findViewById(R.id.text_price)
        val countTagView: CountDiscountTagView = itemView.findViewById(R.id.count)
        val discountTagView: DiscountTagView = itemView.findViewById(R.id.nine_image)
        val llgoods: LinearLayout = itemView.findViewById(R.id.ll_googs)
        val tvRate: TextView = itemView.findViewById(R.id.tv_rate)
        val tvCoachCount: TextView = itemView.findViewById(R.id.tv_coach_count)
        val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)
        val vGoldCoach: View = itemView.findViewById(R.id.vGoldCoach)

        /**
         * Registered once per holder; it reads mCoach at click time instead of capturing a coach,
         * which keeps it correct after recycling.
         */
        init {
            itemView.setOnClickListener {
                itemView.context.startActivity(Intent(itemView.context, CoachDetailActivity::class.java).apply {
                    putExtra(CoachDetailActivity.KEY_COACH_ID, mCoach.id)
                })
            }
        }

        fun bindData(item: Coach) {
            mCoach = item
            bind(item)
        }

        /**
         * Builds one bordered tag for a specialty; the 10dp right margin spaces consecutive tags
         * in llgoods, and the stroke width of 1 is in pixels, not dp.
         */
        private fun getTextView(good: String): TextView {
            val textView = TextView(itemView.context)
            textView.text = good
            textView.textSize = 11f
            textView.setTextColor(
                ContextCompat.getColor(
                    itemView.context, R.color.c_808080
                )
            )
            textView.setPadding(5.dp, 1.dp, 5.dp, 1.dp)
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            gradientDrawable.setStroke(
                1,
                ContextCompat.getColor(itemView.context, R.color.text_good)
            )
            gradientDrawable.cornerRadius = 3.dpf
            textView.background = gradientDrawable
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, 0, 10.dp, 0)
            textView.layoutParams = layoutParams
            return textView
        }

        fun bind(coach: Coach) {
            // Coil loads the avatar asynchronously into coachImage with 16dp rounded corners and a
            // crossfade, showing ic_block_user if the load fails.
            coachImage.let {
                val loader = Coil.imageLoader(it.context)
                val request = ImageRequest.Builder(it.context)
                    .data(coach.avatar)
                    .target(it)
                request.transformations(RoundedCornersTransformation(16.dpf))
                request.crossfade(true)
                request.error(R.drawable.ic_block_user)
                loader.enqueue(request.build())
            }

            if (coach.isOnline()) {
                tvOnlineState.text = "在线接单"
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // intrinsic size first; without that the dot would draw at zero size.
                val drawable =
                    ContextCompat.getDrawable(itemView.context, R.drawable.shapr_r5_43cf7c)
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                tvOnlineState.setCompoundDrawables(drawable, null, null, null)
                tvOnlineState.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.c_43CF7C
                    )
                )
            }else{
                // Offline rows show the city instead and clear the dot and green colour that a
                // previous online coach may have left on this holder.
                tvOnlineState.text = coach.citiName
                tvOnlineState.setCompoundDrawables(null, null, null, null)
                tvOnlineState.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.c_a6a6a6
                    )
                )
            }
            tv_nickName.text = coach.nick
            tv_levelName.text = "水平:${coach.level}"
            // positiveRate is on a tenfold scale and shown with one decimal: 47 becomes "4.7", and
            // a missing rate defaults to 50, shown as "5.0".
            tvRate.text =
                "${String.format(Locale.getDefault(), "%.1f", (coach.positiveRate ?: 50) / 10.0f)}"
            tvCoachCount.text = "服务${coach.coachCount ?: 0}单"
            // Distance is shown only when present and positive; null, zero and negative values
            // hide the view.
            coach.distance?.run {
                if (this > 0) {
                    tvDistance.text = coach.distance.toKm()
                    tvDistance.visibility = View.VISIBLE
                } else {
                    tvDistance.visibility = View.GONE
                }
            } ?: kotlin.run {
                tvDistance.visibility = View.GONE
            }
            vGoldCoach.visibility = if (coach.isGoldCoach()) View.VISIBLE else View.GONE

            // Cleared first because a recycled holder still holds the previous coach's tags, which
            // would otherwise accumulate.
            llgoods.removeAllViews()
            coach.excelIn.forEach {
                llgoods.addView(getTextView(it))
            }
            // Colour and embolden the price together with the first character of the unit
            val builder = SpannableStringBuilder("${coach.price}元/小时")
            builder.setSpan(
                ForegroundColorSpan(Color.parseColor("#4021FE")),
                0,
                coach.price.toString().length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                coach.price.toString().length + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text_price.text = builder

            // Any discount other than 1 hides the count tag and shows the discount tag only when
            // isFirstOrder is true, with null counting as false; a discount of exactly 1 shows the
            // count tag and hides the discount tag.
            if (coach.discount != 1) {
                countTagView.hide()
                discountTagView.showOrHide(coach.isFirstOrder == true)
            } else {
                countTagView.show()
                discountTagView.hide()
            }

            // Only gender 1 gets the boy icon; any other value gets the girl icon.
            if (coach.gender == 1) {
                sex_image.setImageResource(R.drawable.boy)
            } else {
                sex_image.setImageResource(R.drawable.girl)
            }
        }
    }
}
