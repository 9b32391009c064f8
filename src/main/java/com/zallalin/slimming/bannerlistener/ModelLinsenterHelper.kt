/*
 * Keeps one shared list of BaseLinstener objects and passes each banner click to those that are
 * also BannerClickLinstener, in the order they were added.
 */
package com.zallalin.slimming.bannerlistener

import android.content.Context

import com.android.live.linstener.BaseLinstener

class ModelLinsenterHelper {

    companion object {
        private var instener: ModelLinsenterHelper? = null

        fun getInstener(): ModelLinsenterHelper {
            if (instener == null) {
                synchronized(this) {
                    if (instener == null) {
                        instener = ModelLinsenterHelper()
                    }
                }
            }
            return instener!!
        }
    }

    var listeners: MutableList<BaseLinstener> = mutableListOf()

    fun setListener(listener: BaseLinstener) {
        // Adds with no duplicate check, so a listener added twice receives each click twice.
        listeners.add(listener)
    }
    
    fun onBannerClick(context: Context, clickBean: MyBannerClickBean) {

        if (listeners.isEmpty()) return
        listeners.forEach {
            if (it is BannerClickLinstener) (it).onBannerClick(context, clickBean)
        }
    }

}
