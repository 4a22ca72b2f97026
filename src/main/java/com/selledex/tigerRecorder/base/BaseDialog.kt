package com.selledex.tigerRecorder.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.welbetec.customview.LoadingDialog

/**
 * Base of the app's data-bound dialogs. On create it sets the bound layout as the content, takes the view model
 * (the dialog keeps its own view-model store) and runs initView, then initData.
 */
abstract class BaseDialog<VM : ViewModel, DB : ViewDataBinding>(context: Context?, themeResId: Int) :
    Dialog(context!!, themeResId), ViewModelStoreOwner {

    lateinit var mBinding: DB
    lateinit var viewModel: VM
    private val store = ViewModelStore()
    private var storeCleared = false

    abstract fun getLayoutId(): Int

    abstract fun createViewModel(): VM?

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun getViewModelStore(): ViewModelStore = store

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), null, false)
        setContentView(mBinding.root)
        createViewModel()?.let { viewModel = it }
        initView(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        if (storeCleared) {
            storeCleared = false
            createViewModel()?.let { viewModel = it }
            initData()
        }
    }

    override fun onStop() {
        super.onStop()
        store.clear()
        storeCleared = true
    }

    /** Shown while the dialog's view model is busy; created on first use. */
    val loadingDialog by lazy { LoadingDialog(context) }
}
