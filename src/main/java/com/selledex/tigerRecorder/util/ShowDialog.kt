/*
 * Builds the app's modal pop-ups, each as a new SafeDialog (a plain Dialog for the export-size
 * picker) whose layout is inflated with no parent. Most buttons run a lambda passed in by the
 * caller and then dismiss the dialog, while close icons only dismiss it. Most methods call show()
 * and only then read and rewrite the window attributes, setting the width to a fraction of the
 * screen width. Two dialogs read and write the shared GetLocalParam.recordModelEntity, so the
 * recording mode and custom parameters chosen here reach later readers of that value. Only
 * showPrompt, showVip and showExportVideoSizeDialog return their dialog, and the last returns it
 * without showing it.
 */
package com.selledex.tigerRecorder.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.doOnTextChanged

import com.bumptech.glide.Glide
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.model.entity.AuthorityEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.view.CustomOptionsGroup
import com.selledex.tigerRecorder.view.SlideTab
import com.welbetec.framekt.view.SafeDialog

/**
 * 提示弹框
 */
object ShowDialog {

    /**
     * 参数确认弹窗
     */
    @SuppressLint("InflateParams")
    fun showFirstConfirmParameter(
        context: Activity,
        fhd: () -> Unit,
        hd: () -> Unit,
        sd: () -> Unit,
        customize: () -> Unit,
        unlock: () -> Unit
    ) {
        val dialog = SafeDialog(context, R.style.dialog_home_parameter)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_parameter, null)
        view.findViewById<CustomOptionsGroup>(R.id.customOptionsGroup).apply {
            // The starting selection is always the super-definition row and is not read from the
            // stored recordingMode.
            setSelectViewId(R.id.cl_super_definition)
            //设置选中监听
            setOnChildClickListener { child ->
                // The chosen mode (0 super, 1 high, 2 standard, 3 custom) is stored before its callback.
                GetLocalParam.recordModelEntity = GetLocalParam.recordModelEntity.apply { recordingMode = minOf(indexOfChild(child), 3) }
                // Index 3 and anything above it go to the custom branch, matching the clamp to 3
                // above. For example, a fifth child (index 4) stores mode 3 and runs customize.
                // Each branch calls its callback before dismissing, so the callback runs while the
                // dialog is still showing.
                when (indexOfChild(child)) {
                    0 -> {
                        fhd()
                        dialog.dismiss()
                    }
                    1 -> {
                        hd()
                        dialog.dismiss()
                    }
                    2 -> {
                        sd()
                        dialog.dismiss()
                    }
                    else -> {
                        customize()
                        dialog.dismiss()
                    }
                }
            }
        }
        // The VIP row only calls unlock and leaves this dialog open.
        view.findViewById<LinearLayout>(R.id.ll_vip).setOnClickListener { unlock() }
        SCConfig.reportView(hd_name = "参数确认弹窗")
        // Back or an outside tap closes the dialog without calling any callback and without
        // writing recordingMode.
        dialog.setCancelable(true)
        dialog.setContentView(view)
        dialog.show()
        //设置宽度全屏，要设置在show的后面
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val layoutParams = dialog.window!!.attributes
        // The width comes from the system Resources display metrics. For example, a 1080 px wide
        // display gives (1080 * 0.9).toInt() = 972 px.
        layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
        dialog.window!!.attributes = layoutParams
    }

    /**
     * 提示弹窗
     */
    @SuppressLint("InflateParams")
    fun showPrompt(
        activity: Activity,
        title: String,
        leftText: String,
        rightText: String,
        leftBlock: (() -> Unit)? = null,
        rightBlock: (() -> Unit)? = null,
        cancelable: Boolean = true
    ): SafeDialog {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt, null)
        val titleTV: TextView = layout.findViewById(R.id.dialog_tv_title)
        val leftTV: TextView = layout.findViewById(R.id.dialog_tv_left)
        val rightTV: TextView = layout.findViewById(R.id.dialog_tv_right)
        val view: View = layout.findViewById(R.id.dialog_view_line)
        // When leftText is empty, the left button and the divider are both hidden, leaving a
        // single right button. The left listener is still attached below but cannot be tapped.
        if (leftText.isEmpty()) {//只显示一个按钮
            leftTV.visibility = View.GONE
            view.visibility = View.GONE
        }
        titleTV.text = title
        rightTV.text = rightText
        leftTV.text = leftText
        // Each button runs its optional block before dismissing, and a null block only dismisses.
        leftTV.setOnClickListener {
            leftBlock?.invoke()
            dialog.dismiss()
        }
        rightTV.setOnClickListener {
            rightBlock?.invoke()
            dialog.dismiss()
        }
        dialog.setCancelable(cancelable)
        dialog.setContentView(layout)
        dialog.show()
        val windowManager: WindowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        // This width comes from the activity's default display rather than system metrics. For
        // example, 0.7 of 1080 px is 756 px.
        params!!.width = (display.width * 0.7).toInt()
        dialog.window!!.attributes = params
        // The returned dialog is already showing, so the caller can keep it and dismiss it later.
        return dialog
    }


    /**
     * 文件重命名
     */
    fun fileRename(
        activity: Activity,
        pathName: String,
        rightBlock: ((String) -> Unit)?
    ) {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_rename, null)
        val rightTV: TextView = layout.findViewById(R.id.tv_right)
        val clearIV: ImageView = layout.findViewById(R.id.iv_clear)
        val leftTV: TextView = layout.findViewById(R.id.tv_left)
        leftTV.setOnClickListener { dialog.dismiss() }
        val renameET: EditText = layout.findViewById(R.id.et_rename)
        val hintTV: TextView = layout.findViewById(R.id.tv_hint)
        // Only the text before the first dot is kept: "clip.v2.mp4" shows "clip", a name with no
        // dot shows in full, and ".mp4" shows an empty field.
        renameET.setText(pathName.split(".")[0])
        // Selecting everything means the first keystroke replaces the whole prefilled name.
        renameET.selectAll()
        // The watcher is added after setText, so the prefilled name does not trigger it. An empty
        // prefilled name therefore starts with the hint hidden and confirm enabled until the first
        // edit.
        renameET.doOnTextChanged { text, _, _, _ ->
            if (text.isNullOrEmpty()) {
                hintTV.visibility = View.VISIBLE
                rightTV.isEnabled = false
            } else {
                hintTV.visibility = View.GONE
                rightTV.isEnabled = true
            }
        }
        // Clearing goes through the watcher, which disables confirm and shows the hint.
        clearIV.setOnClickListener { renameET.setText("") }
        rightTV.setOnClickListener {
            // The dialog is dismissed first, then rightBlock gets the raw field text. That text
            // does not include the extension removed above, and a name of only spaces passes
            // because only emptiness is checked.
            dialog.dismiss()
            rightBlock?.invoke(renameET.text.toString())
        }
        // 弹出软键盘
        renameET.post {
            // Posting delays the focus and keyboard request until the view has been attached and
            // laid out inside the shown dialog.
            renameET.requestFocus()
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(renameET, InputMethodManager.SHOW_IMPLICIT)
        }
        // Because the dialog is not cancelable, it closes only through the left or right button.
        dialog.setCancelable(false)
        dialog.setContentView(layout)
        dialog.show()
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (Resources.getSystem().displayMetrics.widthPixels * 0.7).toInt()
        dialog.window!!.attributes = params
    }


    /**
     * Uses the same two-button pattern as showPrompt but adds a body text, always shows both
     * buttons, cannot be cancelled, takes any Context and returns nothing.
     */
    fun showVipPrompt(
        context: Context,
        title: String,
        body: String,
        left: String,
        right: String,
        leftBlock: (() -> Unit)? = null,
        rightBlock: (() -> Unit)? = null,
    ) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_title, null)
        val tvTitle: TextView = layout.findViewById(R.id.tv_title)
        val tvBody: TextView = layout.findViewById(R.id.tv_body)
        val tvLeft: TextView = layout.findViewById(R.id.tv_left)
        val tvRight: TextView = layout.findViewById(R.id.tv_right)
        tvTitle.text = title
        tvBody.text = body
        tvLeft.text = left
        tvRight.text = right
        tvLeft.setOnClickListener {
            leftBlock?.invoke()
            dialog.dismiss()
        }
        tvRight.setOnClickListener {
            rightBlock?.invoke()
            dialog.dismiss()
        }
        // Back and outside taps are ignored, so one of the two buttons must be pressed.
        dialog.setCancelable(false)
        dialog.setContentView(layout)
        dialog.show()
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = params
    }

    /**
     * 免费试用次数弹窗
     */
    @SuppressLint("InflateParams")
    fun showFreeTestDialog(context: Activity, joinVip: () -> Unit, record: () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_free_test, null)
        // Closing also ends the (translucent) trial screen and tells the recorder the start was cancelled.
        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener(ShowDialogFreeTestClick1(dialog, context))
        view.findViewById<ImageView>(R.id.iv_open).setOnClickListener {
            // joinVip and record each close the dialog after running; the close icon (above) also
            // finishes the trial screen.
            joinVip()
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tv_try).setOnClickListener {
            record()
            dialog.dismiss()
        }
        // The view is reported under this label before the dialog is shown.
        SCConfig.reportView(hd_name = "试用次数弹窗")
        val test = view.findViewById<TextView>(R.id.tv_num)
        // The remaining free count is read once, when the dialog is built, and is not updated
        // while it stays open.
        test.text = GetLocalParam.restFreeTimes.toString()
        // The dialog cannot be cancelled, so it ends only through close, join VIP or try.
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = params
    }

    /**
     * 首页活动引导弹窗
     */
    @SuppressLint("InflateParams")
    fun showFirstHome(context: Context, bgImg: String, btnImg: String, joinVip: () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_show_first_home_type_tow, null)
        val iv = view.findViewById<ImageView>(R.id.iv_content)
        val iv2 = view.findViewById<ImageView>(R.id.iv_vip)
        // The content image is always the bundled mipmap, and only btnImg is loaded by Glide from
        // the given string.
        Glide.with(context).load(R.mipmap.ico_home_ad).into(iv)
        // Glide.with(context) ties the image load to the lifecycle of the given context.
        Glide.with(context).load(btnImg).into(iv2)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        iv2.setOnClickListener {
            joinVip()
            dialog.dismiss()
        }
        // Only the close icon or the VIP button can end this dialog.
        dialog.setCancelable(false)
        SCConfig.reportView(hd_name = "首页活动弹窗")
        dialog.setContentView(view)
        dialog.show()
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        dialog.window!!.attributes = params
    }

    /**
     * 权限
     */
    @SuppressLint("InflateParams")
    fun showAuthority(
        context: Activity,
        showRecord: Boolean = false,
        screenShoot: Boolean = false,
        authorList: ArrayList<AuthorityEntity>,
        open: () -> Unit,
    ) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_show_auth, null)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        val cameraRL: RelativeLayout = view.findViewById(R.id.rl_camera)
        val photoRL: RelativeLayout = view.findViewById(R.id.rl_photo)
        val voiceRL: RelativeLayout = view.findViewById(R.id.rl_voice)
        val openTV: TextView = view.findViewById(R.id.tv_open)
        val rejectTV: TextView = view.findViewById(R.id.tv_request)
        val cameraContentTV: TextView = view.findViewById(R.id.tv_allow_camera_content)
        val photoContentTV: TextView = view.findViewById(R.id.tv_allow_photo_content)
        val voiceContentTV: TextView = view.findViewById(R.id.tv_allow_voice_content)
        // showRecord controls only the reject text's visibility, and no click listener is attached
        // to that text here.
        if (showRecord) {
            rejectTV.visibility = View.VISIBLE
        } else {
            rejectTV.visibility = View.GONE
        }
        // The close icon is only forced visible here. When showRecord is true, it keeps the
        // visibility set in the layout.
        if (!showRecord) {
            ivClose.visibility = View.VISIBLE
        }
        // Each entry sets its row's text and hides the row if the permission is already granted.
        // Rows whose names are missing from the list keep their layout defaults, other names are
        // ignored, and if a name appears twice the last entry wins.
        authorList.forEach {
            when (it.name) {
                AuthorityEntity.AuthorityName.CAMERA -> {
                    cameraContentTV.text = it.authorityContent
                    if (it.hasAuthority) {
                        cameraRL.visibility = View.GONE
                    } else {
                        cameraRL.visibility = View.VISIBLE
                    }
                }
                AuthorityEntity.AuthorityName.RECORD -> {
                    voiceContentTV.text = it.authorityContent
                    if (it.hasAuthority) {
                        voiceRL.visibility = View.GONE
                    } else {
                        voiceRL.visibility = View.VISIBLE
                    }
                }
                AuthorityEntity.AuthorityName.EXTERNAL_STORAGE -> {
                    photoContentTV.text = it.authorityContent
                    if (it.hasAuthority) {
                        photoRL.visibility = View.GONE
                    } else {
                        photoRL.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        // Calls open before dismissing, which is the only path that triggers the caller's
        // permission request.
        openTV.setOnClickListener {
            open()
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        dialog.window!!.attributes = params
    }

    /**
     * vip提示弹窗
     */
    fun showVip(
        activity: Activity,
        title: String,
        leftText: String,
        rightText: String,
        leftBlock: (() -> Unit)? = null,
        rightBlock: (() -> Unit)? = null
    ): SafeDialog {
        val dialog = SafeDialog(activity, R.style.dialog_style)
        val layout = LayoutInflater.from(activity).inflate(R.layout.dialog_vip, null)
        val titleTV: TextView = layout.findViewById(R.id.dialog_tv_title)
        val leftTV: TextView = layout.findViewById(R.id.dialog_tv_left)
        val rightTV: TextView = layout.findViewById(R.id.dialog_tv_right)
        val view: View = layout.findViewById(R.id.dialog_view_line)
        if (leftText.isEmpty()) {//只显示一个按钮
            leftTV.visibility = View.GONE
            view.visibility = View.GONE
        }
        titleTV.text = title
        rightTV.text = rightText
        leftTV.text = leftText
        leftTV.setOnClickListener {
            leftBlock?.invoke()
            dialog.dismiss()
        }
        rightTV.setOnClickListener {
            rightBlock?.invoke()
            dialog.dismiss()
        }
        // setCancelable is not called here, so the cancel behavior is whatever SafeDialog sets by
        // default.
        dialog.setContentView(layout)
        dialog.show()
        val windowManager: WindowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (display.width * 0.8).toInt()
        // The height is tied to the width at a 7:11 ratio using integer division. For example, a
        // 1080 px display gives a width of 864 px and a height of 864 * 7 / 11 = 549 px.
        params.height = params.width * 7 / 11
        dialog.window!!.attributes = params
        return dialog
    }

    /**
     * 导出
     */
    @SuppressLint("InflateParams")
    fun showExportDialog(context: Activity, joinVip: () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_export, null)
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        // The join button runs joinVip before dismissing, and the close icon only dismisses.
        view.findViewById<ImageView>(R.id.iv_open).setOnClickListener {
            joinVip()
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialog.window!!.attributes = params
    }


    /**
     * 首次自定义成功弹窗
     */
    @SuppressLint("InflateParams")
    fun showFirstCustomParameter(
        context: Activity,
        back: () -> Unit,
        confirm: () -> Unit,
    ) {
        // The bottom style goes with the BOTTOM gravity set after show.
        val dialog = SafeDialog(context, R.style.dialog_style_bottom)
        val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_custom_parameter, null)
        val tvRest: TextView = layout.findViewById(R.id.tv_rest)
        // 分辨率
        val stResolution: SlideTab = layout.findViewById(R.id.st_resolution)
        // 帧率
        val stFps: SlideTab = layout.findViewById(R.id.st_fps)
        // 比特率
        val stMbps: SlideTab = layout.findViewById(R.id.st_mbps)
        val confirmTV: TextView = layout.findViewById(R.id.tv_confirm)
        // The slider listeners below change this instance as the user taps. It is assigned back to
        // GetLocalParam only on confirm.
        val entity: RecordModelEntity = GetLocalParam.recordModelEntity
        // 分辨率滑块选中
        stResolution.setSelectLocation(entity.definition)
        // 帧率滑块选中
        stFps.setSelectLocation(entity.frameRate)
        // 比特率滑块选中
        stMbps.setSelectLocation(entity.bitRate)
        // 分辨率滑块点击
        stResolution.setSlideTabListener { position -> entity.definition = position }
        // 帧率滑块点击
        stFps.setSlideTabListener { position -> entity.frameRate = position }
        // 比特率滑块点击
        stMbps.setSlideTabListener { position -> entity.bitRate = position }
        tvRest.setOnClickListener {
            // The reset path dismisses and then calls back without assigning the entity back to
            // GetLocalParam.
            dialog.dismiss()
            back()
        }
        confirmTV.setOnClickListener {
            // Each slider's selectIndex is read again at confirm time, so the saved values match
            // what the sliders show even if a listener callback was missed.
            entity.definition = stResolution.selectIndex
            entity.frameRate = stFps.selectIndex
            entity.bitRate = stMbps.selectIndex
            // The fields are written before the assignment, so whatever GetLocalParam does with
            // the entity sees the final values.
            GetLocalParam.recordModelEntity = entity
            dialog.dismiss()
            confirm()
        }
        // 销毁
        dialog.setOnDismissListener(FirstCustomDialogDismissListener)
        dialog.setContentView(layout)
        dialog.show()
        //设置宽度全屏，要设置在show的后面
        dialog.window!!.setGravity(Gravity.BOTTOM)
        val layoutParams = dialog.window!!.attributes
        layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.9).toInt()
        dialog.window!!.attributes = layoutParams
    }


    /**
     * 删除录像
     */
    @SuppressLint("InflateParams")
    fun deletesVideoPicture(context: Activity, title: String, cancel: () -> Unit, delete: () -> Unit) {
        val dialog = SafeDialog(context, R.style.dialog_style)
        val layout: View = LayoutInflater.from(context).inflate(R.layout.dialog_deletes, null)
        val titleTV: TextView = layout.findViewById(R.id.tv_title)
        titleTV.text = title
        val cancelTV: TextView = layout.findViewById(R.id.tv_cancel)
        val deleteTV: TextView = layout.findViewById(R.id.tv_delete)
        // Both buttons run their callback before dismissing. Because no cancel flag is set, a back
        // press closes the dialog without calling either callback.
        cancelTV.setOnClickListener {
            cancel()
            dialog.dismiss()
        }
        deleteTV.setOnClickListener {
            delete()
            dialog.dismiss()
        }
        dialog.setContentView(layout)
        dialog.show()
        // Gravity is set explicitly to CENTER after show, alongside the 0.7-width sizing.
        dialog.window!!.setGravity(Gravity.CENTER)
        val params: WindowManager.LayoutParams? = dialog.window!!.attributes
        params!!.width = (Resources.getSystem().displayMetrics.widthPixels * 0.7).toInt()
        dialog.window!!.attributes = params
    }

    /**
     * 导出视频分辨率弹窗
     */
    fun showExportVideoSizeDialog(activity: Activity, listener: ExportVideoSizeListener): Dialog {
        // This uses a plain Dialog, not a SafeDialog, and is returned unshown, so the caller must
        // call show().
        val dialog = Dialog(activity, R.style.dialog_style)
        val layout = LayoutInflater.from(activity).inflate(R.layout.export_size_dialog, null)
        dialog.setContentView(layout)
        val clickListener = View.OnClickListener { v ->
            val minWH = when (v.id) {
                R.id.tv480p -> 480
                R.id.tv720p -> 720
                else -> 1080
            }
            // The listener receives the chosen short-edge value before the dialog is dismissed.
            listener.onSure(minWH)
            dialog.dismiss()
        }
        layout.findViewById<View>(R.id.tv480p).setOnClickListener(clickListener)
        layout.findViewById<View>(R.id.tv720p).setOnClickListener(clickListener)
        layout.findViewById<View>(R.id.tv1080p).setOnClickListener(clickListener)
        return dialog
    }

    interface ExportVideoSizeListener {
        /**
         * @param minWH 短边长度
         */
        fun onSure(minWH: Int)
    }
}
