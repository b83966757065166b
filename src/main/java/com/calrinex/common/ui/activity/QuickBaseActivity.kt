/*
 * Activity base that builds its content view through data binding, then runs subclass hooks in a
 * fixed order inside onCreate: initViewObservable, initExtra, initStateBar, initView, initView2
 * and initData. A main-thread Handler exists from onCreate to onDestroy. An isLoadData flag makes
 * initDataResume run on every resume except the first one after creation or after reloadData.
 */
package com.calrinex.common.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class QuickBaseActivity<V : ViewDataBinding> : BaseActivity() {
    lateinit var dataBinding: V
        protected set

    /**
     * This is null before onCreate and after onDestroy, so callers outside that window should use
     * a safe call.
     */
    protected var handler: Handler?=null

    /**
     * Loaded or not
     */
    private var isLoadData = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler = Handler(Looper.getMainLooper())
        //初始化界面管理器
        initViewDataBinding(savedInstanceState)
        //注册 ViewModel 更新监听者
        initViewObservable()
        //初始化额外参数
        initExtra()
        //初始化状态栏样式
        initStateBar()
        //初始化控件
        initView()
        //初始化控件2
        initView2(savedInstanceState)
        //初始化数据
        initData()

    }

    /**
     * 初始化额外参数
     */
    open fun initExtra(){}

    /**
     * 初始化状态栏样式
     */
    open fun initStateBar(){}

    /**
     * 初始化view
     */
    open fun initView(){}

    /**
     * 初始化view2
     */
    open fun initView2(savedInstanceState: Bundle?){}

    /**
     * 页面数据初始化
     */
    open fun initData() {

    }

    override fun onDestroy() {
        super.onDestroy()
        //解绑databinding
        dataBinding.unbind()
        handler=null
    }

    /**
     * 初始化单个Activity 根布局
     */
    abstract fun initLayoutRes(savedInstanceState: Bundle?):Int

    protected open fun createDataBinding(savedInstanceState: Bundle?): V{
        //初始化Binding
        return DataBindingUtil.setContentView(this, initLayoutRes(savedInstanceState))

    }

    /**
     * 初始化根布局
     */
    private fun initViewDataBinding(savedInstanceState: Bundle?) {
        //DataBindingUtil类需要在project的build中配置 dataBinding {
        dataBinding = createDataBinding(savedInstanceState)
        dataBinding.lifecycleOwner = this
        // The initial binding values are applied at once, so views already show them when the
        // hooks below run.
        dataBinding.executePendingBindings()
    }

    /**
     *  注册ViewModel与View的契约UI回调事件
     */
    open fun initViewObservable() {

    }

    override fun onResume() {
        super.onResume()
        // Example: the first onResume only sets the flag; a resume after returning from the
        // background finds it true and calls initDataResume.
        if (isLoadData){
            initDataResume()
        }
        if (!isLoadData){
            isLoadData=true
        }
    }

    /**
     * 初始化数据恢复-这个初始化数据只会在从后台切换到前台调用
     */
    open fun initDataResume(){

    }

    /**
     * 重载数据
     */
    fun reloadData(){
        isLoadData=false
    }

}
