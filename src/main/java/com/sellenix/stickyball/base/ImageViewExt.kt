/*
 * Sets corner shapes on ShapeableImageView and loads images into an ImageView with Glide, from a
 * String or a Uri, optionally cropped to a circle. Each load shows the background_gray color while
 * the request is pending and on failure, so a null or broken source leaves a gray box rather than
 * an empty view.
 */
package com.sellenix.stickyball.base

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.sellenix.stickyball.R

/**
 * corner is an absolute size in pixels and is applied to all four corners.
 */
fun ShapeableImageView.corners(corner: Float) {
    shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setAllCornerSizes(corner).build()
}

/**
 * A relative size of 0.5 rounds the corners by half the view's size, so a square view is drawn as
 * a full circle.
 */
fun ShapeableImageView.circle() {
    shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setAllCornerSizes(RelativeCornerSize(0.5f)).build()
}

fun ImageView.load(url: String?) {
    Glide.with(context)
        .load(url)
        .placeholder(R.color.background_gray)
        .error(R.color.background_gray)
        .into(this)
}

fun ImageView.load(url: Uri?) {
    Glide.with(context)
        .load(url)
        .placeholder(R.color.background_gray)
        .error(R.color.background_gray)
        .into(this)
}

/**
 * CircleCrop changes the bitmap itself, unlike circle(), which only clips how the view is drawn.
 */
fun ImageView.loadRoundAvatar(url: String?) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .placeholder(R.color.background_gray)
        .error(R.color.background_gray)
        .into(this)
}

fun ImageView.loadRoundAvatar(url: Uri?) {
    Glide.with(context)
        .load(url)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .placeholder(R.color.background_gray)
        .error(R.color.background_gray)
        .into(this)
}
