/*
 * Edits the segmented screen-recording setting: an on/off switch stored in
 * GetLocalParam.screenSegment and a segment size stored in GetLocalParam.screenSegmentMB. initView
 * loads both values into the views. Each edit of the size field is clamped to minSize..maxSize and
 * saved right away. finish then stores a value for input too short to have been saved.
 */
package com.selledex.tigerRecorder.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivitySegmentBinding
import com.welbetec.framekt.base.BaseViewModel

class SegmentSaveActivity : BaseActivity<BaseViewModel, ActivitySegmentBinding>(), View.OnClickListener {
    /**
     * These are the bounds the size field is clamped to. minSize is 10 and maxSize works out to
     * 4096.
     */
    private val minSize = 10
    private val maxSize = 1024 * 4

    override fun getLayoutId(): Int {
        return R.layout.activity_segment
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {

        if (GetLocalParam.screenSegment) {
            mBinding.swVideoSegment.isChecked = true
            mBinding.settingBar.visibility = View.VISIBLE
        } else {
            mBinding.swVideoSegment.isChecked = false
            mBinding.settingBar.visibility = View.GONE
        }
        mBinding.etFilesize.setText(
            Editable.Factory.getInstance().newEditable(GetLocalParam.screenSegmentMB.toString())
        )

        // The switch state is saved on every tap, so it is kept no matter how the page is left,
        // and the size row is shown only while the switch is on.
        mBinding.swVideoSegment.setOnClickListener {
            GetLocalParam.screenSegment = mBinding.swVideoSegment.isChecked
            if (mBinding.swVideoSegment.isChecked) {
                mBinding.settingBar.visibility = View.VISIBLE
            } else {
                mBinding.settingBar.visibility = View.GONE
            }
        }

        mBinding.etFilesize.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                saveFileSize(s.toString())
            }
        })

        mBinding.firstLayout.setOnClickListener {
            saveFileSize(mBinding.etFilesize.text.toString())
            finish()
        }
    }

    /**
     * Input shorter than two characters is not stored, so typing "5" changes nothing until a
     * second digit arrives. BigInteger lets a long entry such as "99999999999" be compared before
     * toInt could overflow. An out-of-range entry such as 5000 becomes "4096". That setText fires
     * the watcher again with an in-range value, which stores it without recursing further.
     */
    fun saveFileSize(result: String) {
        if (result.length >= 2) {
            val size = result.toBigInteger()
            if (size < minSize.toBigInteger()) {
                mBinding.etFilesize.setText(
                    Editable.Factory.getInstance().newEditable(minSize.toString())
                )
            } else if (size > maxSize.toBigInteger()) {
                mBinding.etFilesize.setText(
                    Editable.Factory.getInstance().newEditable(maxSize.toString())
                )
            }
            GetLocalParam.screenSegmentMB = mBinding.etFilesize.text.toString().toInt()
        }
    }

    override fun afterInitView(savedInstanceState: Bundle?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.civ_privacy_policy -> {
                showPrivacyPolicy(this)
            }
        }
    }

    override fun finish() {
        // This covers an empty field or a single digit, which saveFileSize skipped; for example,
        // "7" leaves the page with 10 stored.
        if (mBinding.etFilesize.text.length < 2) {
            GetLocalParam.screenSegmentMB = minSize
        }
        super.finish()

    }

    override fun initData() {
        super.initData()
    }

    override fun getPageName(): String {
        return "分段保存"
    }
}
