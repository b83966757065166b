/*
 * Hosts the account deregistration screen by inflating its layout and configuring only the top
 * bar, with a title and a back action that finishes the activity. Other pages start it through the
 * companion's openActivity, and the base class calls the layout, status bar and view hooks.
 */
package com.calrinex.page.logOff

import android.content.Context
import android.os.Bundle
import com.telsatix.weixuezhubao.R
import com.telsatix.weixuezhubao.databinding.AppModularLogOffActivityBinding
import com.calrinex.common.ui.activity.QuickBaseActivity
import com.calrinex.common.utils.StateBarUtils
import org.jetbrains.anko.startActivity

/**
 * 注销账号
 */
class LogOffActivity : QuickBaseActivity<AppModularLogOffActivityBinding>() {
    
    override fun initLayoutRes(savedInstanceState: Bundle?): Int {
        return R.layout.app_modular_log_off_activity
    }
    
    companion object {
        /**
         * With a null context the safe call skips the launch and returns null.
         */
        fun openActivity(context: Context?) = context?.run {
            startActivity<LogOffActivity>()
        }
    }
    
    override fun initStateBar() {
        super.initStateBar()
        StateBarUtils.initStateBar(this).addMarginTopHeight(dataBinding.topBar)
    }
    
    override fun initView() {
        super.initView()
        val binding = dataBinding
        val topBar = binding.topBar
        topBar.setTitle("注销账号")
        topBar.clickBackView {
            finish()
        }
    }
    
}
