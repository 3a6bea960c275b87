/*
 * Loads remote images into ImageViews through Glide with a cross-fade and logs each URL first. One
 * variant also blurs the bitmap before it is shown.
 */
package com.sollevia.mytf1vod.core.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import timber.log.Timber

object GlideProvider {

    /**
     * A null url is passed to Glide as is. The request is tied to the given context's lifecycle.
     */
    fun load(context: Context, url: String?, destination: ImageView) {
        Timber.i("Loading image $url")
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(destination)
    }

    /**
     * BlurTransformation(25, 3) gives a blur radius of 25 on a bitmap sampled down by a factor of
     * 3.
     */
    fun loadBlurred(context: Context, url: String?, destination: ImageView) {
        Timber.i("Loading image $url")
        Glide.with(context).load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3)))
                .into(destination)
    }
}
