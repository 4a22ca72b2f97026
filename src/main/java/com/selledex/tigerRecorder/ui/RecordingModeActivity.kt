/*
 * Lets the user choose one of four screen-recording quality modes and, for the custom mode, set
 * resolution, frame rate and bit rate. Preset taps write the chosen mode into
 * GetLocalParam.recordModelEntity straight away. A tap on the custom option opens a bottom dialog
 * whose layout depends on MyApplication.widths. The customMode field is shared by afterInitView,
 * both dialogs and updateCustomParamText. It decides whether the dialogs and the summary line
 * start from the saved custom values or from the entity's defaults. Dismissing either dialog then
 * stores mode 3.
 */
package com.selledex.tigerRecorder.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.selledex.tigerRecorder.MyApplication
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseActivity
import com.selledex.tigerRecorder.configs.GetLocalParam
import com.selledex.tigerRecorder.databinding.ActivityRecordingModeBinding
import com.selledex.tigerRecorder.model.entity.LiveDataBusEntity
import com.selledex.tigerRecorder.model.entity.RecordModelEntity
import com.selledex.tigerRecorder.sdk.sensors.SCConfig
import com.selledex.tigerRecorder.view.SlideTab
import com.welbetec.framekt.base.BaseViewModel
import com.welbetec.framekt.view.SafeDialog
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Uses BaseViewModel only as a type parameter: createViewModel returns null, and all state lives
 * in GetLocalParam and the view binding.
 */
class RecordingModeActivity : BaseActivity<BaseViewModel, ActivityRecordingModeBinding>() {
    // Whether the saved custom parameters (rather than the defaults) are shown
    private var customMode = true

    /**
     * Restores the saved selection and check icon and fills the summary line. It then installs the
     * click handler that saves preset modes or opens the custom dialog.
     */
    override fun afterInitView(savedInstanceState: Bundle?) {
        // Only API levels 21 and 22 (Lollipop and Lollipop MR1) get a black status bar; other
        // levels keep the theme's color.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.LOLLIPOP..Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.statusBarColor = Color.BLACK
        }
        val localParam = GetLocalParam
        // Life members do not see the VIP badge; everyone else does.
        if (localParam.userInfo.isLifeMember) mBinding.ivVip.visibility = View.GONE else mBinding.ivVip.visibility = View.VISIBLE

        // The stored mode value is used directly as the child index. So the group's children must
        // be ordered the same way as modes 0 to 3 in the click handler: super, high, standard,
        // custom.
        val mode = mBinding.customOptionsGroup.getChildAt(localParam.recordModelEntity.recordParamRecordingMode.value)
        mode.isSelected = true
        // Only a stored value of 3 counts as custom; values 0, 1 and 2 make the dialogs open on
        // the default parameters.
        customMode = localParam.recordModelEntity.recordParamRecordingMode.value == 3
        updateModeIcons(localParam.recordModelEntity.recordParamRecordingMode.value)
        updateCustomParamText()

