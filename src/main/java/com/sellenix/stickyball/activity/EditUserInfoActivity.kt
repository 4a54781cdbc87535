/*
 * Lets the user edit their avatar, nickname and gender. On creation the screen fills its fields
 * from the server profile. Tapping the avatar first requests media permissions and then opens a
 * single-image picker. The picked file is held in mSelectedAvatar and shown as a preview. Confirm
 * uploads that file if there is one, then sends the new profile. On success it updates the locally
 * cached user info and returns RESULT_OK.
 */
package com.sellenix.stickyball.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.sellenix.stickyball.base.applySystemInset
import com.sellenix.stickyball.base.loadRoundAvatar
import com.sellenix.stickyball.base.showToast
import com.sellenix.stickyball.databinding.ActivityEditUserInfoBinding
import com.sellenix.stickyball.http.EditUserRequest
import com.sellenix.stickyball.permission.PermissionInterceptor
import com.sellenix.stickyball.upload.UploadInfoEntity
import com.sellenix.stickyball.upload.UploadManager
import com.sellenix.stickyball.util.UserHelper
import com.sellenix.stickyball.viewmodel.ApiViewModel
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.coroutines.launch

class EditUserInfoActivity : BaseActivity() {

    /**
     * 数据绑定
     */
    var mViewBinding: ActivityEditUserInfoBinding? = null
    /**
     * Set only in onActivityResult after an image is picked, and read when confirm is tapped, so
     * the upload happens on confirm rather than at pick time.
     */
    var mSelectedAvatar: UploadInfoEntity? = null

    /**
     * ViewModel
     */
    private val api by lazy { ApiViewModel() }
    private val uploadManager by lazy { UploadManager() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityEditUserInfoBinding.inflate(layoutInflater)
        setContentView(mViewBinding?.root)
        enableEdgeToEdge()
        applySystemInset(true)
        initView()
        queryUserInfo()
    }

    /**
     * 初始化ui
     */
    private fun initView() {
        mViewBinding?.titleBar?.setTitle("编辑个人信息")
        mViewBinding?.ivNicknameEdit?.setOnClickListener {
            // Clearing the text makes its length 0, so the selection below puts the cursor at
            // position 0 of an empty field.
            mViewBinding?.edtNickname?.setText(null)
            mViewBinding?.edtNickname?.requestFocus()
            mViewBinding?.edtNickname?.setSelection(
                mViewBinding?.edtNickname?.text?.length ?: 0
            )
        }
        mViewBinding?.ivAvatar?.setOnClickListener {
            requestPermission(REQUEST_CODE_CHOOSE_AVATAR)
        }
        mViewBinding?.tvConfirm?.setOnClickListener {
            lifecycleScope.launch {
                var avatar: String? = null
                // If no image was picked, or the upload result has no values, avatar stays null
                // and the request is sent without a new avatar.
                mSelectedAvatar?.let { avatar = uploadManager.uploadFile(this@EditUserInfoActivity, it).pairList?.values?.firstOrNull() }
                val nick = mViewBinding?.edtNickname?.text?.toString()
                // 1 = male, 2 = female
                val gender =
                    if (mViewBinding?.rbMale?.isChecked == true) {
                        1
                    } else {
                        if (mViewBinding?.rbFemale?.isChecked == true) {
                            2
                        } else {
                            null
                        }
                    }

                val response = api.editUser(EditUserRequest(
                    avatar = avatar,
                    nick = nick,
                    gender = gender
                ))
                if (response.isSuccess()) {
                    // The cache gets the same avatar, nick and gender values that were sent in the
                    // request.
                    UserHelper.updateAvatar(avatar)
                    UserHelper.updateNickname(nick)
                    UserHelper.updateGender(gender)
                    showToast("修改成功")
                    setResult(RESULT_OK)
                    finish()
                    return@launch
                }
                // A failed request keeps the screen open, shows the server message or a fallback
                // text, and leaves the result unset.
                showToast(response.status.message ?: "未知错误")
            }
        }
    }

    /**
     * 查询用户信息
     */
    private fun queryUserInfo() {
        lifecycleScope.launch {
            // The first component of the result is ignored. If userBean is null, the nickname is
            // cleared, the avatar is loaded from an empty string, and both radio buttons end up
            // unchecked.
            val (_, userBean) = api.queryUser(null, null)
            mViewBinding?.edtNickname?.setText(userBean?.nick)
            mViewBinding?.ivAvatar?.loadRoundAvatar(userBean?.avatar ?: "")
            // Any gender value other than 1 or 2 leaves both radio buttons unchecked.
            mViewBinding?.rbFemale?.isChecked = userBean?.gender == 2
            mViewBinding?.rbMale?.isChecked = userBean?.gender == 1
        }
    }

    /**
     * 请求文件访问权限
     */
    private fun requestPermission(requestCode: Int) {
        // On API 33 and above, media access needs the separate image and video read permissions.
        // Older versions ask for external storage write access instead.
        val perms: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        XXPermissions.with(this)
            .permission(perms)
            .interceptor(PermissionInterceptor())
            .request { _, all ->
                if (all) {
                    if (requestCode == REQUEST_CODE_CHOOSE_AVATAR) {
                        chooseAvatar()
                    }
                } else {
                    showToast("请允许权限")
                }
            }
    }

    /**
     * 选择头像
     */
    private fun chooseAvatar() {
        // The picker allows at most one image, with no preview, and returns its result through
        // onActivityResult under the same request code.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOOSE_AVATAR) {
            if (resultCode == RESULT_OK) {
                val paths = Matisse.obtainResult(data)
                if (paths?.isNotEmpty() == true) {
                    val filePath = paths[0]
                    // Only the first returned item is used. The preview loads that same item, so
                    // it shows immediately before any upload.
                    mSelectedAvatar = UploadInfoEntity(filePath, 1, "application/octet-stream")
                    mViewBinding?.ivAvatar?.loadRoundAvatar(filePath)
                }
            }
        }
    }

    companion object {
        /**
         * 1001 is used both to route the permission callback and to match the picker result.
         */
        private const val REQUEST_CODE_CHOOSE_AVATAR = 1001
        private const val REQUEST_CODE_CHOOSE_VIDEO = 1002
    }
}
