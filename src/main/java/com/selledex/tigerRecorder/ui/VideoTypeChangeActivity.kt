/*
 * Lets the user put one item, named by the "id" extra, into a category by tapping it in a
 * four-column grid. The "isvideo" extra selects whether the video or the screenshot categories of
 * typeEntity are shown. A tap stores the mapping from id to category name in the matching type map
 * and records the tapped position as the current choice. It then writes typeEntity back to
 * GetLocalParam.video_type with refresh set and closes the screen.
 */
package com.selledex.tigerRecorder.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityVideoTypeChangeBinding
import com.selledex.tigerRecorder.ui.adapter.VideoTypeAdapter
import com.welbetec.framekt.base.BaseViewModel

class VideoTypeChangeActivity : BaseActivity<BaseViewModel, ActivityVideoTypeChangeBinding>(), View.OnClickListener {
    private var sortList: ArrayList<String>? = null
    var adapter: VideoTypeAdapter? = null
    val typeEntity = GetLocalParam.video_type
    private var isVideo: Boolean = true
    override fun createViewModel(): BaseViewModel? = null


    override fun getLayoutId(): Int? = R.layout.activity_video_type_change
    override fun afterInitView(savedInstanceState: Bundle?) {
        isVideo = intent.getBooleanExtra("isvideo", true)

        sortList =  if (isVideo){
            typeEntity.videoSortList
        }else{
            typeEntity.pictrueSortList
        }
        // If no list is stored, a single default entry is shown; this list is not written back to
        // typeEntity.
        if(sortList==null){
            sortList?: kotlin.run {
                sortList = arrayListOf<String>("未分类")
            }
        }


        adapter = object : VideoTypeAdapter(this,false,sortList!!){
                override fun onItemClick(position: Int, text: String , isDelete: Boolean) {
                    var map = if (isVideo){
                        typeEntity.videoTypes
                    }else{
                        typeEntity.pictrueTypes
                    }
                    // A missing type map is replaced by an empty HashMap so the new entry has
                    // somewhere to go.
                    map?: kotlin.run {
                        map = HashMap()
                    }
                    // Without an "id" extra nothing is added to the map, but the choice is still
                    // recorded and the screen still closes.
                    intent.getStringExtra("id")?.let {
                        map?.put(it,text)
                    }
                    if (isVideo){
                        typeEntity.videoTypes = map
                        typeEntity.videoChoose = position
                    }else{
                        typeEntity.pictrueTypes = map
                        typeEntity.pictrueChoose = position
                    }
                    typeEntity.refresh =true
                    GetLocalParam.video_type = typeEntity

                    adapter?.notifyDataSetChanged()
                    Toast.makeText(context,"更换分类完成", Toast.LENGTH_SHORT).show()
                    finish()
                }

                // Long presses have no other effect on this screen.
                override fun onItemLongClick(position: Int, text: String, isDelete: Boolean): Boolean {
                    return true
                }
        }
        mBinding.recyclerType.setAdapter(adapter)
        mBinding.recyclerType.layoutManager = GridLayoutManager(this, 4)
        mBinding.onbackImage.setOnClickListener(this)
        mBinding.addTypeText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.onback -> {
                finish()
            }
        }
    }

    override fun getPageName(): String {
        return "更换分类"
    }
}
