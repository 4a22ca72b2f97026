/*
 * A bottom-anchored dialog that lists recording effect options in a vertical list and passes the
 * tapped item back to the caller. onCreate inflates the layout, sets the title, makes the close
 * icon dismiss, and gives the list, preselected position and VIP flag to RecorderEffectAdapter.
 * The adapter's item clicks go to the one listener stored by setClickListener. show() then pins
 * the window to the bottom edge and stretches it to the display's width.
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
import com.selledex.tigerRecorder.ui.adapter.RecorderEffectAdapter
import com.welbetec.framekt.view.SafeDialog

class RecorderEffectDialog(private val activity: Activity,
                           private val title: String,
                           private val isCheckPosition: Int,
                           private val recorderList: List<RecordModelEntity.RecordParam>,
                           private val bottomText: String? = null,
                           private val isShowVip: Boolean = true) : SafeDialog(activity, R.style.dialog_style_bottom) {


    /**
     * Stays null until setClickListener runs; while null, taps on items do nothing because of the
     * safe call.
     */
    private var clickListener: ((position: Int, recordParam: RecordModelEntity.RecordParam) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = View.inflate(activity, R.layout.dialog_recorder_effect, null)

        root.findViewById<TextView>(R.id.rp_title).text = title

        root.findViewById<ImageView>(R.id.rp_close).setOnClickListener {
            dismiss()
        }

        // isShowVip defaults to true for this dialog, unlike RecorderParamDialog.
        val recorderEffectAdapter = RecorderEffectAdapter(activity, isCheckPosition, recorderList, isShowVip)
        val recyclerView = root.findViewById<RecyclerView>(R.id.rp_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = recorderEffectAdapter

        // The field is read when a tap happens, not here, so a listener set after show() still
        // receives clicks.
        recorderEffectAdapter.setOnClickItem { position, recordParam ->
            clickListener?.invoke(position, recordParam)
        }

        // With a null bottomText the view is never touched and keeps the visibility the layout
        // gives it.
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
        // Done after super.show() so the window already exists; a null window would throw here.
        window!!.setGravity(Gravity.BOTTOM)
        // Display width in pixels, e.g. 1080 on a 1080-wide screen, so the dialog spans edge to
        // edge.
        val width = activity.windowManager.defaultDisplay.width
        val windowParams = window!!.attributes
        windowParams.width = width
        // Reassigning the attributes is what applies the changed width.
        window!!.attributes = windowParams
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setClickListener(onClickItem: (position: Int, params: RecordModelEntity.RecordParam) -> Unit) {
        this.clickListener = onClickItem
    }
}
