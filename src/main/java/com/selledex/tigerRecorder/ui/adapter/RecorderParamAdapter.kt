/*
 * Shows a list of recording parameter choices, one row per RecordParam, and reports taps through a
 * callback set with setOnItemClick. onCreateViewHolder inflates the adapter_recorder_param
 * data-binding layout. onBindViewHolder fills each row from its param: the title, an optional hint
 * text, an icon chosen by title id, a check mark and a VIP badge. The list, the checked position
 * and the VIP switch are fixed at construction, so showing a different checked row needs a new
 * adapter.
 */
package com.selledex.tigerRecorder.ui.adapter

import android.content.Context
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.AdapterRecorderParamBinding
import com.selledex.tigerRecorder.model.entity.RecordModelEntity

/**
 * Each bound position is compared with isCheckPosition, so a value outside 0 until the list size,
 * such as -1, leaves every check hidden. isShowVip is an adapter-wide switch that must hold
 * together with each param's own flag.
 */
class RecorderParamAdapter(
    private val context: Context,
    private val isCheckPosition:Int,
    private val recordModelList: List<RecordModelEntity.RecordParam>,
    private val isShowVip: Boolean
) : RecyclerView.Adapter<RecorderParamAdapter.BindingViewHolder<AdapterRecorderParamBinding>>() {

    /**
     * Stays null until setOnItemClick is called, and the safe call drops any tap that comes before
     * that.
     */
    private var onItemClick: ((Int,RecordModelEntity.RecordParam) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterRecorderParamBinding> {
        val binding = DataBindingUtil.inflate<AdapterRecorderParamBinding>(
            LayoutInflater.from(context),
            R.layout.adapter_recorder_param,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    fun setOnItemClick(onClickItem:((Int,RecordModelEntity.RecordParam)-> Unit)){
        onItemClick = onClickItem
    }

    override fun getItemCount() = recordModelList.size

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterRecorderParamBinding>,
        position: Int
    ) {
        val recordParam = recordModelList[position]

        // title is a string resource id, and the when below uses the same id to pick the icon.
        holder.binding.tvTitle.text = context.getString(recordParam.title)

        // Both branches set the visibility because a recycled row may still hold the other state.
        // For example, with isCheckPosition 2, row 2 shows the check and rows 0, 1 and 3 hide it.
        if(position==isCheckPosition){
            holder.binding.ivCheck.visibility = View.VISIBLE
        } else {
            holder.binding.ivCheck.visibility = View.GONE
        }

        holder.binding.root.setOnClickListener{
            onItemClick?.invoke(position,recordParam)
        }

        // A value of 0 means there is no hint resource, so tvTitleToast is not touched.
        if (recordParam.titleToast!=0) {
            val toast = context.getString(recordParam.titleToast)
            val paint: TextPaint = holder.binding.tvTitleToast.paint
            paint.textSize = holder.binding.tvTitleToast.textSize
            holder.binding.tvTitleToast.text = toast
        }
        // Only these six title ids set an icon. For any other title, ivIcon keeps its current
        // visibility and background.
        when(recordParam.title){
            R.string.automatic_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_automatic_direction)
            }
            R.string.horizontal_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_horizontal_direction)
            }
            R.string.vertical_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_vertical_direction)
            }
            R.string.watermark_on -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_mark_watermark_on)
            }
            R.string.watermark_off -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_mark_watermark_off)
            }
            R.string.watermark_cust -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_mark_cust)
            }
        }

        //判断，需要显示Vip图标，且是VIP功能，且不是终身会员时，显示Vip图标
        if(isShowVip && recordParam.isShowVip && !GetLocalParam.userInfo.isLifeMember()){
            holder.binding.ivVip.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the generated binding so bind code reaches views through its fields, with the binding
     * root as itemView.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)
}
