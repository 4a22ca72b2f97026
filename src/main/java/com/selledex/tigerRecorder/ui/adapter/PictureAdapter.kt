/*
 * Shows a list of pictures whose rows are built from two lists read at the same index:
 * `listPicture` supplies the image, date header and placeholder flag, and `pictureSelects`
 * supplies the icon mode and the path reported on selection. `getItemCount` uses only
 * `listPicture.size`, so `pictureSelects` must have at least that many entries or binding throws.
 * Taps are forwarded to listeners stored by the two setters. Whole-row and menu taps report the
 * holder's current adapter position, while select-icon taps report the bind-time position, a
 * target item type and the path.
 */
package com.selledex.tigerRecorder.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.databinding.AdapterPictureBinding
import com.selledex.tigerRecorder.model.entity.Picture
import com.selledex.tigerRecorder.model.entity.PictureSelect
import com.welbetec.framekt.util.FormatUtil

class PictureAdapter(
    private val context: Context,
    private val listPicture: ArrayList<Picture>,
    private val titleMap: HashMap<String, Int>,
    private val pictureSelects: ArrayList<PictureSelect>
) : RecyclerView.Adapter<PictureAdapter.BindingViewHolder<AdapterPictureBinding>>() {

    private var videoSelectListener: VideoSelectListener? = null

    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterPictureBinding> {
        return BindingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.adapter_picture, parent, false
            )
        )
    }

    override fun getItemCount() = listPicture.size

    override fun onBindViewHolder(holder: BindingViewHolder<AdapterPictureBinding>, position: Int) {
        val picture = listPicture[position]
        // A placeholder row (id 0) uses `INVISIBLE` rather than `GONE`, so it keeps its layout
        // space while showing nothing.
        if (picture.id == 0) {
            holder.binding.item.visibility = View.INVISIBLE
        } else {
            holder.binding.item.visibility = View.VISIBLE
        }
        // A `lastModified` of 0 means no date header; otherwise the header is the formatted date
        // followed by the `titleMap` value looked up with that same formatted string, in
        // full-width parentheses.
        if (picture.lastModified != 0L) {
            holder.binding.tvDate.visibility = View.VISIBLE
            holder.binding.tvDate.text =
                FormatUtil.formatDate(picture.lastModified) + "（${titleMap[FormatUtil.formatDate(picture.lastModified)]}）"
        } else {
            holder.binding.tvDate.visibility = View.GONE
        }
        val pictureSelect = pictureSelects[position]
        // Mode 0 shows only the menu icon; modes 1 and 2 show the select icon with the unselected
        // or selected image. Any other value leaves both icons as the holder last had them.
        when (pictureSelects[position].itemType) {
            0 -> {
                holder.binding.ivResourceSelect.visibility = View.GONE
                holder.binding.ivResourceMenu.visibility = View.VISIBLE
            }
            1 -> {
                holder.binding.ivResourceMenu.visibility = View.GONE
                holder.binding.ivResourceSelect.visibility = View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.mipmap.ico_vip_unselect)
            }
            2 -> {
                holder.binding.ivResourceMenu.visibility = View.GONE
                holder.binding.ivResourceSelect.visibility = View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.mipmap.ico_selected)
            }
        }
        // Giving the entity to the binding lets the layout's binding expressions read it, and
        // Glide then loads the picture's path into the rounded image view.
        holder.binding.picture = picture
        Glide.with(context)
            .load(picture.path)
            .into(holder.binding.roundImage)

        holder.binding.constraintLayout.setOnClickListener {
            // `adapterPosition` is negative while the holder has no valid position (for example
            // during removal), so the tap is dropped instead of reporting an invalid index.
            if (holder.adapterPosition < 0) return@setOnClickListener
            onItemClickListener?.onItemClick(holder.adapterPosition)
        }

        holder.binding.ivResourceMenu.setOnClickListener {
            if (holder.adapterPosition < 0) return@setOnClickListener
            onItemClickListener?.onItemMenu(holder.adapterPosition)
        }
        holder.binding.ivResourceSelect.setOnClickListener {
            if (holder.adapterPosition < 0) return@setOnClickListener
            // Reports the opposite item type to the one currently shown
            when (pictureSelect.itemType) {
                2 -> {
                    videoSelectListener?.onVideoSelect(position, 1, pictureSelect.path)
                }
                1 -> {
                    videoSelectListener?.onVideoSelect(position, 2, pictureSelect.path)
                }
            }
        }
    }

    /**
     * Holds the generated binding so bind code reaches views by their layout ids.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces any earlier listener; a select tap made before this is called is ignored.
     */
    fun setVideoSelectListener(videoSelectListener: VideoSelectListener) {
        this.videoSelectListener = videoSelectListener
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
