/*
 * Shows a list of string labels in a RecyclerView, with a delete mode in which a subclass handles
 * clicks. Each row is inflated through data binding into a BindingViewHolder. onBindViewHolder
 * reads the shared isDelete flag to choose the text color, whether the delete icon shows and
 * whether the row's button wobbles. enableDeleteMode and disableDeleteMode flip that flag and
 * rebind every row, so rows only update when the flag changes through them. Clicks and long clicks
 * pass the position, label and current mode to the abstract onItemClick and onItemLongClick.
 */
package com.selledex.tigerRecorder.ui.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.databinding.AdapterVideoTypeBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Subclasses must implement both callbacks; datas is read by index on bind, so any change to it
 * needs a notify call for the rows to match.
 */
abstract class VideoTypeAdapter(
    val context: Activity,
    private var isDelete:Boolean,
    val datas: ArrayList<String>
):RecyclerView.Adapter<VideoTypeAdapter.BindingViewHolder<AdapterVideoTypeBinding>>() {

    /**
     * notifyDataSetChanged rebinds every bound row, which starts the wobble on each visible
     * button.
     */
    fun enableDeleteMode() {
        isDelete = true
        notifyDataSetChanged()
    }

    /**
     * Rebinding with the flag off clears each button's animation, and a chain already running also
     * stops at its next stage end because every listener checks isDelete.
     */
    fun disableDeleteMode() {
        isDelete = false
        notifyDataSetChanged()
    }

    abstract fun onItemClick(position: Int,text:String,isDelete:Boolean)

    abstract fun onItemLongClick(position: Int,text:String,isDelete:Boolean):Boolean

    fun getDeleteMode():Boolean{
        return isDelete
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * One pass runs three stages totalling 600 ms (0 to 5 degrees, 5 to -5, then -5 back to 0),
     * each pivoting on the view's own center because both pivots are 0.5 relative to itself.
     */
    fun startAnimation(view: View) {
        // 顺时针旋转 5 度
        val rotate1 = RotateAnimation(0f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 150
        }

        // 逆时针旋转 10 度
        val rotate2 = RotateAnimation(5f, -5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 300
        }

        // 回到初始角度 0 度
        val rotate3 = RotateAnimation(-5f, -0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 150
        }

        rotate1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation?) { TODO("Not yet implemented") }
            override fun onAnimationEnd(animation: Animation?) { if (isDelete) view.startAnimation(rotate2) }
        })

        rotate2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation?) { TODO("Not yet implemented") }
            override fun onAnimationEnd(animation: Animation?) { if (isDelete) view.startAnimation(rotate3) }
        })

        rotate3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation?) { TODO("Not yet implemented") }
            // Each stage starts the next and this one restarts the first, so the wobble loops
            // while delete mode is on.
            override fun onAnimationEnd(animation: Animation?) { if (isDelete) view.startAnimation(rotate1) }
        })

        // Only the first stage is started here; the listeners above start the rest in turn.
        view.startAnimation(rotate1)
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<AdapterVideoTypeBinding> {
        val binding: AdapterVideoTypeBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.adapter_video_type,
                parent,
                false
            )
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<AdapterVideoTypeBinding>,
        position: Int
    ) {
        // The listeners below capture text and position, so a click reports the values from this
        // bind.
        val text = datas[position]
        holder.binding.textLabel.setText(text)
        // In delete mode the 未分类 row is drawn in the lighter color with no delete icon, while
        // every other row shows the icon; all rows wobble.
        if (isDelete){
            if(text == "未分类"){
                holder.binding.textLabel.setTextColor(Color.parseColor("#999999"))
                holder.binding.delete.visibility = View.GONE
            }else{
                holder.binding.textLabel.setTextColor(Color.parseColor("#454545"))
                holder.binding.delete.visibility = View.VISIBLE
            }
            startAnimation(holder.binding.button)
        }else{
            holder.binding.textLabel.setTextColor(Color.parseColor("#454545"))
            holder.binding.delete.visibility = View.GONE
            holder.binding.button.clearAnimation()
        }
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                // the uncategorized entry can't be acted on while in delete mode
                if(!(text == "未分类" && getDeleteMode())){
                    onItemClick(position,text,getDeleteMode())
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        // The subclass's result is returned unchanged, so returning true consumes the long press;
        // unlike clicks, the 未分类 row is not filtered out here.
        holder.itemView.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View): Boolean{
                return onItemLongClick(position,text,getDeleteMode())
            }
        })

    }


    /**
     * Keeps the generated binding so onBindViewHolder can reach the row's views by id.
     */
    class BindingViewHolder<T : ViewDataBinding>(binding: T) :RecyclerView.ViewHolder(binding.root) {
        val binding: T = binding
    }
}
