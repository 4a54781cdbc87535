/*
 * Runs the coach application form: it loads the current coach profile into editable fields, lets
 * the user pick an avatar, up to three videos, one to three skill tags and a city, and sends
 * everything to the view model on submit. onCreate wires views, then observers, then starts the
 * profile query, so the profile arrives into a prepared screen. mGoodAtItems and mVideoItems are
 * the live lists behind the two adapters, so every change to them is followed by
 * notifyDataSetChanged. Media picking goes permission request, then Matisse, then
 * onActivityResult, and the request code carries the avatar or video choice through all three
 * steps.
 */
package com.sellenix.stickyball.applycoach

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.drakeet.multitype.MultiTypeAdapter
import com.hjq.permissions.XXPermissions
import com.sellenix.stickyball.activity.BaseActivity
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.ActivityApplyCoachBinding
import com.sellenix.stickyball.entity.CoachAddVideoEntity
import com.sellenix.stickyball.entity.CoachVideoEntity
import com.sellenix.stickyball.entity.GoodAt
import com.sellenix.stickyball.http.CoachCity
import com.sellenix.stickyball.http.CoachProfile
import com.sellenix.stickyball.permission.PermissionInterceptor
import com.sellenix.stickyball.upload.UploadInfoEntity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

/**
 * The good-at binder, the city dialog and both video binders call back into onClick, onCityChoose,
 * onClickAdd and onClickDelete.
 */
