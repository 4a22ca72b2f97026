/*
 * Binds a list of short-video drafts into RecyclerView rows built from the adapter_drafts layout.
 * Row data comes from listIShortVideoInfo, and the row's selection state comes from videoSelects
 * at the same index, so videoSelects must be at least as long as the video list. Each row shows a
 * cover, name, an optional date, a duration and a size, plus either a menu icon or a selection
 * icon. Clicks are forwarded to the two listeners, which do nothing until their setters are
 * called. The adapter never changes selection state itself.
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
import com.selledex.tigerRecorder.databinding.AdapterDraftsBinding
import com.selledex.tigerRecorder.model.entity.VideoSelect
import com.welbetec.framekt.util.FormatUtil
import com.pelvovik.api.IShortVideoInfo

class DraftsAdapter(
    private val context: Context,
    private val titleMap: HashMap<String, Int>,
    private val listIShortVideoInfo: List<IShortVideoInfo>,
    private val videoSelects: ArrayList<VideoSelect>
) : RecyclerView.Adapter<DraftsAdapter.BindingViewHolder<AdapterDraftsBinding>>() {

    /**
     * Null until setVideoSelectListener is called, so selection taps are ignored before then.
     */
    private var videoSelectListener:VideoSelectListener?=null
    private var onItemClickListener:OnItemClickListener?=null

    override fun onBindViewHolder(holder: DraftsAdapter.BindingViewHolder<AdapterDraftsBinding>, position: Int) {
        val shortVideoItem = listIShortVideoInfo[position]
        holder.binding.tvResourceName.text=shortVideoItem.name
        Glide.with(context)
            .load(shortVideoItem.cover).into(holder.binding.roundImage)
        // An id of 0 uses INVISIBLE rather than GONE, so the row keeps its space but shows
        // nothing.
        if (shortVideoItem.id==0){
            holder.binding.item.visibility=View.INVISIBLE
        }else{
           holder.binding.item.visibility=View.VISIBLE
        }
        if (shortVideoItem.createTime==0L){
            holder.binding.tvDate.visibility=View.GONE
        }else{
            holder.binding.tvDate.visibility=View.VISIBLE
            // titleMap is looked up with the same formatted date string that is displayed, so its
            // keys must be in the format FormatUtil.formatDate produces.
            holder.binding.tvDate.text= "${FormatUtil.formatDate(shortVideoItem.createTime)}（${titleMap[FormatUtil.formatDate(shortVideoItem.createTime)]}）"
        }
        // duration is cut to an Int and multiplied by 1000 before formatting, so a duration of 75
        // is passed as 75000.
        holder.binding.tvResourceDuration.text=FormatUtil.formatHms(shortVideoItem.duration.toInt()*1000L)
        holder.binding.tvResourceSize.text=FormatUtil.formatFileSize(shortVideoItem.draftSize)
        holder.binding.roundImage.setOnClickListener {
            // adapterPosition is negative once the holder is no longer bound to an item, so taps
            // during removal are dropped.
            if (holder.adapterPosition<0) return@setOnClickListener
            onItemClickListener?.onItemClick(holder.adapterPosition)
        }
        holder.binding.ivResourceMenu.setOnClickListener {
            if (holder.adapterPosition<0) return@setOnClickListener
            onItemClickListener?.onItemMenu(holder.adapterPosition)
        }
        val videoSelect = videoSelects[position]
        // item types: 0 shows the menu, 1 is selectable but not selected, 2 is selected
        when(videoSelect.itemType){
            0 ->{
                holder.binding.ivResourceSelect.visibility=View.GONE
                holder.binding.ivResourceMenu.visibility=View.VISIBLE
            }
            1->{
                holder.binding.ivResourceMenu.visibility=View.GONE
                holder.binding.ivResourceSelect.visibility=View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.mipmap.ico_vip_unselect)
            }
            2->{
                holder.binding.ivResourceMenu.visibility=View.GONE
                holder.binding.ivResourceSelect.visibility=View.VISIBLE
                holder.binding.ivResourceSelect.setImageResource(R.mipmap.ico_selected)
            }
        }
        // The tap reports the opposite state for this position (2 becomes 1, 1 becomes 2), and the
        // listener is expected to update videoSelects and refresh the row. Type 0 is ignored.
        // position and videoSelect are the values captured when the row was bound.
        holder.binding.ivResourceSelect.setOnClickListener {
            if (holder.adapterPosition<0) return@setOnClickListener
            when(videoSelect.itemType){
                2 ->{
                    videoSelectListener?.onVideoSelect(position,1,shortVideoItem.basePath)
                }
                1 ->{
                    videoSelectListener?.onVideoSelect(position,2,shortVideoItem.basePath)
                }
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<AdapterDraftsBinding> {
        val binding=DataBindingUtil.inflate<AdapterDraftsBinding>(LayoutInflater.from(context),R.layout.adapter_drafts,parent,false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listIShortVideoInfo.size
    }

    fun setVideoSelectListener (videoSelectListener: VideoSelectListener){
        this.videoSelectListener=videoSelectListener
    }

    fun setOnItemClickListener (onItemClickListener: OnItemClickListener){
        this.onItemClickListener=onItemClickListener
    }

    /**
     * Generic holder that keeps the data binding and uses its root as the row view.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding : T) : RecyclerView.ViewHolder(binding.root)
}
