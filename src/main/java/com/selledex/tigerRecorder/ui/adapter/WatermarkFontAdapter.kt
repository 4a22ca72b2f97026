/*
 * Shows a list of watermark fonts, with each label drawn in its own typeface, and tracks one
 * selected font in the font property. onBindViewHolder highlights the row whose entity name equals
 * font. A row click or changeFont replaces font, and notifyDataSetChanged then restyles every row.
 * Subclasses implement onFontSelected to receive clicks.
 */
package com.selledex.tigerRecorder.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.databinding.AdapterWaterFontBinding
import com.selledex.tigerRecorder.model.entity.WatermarkFontEntity
import com.selledex.tigerRecorder.model.enum_.WatermarkFont
import java.util.ArrayList

abstract class WatermarkFontAdapter(
    private val context: Context,
    private var datas: ArrayList<WatermarkFontEntity>,
    var font: WatermarkFont
) :
    RecyclerView.Adapter<WatermarkFontAdapter.BindingViewHolder<AdapterWaterFontBinding>>() {
    /**
     * On a row click, this is called after font has been updated and before the list is refreshed.
     */
    abstract fun onFontSelected(font: WatermarkFont)

    override fun getItemCount(): Int {
        return datas.size
    }

    fun changeFont(newfont: WatermarkFont) {
        font = newfont
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterWaterFontBinding> {
        val binding: AdapterWaterFontBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.adapter_water_font,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterWaterFontBinding>,
        position: Int
    ) {
        val entity = datas[position]
        holder.binding.textLabel.text = entity.title
        holder.binding.textLabel.typeface = entity.typeface
        // Both branches set colour and background because holders are recycled. Only the entry
        // whose name equals font gets white text on the selected background.
        if (font == entity.name) {
            holder.binding.textLabel.setTextColor(Color.WHITE)
            holder.binding.textLabel.setBackgroundResource(R.drawable.input_watermark_select)
        } else {
            holder.binding.textLabel.setBackgroundResource(R.drawable.input_watermark)
            holder.binding.textLabel.setTextColor(Color.parseColor("#818181"))
        }
        // Each bind sets a new listener, replacing the one left by the holder's previous item, so
        // a click always reports the entity currently shown.
        holder.itemView.setOnClickListener {
            font = entity.name
            onFontSelected(entity.name)
            notifyDataSetChanged()
        }
    }

    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)
}
