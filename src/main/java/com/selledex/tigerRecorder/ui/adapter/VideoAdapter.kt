/*
 * Shows a list of videos through the adapter_video data-binding layout, with Glide loading each
 * thumbnail, an optional date line and a state icon. Each cell's state comes from two parallel
 * lists read at the same position: videos for the content and videoSelects for the item type, so
 * both lists must have the same length and order. Clicks, long clicks and more-menu taps go to an
 * OnItemClickListener. Taps on the select icon go to a VideoSelectListener. Both listeners are set
 * after construction, and until then the safe calls drop these events.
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
import com.selledex.tigerRecorder.databinding.AdapterVideoBinding
import com.selledex.tigerRecorder.model.entity.Video
import com.selledex.tigerRecorder.model.entity.VideoSelect
import com.welbetec.framekt.util.FormatUtil

class VideoAdapter(
    private val context: Context,
    listVideo: List<Video>,
    private val titleMap:HashMap<String,Int>,
    private var videoSelects:ArrayList<VideoSelect>
) : RecyclerView.Adapter<VideoAdapter.BindingViewHolder<AdapterVideoBinding>>() {

    private val videos: List<Video> = listVideo
    private var onVideoClickListener: OnVideoClickListener? = null
    private var videoSelectListener: VideoSelectListener? = null
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterVideoBinding> {
        val binding = DataBindingUtil.inflate<AdapterVideoBinding>(
            LayoutInflater.from(context),
            R.layout.adapter_video,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return videos.size
    }


    override fun onBindViewHolder(holder: BindingViewHolder<AdapterVideoBinding>, position: Int) {
        val video = videos[position]
        holder.binding.video = video

        // An id of 0 makes the cell INVISIBLE rather than GONE, so it keeps its place in the
        // layout but shows nothing.
        if(video.id == 0){
            holder.binding.item.visibility = View.INVISIBLE
        }else{
            holder.binding.item.visibility = View.VISIBLE
        }

        // A lastModified of 0 hides the date line. Otherwise titleMap is looked up with the same
        // formatted date string that is shown, and its Int goes in full-width brackets, so a map
        // value of 3 gives the date followed by （3）.
        if(video.lastModified == 0L){
            holder.binding.tvDate.visibility = View.GONE
        }else{
            holder.binding.tvDate.visibility = View.VISIBLE
            holder.binding.tvDate.text =  FormatUtil.formatDate(video.lastModified)+"（"+ titleMap[FormatUtil.formatDate(video.lastModified)]+ "）"
        }


        // videoSelects is indexed with the same position as videos, so a shorter list throws
        // IndexOutOfBoundsException here. Any itemType other than 0, 1 or 2 changes neither icon.
        val videoSelect = videoSelects[position]
        when (videoSelect.itemType) {
            0 -> {
                //一般item
                holder.binding.ivResourceSelect.visibility = View.GONE
                holder.binding.ivResourceMenu.visibility = View.VISIBLE
            }
            1 -> {
                //会员项，显示未选中的会员图标
                holder.binding.ivResourceMenu.visibility = View.GONE
                holder.binding.ivResourceSelect.visibility = View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.mipmap.ico_vip_unselect)
            }
            2 -> {
                //已选中项，显示选中图标
                holder.binding.ivResourceMenu.visibility = View.GONE
                holder.binding.ivResourceSelect.visibility = View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.mipmap.ico_selected)

            }
        }

        // If the path cannot be loaded, Glide shows ic_audio_default as the thumbnail.
        Glide.with(context)
            .load(video.path)
            .error(R.drawable.ic_audio_default)
            .into(holder.binding.thumbnailImage)


        holder.binding.rootLayout.setOnClickListener {
            // adapterPosition is read at tap time, so the callback gets the cell's current
            // position. A negative value means the holder has no position, for example after its
            // item was removed, and the tap is dropped.
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            onItemClickListener?.onItemClick(holder.adapterPosition)
        }
        holder.binding.rootLayout.setOnLongClickListener {
            // Returns true, which consumes the long press, only when a position exists.
            if (holder.adapterPosition >= 0) onItemClickListener?.onLongItemClick(holder.adapterPosition)
            holder.adapterPosition >= 0
        }

        holder.binding.ivResourceMenu.setOnClickListener {
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            onItemClickListener?.onMoreClick(videos[holder.adapterPosition], holder.adapterPosition)
        }
        holder.binding.ivResourceSelect.setOnClickListener {
            if (holder.adapterPosition < 0) {
                return@setOnClickListener
            }
            //已选中项回调1，会员项回调2
            when (videoSelect.itemType) {
                // Unlike the other listeners, this one reports the position and itemType captured
                // at bind time, not adapterPosition. Type 0 reports nothing.
                2 -> videoSelectListener?.onVideoSelect(
                    position,
                    1,
                    video.path
                )
                1 -> videoSelectListener?.onVideoSelect(
                    position,
                    2,
                    video.path
                )
            }
        }
    }


    fun setVideoSelectListener(videoSelectListener: VideoSelectListener) {
        this.videoSelectListener = videoSelectListener
    }


    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
    fun setOnVideoClickListener(onVideoClickListener: OnVideoClickListener) {
        this.onVideoClickListener = onVideoClickListener
    }


    /** Taps on a cell: open or toggle, long press (selection mode), its more-menu, and play. */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun onLongItemClick(position: Int)
        fun onMoreClick(video: Video, position: Int)
        fun onPlayClick(position: Int)
    }

    /**
     * Holds the generated binding, and its root becomes itemView.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)
}