class ApplyCoachActivity : BaseActivity(),
    GoodAtViewBinder.IGoodAtClickListener,
    ApplyCoachDialogFragment.ICityChooseListener,
    CoachVideoEntityViewBinder.ICoachVideoClickListener,
    CoachAddVideoViewBinder.ICoachVideoClickListener {

    companion object {
        /**
         * Each code is both the type passed to requestPermission and the Matisse request code,
         * which is how onActivityResult tells avatar results from video results.
         */
        private const val REQUEST_CODE_CHOOSE_AVATAR = 1001
        private const val REQUEST_CODE_CHOOSE_VIDEO = 1002
    }

    /**
     * This stays null until onCreate inflates it, so every view access goes through safe calls.
     */
    private var mViewBinding: ActivityApplyCoachBinding? = null
    private val viewModel: ApplyCoachViewModel by viewModels()
    /**
     * This holds only a newly picked avatar. When it stays null, submit still sends the profile's
     * existing avatar URL.
     */
    private var mSelectedAvatar: UploadInfoEntity? = null

    /**
     * The adapter's items is this same list instance, so it must be changed in place and then
     * notified, never reassigned.
     */
    private val mGoodAtItems: ArrayList<GoodAt> by lazy { ArrayList() }
    private val mGoodAtAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(GoodAt::class.java, GoodAtViewBinder(this@ApplyCoachActivity))
            items = mGoodAtItems
        }
    }

    /**
     * This mixes CoachVideoEntity items with at most one CoachAddVideoEntity tile, which is kept
     * last. It is typed Any so both binders can share the list.
     */
    private val mVideoItems: ArrayList<Any> by lazy { ArrayList<Any>() }
    private val mVideoAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(CoachVideoEntity::class.java, CoachVideoEntityViewBinder(this@ApplyCoachActivity))
            register(CoachAddVideoEntity::class.java, CoachAddVideoViewBinder(this@ApplyCoachActivity))
            items = mVideoItems
        }
    }

    /**
     * This is created on the first showLoading and reused afterwards.
     */
    private var mLoadingDialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        mViewBinding = ActivityApplyCoachBinding.inflate(layoutInflater)
        setContentView(mViewBinding?.root)
        applySystemInset(false, false)
        // Views get listeners before observers attach, and the query in initData starts last.
        initView()
        initObserver()
        initData()
    }

    private fun initView() {
        mViewBinding?.titleBar?.setTitle("陪练入驻")

        // 昵称限制 6 字
        mViewBinding?.edtNickname?.filters = arrayOf(InputFilter.LengthFilter(6))
        // 地点限制
        mViewBinding?.edtLocation?.filters = arrayOf(InputFilter.LengthFilter(50))
        // 个人介绍限制
        mViewBinding?.edtIntro?.filters = arrayOf(InputFilter.LengthFilter(50))

        // 头像点击
        mViewBinding?.ivAvatar?.setOnClickListener {
            requestPermission(REQUEST_CODE_CHOOSE_AVATAR)
        }

        // 擅长 RecyclerView
        mViewBinding?.rvGoodAt?.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 4)
        mViewBinding?.rvGoodAt?.adapter = mGoodAtAdapter

        // 城市选择
        mViewBinding?.edtCity?.setOnClickListener {
            // The preselected city comes from the profile's city_code, not from the text field. It
            // is null when no profile or no city list has loaded yet.
            val cityCode = viewModel.coachProfile.value?.city_code
            val city = viewModel.cities.value?.firstOrNull { it.code == cityCode }
            ApplyCoachDialogFragment.newInstance(city, this@ApplyCoachActivity)
                .show(supportFragmentManager, "ApplyCoachDialogFragment")
        }

        // 视频 RecyclerView
        mViewBinding?.rvVideos?.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 4)
        mViewBinding?.rvVideos?.adapter = mVideoAdapter

        // 确定按钮
        mViewBinding?.tvSure?.setOnClickListener {
            // While the profile is under review, the button only closes the screen and nothing is
            // submitted.
            if (viewModel.coachProfile.value?.inReview() == true) {
                finish()
                return@setOnClickListener
            }

            // Gender is sent as 1 for male and 2 for female, null when neither button is checked.
            val gender = if (mViewBinding?.rbMale?.isChecked == true) 1 else if (mViewBinding?.rbFemale?.isChecked == true) 2 else null
            // The dialog stays up until either the publishState or the errorMessage observer hides
            // it.
            showLoading()
            // Non-numeric or empty price text becomes 0. excelIn keeps only the texts of checked
            // tags. The video list drops the add tile. The city code is read from the view model's
            // profile, not from the city text.
            viewModel.createCoachProfile(
                context = this,
                avatarFile = mSelectedAvatar,
                avatarUrl = viewModel.coachProfile.value?.avatar,
                nickname = mViewBinding?.edtNickname?.text.toString(),
                phone = mViewBinding?.edtPhone?.text.toString(),
                gender = gender,
                level = mViewBinding?.edtLevel?.text.toString(),
                intro = mViewBinding?.edtIntro?.text.toString(),
                excelIn = mGoodAtItems.filter { it.isCheck == true }.map { it.text },
                discount = if (mViewBinding?.rbDiscountYes?.isChecked == true) 1 else 0,
                location = mViewBinding?.edtLocation?.text.toString(),
                cityCode = viewModel.coachProfile.value?.city_code,
                price = mViewBinding?.edtPrice?.text.toString().toIntOrNull() ?: 0,
                time = mViewBinding?.edtTime?.text.toString(),
                videoList = mVideoItems.filterIsInstance<CoachVideoEntity>()
            )
        }
    }

    private fun initObserver() {
        // Any emitted value counts as success and closes the screen.
        viewModel.publishState.observe(this) {
            //发布结果
            hideLoading()
            showToast("提交完成")
            finish()
        }

        // On error the screen stays open with the form intact, so the user can submit again.
        viewModel.errorMessage.observe(this) {
            showToast(it)
            hideLoading()
        }

        viewModel.coachProfile.observe(this) {
            // 显示信息
            showProfileInfo(it)
        }

        // The name is written only when the list contains the profile's code. Otherwise the city
        // text keeps whatever it had.
        viewModel.cities.observe(this) { cities ->
            val cityCode = viewModel.coachProfile.value?.city_code
            val city = cities?.firstOrNull { it.code == cityCode }
            if (city != null) {
                mViewBinding?.edtCity?.text = city.name
            }
        }
    }

    private fun initData() {
        // The query runs asynchronously and its result comes back through the coachProfile
        // observer.
        viewModel.queryCoachProfile(this)

        // 擅长列表
        mGoodAtItems.clear()
        mGoodAtItems.addAll(getGoodAtList())
        mGoodAtAdapter.notifyDataSetChanged()
    }

    /**
     * 显示详情信息
     */
    private fun showProfileInfo(profile: CoachProfile) {
        // An in-review profile shows only the notice and returns before any field is filled.
        if (profile.inReview()) {
            mViewBinding?.tvTips?.text = "正在审核中，预计需要3个工作日"
            return
        }
        if (profile.isPass()) {
            mViewBinding?.tvTips?.visibility = View.VISIBLE
        } else {
            mViewBinding?.tvTips?.visibility = View.VISIBLE
        }
        mViewBinding?.tvTips?.visibility = View.GONE

        mViewBinding?.edtNickname?.setText(profile.nick ?: "")
        mViewBinding?.ivAvatar?.loadRoundAvatar(profile.avatar)
        // When the profile is neither male nor female, both radio buttons keep their current
        // state.
        if (profile.isMale()) mViewBinding?.rbMale?.isChecked = true else if (profile.isFemale()) mViewBinding?.rbFemale?.isChecked = true
        mViewBinding?.edtPhone?.setText(profile.phone)
        mViewBinding?.edtLevel?.setText(profile.level ?: "")
        // A discount of 1 checks yes and 0 checks no. Any other value unchecks both.
        mViewBinding?.rbDiscountYes?.isChecked = profile.discount == 1
        mViewBinding?.rbDiscountNo?.isChecked = profile.discount == 0
        mViewBinding?.edtIntro?.setText(profile.introduction)
        mViewBinding?.edtLocation?.setText(profile.frequently_stadium)
        mViewBinding?.edtTime?.setText(profile.available_time)
        mViewBinding?.edtPrice?.setText(profile.price?.toString())
        // 擅长
        val excelInSet = profile.excel_in.toSet()
        mGoodAtItems.forEach { item -> item.isCheck = excelInSet.contains(item.text) }
        mGoodAtAdapter.notifyDataSetChanged()
        // 视频
        // The profile's videos replace the shown ones, so a second profile value adds none twice.
        mVideoItems.clear()
        profile.videos?.filter { it.isNotEmpty() }?.forEach { url ->
            mVideoItems.add(CoachVideoEntity(url = url))
        }
        // The add tile is appended only when fewer than three items exist and the list does not
        // already end with one.
        if (mVideoItems.size < 3 && mVideoItems.lastOrNull() !is CoachAddVideoEntity) {
            mVideoItems.add(CoachAddVideoEntity())
        }
        mVideoAdapter.notifyDataSetChanged()
    }

    /**
     * 擅长列表
     */
    private fun getGoodAtList(): List<GoodAt> = buildList {
        add(GoodAt(text = "底线对拉"))
        add(GoodAt(text = "新手友好"))
        add(GoodAt(text = "定点喂球"))
        add(GoodAt(text = "稳定接发"))
        add(GoodAt(text = "0基础"))
        add(GoodAt(text = "多回合对拉"))
        add(GoodAt(text = "大力对拉"))
        add(GoodAt(text = "切削"))
    }

    override fun onClick(item: GoodAt) {
        // At least one and at most three tags stay checked. With one checked, tapping it shows a
        // toast. With three checked, tapping a fourth shows a toast. With none checked, the first
        // tap is allowed.
        if (item.isCheck == true && mGoodAtItems.count { it.isCheck == true } <= 1) {
            showToast("至少选择1项")
            return
        }
        if (item.isCheck != true && mGoodAtItems.count { it.isCheck == true } >= 3) {
            showToast("最多选择3项")
            return
        }
        // The tap flips the tag only after both limits pass.
        item.isCheck = !item.isCheck!!
        mGoodAtAdapter.notifyDataSetChanged()
    }

    override fun onCityChoose(city: CoachCity) {
        // The text updates immediately, and the city is also handed to the view model.
        mViewBinding?.edtCity?.text = city.name
        viewModel.onCityChoose(city)
    }

    // 视频点击
    override fun onClickAdd() {
        // Only real videos are counted, not the add tile. At three, the user is refused before any
        // permission prompt.
        val selected = mVideoItems.filterIsInstance<CoachVideoEntity>()
        if (selected.size >= 3) {
            showToast("最多选择3个视频")
            return
        }
        requestPermission(REQUEST_CODE_CHOOSE_VIDEO)
    }

    override fun onClickDelete(item: CoachVideoEntity) {
        // After a removal the add tile is restored if room exists. For example, three videos and
        // no tile, minus one, leaves two items, so the tile is appended.
        mVideoItems.remove(item)
        if (mVideoItems.size < 3 && mVideoItems.lastOrNull() !is CoachAddVideoEntity) {
            mVideoItems.add(CoachAddVideoEntity())
        }
        mVideoAdapter.notifyDataSetChanged()
    }

    // ---------------- 权限 ----------------
    private fun requestPermission(type: Int) {
        // From Android 13 (TIRAMISU) on, the two media-read permissions are asked for. Older
        // versions ask for external storage write instead.
        val perms = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        XXPermissions.with(this)
            .permission(perms)
            .interceptor(PermissionInterceptor())
            .request { permissions, all ->
                if (all) {
                    // The picker opens only in the granted branch. Refusal shows a toast and
                    // nothing more.
                    when (type) {
                        REQUEST_CODE_CHOOSE_AVATAR -> chooseAvatar()
                        REQUEST_CODE_CHOOSE_VIDEO -> chooseVideo()
                    }
                } else {
                    showToast("请允许权限")
                }
            }
    }

    /**
     * At most one image can be picked, and only the first URI is used.
     */
    private fun chooseAvatar() {
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .countable(true)
            .maxSelectable(1)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(REQUEST_CODE_CHOOSE_AVATAR)
    }

    private fun chooseVideo() {
        Matisse.from(this)
            .choose(MimeType.ofVideo())
            .countable(true)
            .maxSelectable(3)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .imageEngine(GlideEngine())
            .showSingleMediaType(true)
            .showPreview(false)
            .forResult(REQUEST_CODE_CHOOSE_VIDEO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE_AVATAR && resultCode == Activity.RESULT_OK) {
            val uris = Matisse.obtainResult(data)
            if (!uris.isNullOrEmpty()) {
                val uri = uris[0]
                // The URI is kept for upload with type 1 and a generic mime type. The preview
                // loads straight from the URI.
                mSelectedAvatar = UploadInfoEntity(uri = uri, type = 1, mimeType = "application/octet-stream")
                mViewBinding?.ivAvatar?.loadRoundAvatar(uri)
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_VIDEO && resultCode == Activity.RESULT_OK) {
            // Every picked video is added, up to three videos in all.
            val uris = Matisse.obtainResult(data)
            if (!uris.isNullOrEmpty()) {
                // The picks are trimmed to the free slots. For example, with one video present and
                // three picked, take(2) keeps two. Each is inserted before the add tile so the
                // tile stays last.
                uris.take(3 - mVideoItems.filterIsInstance<CoachVideoEntity>().size).forEach { uri ->
                    val index = mVideoItems.indexOfFirst { it is CoachAddVideoEntity }
                    if (index >= 0) mVideoItems.add(index, CoachVideoEntity(uri))
                    else mVideoItems.add(CoachVideoEntity(uri))
                }
                // Once three videos exist, the last item is dropped, which is the add tile
                // whenever one was present.
                if (mVideoItems.filterIsInstance<CoachVideoEntity>().size >= 3) {
                    mVideoItems.removeAt(mVideoItems.size - 1)
                }
                mVideoAdapter.notifyDataSetChanged()
            }
        }

    }

    private fun showLoading() {
        // Showing is skipped unless the activity is resumed, since a fragment transaction after
        // state is saved throws.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialogFragment()
            }
            // This guard stops repeated taps from adding the same dialog twice.
            if (mLoadingDialog?.isAdded == true) return
            mLoadingDialog?.show(supportFragmentManager, "LoadingDialogFragment")
        }
    }

    private fun hideLoading() {
        // When no dialog was ever created, the safe call does nothing.
        mLoadingDialog?.dismiss()
    }
}
