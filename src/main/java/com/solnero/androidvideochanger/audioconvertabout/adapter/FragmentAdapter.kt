/*
 * Hands a view pager one page per list element, with only the current page resumed.
 */
package com.solnero.androidvideochanger.audioconvertabout.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@SuppressLint("WrongConstant")
class FragmentAdapter<T>(
    fm: FragmentManager,
    private val list: List<T>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Fragment {
        // Every element must be a Fragment, or this cast throws ClassCastException.
        return list[position] as Fragment
    }

}
