/*
 * A full-width menu dialog anchored to the bottom of the screen, offering edit, copy, rename,
 * share, export and delete actions on a resource. initView picks which rows are visible from the
 * constructor flags and the global MyApplication.enabled switch. It also adds a VIP badge to the
 * share and export buttons, and show refreshes that badge each time the dialog opens.
 * onViewClicked closes the dialog and then forwards the tap to the listener set through
 * setListener. updateMenuForMode can later override the visibility chosen in initView.
 */
package com.selledex.tigerRecorder.ui.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseDialog
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.DialogResourceMenuBinding
import com.welbetec.framekt.base.BaseViewModel
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

@Suppress("DEPRECATION")
class ResourceMenuDialog(
    private val activity: AppCompatActivity,
    private val isDrafts: Boolean = false,
    private val isVideo: Boolean = false
) : BaseDialog<BaseViewModel, DialogResourceMenuBinding>(activity, R.style.dialog_style_bottom) {
    /**
     * Stays null until setListener is called; taps before that still close the dialog but notify
     * no one.
     */
    private var listener: OnClickResourceMenuDialog? = null
    /**
     * Both button references stay null until initView runs, so the safe calls in show simply skip
     * the badge update before then.
     */
    private  var shareTextView: TextView? = null
    private var exportTextView: TextView? = null
    override fun initView(savedInstanceState: Bundle?) {
        // Hands this dialog to the layout as a binding variable so the layout can reach its
        // members.
        mBinding.setResourceMenuDialog(this)
        val dialogWindow = window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val display = activity.windowManager.defaultDisplay
        val windowParams = dialogWindow.attributes
        // Stretches the dialog to the full display width; the deprecated display width is why the
        // class suppresses deprecation.
        windowParams.width = display.width
        dialogWindow.attributes = windowParams
        if(!MyApplication.enabled) {
            mBinding.exportLayout.visibility = View.GONE
        }
        // 只支持视频导出
        if(isVideo) {
            mBinding.exportButton.visibility = View.VISIBLE
        }else{
            mBinding.exportButton.visibility = View.GONE
        }
        // Must come after the isVideo branch, because that branch may have just made the export
        // button visible.
        if(!MyApplication.enabled) {
            mBinding.exportButton.visibility = View.GONE
        }

        // For drafts, the share rows are hidden and the export button is shown whatever isVideo
        // and the enabled check decided above.
        if(isDrafts) {
            mBinding.shareLayout.visibility = View.GONE
            mBinding.shareLabel.visibility = View.GONE
            mBinding.shareButton.visibility = View.GONE
            mBinding.exportButton.visibility = View.VISIBLE
        }
        // The share label is hidden in every mode here.
        mBinding.shareLabel.visibility = View.GONE
        exportTextView = mBinding.exportButton
        shareTextView = mBinding.shareButton
        // Non-VIP users get ico_vip_info as a right-hand drawable after the icon; VIP users see
        // the icon alone.
        if(GetLocalParam.userInfo.isUserVip()) {
            exportTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_export, 0, 0, 0);
            shareTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_share, 0, 0, 0);
        }else{
            exportTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_export, 0, R.mipmap.ico_vip_info, 0);
            shareTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_share,  0, R.mipmap.ico_vip_info,0);
        }
    }

    /**
     * Repeats the badge logic because VIP status can change between openings of the same dialog
     * instance.
     */
    override fun show() {
        if(GetLocalParam.userInfo.isUserVip()) {
            exportTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_export, 0, 0, 0);
            shareTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_share, 0, 0, 0);
        }else{
            exportTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_export, 0, R.mipmap.ico_vip_info, 0);
            shareTextView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ico_share,  0, R.mipmap.ico_vip_info,0);
        }
        super.show()
    }

    /**
     * Overwrites the visibility set in initView. MP3 mode hides the export button and export
     * layout but keeps share; the other mode shows both export and share.
     */
    fun updateMenuForMode(isMp3: Boolean) {
        if (isMp3) {
            // Show: Rename, Delete, Share. Hide: CreateCopy, Export, Edit
            mBinding.shareLayout.visibility = View.VISIBLE
            mBinding.exportLabel.visibility = View.VISIBLE
            mBinding.shareLabel.visibility = View.GONE
            mBinding.shareButton.visibility = View.VISIBLE
            mBinding.exportButton.visibility = View.GONE
            mBinding.exportLayout.visibility = View.GONE
        } else {
            // Show: Export, Edit, Rename, Share, Delete. Hide: CreateCopy
            mBinding.exportButton.visibility = View.VISIBLE
            mBinding.exportLayout.visibility = View.VISIBLE
            mBinding.shareLayout.visibility = View.VISIBLE
            mBinding.shareButton.visibility = View.VISIBLE
            mBinding.exportLabel.visibility = View.VISIBLE
            mBinding.shareLabel.visibility = View.GONE
        }
    }

    fun setMenuTitle(title: String) {
        // textView4 is the dialog's heading text.
        mBinding.textView4.text = title
    }
    override fun initData() {
    }

    /**
     * Every matched id closes the dialog before notifying the listener; ids not listed here are
     * ignored.
     */
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
                listener?.onClose()
            }
            R.id.tv_edit -> {
                dismiss()
                listener?.onEdit()
            }
            R.id.tv_create_copy -> {
                dismiss()
                listener?.onCreateCopy()
            }
            R.id.tv_rename -> {
                dismiss()
                listener?.onRename()
            }
            R.id.tv_share -> {
                dismiss()
                listener?.onShare()
            }
            R.id.tv_export -> {
                dismiss()
                listener?.onExport()
            }
            R.id.tv_delete -> {
                dismiss()
                listener?.onDelete()
            }
        }
    }

    interface OnClickResourceMenuDialog {
        fun onClose()
        fun onEdit()
        fun onCreateCopy()
        fun onRename()
        fun onShare()
        fun onExport()
        fun onDelete()
    }

    /**
     * Replaces any listener set earlier, since only one is held.
     */
    fun setListener(onClickResourceMenuDialog: OnClickResourceMenuDialog) {
        this.listener = onClickResourceMenuDialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_resource_menu
    }

    /**
     * Returning null means the dialog runs without a view model.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

}
