/*
 * Fragment base that inflates its layout in onCreateView, with or without data binding. In
 * onViewCreated it sets up the view model and binding owner, then runs initView, initData and
 * initListeners in that order before the platform's own onViewCreated.
 */
package com.welbetec.framekt.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

abstract class BaseVMFragment<VM : ViewModel, DB : ViewDataBinding>(private val useDataBinding : Boolean = true) : Fragment() {

    protected lateinit var mViewModel : VM
    protected lateinit var mBinding : DB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root : View
        if(useDataBinding){
            // attachToRoot is false because the fragment manager adds the returned root to the
            // container itself.
            mBinding  = DataBindingUtil.inflate(inflater,getLayoutId(),container,false)
            root = mBinding.root
        }else{
            root = inflater.inflate(getLayoutId(),container,false)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null createViewModel result leaves mViewModel uninitialized.
        if (createViewModel() != null) {
            mViewModel = createViewModel()!!
        }
        if(useDataBinding){
            // Only the binding path initializes mBinding, so the lifecycle owner is set only
            // there.
            mBinding.setLifecycleOwner(this)
        }
        initView(savedInstanceState)
        initData()
        initListeners()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun createViewModel(): VM?

    open fun initData(){}

    open fun initListeners(){}

}
