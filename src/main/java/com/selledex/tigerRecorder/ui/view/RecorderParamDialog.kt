/*
 * A bottom sheet style dialog that shows recording parameter choices in a vertical list and
 * reports the picked entry to its caller. onCreate inflates the layout, fills the title, makes the
 * close icon dismiss, and builds a RecorderParamAdapter from the preselected position, the list
 * and the VIP flag. Item taps from the adapter go to whichever callback setClickListener last
 * stored. show() moves the window to the bottom and widens it to the full display width.
 */
package com.selledex.tigerRecorder.ui.view

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.ui.adapter.RecorderParamAdapter
import com.welbetec.framekt.view.SafeDialog

class RecorderParamDialog(private val activity: Activity,
                          private val title: String,
                          private val isCheckPosition: Int,
                          private val recorderList: List<RecordModelEntity.RecordParam>,
                          private val bottomText: String? = null,
                          private val isShowVip: Boolean = false) : SafeDialog(activity, R.style.dialog_style_bottom) {


    /**
     * Null until a caller registers one; taps before that are dropped by the safe call.
     */
    private var clickListener: ((position: Int, recordParam: RecordModelEntity.RecordParam) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = View.inflate(activity, R.layout.dialog_recorder_param, null)

        root.findViewById<TextView>(R.id.rp_title).text = title

        root.findViewById<ImageView>(R.id.rp_close).setOnClickListener {
            dismiss()
        }

        // isShowVip defaults to false here, while RecorderEffectDialog defaults it to true.
        val recorderParamAdapter = RecorderParamAdapter(activity, isCheckPosition, recorderList, isShowVip)
        val recyclerView = root.findViewById<RecyclerView>(R.id.rp_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = recorderParamAdapter

        // Looks up clickListener at tap time, so registering it after the dialog is shown still
        // works.
        recorderParamAdapter.setOnItemClick { position, recordParam ->
            clickListener?.invoke(position, recordParam)

        }

        // Only a non-null bottomText changes this view; otherwise its layout visibility stands.
        if (bottomText != null) {
            root.findViewById<TextView>(R.id.tv_bottom_toast).apply {
                visibility = View.VISIBLE
                text = bottomText
            }
        }

        setContentView(root)
    }

    override fun show() {
        super.show()
        // Must follow super.show() so the window is set up; the !! throws if it is null.
        window!!.setGravity(Gravity.BOTTOM)
        // Pixel width of the display, e.g. 720 on a 720-wide screen, making the dialog full width.
        val width = activity.windowManager.defaultDisplay.width
        val windowParams = window!!.attributes
        windowParams.width = width
        // Writing the attributes back applies the new width.
        window!!.attributes = windowParams
    }

    /**
     * Overwrites any earlier callback; there is a single slot.
     */
    fun setClickListener(onClickItem: (position: Int, params: RecordModelEntity.RecordParam) -> Unit) {
        this.clickListener = onClickItem
    }
}
