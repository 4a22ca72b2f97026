/*
 * Hosts a color disk and a color progress bar and passes the user's color choice to the hosting
 * CustWatermarkActivity. A move on the progress bar records its x position in progressX and
 * recolors the disk. A move on the disk sends the color, the disk's x and y, and the stored
 * progressX to applyColor. setFont supplies saved positions, which initColor applies to both views
 * once they are bound.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.databinding.FragmentWatermarkColorBinding
import com.selledex.tigerRecorder.model.entity.WaterFontEntity
import com.selledex.tigerRecorder.ui.CustWatermarkActivity
import com.selledex.tigerRecorder.view.ColorDiskWatermarkView
import com.selledex.tigerRecorder.view.ColorProgressWatermarkView
import com.welbetec.framekt.base.BaseViewModel

class WatermarkColorFragment : BaseFragment<BaseViewModel, FragmentWatermarkColorBinding>() {

    companion object {
    }

    /**
     * Source of the saved disk and progress positions; stays null until setFont is called.
     */
    private var font: WaterFontEntity.Font? = null
    /**
     * Last x reported by the progress bar, starting at 0; it is sent along with every disk change
     * so the activity gets both positions together.
     */
    private var progressX :Float =0f
    private var diskView:ColorDiskWatermarkView? = null
    private var progressView :ColorProgressWatermarkView? = null

    override fun createViewModel(): BaseViewModel? {
        return ViewModelProvider(this).get(BaseViewModel::class.java)
    }

    fun setFont(data:WaterFontEntity.Font){
        this.font =data
    }

    fun getColorProgressX(): Float {
        return progressX
    }

    fun setColorProgressX(x : Float) {
          this.progressX =x
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watermark_color
    }

    /**
     * Does nothing unless initView has bound both views and setFont has been called, so a font set
     * after the view exists needs another call here to show up.
     */
    fun initColor(){
        val pv = progressView
        val disk = diskView
        val f = font
        if (pv!=null&&disk!=null&&f!=null){
            disk.setRoundPosition(f.colordiskX,f.colordiskY)
            pv.moveTo(f.colorprogressX)
        }
    }

    override fun initData() {
        super.initData()

    }

    override fun initListeners() {
        super.initListeners()

    }

    override fun initView(savedInstanceState: Bundle?) {
        diskView = mBinding.colorDisk
        progressView = mBinding.colorProgress
        diskView!!.setOnColorDiskListener(object : ColorDiskWatermarkView.OnColorDiskListener {
            override fun onColorChanged(color: Int, x: Float, y: Float) {
                // Requires the host to be CustWatermarkActivity; under any other activity the cast
                // throws.
                val activity = requireActivity() as CustWatermarkActivity
                activity.applyColor(color,x,y,getColorProgressX())
            }
        })
        progressView!!.setOnColorListener(object : ColorProgressWatermarkView.OnColorListener {
            override fun onColorChanged(color: Int, x: Float) {
                // Only stores the position and recolors the disk; the activity learns about it
                // through the disk's listener.
                setColorProgressX(x)
                diskView!!.setColor(color)
            }
        })
        // Runs last so both views are bound and their listeners attached before saved positions
        // are applied.
        initColor()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun getPageName(): String {
        return "颜色设置"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
