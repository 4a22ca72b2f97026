package com.selledex.tigerRecorder.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.hudun.sensors.utils.SensorsUtil
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONObject

/**
 * Base of the main screen: binds the layout, takes the view model, then runs initView, afterInitView and
 * observeLiveData in that order. The status bar starts immersive.
 */
abstract class NopBaseActivity<VM : ViewModel, DB : ViewDataBinding> : AppCompatActivity(), ScreenAutoTracker {

    lateinit var viewModel: VM
    lateinit var mBinding: DB

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM

    abstract fun initView(savedInstanceState: Bundle?)

    /** This name is sent as the screen's tracking properties. */
    protected abstract fun getPageName(): String

    open fun afterInitView(savedInstanceState: Bundle?) {}

    /** Starts observing LiveData, once the views are set up. */
    open fun observeLiveData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mBinding.lifecycleOwner = this
        setImmersiveStatusBar()
        initView(savedInstanceState)
        afterInitView(savedInstanceState)
        observeLiveData()
    }

    /** Content under a transparent status bar with dark icons. */
    protected fun setImmersiveStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Solid status bar of the given "#RRGGBB" or "#AARRGGBB" colour. */
    protected fun setStatusBarColor(color: String) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(color)
    }

    override fun getTrackProperties(): JSONObject = SensorsUtil.registerActivity(getPageName())

    override fun getScreenUrl(): String = ""
}
