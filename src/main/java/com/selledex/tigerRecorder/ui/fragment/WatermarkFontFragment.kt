/*
 * Shows every WatermarkFont as a preview in a four-column grid and passes the user's pick to
 * CustWatermarkActivity.applyFont. initData builds one entry per enum value, using the platform
 * default typeface for FONT_SYSTEM and loading the others from app assets by their path. The
 * highlighted font is kept in selectedFont and in the adapter. setFont keeps the highlight in sync
 * when the choice changes elsewhere.
 */
package com.selledex.tigerRecorder.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.selledex.tigerRecorder.R
import com.selledex.tigerRecorder.base.BaseFragment
import com.selledex.tigerRecorder.databinding.FragmentWatermarkFontBinding
import com.selledex.tigerRecorder.model.entity.WatermarkFontEntity
import com.selledex.tigerRecorder.model.enum_.WatermarkFont
import com.selledex.tigerRecorder.ui.CustWatermarkActivity
import com.selledex.tigerRecorder.ui.adapter.WatermarkFontAdapter
import com.welbetec.framekt.base.BaseViewModel

class WatermarkFontFragment : BaseFragment<BaseViewModel,FragmentWatermarkFontBinding>() {

    private var adapter : WatermarkFontAdapter? =null
    /**
     * Handed to the adapter when it is created, so a call to setFont before initData decides the
     * first highlight.
     */
    private var selectedFont = WatermarkFont.FONT_SYSTEM

    companion object {
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_watermark_font
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {
        super.initData()
        val fontEntityList = arrayListOf<WatermarkFontEntity>()

        WatermarkFont.values().forEach {
            val tf: Typeface? = if (it == WatermarkFont.FONT_SYSTEM) {
                Typeface.DEFAULT
            } else {
                Typeface.createFromAsset(requireActivity().assets,it.path)
            }
            // A value whose typeface comes back null gets no entry, so the grid can hold fewer
            // items than there are enum values.
            val entity: WatermarkFontEntity? =
                if (tf != null) WatermarkFontEntity(it, it.title, tf) else null
            if (entity != null) fontEntityList.add(entity)
        }
        // The anonymous subclass sends each selection to the host activity, which must be
        // CustWatermarkActivity or the cast throws.
        adapter = object :WatermarkFontAdapter(requireActivity(),fontEntityList,selectedFont){
            override fun onFontSelected(font: WatermarkFont) {
                val activity = requireActivity() as CustWatermarkActivity
                activity.applyFont(font)
            }
        }
        mBinding.recycler.layoutManager = GridLayoutManager(requireActivity(),4)
        mBinding.recycler.adapter = adapter

    }

    override fun initListeners() {
        super.initListeners()
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Also works before initData: while adapter is still null, only selectedFont is stored and
     * later passed to the new adapter.
     */
    fun setFont(font: WatermarkFont) {
        this.selectedFont = font
        adapter?.font = font
        // Rebinds all items so the old highlight is cleared and the new one drawn.
        adapter?.notifyDataSetChanged()
    }

    override fun getPageName(): String {
        return "字体设置"
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
