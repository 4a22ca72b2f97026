/*
 * Shows the trial-use dialog as soon as the activity is set up, along with a button notification
 * from NotificationTool, and closes the activity whichever choice is made.
 */
package com.selledex.tigerRecorder.ui

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.service.NotificationTool
import com.selledex.tigerRecorder.util.ShowDialog
import com.welbetec.framekt.base.BaseViewModel

class FreeTestActivity : BaseActivity<BaseViewModel, ViewDataBinding>(){
    override fun getLayoutId() = R.layout.activity_tools_dispense

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "试用弹窗"
    }

    override fun initView(savedInstanceState: Bundle?) {
        NotificationTool.instance.showWithButtons(this)
        ShowDialog.showFreeTestDialog(
            this@FreeTestActivity, {
                // The first choice opens OpenVIPActivity, tagged through the hd_name extra, and
                // then finishes.
                val intent =
                    Intent(this@FreeTestActivity, OpenVIPActivity::class.java)
                intent.putExtra("hd_name", "试用次数弹窗")
                startActivity(intent)
                finish()
            },
            {
                // Result code 100 tells the caller that the second choice was taken.
                setResult(100)
                finish()
            }
        )
    }
}
