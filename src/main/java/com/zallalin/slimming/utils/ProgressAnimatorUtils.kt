/*
 * Sets a ProgressBar's value through an ease-in-out animation. A duration of zero or less sets it
 * immediately, and the two-argument form uses 600 ms.
 */
package com.zallalin.slimming.utils

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar

class ProgressAnimatorUtils {


    companion object {

        fun setProgress(progressView: ProgressBar,
            progress: Int, animTime: Long) {
            if (animTime <= 0) {
                progressView.progress = progress
                return
            }
            // Starts at 0 rather than the bar's current value, so each call replays the fill from
            // empty.
            val animator = ValueAnimator.ofInt(0, progress)
            animator.addUpdateListener { animation -> progressView.progress = animation.animatedValue as Int }
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.duration = animTime
            animator.start()
        }


        fun setProgress(progressView: ProgressBar,progress: Int) {
            setProgress(progressView, progress, 600)
        }
    }


}
