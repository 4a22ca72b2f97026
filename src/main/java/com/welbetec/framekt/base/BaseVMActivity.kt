/*
 * Base screen that builds its view model and content view in onCreate, either through data binding
 * or plainly, and can make the status bar transparent. It then calls the subclass hooks in a fixed
 * order: initListeners, initView, afterInitView and initViewObservable. On destroy, release runs
 * before the platform teardown.
 */
package com.welbetec.framekt.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BaseVMActivity<VM : ViewModel, DB : ViewDataBinding>(private val useDataBinding : Boolean = true, private val hideStatusBar: Boolean = true) : AppCompatActivity(){

    lateinit var mViewModel : VM
    lateinit var mBinding : DB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mViewModel is assigned only when the result is non-null. If createViewModel returns
        // null, reading the lateinit mViewModel later throws.
        if (createViewModel() != null) {
            mViewModel = createViewModel()!!
        }
        if(useDataBinding){
            // With data binding the layout id must not be null, or the !! throws. The lifecycle
            // owner lets bound LiveData update the views.
            mBinding = DataBindingUtil.setContentView(this,getLayoutId()!!)
            mBinding.setLifecycleOwner(this)
        }else{
            // Without data binding, a null layout id leaves no content view set, and mBinding is
            // never initialized.
            getLayoutId()?.let {
                setContentView(it)
            }
        }
        if(hideStatusBar){
            setImmersiveStatusBar()
        }
        initListeners()
        initView(savedInstanceState)
        afterInitView(savedInstanceState)
        initViewObservable()
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    abstract fun getLayoutId(): Int?

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    protected fun setStatusBarColor(color: String){
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The color string goes through Color.parseColor, for example "#FF0000", and an
        // unparseable string throws IllegalArgumentException.
        window.statusBarColor = Color.parseColor(color)
    }

    protected open fun setImmersiveStatusBar(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            // Fullscreen layout lets content draw under the status bar, and the light flag asks
            // for dark status icons. On KitKat only a translucent bar is set, and older versions
            // are left unchanged.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    abstract fun createViewModel(): VM?

    open fun initListeners(){}

    open fun initView(savedInstanceState: Bundle?){}

    open fun afterInitView(savedInstanceState: Bundle?){}

    /** Starts observing the view model's LiveData, once the views are set up. */
    open fun initViewObservable(){}

    /** Frees what the screen holds, when it is destroyed. */
    open fun release(){}

}
