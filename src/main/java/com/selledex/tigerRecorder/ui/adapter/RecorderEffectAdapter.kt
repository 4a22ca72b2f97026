/*
 * Renders recording option rows (title, optional hint text, icon, check mark, VIP badge) from a
 * list of `RecordParam` entries. The checked row and whether VIP badges may appear are fixed
 * constructor values, so this adapter cannot change them later. Row taps pass the bind-time
 * position and entry to the callback registered through `setOnClickItem`; with no callback set,
 * taps do nothing. Icons are chosen by matching each entry's title string resource id against the
 * known direction and watermark options.
 */
package com.selledex.tigerRecorder.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.AdapterRecorderEffectBinding
import com.selledex.tigerRecorder.model.entity.RecordModelEntity

/**
 * `isCheckPosition` is the index of the row showing the check mark; a value outside 0 until
 * `recordModelList.size`, such as -1, leaves every row unchecked.
 */
class RecorderEffectAdapter(
    private val context: Context,
    private val isCheckPosition: Int,
    private val recordModelList: List<RecordModelEntity.RecordParam>,
    private val isShowVip: Boolean
) :
    RecyclerView.Adapter<RecorderEffectAdapter.BindingViewHolder<AdapterRecorderEffectBinding>>() {
    /**
     * The click lambda reads this field when the tap happens, not at bind time, so a callback set
     * after rows are bound still receives their taps.
     */
    private var onClickItem: ((Int, RecordModelEntity.RecordParam) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterRecorderEffectBinding> {
        return BindingViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.adapter_recorder_effect,
                parent,
                false
            )
        )
    }

    fun setOnClickItem(onClickItem: (Int, RecordModelEntity.RecordParam) -> Unit) {
        this.onClickItem = onClickItem
    }

    override fun getItemCount() = recordModelList.size

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterRecorderEffectBinding>,
        position: Int
    ) {
        val recordParam = recordModelList[position]
        // `title` is a string resource id; it is resolved here and is also the key that picks the
        // icon below.
        holder.binding.tvTitle.text = context.getString(recordParam.title)
        // The check mark is visible on the checked row and hidden on every other row.
        if (position == isCheckPosition) {
            holder.binding.ivCheck.visibility = View.VISIBLE
        } else {
            holder.binding.ivCheck.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener {
            // `position` is captured at bind time and goes to the callback with its entry.
            this.onClickItem?.invoke(position, recordParam)
        }
        // A `titleToast` of 0 means the entry has no hint text, and only a non-zero id writes
        // `tvTitleToast`.
        if (recordParam.titleToast != 0) {
            val titleToast = context.getString(recordParam.titleToast)
            val textPaint = holder.binding.tvTitleToast.paint
            textPaint.textSize = holder.binding.tvTitleToast.textSize
            holder.binding.tvTitleToast.text = titleToast
        }
        // Only these six titles set an icon; for example, an entry titled `watermark_off` gets the
        // watermark-off image and a visible icon view.
        when (recordParam.title) {
            R.string.horizontal_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_horizontal_direction)
            }
            R.string.automatic_direction -> {
                holder.binding.ivIcon.visibility = View.VISIBLE
                holder.binding.ivIcon.setBackgroundResource(R.mipmap.ico_automatic_direction)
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
        // The badge becomes visible only when the adapter allows badges, the entry is flagged, and
        // the current user is not a life member. For example, true, true and `isLifeMember` false
        // gives a visible badge, and this branch never hides it.
        if (isShowVip) {
            if (recordParam.isShowVip && !GetLocalParam.userInfo.isLifeMember) {
                holder.binding.ivVip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holds the generated binding so bind code reaches the row's views by their layout ids.
     */
    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)
}
