/*
 * FragmentPagerAdapter that serves pages straight from the given list by index; the count is the
 * list size, so list order sets page order.
 */
package com.zallalin.slimming.fans.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 首页底部 tab 的页面
 */
class MainViewPagerAdapter(fm: FragmentManager, var mFragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }
}
