/*
 * Feeds a view pager fragments and titles from two lists set after construction, and only
 * fragments sets the page count.
 */
package com.zallalin.slimming.serch.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class NovicePageAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    var fragments: List<Fragment>? = null
    var tabs: List<String>? = null

    override fun getItem(position: Int): Fragment {
        return fragments?.get(position) ?: Fragment()
    }

    override fun getCount(): Int {
        return fragments?.size ?: 0
    }

    // Pages are kept alive; nothing is destroyed here.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles come from a separate list, so pages beyond the end of tabs get an empty title
        // instead of failing.
        if (position >= (tabs?.size ?: 0)) return ""


        return  tabs?.get(position) ?: ""
    }
}