        // Each branch moves the check icon first, then records the choice. Only the three preset
        // branches write recordingMode here.
        mBinding.customOptionsGroup.setOnChildClickListener { view: View ->
            val recordModel = localParam.recordModelEntity
            when (view.id) {
                R.id.cl_custom_pattern -> {
                    updateModeIcons(3)
                    // Picks the dialog by the upper bound of MyApplication.widths. For example,
                    // 1920 opens the standard dialog, while 2000 or more (such as 2560) opens the
                    // 2K dialog.
                    if (MyApplication.widths.upper < 2000) {
                        showCustomDialog(recordModel)
                    } else {
                        showCustom2KDialog(recordModel)
                    }
                    // The custom branch does not set recordingMode itself; both dialogs store mode
                    // 3 in their dismiss listeners.
                    SCConfig.reportButtonClick(null, "录屏效果", null, null, "自定义模式", null)
                }
                R.id.cl_high_definition -> {
                    updateModeIcons(1)
                    recordModel.recordingMode = 1
                    // The changed entity is assigned back to GetLocalParam.recordModelEntity so
                    // the stored value carries the new mode.
                    localParam.recordModelEntity = recordModel
                    SCConfig.reportButtonClick(null, "录屏效果", null, null, "高清模式", null)
                }
                R.id.cl_standard_definition -> {
                    updateModeIcons(2)
                    recordModel.recordingMode = 2
                    localParam.recordModelEntity = recordModel
                    SCConfig.reportButtonClick(null, "录屏效果", null, null, "标清模式", null)
                }
                R.id.cl_super_definition -> {
                    updateModeIcons(0)
                    recordModel.recordingMode = 0
                    localParam.recordModelEntity = recordModel
                    SCConfig.reportButtonClick(null, "录屏效果", null, null, "超清模式", null)
                }
            }
        }
    }


    /**
     * Shows exactly one of the four check icons, iv1 to iv4, for modes 0 to 3. Any other value
     * leaves all four unchanged.
     */
    fun updateModeIcons(selectedMode: Int) {
        when (selectedMode) {
            0 -> {
                mBinding.iv1.visibility = View.VISIBLE
                mBinding.iv2.visibility = View.GONE
                mBinding.iv3.visibility = View.GONE
                mBinding.iv4.visibility = View.GONE
            }
            1 -> {
                mBinding.iv2.visibility = View.VISIBLE
                mBinding.iv1.visibility = View.GONE
                mBinding.iv3.visibility = View.GONE
                mBinding.iv4.visibility = View.GONE
            }
            2 -> {
                mBinding.iv3.visibility = View.VISIBLE
                mBinding.iv2.visibility = View.GONE
                mBinding.iv1.visibility = View.GONE
                mBinding.iv4.visibility = View.GONE
            }
            3 -> {
                mBinding.iv4.visibility = View.VISIBLE
                mBinding.iv2.visibility = View.GONE
                mBinding.iv3.visibility = View.GONE
                mBinding.iv1.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_recording_mode
    }

    /**
     * Builds the summary line from the resource titles of resolution, frame rate and bit rate,
     * joined by three tab characters. For titles A, B and C it gives "A\t\t\tB\t\t\tC", which then
     * fills the at_present_mode format string.
     */
    private fun updateCustomParamText() {
        val localParam = GetLocalParam
        val recordModel = localParam.recordModelEntity
        val builder = StringBuffer()
        // In custom mode the saved custom parameters are shown; otherwise the entity's default
        // parameters are shown.
        if (customMode) {
            builder.append(getString(recordModel.recordParamCustomDefinition.title))
                .append("\t\t\t").append(getString(recordModel.recordParamCustomFps.title))
                .append("\t\t\t").append(getString(recordModel.recordParamCustomBit.title))
        } else {
            builder.append(getString(recordModel.getRecordDefaultParamCustomDefinition().title))
                .append("\t\t\t").append(getString(recordModel.getRecordDefaultParamCustomFps().title))
                .append("\t\t\t").append(getString(recordModel.getRecordDefaultParamCustomBit().title))
        }
        mBinding.tvCustomParam.text = String.format(getString(R.string.at_present_mode), builder.toString())
    }

    override fun initViewObservable() {
        super.initViewObservable()
        LiveEventBus.get<Any>("RecorderCode").observeForever {
            when (it) {
                LiveDataBusEntity.RECORDER_BEGIN -> {

                }
            }
        }
    }

    /**
     * No view model is created; this screen works only through mBinding and GetLocalParam.
     */
    override fun createViewModel() : BaseViewModel? = null


    override fun getPageName(): String {
        return getString(R.string.recording_mode)
    }



    /**
     * Used when the widths bound is 2000 or more. The three tabs edit the passed entity in memory,
     * and only confirm saves it to GetLocalParam.
     */
    private fun showCustom2KDialog(recordModel: RecordModelEntity) {
        val mySlideDialog = SafeDialog(this, R.style.dialog_style_bottom)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter_setting_2k, null)
        val selectTab2k = view.findViewById<SlideTab>(R.id.st_resolution)
        val selectTabFps = view.findViewById<SlideTab>(R.id.st_fps)
        val selectTabBit = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val selectedIcon = view.findViewById<ImageView>(R.id.iv_selected)
        // Outside custom mode, the tabs and the entity's three fields are both reset to the
        // defaults. So a confirm without touching any tab saves the defaults.
        if (!customMode) {
            selectTab2k.setSelectLocation(recordModel.defaultDefinition)
            selectTabFps.setSelectLocation(recordModel.defaultFps)
            selectTabBit.setSelectLocation(recordModel.defaultMbps)
            recordModel.definition = recordModel.defaultDefinition
            recordModel.frameRate = recordModel.defaultFps
            recordModel.bitRate = recordModel.defaultMbps
        } else {
            selectTab2k.setSelectLocation(recordModel.definition)
            selectTabFps.setSelectLocation(recordModel.frameRate)
            selectTabBit.setSelectLocation(recordModel.bitRate)
        }
        val param = GetLocalParam
        // On the very first dialog opening the check icon is shown as selected without comparing.
        // The flag is then cleared, so later openings compare against the defaults.
        if (param.firstInRecordModeActivity) {
            selectedIcon.setImageResource(R.mipmap.ico_selected)
        } else {
            if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
        }
        param.firstInRecordModeActivity = false
        // Each tab listener updates one field, re-checks whether all three now equal the defaults
        // to pick the icon, and reports the tap.
        selectTab2k.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(location: Int) {
                recordModel.definition = location
                if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
                SCConfig.reportButtonClick(null, "参数设置", null, "分辨率", getString(recordModel.recordParamCustomDefinition.title), null)
            }
        })
        selectTabFps.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(location: Int) {
                recordModel.frameRate = location
                if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
                SCConfig.reportButtonClick(null, "参数设置", null, "帧数", getString(recordModel.recordParamCustomFps.title), null)
            }
        })
        selectTabBit.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(location: Int) {
                recordModel.bitRate = location
                if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
                SCConfig.reportButtonClick(null, "参数设置", null, "码率", getString(recordModel.recordParamCustomBit.title), null)
            }
        })
        // Reads each tab's selectIndex again instead of relying only on the listeners. This saves
        // the entity and switches the summary to custom values.
        confirm.setOnClickListener {
            recordModel.definition = selectTab2k.selectIndex
            recordModel.frameRate = selectTabFps.selectIndex
            recordModel.bitRate = selectTabBit.selectIndex
            GetLocalParam.recordModelEntity = recordModel
            customMode = true
            updateCustomParamText()
            mySlideDialog.dismiss()
        }
        // Tapping the icon restores the defaults and moves all three tabs to them; if the values
        // already equal the defaults, nothing happens.
        selectedIcon.setOnClickListener {
            if (!recordModel.equalsDefaultParam()) {
                recordModel.setDefaultParam()
                selectTab2k.setSelectLocation(recordModel.definition)
                selectTabFps.setSelectLocation(recordModel.frameRate)
                selectTabBit.setSelectLocation(recordModel.bitRate)
                selectedIcon.setImageResource(R.mipmap.ico_selected)
            }
        }
        // Runs on every dismissal, through confirm or otherwise. It reads the entity fresh from
        // GetLocalParam (the local val shadows the parameter) and stores mode 3.
        mySlideDialog.setOnDismissListener { dialogInterface ->
            val local = GetLocalParam
            val recordModel = local.recordModelEntity
            recordModel.recordingMode = 3
            local.recordModelEntity = recordModel
        }
        mySlideDialog.setContentView(view)
        mySlideDialog.show()
        // The window is placed at the bottom and widened to the display's width after show, so the
        // sheet spans the screen.
        mySlideDialog.window!!.setGravity(Gravity.BOTTOM)
        val display = this.windowManager.defaultDisplay
        val lp = mySlideDialog.window!!.attributes
        lp.width = display.width
        mySlideDialog.window!!.attributes = lp
    }

    /**
     * Used when the widths bound is below 2000. It follows the same flow as showCustom2KDialog but
     * inflates dialog_parameter_setting instead of the 2K layout.
     */
    private fun showCustomDialog(recordModel: RecordModelEntity) {
        val mySlideDialog = SafeDialog(this, R.style.dialog_style_bottom)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter_setting, null)
        val selectTab720p = view.findViewById<SlideTab>(R.id.st_resolution)
        val selectTabFps = view.findViewById<SlideTab>(R.id.st_fps)
        val selectTabMbps = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val selectedIcon = view.findViewById<ImageView>(R.id.iv_selected)
        // Outside custom mode, the defaults are loaded into both the tabs and the entity before
        // the user changes anything.
        if (!customMode) {
            selectTab720p.setSelectLocation(recordModel.defaultDefinition)
            selectTabFps.setSelectLocation(recordModel.defaultFps)
            selectTabMbps.setSelectLocation(recordModel.defaultMbps)
            recordModel.definition = recordModel.defaultDefinition
            recordModel.frameRate = recordModel.defaultFps
            recordModel.bitRate = recordModel.defaultMbps
        } else {
            selectTab720p.setSelectLocation(recordModel.definition)
            selectTabFps.setSelectLocation(recordModel.frameRate)
            selectTabMbps.setSelectLocation(recordModel.bitRate)
        }
        val param = GetLocalParam
        // The first-opening flag is shared with the 2K dialog, so whichever dialog opens first
        // consumes it.
        if (param.firstInRecordModeActivity) {
            selectedIcon.setImageResource(R.mipmap.ico_selected)
        } else {
            if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
        }
        param.firstInRecordModeActivity = false
        selectTab720p.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(location: Int) {
                recordModel.definition = location
                if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
                SCConfig.reportButtonClick(null, "参数设置", null, "分辨率", getString(recordModel.recordParamCustomDefinition.title), null)
            }
        })
        selectTabFps.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(location: Int) {
                recordModel.frameRate = location
                if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
                SCConfig.reportButtonClick(null, "参数设置", null, "帧数", getString(recordModel.recordParamCustomFps.title), null)
            }
        })
        selectTabMbps.setSlideTabListener(object : SlideTab.SlideTabListener {
            override fun onTabSelected(location: Int) {
                recordModel.bitRate = location
                if (recordModel.equalsDefaultParam()) selectedIcon.setImageResource(R.mipmap.ico_selected) else selectedIcon.setImageResource(R.mipmap.ico_vip_unselect)
                SCConfig.reportButtonClick(null, "参数设置", null, "码率", getString(recordModel.recordParamCustomBit.title), null)
            }
        })
        // Confirm takes the current tab positions, saves them, marks custom mode and refreshes the
        // summary before closing.
        confirm.setOnClickListener {
            recordModel.definition = selectTab720p.selectIndex
            recordModel.frameRate = selectTabFps.selectIndex
            recordModel.bitRate = selectTabMbps.selectIndex
            GetLocalParam.recordModelEntity = recordModel
            customMode = true
            updateCustomParamText()
            mySlideDialog.dismiss()
        }
        // Resets to the defaults only when the current values differ from them, and keeps the tabs
        // in step.
        selectedIcon.setOnClickListener {
            if (!recordModel.equalsDefaultParam()) {
                recordModel.setDefaultParam()
                selectTab720p.setSelectLocation(recordModel.definition)
                selectTabFps.setSelectLocation(recordModel.frameRate)
                selectTabMbps.setSelectLocation(recordModel.bitRate)
                selectedIcon.setImageResource(R.mipmap.ico_selected)
            }
        }
        // Marks the recording mode as custom whenever the dialog closes, using a fresh copy read
        // from GetLocalParam.
        mySlideDialog.setOnDismissListener { dialogInterface ->
            val local = GetLocalParam
            val recordModel = local.recordModelEntity
            recordModel.recordingMode = 3
            local.recordModelEntity = recordModel
        }
        mySlideDialog.setContentView(view)
        mySlideDialog.show()
        // After showing, the dialog is pinned to the bottom and stretched to the full display
        // width.
        mySlideDialog.window!!.setGravity(Gravity.BOTTOM)
        val display = this.windowManager.defaultDisplay
        val lp = mySlideDialog.window!!.attributes
        lp.width = display.width
        mySlideDialog.window!!.attributes = lp
    }


}
