/*
 * Pull-to-refresh listener for the video list that asks for permission with a refresh as callback.
 */
package com.selledex.tigerRecorder.ui.fragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class InitViewRefreshListener(private val fragment: VideoListFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.checkAuthority {
            fragment.viewModel.refreshData()
        }
        // This refresh runs right away too, without waiting on the permission request.
        fragment.viewModel.refreshData()
    }

}
