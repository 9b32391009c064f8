/*
 * Shows pages narrower than the pager so that neighbouring pages peek in at the sides, and shrinks
 * each page vertically by its distance from the centre. The constructor pads the pager by
 * mPageMargin and turns off clipping so the side pages stay visible. The pager also registers
 * itself as its own page transformer.
 */
package com.zallalin.slimming.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * 错位动画缩放
 */
class FlipViewPager : ViewPager, ViewPager.PageTransformer {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
        setPageTransformer(false, this)
        // Keeps up to three pages on each side of the current one attached.
        offscreenPageLimit = 3
        mPageMargin = dp2px(context.resources, 21f)
        mPageLimitMargin = dp2px(context.resources, 6.5f)
        setPadding(mPageMargin, 0, mPageMargin, 0)
    }

    private var animationEnabled: Boolean = true
    private var fadeFactor = 0.5f
    private var mPageMargin = 0
    private var mPageLimitMargin = 0

    private fun dp2px(resource: Resources, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resource.displayMetrics).toInt()


    fun setAnimationEnabled(enable: Boolean) {
        animationEnabled = enable
    }

    fun setFadeFactor(fadeFactor: Float) {
        this.fadeFactor = fadeFactor
    }

    override fun setPageMargin(marginPixels: Int) {
        mPageMargin = marginPixels
        // Pads all four sides with the value, unlike the constructor's horizontal-only padding; a
        // value of 0 turns off the scaling in transformPage.
        setPadding(marginPixels, marginPixels, marginPixels, marginPixels)
    }


    override fun transformPage(page: View, position: Float) {
        if (mPageMargin > 0 && animationEnabled) {
            page.setPadding(mPageLimitMargin, 0, mPageLimitMargin, 0)
            val absPosition = Math.abs(position)
            if (position == 0f) {
                page.scaleY = 1f
            } else {
                // Scale drops by 8% per page away from the centre, so position 1 gives 0.92 and
                // position 0.5 gives 0.96; the page's horizontal padding is reset on every call.
                page.scaleY = 1 - 0.08f * absPosition
            }
        }
    }


}
