/*
 * Shows a banner of images: each item, of any type Glide can load, is loaded into the holder's
 * image view.
 */
package com.selledex.tigerRecorder.ui.fragment

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class GuideBannerAdapter constructor(mDatas: List<Any>):
    BannerImageAdapter<Any>(mDatas) {
    override fun onBindView(holder: BannerImageHolder?, data: Any?, position: Int, size: Int) {
        // The holder must be non-null; adjustViewBounds keeps the image's aspect ratio.
        holder!!.imageView.apply {
            adjustViewBounds = true
        }
        Glide
            .with(holder.itemView)
            .load(data)
            .into(holder.imageView)
    }
}
