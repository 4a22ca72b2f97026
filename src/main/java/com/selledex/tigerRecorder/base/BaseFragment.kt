package com.selledex.tigerRecorder.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.hudun.sensors.utils.SensorsUtil
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject

/**
 * Base of the app's fragments: inflates the layout through data binding, then, once the view is created, takes the
 * view model and runs initView, initData and initListeners in that order.
 */
abstract class BaseFragment<VM : ViewModel, DB : ViewDataBinding> : Fragment(), ScreenAutoTracker {

    lateinit var mBinding: DB
    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM?

    abstract fun initView(savedInstanceState: Bundle?)

    /** This name is sent as the page's tracking properties. */
    protected abstract fun getPageName(): String

    open fun initData() {}

    open fun initListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel()?.let { viewModel = it }
        initView(savedInstanceState)
        initData()
        initListeners()
    }

    override fun getTrackProperties(): JSONObject = SensorsUtil.registerActivity(getPageName())

    override fun getScreenUrl(): String = ""
}
