/*
 * Shows the video or screenshot categories in a four-column grid and lets the user pick, add,
 * delete and reorder them. The "isvideo" extra selects whether the video fields or the pictrue
 * fields of the shared typeEntity are used. sortList is that same list object, so the adapter, the
 * drag listener and the add dialog all change one list in place. Each saving step sets
 * typeEntity.refresh and assigns typeEntity back to GetLocalParam.video_type. Outside edit mode, a
 * tap records the chosen position and closes the screen; edit mode (from a long press or the edit
 * button) turns on deletion and drag reordering, and leaving it writes the new order back.
 */
package com.selledex.tigerRecorder.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityVideoTypeBinding
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.ui.adapter.VideoTypeAdapter
import com.selledex.tigerRecorder.ui.view.VideoTypeDialog
import com.welbetec.framekt.base.BaseViewModel
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import java.util.Collections

class VideoTypeActivity : BaseActivity<BaseViewModel, ActivityVideoTypeBinding>() ,View.OnClickListener{
    /**
     * Null until afterInitView sets it; it is the same instance as the selected sort list in
     * typeEntity, so drag swaps and additions change that list too.
     */
    private var sortList: ArrayList<String>?=null
    var adapter: VideoTypeAdapter?=null
    private var editMode = false
    /**
     * Read once when the activity is created; every change is made on this object and then
     * assigned back to GetLocalParam.video_type.
     */
    val typeEntity =  GetLocalParam.video_type
    private var isVideoMode = true

    /**
     * Passed to the click report when a category is added; afterInitView sets it for each mode.
     */
    private var title="本地相册"

    override fun createViewModel(): BaseViewModel? = null

    override fun getLayoutId(): Int? = R.layout.activity_video_type
    override fun afterInitView(savedInstanceState: Bundle?) {
        isVideoMode =  intent.getBooleanExtra("isvideo",true)
        if (isVideoMode){
            sortList = typeEntity.videoSortList
            title="本地相册"
            mBinding.textType.text = "视频分类"
        }else{
            sortList = typeEntity.pictrueSortList
            title="我的截图"
            mBinding.textType.text = "截屏分类"

        }

        // The !! throws if the selected sort list in typeEntity is null.
        adapter = object : VideoTypeAdapter(this,false,sortList!!){

            override fun onItemLongClick(position: Int, text: String, isDelete: Boolean): Boolean {
                // A long press outside delete mode turns on deletion and dragging, as the edit
                // button does, and flips editMode so the next edit-button press saves and leaves
                // edit mode.
                if(!isDelete){
                    adapter?.enableDeleteMode()
                    mBinding.editTypeText.text = "完成"
                    mBinding.recyclerType.setLongPressDragEnabled(true)
                    editMode= !editMode
                }



                return true
            }

            override fun onItemClick(position: Int, text: String, isDelete: Boolean) {
                if(isDelete){
                    // In delete mode a tap removes the item; the chosen index is reset to 0
                    // because stored positions may no longer match the list.
                    datas?.removeAt(position)
                    if (isVideoMode){
                        typeEntity.videoSortList = datas
                        typeEntity.videoChoose = 0
                        val map = typeEntity.videoTypes

                        // Only the first entry whose value equals the deleted name is removed, and
                        // the loop stops right after that removal.
                        map?.let {
                            for (mutableEntry in it) {
                                if (mutableEntry.value.equals(text)) {
                                    map.remove(mutableEntry.key)
                                    break
                                }
                            }
                        }
                        typeEntity.videoTypes = map

                    }else{
                        typeEntity.pictrueSortList = datas
                        typeEntity.pictrueChoose = 0
                        val map = typeEntity.pictrueTypes
                        map?.let {
                            for (mutableEntry in it) {
                                if (mutableEntry.value.equals(text)) {
                                    map.remove(mutableEntry.key)
                                    break
                                }
                            }
                        }
                        typeEntity.pictrueTypes = map
                    }
                    typeEntity.refresh = true
                    GetLocalParam.video_type = typeEntity

                    adapter?.notifyDataSetChanged()
                }else{
                    // Outside delete mode a tap stores the tapped position as the current choice
                    // and closes the screen.
                    if (isVideoMode){
                        typeEntity.videoChoose = position
                    }else{
                        typeEntity.pictrueChoose = position
                    }
                    typeEntity.refresh = true
                    GetLocalParam.video_type = typeEntity

                    finish()
                }


            }

        }
        mBinding.recyclerType.setAdapter(adapter)
        mBinding.recyclerType.layoutManager =  GridLayoutManager(this,4)

        mBinding.recyclerType.setLongPressDragEnabled(false)
        mBinding.recyclerType.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {
            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder,
                targetHolder: RecyclerView.ViewHolder
            ): Boolean {
                // Items can swap places only when they have the same view type.
                if (srcHolder.itemViewType != targetHolder.itemViewType) {
                    return false
                }

                // Adapter positions count header rows, so headerCount is subtracted to get indexes
                // into sortList.
                val fromPosition =
                    srcHolder.adapterPosition - mBinding.recyclerType!!.headerCount
                val toPosition =
                    targetHolder.adapterPosition - mBinding.recyclerType!!.headerCount
                // Adjacent swaps walk the item to its target: moving from 1 to 3 in [a,b,c,d]
                // swaps (1,2) and then (2,3), which gives [a,c,d,b].
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(sortList, i, i + 1)
                    }
                } else if (fromPosition > toPosition) {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(sortList, i, i - 1)
                    }
                }
                // The new order stays only in sortList until edit mode is left, when it is stored
                // in typeEntity.
                adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }
        })

        mBinding.onbackImage.setOnClickListener(this)
        mBinding.addTypeText.setOnClickListener(this)
        mBinding.editTypeText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.edit_type ->{
                editMode=!editMode
                if (editMode){
                    adapter?.enableDeleteMode()
                    mBinding.editTypeText.text = "完成"
                    mBinding.recyclerType.setLongPressDragEnabled(true)
                }else{
                    // Leaving edit mode stores the possibly reordered list and resets the choice
                    // to index 0.
                    if (isVideoMode){
                        typeEntity.videoSortList = sortList
                        typeEntity.videoChoose = 0
                    }else{
                        typeEntity.pictrueSortList = sortList
                        typeEntity.pictrueChoose = 0
                    }
                    typeEntity.refresh = true
                    GetLocalParam.video_type = typeEntity

                    mBinding.recyclerType.setLongPressDragEnabled(false)
                    mBinding.editTypeText.text = "编辑"
                    adapter?.disableDeleteMode()
                }
            }
            R.id.onback->{
                finish()
            }
            R.id.add_type ->{
                SCConfig.reportClick("添加分类","视频库",title,"","添加分类","")
                object : VideoTypeDialog(this) {

                    override fun onInputConfirmed(text: String) {
                        // An exact match shows a toast and returns from onInputConfirmed, so a
                        // duplicate name is never added.
                        sortList!!.forEach{it->
                            if(text== it){
                                Toast.makeText(context, "该分类已存在", Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                        // sortList is the adapter's list, so the notifyDataSetChanged call below
                        // shows the new entry.
                        sortList?.add(text)
                        if (isVideoMode){
                            typeEntity.videoSortList =sortList

                        }else{
                            typeEntity.pictrueSortList =sortList
                        }
                        typeEntity.refresh =true
                        GetLocalParam.video_type = typeEntity

                        adapter?.notifyDataSetChanged()

                    }

                }.show()
            }
        }
    }

    override fun getPageName(): String {
        return "添加分类"
    }
}
