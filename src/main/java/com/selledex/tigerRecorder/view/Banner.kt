/*
 * Fills the pager with one center-cropped ImageView per drawable id; each call to setImageList
 * installs a new adapter over the given list.
 */
package com.selledex.tigerRecorder.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** Pages through a list of drawable images, one image per page. */
class Banner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    fun setImageList(images: List<Int>) {
        adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // Each page object is its ImageView itself, so identity is the match.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                image.setImageResource(images[position])
                // The ViewPager creates only pages near the current one and calls destroyItem for
                // the rest, which removes the same view again.
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }
}
