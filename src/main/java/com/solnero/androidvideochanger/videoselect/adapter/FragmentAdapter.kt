/*
 * Feeds a fixed list of page objects to a FragmentPagerAdapter, in which only the current page
 * reaches the resumed state.
 */
package com.solnero.androidvideochanger.videoselect.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentAdapter<T>(fm: FragmentManager, list: List<T>) :
    FragmentPagerAdapter(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val fragments: List<T> = list


    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Each element must actually be a Fragment, or this cast throws ClassCastException.
        return fragments[position] as Fragment
    }

}
