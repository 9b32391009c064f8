/*
 * Sets a dot ImageView's drawable from a string status code; each of three codes maps to one
 * drawable.
 */
package com.zallalin.slimming.utils

import android.widget.ImageView
import com.zallalin.slimming.R

class ImageLightUtils {

    companion object {


        fun setIvLightColor(
            iv_dot: ImageView,
            dotLightColor: String?){
            // Any code other than "0", "1" or "2", including null, clears the image so that a
            // recycled view keeps no stale color.
            when (dotLightColor) {
                "0" -> {
                    iv_dot.setImageResource(R.drawable.cornors_ff594c_solid5)
                }
                "1" -> {
                    iv_dot.setImageResource(R.drawable.cornors_circle00d1c1)
                }
                "2" -> {
                    iv_dot.setImageResource(R.drawable.cornors_ff8326_solid5)
                }
                else -> {
                    iv_dot.setImageDrawable(null)

                }
            }
        }
    }

}
