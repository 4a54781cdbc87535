/*
 * Shows a coach's profile for the coach id passed in the launching intent. onCreate sets up the
 * click handlers first, then loads the detail through ApiViewModel in a coroutine and fills the
 * views from it. The loaded detail is kept in mCoachDetail for the comments button, and it also
 * supplies the videos for a horizontal list. The video adapter exists only after a load that
 * returned data, so the resume and pause hooks check for it before they start or stop auto-scroll.
 * A bottom sheet lets the user copy a fixed service text or open the dialer with a fixed number.
 */
package com.sellenix.stickyball.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sellenix.stickyball.R
import com.sellenix.stickyball.VideoAdapter
import com.sellenix.stickyball.base.dpf
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.chat.CoachChatDetailActivity
import com.sellenix.stickyball.http.CoachDetail
import com.sellenix.stickyball.reservation.comments.CommentListActivity
import com.sellenix.stickyball.ui.DiscountTagView
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel

import kotlinx.coroutines.launch

class CoachDetailActivity : BaseActivity() {

    private val api: ApiViewModel by viewModels()
    /**
     * Stays null until the detail query returns data; the comments button falls back to an empty
     * list while it is null.
     */
    private var mCoachDetail: CoachDetail? = null
    private var firstOrder: Int? = 0
    /**
     * Assigned only inside the load coroutine, and only when the response has data, so the
     * lifecycle hooks must check isInitialized first.
     */
    private lateinit var videoAdapter: VideoAdapter

    /**
     * Builds a new dialog on each call; its two buttons copy a fixed text to the clipboard and
     * open the dialer.
     */
    private fun showImageBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_image_view, null)

        // 设置按钮点击事件
        bottomSheetView.findViewById<Button>(R.id.bt_copy_wx).setOnClickListener {
            // 在这里处理按钮点击事情
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", "example_service_id")
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this,"已复制到剪贴板",Toast.LENGTH_SHORT).show()

        }
        bottomSheetView.findViewById<Button>(R.id.bt_call_kefu).setOnClickListener {
            // 处理打电话给客服
            val intent = Intent(Intent.ACTION_DIAL).apply {
                // ACTION_DIAL only fills the number into the dialer, so the user still places the
                // call and no call permission is needed.
                data = Uri.parse("tel:13000000000")
            }
            startActivity(intent)
        }

        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_coach_detail)
        val mainView = findViewById<View>(R.id.main)
        // With edge-to-edge drawing, the root view is padded by the system bar insets so its
        // content stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(mainView) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Falls back to 0 when the extra is missing, and that 0 is then used for the query, the
        // shown ID and the chat intent.
        val coachId = intent.getIntExtra(KEY_COACH_ID, 0)
        findViewById<View>(R.id.cocah_detail_back).setOnClickListener {
            finish()
        }
        findViewById<LinearLayout>(R.id.ll_kefu).setOnClickListener {
            showImageBottomSheet()
        }
        findViewById<LinearLayout>(R.id.cvCoachComments).setOnClickListener {
            // Opens the list with no comments if the detail has not loaded yet or came back
            // without data.
            val list = mCoachDetail?.comments ?: emptyList()
            val intent = CommentListActivity.getIntent(this, list)
            startActivity(intent)
        }
        findViewById<FrameLayout>(R.id.cvReserveCoach).setOnClickListener {
            // In teenager mode the private chat is blocked and only a toast is shown.
            if (UserHelper.isTeenager())
                showToast("青少年模式不支持私聊")
            else
                startActivity(CoachChatDetailActivity.getIntentByCoachId(this, coachId))
        }
        // The coroutine is tied to the activity lifecycle, so it is cancelled if the activity is
        // destroyed before the query finishes.
        lifecycleScope.launch {
            val result = api.queryCoachDetail(coachId)
            // On null data nothing is filled in, mCoachDetail stays null and no video adapter is
            // made; inside apply, bare names refer to CoachDetail fields.
            result.data?.apply {
                mCoachDetail = this
                findViewById<TextView>(R.id.coach_detial_nick).text = nick
                // The ID shown here comes from the intent extra, not from the response.
                findViewById<TextView>(R.id.coach_detial_id).text = "ID:${coachId}"
                findViewById<TextView>(R.id.coach_detail_price).text =
                    "${price}元/小时"
                findViewById<TextView>(R.id.coach_detial_practise).text =
                    "${this.coach_count}"
                findViewById<TextView>(R.id.coach_Detail_person_intrduce).text = introduction
                // INVISIBLE rather than GONE keeps the tag's space, so the layout does not shift.
                findViewById<DiscountTagView>(R.id.coach_detail_discount).visibility =
                    if (this.isFirstOrder()) View.VISIBLE else View.INVISIBLE
                // Divided by 10.0 as a double, so for example 985 shows as 98.5 and 1000 as 100.0.
                findViewById<TextView>(R.id.coach_detial_rate).text =
                    "${this.positive_rate / 10.0}"
                findViewById<TextView>(R.id.coach_Detail_ball_place).text =
                    this.frequently_stadium
                findViewById<TextView>(R.id.coach_detail_playtime).text =
                    this.available_time
                findViewById<ImageView>(R.id.profile_image).load(avatar) {
                    crossfade(true)
                    error(R.drawable.ic_block_user)  // Error image
                    transformations(RoundedCornersTransformation(52.dpf))
                }
                val videoRecyclerView = findViewById<RecyclerView>(R.id.videoRecyclerView)
                // this@CoachDetailActivity is needed because a plain this inside apply refers to
                // the CoachDetail.
                videoRecyclerView.layoutManager = LinearLayoutManager(this@CoachDetailActivity, LinearLayoutManager.HORIZONTAL, false)
                videoAdapter = VideoAdapter(videos, videoRecyclerView)
                // Each tap opens the player with the clicked video's URL under the "VIDEO_URL"
                // extra.
                videoAdapter.setOnItemClickListener { url ->
                    val intent = Intent(this@CoachDetailActivity, VideoPlayerActivity::class.java)
                    intent.putExtra("VIDEO_URL", url)
                    startActivity(intent)
                }
                videoRecyclerView.adapter = videoAdapter
            }
        }


    }


    override fun onResume() {
        super.onResume()
        // Skipped while the load has not yet produced an adapter.
        if (::videoAdapter.isInitialized) videoAdapter.resumeAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        if (::videoAdapter.isInitialized) videoAdapter.stopAutoScroll()
    }


    companion object {
        /**
         * The extra key that callers must use to pass the coach id to this activity.
         */
        const val KEY_COACH_ID: String = "CoachIDString"
    }
}
