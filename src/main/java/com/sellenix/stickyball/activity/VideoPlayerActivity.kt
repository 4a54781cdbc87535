/*
 * Plays one video from the VIDEO_URL extra full-screen on black, with a back button in the
 * top-left corner. All views are built in code. A FrameLayout holds a centred VideoView with a
 * MediaController, and the button is added after it so it draws on top. Playback starts
 * automatically once the video is prepared.
 */
package com.sellenix.stickyball.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.MediaController
import android.widget.VideoView

class VideoPlayerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window may extend past the screen and system bar bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // 布局：容器
        val layout = FrameLayout(this).apply {
            setBackgroundColor(0xFF000000.toInt())
        }

        // 返回按钮
        val backButton = ImageButton(this).apply {
            setImageResource(android.R.drawable.ic_menu_revert)
            // A transparent background leaves only the white-tinted icon visible.
            setBackgroundColor(0x00000000)
            setColorFilter(0xFFFFFFFF.toInt())
            setOnClickListener { finish() }
        }

        val backButtonParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            // These margins are raw pixels, not dp.
            topMargin = 40
            leftMargin = 30
        }

        // 视频播放器
        val videoView = VideoView(this)
        // Full width with content height, centred, keeps the video vertically centred with black
        // bands above and below.
        val videoParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER }

        // 播放控制器
        val mediaController = MediaController(this)
        // Anchoring to the VideoView places the playback controls relative to it.
        mediaController.setAnchorView(videoView)
        videoView.setMediaController(mediaController)

        val videoUrl = intent.getStringExtra("VIDEO_URL") ?: return
        videoView.setVideoURI(Uri.parse(videoUrl))
        // Starting in the prepared callback begins playback only once the source is ready.
        videoView.setOnPreparedListener { videoView.start() }

        layout.addView(videoView, videoParams)
        layout.addView(backButton, backButtonParams)
        setContentView(layout)
    }

    private fun isCacheSupported(url: String): Boolean {
        // The suffix check ignores case, so "clip.MP4" matches, but "clip.mp4?t=1" does not,
        // because of the query string.
        return url.endsWith(".mp4", true) || url.endsWith(".mov", true) || url.endsWith(".3gp", true)
    }
}
