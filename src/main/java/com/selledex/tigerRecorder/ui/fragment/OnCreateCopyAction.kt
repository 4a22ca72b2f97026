/*
 * Copies a video's file, then posts back to the main looper to report the outcome. On success it
 * refreshes the list, scrolls to the top and toasts; on failure it toasts. The loading dialog is
 * dismissed in both cases.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.os.Handler
import android.os.Looper
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.ktx.toast
import com.selledex.tigerRecorder.model.entity.Video
import com.welbetec.customview.LoadingDialog
import com.welbetec.framekt.util.FileUtil

internal class OnCreateCopyAction(
    private val fragment: VideoListFragment,
    private val video: Video,
    private val dialog: LoadingDialog
) : Runnable {
    // Taken where the action is built; once the fragment is detached it has no activity.
    private val host = fragment.requireActivity()

    override fun run() {
        val ret = FileUtil.copyFile(video.path)
        // The result is handled on the main thread because the view model, the RecyclerView and
        // the toasts are touched there.
        Handler(Looper.getMainLooper()).post {
            // If the fragment was detached during the copy, it only closes the dialog, and only
            // while the activity captured at construction is still alive.
            if (!fragment.isAdded) {
                if (!host.isFinishing && !host.isDestroyed) dialog.dismiss()
                return@post
            }
            if (ret) {
                fragment.viewModel.refreshData()
                fragment.mBinding.recyclerVideo.smoothScrollToPosition(0)
                fragment.activity!!.toast(fragment.getString(R.string.establish_a_successful))
            } else {
                fragment.activity!!.toast(fragment.getString(R.string.establish_failure))
            }
            dialog.dismiss()
        }
    }

}
