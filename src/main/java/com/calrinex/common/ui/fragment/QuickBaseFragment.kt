/*
 * Fragment base that inflates its layout with data binding inside the final initView. The binding
 * gets the fragment as its lifecycle owner, initExtra and initViews run, then initViewObservable
 * runs, and the binding root becomes the fragment's view. Unbinding happens in onDestroy.
 */
package com.calrinex.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class QuickBaseFragment<V : ViewDataBinding> :BaseFragment() {
    /** 使用DataBinding提升ui开发 */
    protected lateinit var dataBinding: V

    /**
     * 控件初始化，在其中设置view。
     * @param inflater 布局加载器
     * @param container 父容器
     * @param savedInstanceState 保存实例状态
     * @return 用户界面
     */
    final override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        //初始化数据绑定
        initViewDataBinding(inflater,container,savedInstanceState)
        //注册 ViewModel 更新监听者
        initViewObservable()
        //返回根布局
        return dataBinding.root
    }

    /**
     * 初始化单个Fragment 根布局
     */
    abstract fun initLayoutRes():Int

    /**
     * 初始化view
     */
    open fun initViews(){}

    /**
     * 初始化额外参数
     */
    open fun initExtra(){}

    override fun onDestroy() {
        // If the view was never created, dataBinding is uninitialized; the resulting exception is
        // caught so onDestroy still reaches super.
        try {
            dataBinding.unbind()
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    /**
     * 初始化根布局
     */
    private fun initViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        //DataBindingUtil类需要在project的build中配置 dataBinding {
        dataBinding = DataBindingUtil.inflate(inflater, initLayoutRes(), container, false)
        dataBinding.lifecycleOwner = this
        dataBinding.executePendingBindings()
        // Extras and views are set up before initViewObservable, which is the reverse of the order
        // QuickBaseActivity uses.
        initExtra()
        initViews()
    }

    /**
     * 注册 ViewModel 更新监听者
     */
    open fun initViewObservable() {

    }

}
