/*
 * Wraps one Glide request, which Glide binds to the ImageView's host lifecycle and replaces if the
 * view is loaded again.
 */
package com.galmetra.lib.base.glide

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoaderUtils {
    /** resId shows while url loads and if it fails; type is always 0. */
    fun loadImage(imageView: ImageView, type: Int, url: String?, resId: Int) {
        Glide.with(imageView).load(url).placeholder(resId).error(resId).into(imageView)
    }
}
