/*
 * Pages over a fixed list of fragments and takes each title from the recording fragment's
 * tabTitles at the same position, so the two lists must stay aligned.
 */
package com.selledex.tigerRecorder.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(
    private val fragment: RecordingScreenFragment,
    private val fragments: ArrayList<Fragment>,
    fm: FragmentManager,
) :
    FragmentPagerAdapter(fm) {
    @Override
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragment.tabTitles[position]
    }

    @Override
    override fun getItemId(position: Int): Long {
        // Ids come from each fragment's hash code, so an id follows the fragment object, not its
        // position.
        return fragments[position].hashCode().toLong()
    }
}
