/*
 * Binds a list of picture paths into a RecyclerView in one of two modes set by isDelete. In pick
 * mode row 0 is an add tile, and a tap on any other row moves the single check mark kept in
 * selectedIndex. In delete mode each row's check comes from dels, and a tap toggles it while
 * recording the position in the comma string selectedIndexList; removeSelected later drops those
 * positions. Because dels is read by position, it needs an entry for every picture in delete mode.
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
import com.selledex.tigerRecorder.databinding.AdapterFloatPictureBinding

class FloatPictureAdapter(
    private val context: Context,
    index: Int,
    isDelete: Boolean,
    listPicture: ArrayList<String>,
     val dels: ArrayList<Boolean>
) :RecyclerView.Adapter<FloatPictureAdapter.BindingViewHolder<AdapterFloatPictureBinding>>() {
    private var selectedIndex:Int = 0
    private var pictureList: ArrayList<String> = arrayListOf()
    private var itemClickListener: OnItemClickListener? = null
    private var isDelete:Boolean = false//是否显示勾选框
    /**
     * Positions ticked in delete mode, each followed by a comma, such as "1,5,"; removeSelected
     * resets it to empty.
     */
    var selectedIndexList:String = ""

    // Selected positions without the given one, each entry ending in ","
    private fun withoutIndex(position: Int): String =
        selectedIndexList.split(",").filter { it.isNotEmpty() && it != position.toString() }.joinToString("") { "$it," }

    /**
     * Keeps only rows whose index is absent from selectedIndexList: with [a,b,c] and "0,2," the
     * split gives "0","2","", so only b and its dels flag remain. Both lists are cleared and
     * refilled in place, so the caller's list objects see the change.
     */
    fun removeSelected():ArrayList<String>{
        if (selectedIndexList.isNotEmpty()){
            val temp = arrayListOf<String>()
            val delTemp = arrayListOf<Boolean>()
            for (i in 0 until pictureList.size){
                if (!selectedIndexList.split(",").contains(i.toString())){
                    temp.add(pictureList[i])
                    delTemp.add(dels[i])
                }
            }
            pictureList.clear()
            pictureList.addAll(temp)
            dels.clear()
            dels.addAll(delTemp)
        }
        selectedIndexList = ""
        notifyDataSetChanged()
        return pictureList
    }

    fun setPictureList(datas: ArrayList<String>){
        pictureList = datas
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return pictureList.size
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterFloatPictureBinding>,
        position: Int
    ) {
        val item = pictureList[position]
        // The add tile (row 0 in pick mode) carries its word over the add icon.
        holder.binding.root.findViewById<View>(R.id.tv_float_add).visibility = if (!isDelete && position == 0) View.VISIBLE else View.GONE
        if (isDelete){
            Glide.with(context).load(item).into(holder.binding.logoFloat)
            holder.binding.cbChoose.visibility = View.VISIBLE
            if (dels[position]){
                holder.binding.cbChoose.setImageResource(R.mipmap.ico_float_true)
            }else{
                holder.binding.cbChoose.setImageResource(R.mipmap.ico_float_false)
            }
            // The closure keeps the position from this bind; notifyDataSetChanged rebinds every
            // row, so handlers and check icons stay in step with the lists.
            holder.binding.logoFloat.setOnClickListener {
                if (dels[position]){
                    // For example, "1,3," with position 3 becomes "1,"; stripping the position
                    // before re-adding it keeps each position listed at most once.
                    selectedIndexList = withoutIndex(position)
                    dels[position] = false
                }else{
                    selectedIndexList = withoutIndex(position) + "$position,"
                    dels[position] = true
                }
                notifyDataSetChanged()
                itemClickListener?.onItemClick(position)
            }
        }else{
            if (position == 0){
                Glide.with(context).load(R.mipmap.ico_float_add).into(holder.binding.logoFloat)
                holder.binding.cbChoose.visibility = View.GONE
            }else{
                if (position == selectedIndex){
                    holder.binding.cbChoose.setImageResource(R.mipmap.ico_float_true)
                    holder.binding.cbChoose.visibility = View.VISIBLE
                }else{
                    holder.binding.cbChoose.visibility = View.GONE
                }
                Glide.with(context).load(item).into(holder.binding.logoFloat)
            }
            holder.binding.logoFloat.setOnClickListener {
                // Row 0 leaves the selection unchanged, but the listener still receives 0 for the
                // add tile.
                if (position != 0){
                    setIndex(position)
                }
                notifyDataSetChanged()
                itemClickListener?.onItemClick(position)
            }
        }
    }

    /**
     * Does not redraw; the click handler calls notifyDataSetChanged right after this.
     */
    fun setIndex(index:Int){
        selectedIndex = index
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterFloatPictureBinding> {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<AdapterFloatPictureBinding>(
            LayoutInflater.from(context), R.layout.adapter_float_picture,
            parent, false
        )
        return BindingViewHolder<AdapterFloatPictureBinding>(binding)
    }

    /**
     * Runs after the property initializers above, so the constructor values replace their
     * defaults.
     */
    init {
        selectedIndex = index
        this.isDelete = isDelete
        pictureList = listPicture
    }
    /**
     * Switches mode and list together and redraws; selectedIndexList is left unchanged.
     */
    fun updatePictures(isDelete:Boolean,datas: ArrayList<String>){
        pictureList = datas
        this.isDelete = isDelete
        notifyDataSetChanged()
    }

    /**
     * Same effect as setIndex; the check moves only after the rows are notified.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    class BindingViewHolder<T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.getRoot())
}
