/*
 * Acts as the banner library's image loader: each banner image goes into a RoundImageView with all
 * four radii set to 5, and Glide loads the item into it.
 */
package com.zallalin.slimming.view

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.brasanix.tools.other.ToolDensity
import com.brasanix.tools.other.ToolScreenUtils
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {

    override fun createImageView(context: Context): ImageView {
        val imageView = RoundImageView(context)
        imageView.setRadii(5f, 5f, 5f, 5f)
        // The screen-based sizes are computed only on the first call, while dip2px134 is still 0.
        if (dip2px134 == 0){
            dip2px134 = ToolDensity.dip2px(context, 134f)
            dip2pxWidth = ToolScreenUtils.getScreenWidth(context) - ToolDensity.dip2px(context, 15f)*2
        }

        return imageView
    }
    private var dip2px134 = 0
    private var dip2pxWidth = 0
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        // Throws a NullPointerException if context or imageView is null.
        Glide.with(context!!).load(path).into(imageView!!)
    }
}
