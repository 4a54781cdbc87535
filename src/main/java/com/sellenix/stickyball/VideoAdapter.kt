/*
 * Shows video URLs as RecyclerView rows whose thumbnail is each video's first frame, and
 * auto-scrolls that same RecyclerView. Each bind launches a main-thread coroutine that extracts
 * the frame on the IO dispatcher, then loads it through Coil or falls back to a default drawable.
 * A main-thread Handler moves one item forward every three seconds while a flag allows it. Row
 * clicks pass the URL to an external listener.
 */
package com.sellenix.stickyball

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.request.CachePolicy
import coil.size.Scale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoAdapter(
    private val videoList: List<String>,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    private var onItemClick: ((String) -> Unit)? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Last index scrolled to; because it starts at 0, the first tick moves to item 1.
     */
    private var currentPosition = 0
    private val autoScrollDelay = 3000L // 3 seconds
    private var isAutoScrolling = true

    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (videoList.isNotEmpty()) {
                // Wraps past the end, e.g. with 4 videos the positions run 1, 2, 3, 0, 1.
                currentPosition = (currentPosition + 1) % videoList.size
                recyclerView.smoothScrollToPosition(currentPosition)
                // Reposting through startAutoScroll means the loop ends once isAutoScrolling is
                // false.
                startAutoScroll()
            }
        }
    }

    init {
        // Scrolling starts at construction, with the first move one delay later.
        startAutoScroll()
    }

    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.onItemClick = listener
    }

    private fun startAutoScroll() {
        if (isAutoScrolling && videoList.isNotEmpty()) {
            handler.postDelayed(autoScrollRunnable, autoScrollDelay)
        }
    }

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.thumbnailImageView)
        val playButton: ImageView = view.findViewById(R.id.playButtonImageView)

        init {
            // 点击事件回调
            itemView.setOnClickListener {
                // Reads the holder's position at click time, so a recycled holder reports the item
                // it currently shows.
                onItemClick?.invoke(videoList[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.video_item, parent, false)
        return VideoViewHolder(view)
    }

    suspend fun loadVideoFirstFrameAsync(videoUrl: String): Bitmap? {
        // Frame extraction blocks, so it runs on the IO dispatcher; the retriever is released in
        // finally whether or not extraction succeeded.
        return withContext(Dispatchers.IO) {
            val retriever = MediaMetadataRetriever()
            try {
                // Any exception from setting the source or fetching the frame makes the result
                // null.
                retriever.setDataSource(videoUrl, HashMap<String, String>())
                // 获取视频的第一帧
                retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST)
            } catch (e: Exception) {
                null
            } finally {
                retriever.release()
            }
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val videoUrl = videoList[position]
        // 使用协程异步加载图片
        Log.d("VideoAdapter", "Loading video URL: $videoUrl")

        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = loadVideoFirstFrameAsync(videoUrl)
            // If the holder was rebound to another position while the frame loaded, the result is
            // dropped so it cannot overwrite the newer row's thumbnail.
            if (holder.bindingAdapterPosition != position) return@launch
            // 如果视频帧获取成功，使用 Coil 加载
            if (bitmap != null) {
                holder.imageView.load(bitmap) {
                    crossfade(true)
                    scale(Scale.FILL)
                    memoryCachePolicy(CachePolicy.ENABLED)
                    diskCachePolicy(CachePolicy.ENABLED)
                    // The play button is shown only after Coil displays the frame.
                    listener(
                        onSuccess = { _, _ ->
                            holder.playButton.visibility = View.VISIBLE
                        },
                        onError = { _, _ ->
                            // 加载失败，显示默认封面并隐藏播放按钮
                            holder.playButton.visibility = View.GONE
                            holder.imageView.load(R.drawable.ic_block_user)
                        }
                    )
                }
            } else {
                // 处理加载失败的情况，加载一个默认封面
                holder.imageView.load(R.drawable.ic_block_user)
                holder.playButton.visibility = View.GONE
            }
        }
    }

    // 使用 MediaMetadataRetriever 获取视频的第一帧
    private fun getVideoFirstFrame(videoUrl: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoUrl, HashMap<String, String>())
            retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Exception) {
            Log.e("VideoAdapter", "Error getting video frame: ${e.message}")
            null
        } finally {
            retriever.release()
        }
    }

    override fun getItemCount(): Int = videoList.size

    fun stopAutoScroll() {
        // Clearing the flag also stops a run already in progress from reposting, since
        // startAutoScroll checks it.
        isAutoScrolling = false
        handler.removeCallbacks(autoScrollRunnable)
    }

    fun resumeAutoScroll() {
        isAutoScrolling = true
        // currentPosition is kept, so scrolling resumes from the last index after one full delay.
        startAutoScroll()
    }
}
