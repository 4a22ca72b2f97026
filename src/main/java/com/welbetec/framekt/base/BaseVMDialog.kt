/*
 * Dialog that owns its own ViewModelStore, so view models can be scoped to it. In onCreate it
 * builds its content from a data-binding layout, then calls initView and initData.
 */
package com.welbetec.framekt.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

abstract class BaseVMDialog<VM : ViewModel, DB : ViewDataBinding>(context: Context, themeResId: Int)
    : Dialog(context, themeResId), ViewModelStoreOwner{

    lateinit var mViewModel : VM

    lateinit var mBinding : DB

    override fun dismiss() {
        try {
            // Dismisses only while showing, then clears the store, which clears the view models it
            // holds. Any exception is printed and swallowed.
            if(isShowing){
                super.dismiss()
                viewModelStore.clear()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private val mViewModelStore = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore {
        // Every call returns the same store, kept for the life of the dialog.
        return mViewModelStore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent because setContentView below attaches the root to
        // the dialog window.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),getLayoutId(),null,false)
        if (createViewModel() != null) {
            mViewModel = createViewModel()!!
        }
        setContentView(mBinding.root)
        initView(savedInstanceState)
        initData()
    }

    override fun show() {
        try {
            // Show is skipped when the dialog is already visible, and exceptions are printed
            // rather than thrown.
            if(!isShowing){
                super.show()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createViewModel(): VM?

    abstract fun initData()

}
