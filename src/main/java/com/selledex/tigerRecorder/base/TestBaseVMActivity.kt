/*
 * Base activity that sets up a view model and an optional data-bound layout before handing control
 * to subclass hooks. onCreate takes the view model from createViewModel. It then inflates
 * getLayoutId either through DataBindingUtil, keeping the binding with this activity as its
 * lifecycle owner, or through plain setContentView. If asked, it makes the status bar transparent,
 * and then it calls initView, initData and initListener in that order.
 */
package com.selledex.tigerRecorder.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class TestBaseVMActivity <VM : ViewModel, DB : ViewDataBinding>(private val useDataBinding: Boolean = true,private val hideStatusBar: Boolean = true) : ComponentActivity(){

    /**
     * Stays uninitialized when createViewModel returns null, so reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    lateinit var mBinding: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化 ViewModel
        if (createViewModel() != null) {
            viewModel = createViewModel()!!
        }

        if (useDataBinding) {
            // With data binding on, getLayoutId must return non-null or onCreate throws here.
            val layoutId = getLayoutId()!!
            val bind = DataBindingUtil.setContentView<DB>(this, layoutId!!)
            mBinding = bind
            bind.lifecycleOwner = this
        } else {
            // Without data binding, a null layout id is allowed and no content view is set.
            getLayoutId()?.let {
                setContentView(it)
            }
        }

        if (hideStatusBar) {
            setTransparentStatusBar()
        }

        // The hooks run only after the content view and binding exist, so initView can already
        // reach the views.
        initView()
        initData(savedInstanceState)
        initListener(savedInstanceState)
    }



    @Suppress("DEPRECATION")
    protected fun setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 把状态栏字体改成黑色
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Content is laid out beneath the status bar and its icons are drawn dark, so layouts
            // must leave room for the bar themselves.
            window.decorView.systemUiVisibility =
                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    abstract fun getLayoutId(): Int?

    abstract fun createViewModel(): VM?

    abstract fun initData(savedInstanceState: Bundle?)

    open fun initView(){
    }

    open fun initListener(savedInstanceState: Bundle?){

    }
}
