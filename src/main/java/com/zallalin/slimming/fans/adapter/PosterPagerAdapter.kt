/*
 * Pages poster images in a ViewPager and overlays each page with one QR code bitmap, made once
 * from mUrl when the adapter is built. instantiateItem inflates a page, adds it to the container,
 * loads the poster URL with Glide, and records the page's base_layout in viewMap by position.
 * getCurrentView later returns that view from viewMap. The inflated page itself is the key object,
 * and isViewFromObject compares it by identity.
 */
package com.zallalin.slimming.fans.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.brasanix.tools.other.ToolDensity
import com.zallalin.slimming.R
import com.zallalin.slimming.fans.utils.QRCodeUtil

/**
 *
 * 说明： ViewPager适配器
 */
open class PosterPagerAdapter(
    private val context: Context,
    private val data: List<String>?,
    private val mUrl: String
) : PagerAdapter() {
    var viewMap: HashMap<Int, View>

    init {
        viewMap = HashMap()
    }

    /**
     * Made once at 51dp square, black on white, with the launcher icon as the last argument, and
     * shared by every page.
     */
    var bitmapCode: Bitmap? = QRCodeUtil.createQRCodeBitmap(
        mUrl, ToolDensity.dip2px(context, 51F),
        ToolDensity.dip2px(context, 51F), Color.BLACK, Color.WHITE,
        BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher, null)
    )


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return obj === view
    }

    override fun getCount(): Int {
        // A null list gives zero pages.
        return data?.size ?: 0

    }

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.invite_poster_item, null)
        container.addView(view)
        val iv_code = view.findViewById<ImageView>(R.id.iv_code)
        val iv_bg = view.findViewById<ImageView>(R.id.iv_poster)
        iv_code.setImageBitmap(bitmapCode)


        Glide.with(context).load(data?.get(position))
            .into(iv_bg)
        // Instantiating the same position again overwrites the earlier entry.
        viewMap[position] = view.findViewById(R.id.base_layout)
        return view
    }

    fun getCurrentView(position: Int): View {
        // Throws NullPointerException for a position that has not been instantiated yet.
        return viewMap[position]!!
    }


    /**
     * A page that leaves the kept range leaves the container; viewMap keeps the newest page of
     * each position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The object is the page view that instantiateItem returned, so the cast holds.
        container.removeView(`object` as View)
    }
}
