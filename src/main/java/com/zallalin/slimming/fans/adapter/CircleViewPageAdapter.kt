/*
 * Pager adapter over a fragments list that is assigned after construction; until then the pager
 * reports zero pages.
 */
package com.zallalin.slimming.fans.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.miteria.common.baseUI.BaseMVPFragment

class CircleViewPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    var fragments: List<BaseMVPFragment<*, *, *>>? = null

    override fun getItem(position: Int): Fragment {
        // Falls back to a new blank Fragment while the list is null.
        return fragments?.get(position) ?: Fragment()
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

}
