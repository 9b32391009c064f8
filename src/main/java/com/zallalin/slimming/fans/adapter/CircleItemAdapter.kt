/*
 * Pager adapter that serves prepared fragments by position, taking page titles and the page count
 * from mTileList.
 */
package com.zallalin.slimming.fans.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CircleItemAdapter(fm: FragmentManager, var mTileList: List<String>, var mFragments: List<Fragment>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        // The count comes from the title list, so mFragments must hold at least as many entries as
        // mTileList.
        return mTileList.size
    }

    //不销毁页面，保留已创建的Fragment
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTileList[position]
    }

}
